package app.files;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;

/**
 * Image target that turns the loaded bitmap into a document image and resumes the continuation
 * with it; resumes with null when cleared before a bitmap arrived.
 */
public final class BitmapLoadCallback extends CustomTarget {
    public final int kind;
    /**
     * Shared with the caller; set once a bitmap arrives so a later call to h does not resume a
     * second time.
     */
    public final Ref.BooleanRef $resultReady;
    public final PDDocument $doc;
    public final float $scale;
    public final Continuation continuation;

    public BitmapLoadCallback(Ref.BooleanRef $resultReady, PDDocument $doc, float $scale, Continuation continuation, int kind) {
        super();
        this.kind = kind;
        this.$resultReady = $resultReady;
        this.$doc = $doc;
        this.$scale = $scale;
        this.continuation = continuation;
    }

    /** A failed load ends like a cleared one, so the waiting export goes on without this image. */
    @Override
    public final void onLoadFailed(Drawable drawable) {
        if (!$resultReady.element) {
            $resultReady.element = true;
            continuation.resumeWith(null);
        }
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
        // Every kind behaves alike here: resumes with null only if i has not already delivered a
        // bitmap.
        switch (kind) {
            case 0:
                if (!$resultReady.element) {
                    continuation.resumeWith(null);
                }
                return;
            case 1:
                if (!$resultReady.element) {
                    continuation.resumeWith(null);
                }
                return;
            case 2:
                if (!$resultReady.element) {
                    continuation.resumeWith(null);
                }
                return;
            default:
                if (!$resultReady.element) {
                    continuation.resumeWith(null);
                }
                return;
        }
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        switch (kind) {
            case 0:
                {
                    Bitmap bitmap = (Bitmap) resource;
                    // Set before resuming, so a later call to h cannot resume the Continuation
                    // again, which it would reject.
                    $resultReady.element = true;
                    // The bitmap becomes a document image for $doc at $scale; every kind converts
                    // the same way.
                    continuation.resumeWith(toImage(bitmap));
                    return;
                }
            case 1:
                {
                    Bitmap bitmap = (Bitmap) resource;
                    $resultReady.element = true;
                    continuation.resumeWith(toImage(bitmap));
                    return;
                }
            case 2:
                {
                    Bitmap bitmap = (Bitmap) resource;
                    $resultReady.element = true;
                    continuation.resumeWith(toImage(bitmap));
                    return;
                }
            default:
                {
                    Bitmap bitmap = (Bitmap) resource;
                    $resultReady.element = true;
                    continuation.resumeWith(toImage(bitmap));
                    return;
                }
        }
    }

    /** The bitmap as a JPEG image of $doc at quality $scale; a failed conversion ends the export. */
    final Object toImage(Bitmap bitmap) {
        try {
            PDImageXObject image = JPEGFactory.createFromImage($doc, bitmap, $scale);
            return image;
        } catch (IOException e) {
            return ResultKt.createFailure(e);
        }
    }
}
