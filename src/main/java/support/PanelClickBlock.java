/*
 * A coroutine block for the finish action. The continuation is not kept, and with an empty picture
 * list the block returns without navigating, so the user stays on the camera.
 */
package support;

import com.obtevel.ocrlibs_kt.R;
import com.obtevel.ocrlibs_kt.ui.fragment.CameraV2Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Ends shooting: with pictures taken, goes on to the picture list. */
public final class PanelClickBlock implements Function2<Object, Continuation<? super Unit>, Object> {
    public final CameraV2Fragment fragment;

    public PanelClickBlock(CameraV2Fragment fragment, Continuation continuation) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        // The check keeps the picture list from opening with nothing in it.
        if (!fragment.ocrViewModel.items.isEmpty()) {
            fragment.navController.navigate(R.id.ocr_picture_list_fragment);
        }
        return Unit.INSTANCE;
    }
}
