package app.picturelist;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import app.account.AccountManager;
import app.callbacks.ConfirmCallback;
import app.callbacks.FailureCallback;
import app.camera.CameraConfig;
import app.camera.ConfigOption;
import app.camera.SurfaceRequest;
import app.camera.SurfaceRequestHandler;
import app.capturestate.CaptureStage;
import app.capturestate.FlashStage;
import app.core.ListenerNotifier;
import app.core.Phase;
import app.core.PhaseListener;
import app.dialogs.LoadingDialog;
import app.executors.ExecutorProvider;
import app.function.Mapper;
import app.surface.SurfaceReleaser;
import app.textfield.StateCallback;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.List;

/** Callback implementing several interfaces; {@code kind} selects the behaviour. */
public final class MultiCallback implements FailureCallback, ConfirmCallback, SurfaceRequestHandler, ListenerNotifier, OSSProgressCallback, StateCallback, Mapper {

    /**
     * Each interface method reads only the kinds it knows and sends every other kind to its
     * default branch.
     */
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    private final void handleIgnored(Object value) {
    }

    private final void handleDropped(Object value) {
    }

    @Override
    public void notifyListener(PhaseListener listener, Phase phase) {
        // Any kind other than 5 to 8, including kinds meant for other interfaces, resumes.
        switch (this.kind) {
            case 5:
                listener.onPhaseStart(phase);
                break;
            case 6:
                listener.onPhaseEnd(phase);
                break;
            case 7:
                listener.onPhaseCancel(phase);
                break;
            case 8:
                listener.onPhasePause();
                break;
            default:
                listener.onPhaseResume();
        }

    }

    @Override
    public void onResult(Object value) {
        // Only kind 0 dismisses the loading dialog; every other kind logs out and ignores the
        // value.
        switch (this.kind) {
            case 0:
                Boolean result = (Boolean) value;
                LoadingDialog.dismissLater();
                break;
            default:
                AccountManager.getInstance().logout();
        }

    }

    @Override
    public Object map(Object value) {
        Object mapped;
        switch (this.kind) {
            case 13:
                Void v = (Void) value;
                mapped = Boolean.TRUE;
                break;
            case 14:
                TotalCaptureResult captureResult = (TotalCaptureResult) value;
                mapped = null;
                break;
            case 16:
                List results = (List) value;
                // True if any element is Boolean.TRUE; an empty list gives false.
                mapped = results.contains(Boolean.TRUE);
                break;
            case 18:
                TotalCaptureResult focusResult = (TotalCaptureResult) value;
                int captureStage = CaptureStage.value;
                mapped = Boolean.FALSE;
                break;
            case 19:
                TotalCaptureResult flashResult = (TotalCaptureResult) value;
                int flashStage = FlashStage.value;
                mapped = Boolean.FALSE;
                break;
            case 22:
                List items = (List) value;
                mapped = null;
                break;
            default:
                List list = (List) value;
                ConfigOption option = CameraConfig.DEFAULT_OPTION;
                mapped = null;
        }

        return mapped;
    }

    @Override
    public void accept(Object value) {
        int kind = this.kind;
    }

    /**
     * Logs out whatever the kind is.
     */
    @Override
    public void onFailure() {
        AccountManager.getInstance().logout();
    }

    /**
     * Only kind 10 returns true.
     */
    public boolean shouldHandle() {
        boolean handle;
        switch (this.kind) {
            case 10:
                handle = true;
                break;
            default:
                handle = false;
        }

        return handle;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        PutObjectRequest putRequest = (PutObjectRequest) request;
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        // The buffer size follows the requested resolution, for example 1920 by 1080.
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        // Detached right after creation, so the texture is not left bound to the GL context of the
        // creating thread.
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        // The surface and its texture go to the releaser together, so both can be freed once the
        // request no longer needs them.
        request.provideSurface(surface, ExecutorProvider.defaultExecutor(), new SurfaceReleaser(0, surface, texture));
    }

    /**
     * The second argument is ignored.
     */
    public MultiCallback(int kind, Object unused) {
        this.kind = kind;
    }
}
