package app.files;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.images.PdfImages;

import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.internal.Ref;

/**
 * Image target that turns the loaded bitmap into a document image and resumes the continuation
 * with it; resumes with null when cleared before a bitmap arrived.
 */
public final class BitmapLoadCallback extends z2.b_2 {
    public final int kind;
    /**
     * Shared with the caller; set once a bitmap arrives so a later call to h does not resume a
     * second time.
     */
    public final Ref.BooleanRef $resultReady;
    public final G4.c_2 $doc;
    public final float $scale;
    public final SafeContinuation continuation;

    public BitmapLoadCallback(Ref.BooleanRef $resultReady, G4.c_2 $doc, float $scale, SafeContinuation continuation, int kind) {
        super();
        this.kind = kind;
        this.$resultReady = $resultReady;
        this.$doc = $doc;
        this.$scale = $scale;
        this.continuation = continuation;
    }

    @Override
    public final void h(Drawable drawable) {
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
    public final void i(Object resource) {
        switch (kind) {
            case 0:
                {
                    Bitmap bitmap = (Bitmap) resource;
                    // Set before resuming, so a later call to h cannot resume the SafeContinuation
                    // again, which it would reject.
                    $resultReady.element = true;
                    // The bitmap becomes a document image for $doc at $scale; every kind converts
                    // the same way.
                    U4.b_2 image = PdfImages.fromBitmap($doc, bitmap, $scale);
                    continuation.resumeWith(image);
                    return;
                }
            case 1:
                {
                    Bitmap bitmap = (Bitmap) resource;
                    $resultReady.element = true;
                    U4.b_2 image = PdfImages.fromBitmap($doc, bitmap, $scale);
                    continuation.resumeWith(image);
                    return;
                }
            case 2:
                {
                    Bitmap bitmap = (Bitmap) resource;
                    $resultReady.element = true;
                    U4.b_2 image = PdfImages.fromBitmap($doc, bitmap, $scale);
                    continuation.resumeWith(image);
                    return;
                }
            default:
                {
                    Bitmap bitmap = (Bitmap) resource;
                    $resultReady.element = true;
                    U4.b_2 image = PdfImages.fromBitmap($doc, bitmap, $scale);
                    continuation.resumeWith(image);
                    return;
                }
        }
    }
}
