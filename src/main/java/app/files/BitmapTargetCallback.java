package app.files;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.coroutines.SafeContinuation;

/**
 * Image target that resumes the continuation with the loaded bitmap, or with null.
 */
public final class BitmapTargetCallback extends z2.b_2 {
    public final SafeContinuation continuation;

    public BitmapTargetCallback(SafeContinuation continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void b(Drawable drawable) {
        // Resumes with null, so the awaiting caller must handle a missing bitmap.
        continuation.resumeWith(null);
    }

    /**
     * Does nothing, leaving b and i as the only places that resume.
     */
    @Override
    public final void h(Drawable drawable) {}

    @Override
    public final void i(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        continuation.resumeWith(bitmap);
    }
}
