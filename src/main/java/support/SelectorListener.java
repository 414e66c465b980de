package support;

import com.obtevel.ocrlibs_kt.ui.fragment.CameraV2Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The selectors: 0 a mode was picked (its first option with it), 1 an option of the current mode. */
public final class SelectorListener implements Function2<Integer, ItemSpec, Unit> {
    public final CameraV2Fragment fragment;
    public final int kind;

    public SelectorListener(CameraV2Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Integer index, ItemSpec spec) {
        if (fragment.binding == null) {
            return Unit.INSTANCE;
        }
        if (kind == 0) {
            fragment.updateModeSelection(index, 0);
        } else {
            fragment.updateModeSelection(fragment.binding.modeSelector.getSelectedIndex(), index);
        }
        return Unit.INSTANCE;
    }
}
