package camera;

import androidx.camera.core.Camera;

import com.obtevel.ocrlibs_kt.ui.fragment.CameraFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Switches the bound camera's torch; does nothing before a camera is bound. */
public final class TorchUpdateAction implements Function2<Object, Continuation<? super Unit>, Object> {
    /**
     * Read at invocation time, so the camera bound at that moment is the one switched.
     */
    public final CameraFragment fragment;
    /**
     * Fixed when the action is built; each switch needs a new action.
     */
    public final boolean enabled;

    public TorchUpdateAction(CameraFragment fragment, boolean enabled, Continuation continuation) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        // cameraInfo is set by CameraProviderCallback after binding; before that it is null and
        // the torch is left alone.
        Camera camera = fragment.cameraInfo;
        if (camera != null) {
            // The returned future is not waited on, so the action finishes before the torch has
            // changed.
            camera.getCameraControl().enableTorch(enabled);
        }
        return Unit.INSTANCE;
    }
}
