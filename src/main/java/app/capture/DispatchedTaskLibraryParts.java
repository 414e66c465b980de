/*
 * Runs one of many unrelated steps picked by kind, each casting target and argument to the types
 * its branch needs. Kinds 0 to 3 finish a ProcessingRequest's capture on the main thread: each
 * returns early once its LoadingDialogHelper is aborted, three of them check that the capture
 * future is done and mark the capture, and all four hand the result to the DialogShower's
 * executor. Kind 5 imports a saved photo into CameraFragment. Other kinds end surfaces, forward
 * values, build surface textures for processors and register observers. Any unlisted kind runs its
 * argument as a serial executor's task.
 */
package app.capture;

import app.picturelist.CameraImageImporter;
import B.T_2;
import B.g0_2;
import B.h0_2;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.view.Surface;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.fragment.app.H_2;
import androidx.lifecycle.E_2;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import ui.UiUtils;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import z.D_2;
import z.G;
import z.b0_2;

import android.app.Activity;
import androidx.camera.core.ImageCapture;
import com.velritec.pdf.ui.fragment.CameraFragment;
import logging.Logger2;

/**
 * Library branches split out of DispatchedTask (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * They are CameraX internals (the take-picture request steps, surface processors and requests, the
 * preview view, observables, future completers), the back-press dispatcher's observer and appcompat's
 * serial executor. The app's kinds (6, 10, 12, 13, 20, 21, 24, 25, 27, 28) stay in DispatchedTask.
 */
final class DispatchedTaskLibraryParts implements Runnable {
    /**
     * kind picks the branch in run; what target and argument hold depends on that kind, and a
     * mismatch fails there with a ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    DispatchedTaskLibraryParts(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Kinds with no case of their own, such as 6 or 10, fall to default and must therefore
        // carry a g.n_2 target and a Runnable argument.
        switch (this.kind) {
            // Of the four capture branches, only this one closes its argument when the helper is
            // aborted; the others just return and leave their argument untouched.
            case 0: {
                final ProcessingRequest self = (ProcessingRequest) this.target;
                final G saveContinuation = (G) this.argument;
                final LoadingDialogHelper helper = self.helper;
                UiUtils.checkMainThread();
                if (helper.aborted) {
                    saveContinuation.close();
                    return;
                } else {
                    // A final result may only come after the capture future has completed;
                    // checkState enforces that order before markCaptured records it.
                    Logger2.checkState("onImageCaptured() must be called before onFinalResult()", helper.capture.future.isDone());
                    helper.markCaptured();
                    // Mode 2 of CallbackTask carries the continuation; the hand-off runs on
                    // dialogShower's executor, not on the main thread where this check ran.
                    helper.dialogShower.executor.execute(new CallbackTask(helper.dialogShower, saveContinuation, 2));
                    return;
                }
            }
            // Same order as kind 0, but the argument is passed on as a DispatchedTask of kind 5
            // rather than a CallbackTask.
            case 1: {
                final ProcessingRequest self2 = (ProcessingRequest) this.target;
                final f2.c_2 requestBuilder = (f2.c_2) this.argument;
                final LoadingDialogHelper helper2 = self2.helper;
                UiUtils.checkMainThread();
                if (helper2.aborted) {
                    return;
                }
                Logger2.checkState("onImageCaptured() must be called before onFinalResult()", helper2.capture.future.isDone());
                helper2.markCaptured();
                helper2.dialogShower.executor.execute(new DispatchedTask(5, helper2.dialogShower, requestBuilder));
                return;
            }
            // A bitmap is an intermediate result, so this branch neither checks the capture future
            // nor marks the capture; it only forwards the bitmap in mode 3.
            case 2: {
                final ProcessingRequest self3 = (ProcessingRequest) this.target;
                final Bitmap bitmap = (Bitmap) this.argument;
                final LoadingDialogHelper loadingDialogHelper = self3.helper;
                UiUtils.checkMainThread();
                if (loadingDialogHelper.aborted) {
                    return;
                }
                loadingDialogHelper.dialogShower.executor.execute(new CallbackTask(loadingDialogHelper.dialogShower, bitmap, 3));
                return;
            }
            // The failure path: after the same done-check and mark, the exception goes to the
            // listener as CallbackTask mode 0.
            case 3: {
                final ProcessingRequest obj = (ProcessingRequest) this.target;
                final D_2 captureException = (D_2) this.argument;
                final LoadingDialogHelper helper3 = obj.helper;
                UiUtils.checkMainThread();
                if (helper3.aborted) {
                    return;
                }
                Logger2.checkState("onImageCaptured() must be called before onFinalResult()", helper3.capture.future.isDone());
                helper3.markCaptured();
                UiUtils.checkMainThread();
                helper3.dialogShower.executor.execute(new CallbackTask(helper3.dialogShower, captureException, 0));
                return;
            }
            // Removes the accepted helper from the registry's request list.
            case 4: {
                final RequestRegistry this$0 = (RequestRegistry) this.target;
                final LoadingDialogHelper accepted = (LoadingDialogHelper) this.argument;
                this$0.requests.remove(accepted);
                return;
            }
            // Only a result with a saved uri is imported; a null uri ends the branch with nothing
            // done.
            case 5: {
                final DialogShower dialogShower = (DialogShower) this.target;
                MultiTaskAdapter adapter = dialogShower.adapter;
                final ImageCapture.OutputFileResults requestBuilder = (ImageCapture.OutputFileResults) this.argument;
                Objects.requireNonNull(adapter);
                final Uri uri = requestBuilder.getSavedUri();
                if (uri != null) {
                    final CameraFragment cameraFragment = (CameraFragment) adapter.target;
                    final LifecycleOwner viewLifecycleOwner = cameraFragment.getViewLifecycleOwner();
                    // The coroutine runs in the fragment view's lifecycle scope, so it is
                    // cancelled when that view is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new CameraImageImporter(cameraFragment, uri, null));
                }
                return;
            }
            // The argument is a stack trace text captured earlier; it is logged only if waiting on
            // the surface's future fails.
            case 7: {
                DeferrableSurface deferrableSurface = (DeferrableSurface) this.target;
                final String s = (String) this.argument;
                Objects.requireNonNull(deferrableSurface);
                try {
                    // get() blocks until the future finishes; the termination is logged with the
                    // decremented count only after it succeeds.
                    deferrableSurface.e.get();
                    deferrableSurface.e("Surface terminated", DeferrableSurface.n.decrementAndGet(), DeferrableSurface.m.get());
                }
                catch (Exception exception) {
                    D5.f_2.h("DeferrableSurface", "Unexpected surface termination for " + deferrableSurface + "\nStack Trace:\n" + s);
                    synchronized (deferrableSurface.a_5) {
                        final String format = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", deferrableSurface, deferrableSurface.c, deferrableSurface.b);
                        // A failed future is rethrown as IllegalArgumentException while holding
                        // the surface's lock, after the state has been formatted into the message.
                        throw new IllegalArgumentException(format, exception);
                    }
                }
                return;
            }
            case 8: {
                final E_2 liveData = (E_2) ((y1.a_2) this.target).b;
                final g0_2 value = (g0_2) this.argument;
                liveData.i(value);
                return;
            }
            // The update's value reaches wrapper.b only while the flag wrapper.a is set; once it
            // is cleared, later updates are dropped.
            case 9: {
                final g0_2 wrapper = (g0_2) this.target;
                final h0_2 update = (h0_2) this.argument;
                if (wrapper.a.get()) {
                    final B.A_2 j = update.a;
                    wrapper.b.z(j);
                }
                return;
            }
            // Completes the completer with null, then cancels the other future, allowing
            // interruption of a running task.
            case 11: {
                ((a0.i_2)target).a(null);
                ((a0.l_2)argument).cancel(true);
                return;
            }
            case 14: {
                ((K.f_2) this.target).k.add((K.a_2) this.argument);
                return;
            }
            // A surface is made for the output, handed to the renderer, and recorded in map h
            // keyed by that output so it can be found again later.
            case 15: {
                final K.f_2 processor = (K.f_2) this.target;
                final D.d_2 imageCaptureConfig = processor.c;
                final K.o_2 dynamicRange = (K.o_2) this.argument;
                final Surface surface = dynamicRange.c(imageCaptureConfig, new F.d_2(1, processor, dynamicRange));
                processor.a_5.g(surface);
                processor.h.put(dynamicRange, surface);
                return;
            }
            // Counter i is raised once per request. The new SurfaceTexture draws into renderer.m's
            // texture, sized to the request's dimensions, and frames are delivered to the
            // processor on handler d.
            case 16: {
                final K.f_2 processor2 = (K.f_2) this.target;
                ++processor2.i;
                final K.h renderer = processor2.a_5;
                M.i_2.d(renderer.a, true);
                M.i_2.c(renderer.c);
                final SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.m);
                final b0_2 request = (b0_2) this.argument;
                surfaceTexture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
                final Surface surface2 = new Surface(surfaceTexture);
                final DispatchedCallback transformationListener = new DispatchedCallback(2, processor2, request);
                final D.d_2 c2 = processor2.c;
                request.b(c2, transformationListener);
                request.a(surface2, c2, new K.e_2(processor2, request, surfaceTexture, surface2));
                surfaceTexture.setOnFrameAvailableListener(processor2, processor2.d);
                return;
            }
            case 17: {
                final K.o_2 dynamicRange2 = (K.o_2) this.target;
                // getClass() here only throws a NullPointerException when the output is null,
                // before the consumer is reached.
                dynamicRange2.getClass();
                ((w0.a_2)((AtomicReference)this.argument).get()).a(new z.h(dynamicRange2));
                return;
            }
            // request2.e chooses between two textures. Example: with e true, texture n is used and
            // stored in i with no frame listener; with e false, texture o is stored in j and only
            // that one gets the frame listener.
            case 18: {
                final L.e_2 dualProcessor = (L.e_2) this.target;
                ++dualProcessor.e;
                final b0_2 request2 = (b0_2) this.argument;
                final L.c_2 dualRenderer = dualProcessor.a_5;
                M.i_2.d(dualRenderer.a, true);
                M.i_2.c(dualRenderer.c);
                final boolean e = request2.e;
                final int textureId = e ? dualRenderer.n : dualRenderer.o;
                final SurfaceTexture surfaceTexture2 = new SurfaceTexture(textureId);
                surfaceTexture2.setDefaultBufferSize(request2.b.getWidth(), request2.b.getHeight());
                final Surface surface3 = new Surface(surfaceTexture2);
                final L.d_2 surfaceListener = new L.d_2(dualProcessor, surfaceTexture2, surface3);
                request2.a(surface3, dualProcessor.c, surfaceListener);
                if (e) {
                    dualProcessor.i = surfaceTexture2;
                }
                else {
                    dualProcessor.j = surfaceTexture2;
                    surfaceTexture2.setOnFrameAvailableListener(dualProcessor, dualProcessor.d);
                }
                return;
            }
            // Same steps as kind 15, for the dual processor: make the output's surface, give it to
            // the renderer, record it in h.
            case 19: {
                final L.e_2 dualProcessor2 = (L.e_2) this.target;
                final D.d_2 imageCaptureConfig2 = dualProcessor2.c;
                final K.o_2 dynamicRange3 = (K.o_2) this.argument;
                final Surface surface4 = dynamicRange3.c(imageCaptureConfig2, new F.d_2(2, dualProcessor2, dynamicRange3));
                dualProcessor2.a_5.g(surface4);
                dualProcessor2.h.put(dynamicRange3, surface4);
                return;
            }
            case 22: {
                ((PreviewView)((m1.c_2)this.target).b).l.w((b0_2)this.argument);
                return;
            }
            // h and g are cleared only when h is this very request (identity check), so an older
            // request finishing cannot clear a newer one; l is released and nulled either way.
            case 23: {
                final S.u_2 cameraInfoInternal = (S.u_2) this.target;
                final b0_2 surfaceRequest = (b0_2) this.argument;
                final b0_2 current = cameraInfoInternal.h;
                if (current != null && current == surfaceRequest) {
                    cameraInfoInternal.h = null;
                    cameraInfoInternal.g = null;
                }
                final T_2 l = cameraInfoInternal.l;
                if (l != null) {
                    l.b();
                    cameraInfoInternal.l = null;
                }
                return;
            }
            case 26: {
                androidx.activity.o_2._access$addObserverForBackInvoker((H_2) this.target, (androidx.activity.D_2) this.argument);
                return;
            }
            // a() is called on the serial executor whether run returns or throws; an exception
            // from the task still propagates after it.
            default: {
                final Runnable runnable = (Runnable) this.argument;
                final g.n_2 serialExecutor = (g.n_2) this.target;
                Objects.requireNonNull(serialExecutor);
                try {
                    runnable.run();
                    return;
                }
                finally {
                    serialExecutor.a();
                }
            }
        }
    }
}
