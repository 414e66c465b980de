/*
 * A coroutine block that shows the chosen task type's description on the camera panel. The
 * continuation argument is not kept, and the block finishes without suspending.
 */
package support;

import com.obtevel.ocrlibs_kt.ui.fragment.CameraV2Fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** After a mode change, the panel tells what the chosen task type does (its spec's description). */
public final class ModeChangeBlock implements Function2<Object, Continuation<? super Unit>, Object> {
    public final CameraV2Fragment fragment;

    public ModeChangeBlock(CameraV2Fragment fragment, Continuation continuation) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        // The search is depth-first: a parent spec is checked before its children and the first id
        // match wins, so a duplicate id deeper in the tree is never reached.
        ItemSpec spec = find(CameraV2Fragment.modes, fragment.ocrViewModel.taskType);
        // If there is no match or the view is destroyed, the text stays unchanged.
        if (spec != null && fragment.binding != null) {
            fragment.binding.cameraPanel.sampleText.setText(spec.descRes);
        }
        return Unit.INSTANCE;
    }

    private static ItemSpec find(List<ItemSpec> specs, int id) {
        for (ItemSpec spec : specs) {
            if (spec.id == id) {
                return spec;
            }
            ItemSpec child = find(spec.children, id);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
