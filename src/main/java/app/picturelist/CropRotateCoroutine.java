/*
 * Applies a rotation choice to one crop screen item. A value of 1 or 2 rotates the bitmap
 * currently shown in the item's CropView by -90 or 90 degrees and shows the result. In every case
 * it then copies the picture bean's saved crop points back onto the view. The body runs as a
 * coroutine lambda but has no suspension point, so invoke finishes all of it before returning.
 */
package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.velritec.pdf.databinding.ItemCropBinding;

import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.widget.CropView;

import java.util.Collection;

public final class CropRotateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Compared with equals against boxed Integer 1 and 2. Any other value, including null, skips
     * the rotation but still resets the crop points.
     */
    public final Object $rotation;
    public final ItemCropBinding $this_rotateCrop;
    public final PictureBean $this_rotateCrop$1;

    /**
     * Creates a [CropRotateCoroutine] with the given crop `rotation`.
     */
    public CropRotateCoroutine(final Object $rotation, final ItemCropBinding $this_rotateCrop, final PictureBean $this_rotateCrop$1, final Continuation continuation) {
        // Arity 2 matches the Function2 interface that invoke implements.
        super(2, continuation);
        this.$rotation = $rotation;
        this.$this_rotateCrop = $this_rotateCrop;
        this.$this_rotateCrop$1 = $this_rotateCrop$1;
    }

    /**
     * Builds a fresh instance carrying the same three captured values, bound to the given
     * continuation.
     */
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final ItemCropBinding $this_rotateCrop = this.$this_rotateCrop;
        final PictureBean $this_rotateCrop$1 = this.$this_rotateCrop$1;
        return new CropRotateCoroutine(this.$rotation, $this_rotateCrop, $this_rotateCrop$1, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final boolean a = Intrinsics.areEqual($rotation, new Integer(1));
        final CropView cropView = $this_rotateCrop.cropView;
        if (a) {
            final Bitmap bitmap = cropView.getBitmap();
            if (bitmap != null) {
                // A view with no bitmap yet is left as it is. For example, rotation 1 turns the
                // current bitmap by -90 degrees before it replaces the crop image.
                cropView.setImageToCrop(PictureBitmaps.rotate(bitmap, -90.0f));
            }
        }
        else if (Intrinsics.areEqual($rotation, new Integer(2))) {
            final Bitmap bitmap2 = cropView.getBitmap();
            if (bitmap2 != null) {
                cropView.setImageToCrop(PictureBitmaps.rotate(bitmap2, 90.0f));
            }
        }
        Point[] cropPoints = null;
        // Crop points are applied after any new bitmap is set. A null list from the bean becomes a
        // null array, which is passed to setCropPoints as is.
        final Collection<? extends Point> points = $this_rotateCrop$1.getCropPoints();
        if (points != null) {
            cropPoints = points.toArray(new Point[0]);
        }
        cropView.setCropPoints(cropPoints);
        return Unit.INSTANCE;
    }

    /**
     * Uses the first argument only by passing it to create, then runs the body synchronously and
     * returns Unit.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final CropRotateCoroutine coroutine = (CropRotateCoroutine) this.create(o, (Continuation) o2);
        final Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
