package support;

import android.view.View;

import com.bumptech.glide.Glide;
import com.obtevel.ocrlibs_kt.ui.fragment.CameraV2Fragment;

import items.PictureItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The second camera screen's observers: 0 the module's events and 2 the task's results show the
 * last picture taken in the preview corner; 1 the stage, where the hint shows only at the first step.
 */
public final class CameraObserver implements Function1<Object, Unit> {
    public final CameraV2Fragment fragment;
    public final int kind;

    public CameraObserver(CameraV2Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (fragment.binding == null) {
            return Unit.INSTANCE;
        }
        if (kind == 1) {
            fragment.binding.hintContainer.setVisibility(value instanceof Integer && (Integer) value != 0 ? View.GONE : View.VISIBLE);
            return Unit.INSTANCE;
        }
        List<PictureItem> items = fragment.ocrViewModel.items;
        if (!items.isEmpty()) {
            Glide.with(fragment.binding.cropPreview).load(items.get(items.size() - 1).getUri()).into(fragment.binding.cropPreview);
        }
        return Unit.INSTANCE;
    }
}
