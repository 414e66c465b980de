/*
 * A coroutine body for the end-shooting button. It runs straight through without suspending and
 * always returns Unit, so the coroutine completes as soon as the check below is done.
 */
package camera;

import com.obtevel.ocrlibs_kt.R;
import com.obtevel.ocrlibs_kt.ui.fragment.CameraFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Ends shooting: with pictures taken, goes on to the picture list. */
public final class BlockClickAction implements Function2<Object, Continuation<? super Unit>, Object> {
    public final CameraFragment fragment;

    public BlockClickAction(CameraFragment fragment, Continuation continuation) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        // With no pictures in the OCR view model's list, the click is ignored and the camera
        // screen stays open.
        if (!fragment.ocrViewModel.items.isEmpty()) {
            fragment.permissionHelper.navigate(R.id.ocr_picture_list_fragment);
        }
        return Unit.INSTANCE;
    }
}
