// Stand-in for CameraX's camera provider (androidx.camera.lifecycle.ProcessCameraProvider); CameraX is
// not served here and the host has no camera. The provider is ready at once; binding use cases is
// accepted so that the callers' screens come up, but no camera opens: the preview stays empty and
// captures report an error (see ImageCapture).
package androidx.camera.lifecycle;

import android.content.Context;
import android.util.Log;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        Log.i("ProcessCameraProvider", "no camera on this device; " + useCases.length + " use cases bound to nothing for " + cameraSelector);
        CameraControl control = torch -> Log.i("ProcessCameraProvider", "no torch on this device");
        return () -> control;
    }

    public void unbindAll() {
    }
}
