package camera;

import android.view.View;

import com.bumptech.glide.Glide;
import com.obtevel.ocrlibs_kt.R;
import com.obtevel.ocrlibs_kt.ui.fragment.CameraFragment;

import fragmentbinding.FragmentCameraBinding;
import items.PictureItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The camera screen's observers: 0 the module's events and 2 the task's results redraw the
 * pictures taken; 1 the pictures themselves, where a one-shot camera (cameraType 12) goes on to
 * the picture list with its picture; 3 the stage, where the hint shows only at the first step.
 */
public final class CameraEventHandler implements Function1<Object, Unit> {
    public final CameraFragment fragment;
    public final int kind;

    public CameraEventHandler(CameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        FragmentCameraBinding binding = fragment.binding;
        if (binding == null) {
            return Unit.INSTANCE;
        }
        if (kind == 3) {
            binding.buttonLayout.setVisibility(value instanceof Integer && (Integer) value != 0 ? View.GONE : View.VISIBLE);
            return Unit.INSTANCE;
        }
        List<PictureItem> items = fragment.ocrViewModel.items;
        binding.countText.setText(String.valueOf(items.size()));
        if (items.isEmpty()) {
            binding.thumbImage.setVisibility(View.GONE);
        } else {
            binding.thumbImage.setVisibility(View.VISIBLE);
            Glide.with(binding.thumbImage).load(items.get(items.size() - 1).getUri()).into(binding.thumbImage);
            if (kind == 1 && fragment.ocrViewModel.cameraType == 12) {
                fragment.permissionHelper.navigate(R.id.ocr_picture_list_fragment);
            }
        }
        return Unit.INSTANCE;
    }
}
