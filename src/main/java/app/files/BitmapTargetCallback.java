package app.files;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.coroutines.SafeContinuation;

/**
 * Image target that resumes the continuation with the loaded bitmap, or with null.
 */
public final class BitmapTargetCallback extends CustomTarget {
    public final SafeContinuation continuation;

    public BitmapTargetCallback(SafeContinuation continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        // Resumes with null, so the awaiting caller must handle a missing bitmap.
        continuation.resumeWith(null);
    }

    /**
     * Does nothing, leaving onLoadFailed and onResourceReady as the only places that resume.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {}

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        continuation.resumeWith(bitmap);
    }
}
