/*
 * Runs one of several small UI, camera, payment and dialog jobs, chosen by an integer kind, on a
 * target object and an argument passed in at construction. run() casts target and argument to the
 * types that kind's branch expects and performs one job: binding camera use cases, adding a
 * lifecycle observer, running a payment and posting its result, showing a picker, saving or
 * evaluating editor content, refreshing a file list, ticking a countdown, reporting a failure, or
 * fetching user info.
 */
package app.capture;

import app.account.AccountManager;
import app.picturelist.PaymentHelper;


import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.Trace;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.appcompat.app.AppCompatActivity;

import com.google.common.util.concurrent.ListenableFuture;


import app.callbacks.FailureCallback;
import app.callbacks.ResultCallback;

import com.alipay.sdk.app.PayTask;
import com.velritec.pdf.ui.fragment.CameraFragment;
import com.velritec.pdf.utils.DialogUtilsKt$close$closeObserver$1;
import com.priratra.globallibs.business.BindCallback;

import app.databinding.CountdownBinding;
import app.dialogs.ControllerTask;
import app.dialogs.PhoneBindDialog;
import app.dialogs.FilePickerDialog;
import app.dialogs.LoadingDialog;
import app.editor.EditorView;
import app.editor2.EditorJsBridge;
import logging.Logger2;
import payment.PayHelper;
import app.ui.FragmentUtils;
import app.picker.PickerState;
import app.picker.SelectableListAdapter;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;


/**
 * Runnable whose {@code kind} selects which of several small tasks runs on
 * {@code target} and {@code argument}.
 */
public final class DispatchedTask implements Runnable {
    /**
     * Selects the branch in run(); a value that matches no case makes run() return without doing
     * anything.
     */
    public final int kind;
    /**
     * Cast at run time to the type the chosen branch needs, so a mismatched object throws
     * ClassCastException only when run() executes.
     */
    public final Object target;
    public final Object argument;

    public DispatchedTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                final ListenableFuture listenableFuture = (ListenableFuture) this.target;
                final CameraFragment cameraFragment2 = (CameraFragment) this.argument;
                final ProcessCameraProvider cameraProvider;
                try {
                    // Blocks until the provider future completes; a failure from get() is rethrown
                    // unchanged through sneakyThrow rather than wrapped.
                    cameraProvider = (ProcessCameraProvider) listenableFuture.get();
                } catch (Exception exception) {
                    throw sneakyThrow(exception);
                }
                final Preview preview = new Preview.Builder().build();
                final CountdownBinding binding = cameraFragment2.binding;
                // With no view binding the preview gets a null surface provider, so it is still
                // bound below but has nowhere to draw.
                preview.setSurfaceProvider((binding != null) ? ((PreviewView) binding.previewView).getSurfaceProvider() : null);
                // The capture use case is stored on the fragment before binding, so the fragment
                // holds the same instance that is bound to the camera.
                cameraFragment2.cameraHelper = new ImageCapture.Builder().build();
                final CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                Trace.beginSection("CX:unbindAll");
                try {
                    // checkState is given false off the main thread, so unbindAll is reached only
                    // from the main looper's thread.
                    Logger2.checkState("Not in application's main thread", Looper.getMainLooper().isCurrentThread());
                    // Releases whatever use cases were bound earlier, so binding again does not
                    // stack a second preview and capture.
                    cameraProvider.unbindAll();
                } finally {
                    Trace.endSection();
                }
                final LifecycleOwner viewLifecycleOwner2 = cameraFragment2.getViewLifecycleOwner();
                final UseCase[] useCases = { preview, cameraFragment2.cameraHelper };
                Trace.beginSection("CX:bindToLifecycle");
                try {
                    // Binds to the view lifecycle, so the camera stops when the fragment's view is
                    // destroyed; copyOf passes both use cases as the varargs array.
                    cameraProvider.bindToLifecycle(viewLifecycleOwner2, cameraSelector, Arrays.copyOf(useCases, 2));
                    return;
                } finally {
                    Trace.endSection();
                }
            }
            case 10: {
                final Fragment fragment = (Fragment) this.target;
                final DialogUtilsKt$close$closeObserver$1 closeObserver = (DialogUtilsKt$close$closeObserver$1) this.argument;
                // Attaches to the view lifecycle rather than the fragment's own, so the observer
                // follows the view's create and destroy cycle.
                fragment.getViewLifecycleOwner().getLifecycle().addObserver(closeObserver);
                return;
            }
            case 12: {
                // The payment call returns a result map, which is then wrapped in a Message.
                Map result = new PayTask((Activity)target).payV2((String)argument, true);
                Message msg = new Message();
                msg.what = 1001;
                msg.obj = result;
                // The result reaches the handler as message code 1001 with the map in obj.
                PayHelper.handler.sendMessage(msg);
                return;
            }
            case 13: {
                final PickerState pickerState = (PickerState) this.target;
                final AppCompatActivity appActivity = (AppCompatActivity) this.argument;
                // Returns early when the activity cannot show fragments or the sheet is already
                // added, which keeps the same sheet from being shown twice.
                if (FragmentUtils.isUnavailable(appActivity) || pickerState.isAdded()) {
                    return;
                }
                if (pickerState.dialogTag == null) {
                    // The tag is generated once and then reused, so later shows of this picker use
                    // the same fragment tag.
                    pickerState.dialogTag = "BaseBottomSheetDialog" + UUID.randomUUID().toString();
                }
                final String dialogTag2 = pickerState.dialogTag;
                Logger2.debug("safeShow...1" + dialogTag2);
                // The show call is handed to Logger2.post with the activity rather than being made
                // here.
                Logger2.post(appActivity, () -> pickerState.show(appActivity.getSupportFragmentManager(), dialogTag2));
                return;
            }
            case 20: {
                ((EditorView) this.target).saveFile((String)this.argument, false);
                return;
            }
            case 21: {
                ((EditorJsBridge) this.target).editor.evaluateJavascript((String)this.argument, null);
                return;
            }
            case 24: {
                final FilePickerDialog filePickerDialog = (FilePickerDialog) this.target;
                final ArrayList changes = (ArrayList) this.argument;
                // Both calls throw NullPointerException when the list or the callback is null,
                // before the adapter is changed.
                changes.size();
                filePickerDialog.callback.getClass();
                final SelectableListAdapter adapter = filePickerDialog.adapter;
                // Full and visible items point to the same list and the selection is emptied, so
                // the new list appears unfiltered with nothing selected.
                adapter.items = changes;
                adapter.visibleItems = changes;
                adapter.selectedItems = new ArrayList<>();
                adapter.refresh();
                LoadingDialog.dismissLater();
                return;
            }
            case 25: {
                final PhoneBindDialog countdown = (PhoneBindDialog) this.target;
                final Activity activity = (Activity) this.argument;
                // Blocks the calling thread about one second per tick; with countdown 3 it posts
                // three mode-1 updates, then a single mode-2 update.
                while (countdown.countdown > 0) {
                    try {
                        Thread.sleep(1000L);
                        --countdown.countdown;
                        activity.runOnUiThread(new ControllerTask(countdown, 1));
                    }
                    catch (InterruptedException exception2) {
                        exception2.printStackTrace();
                    }
                }
                activity.runOnUiThread(new ControllerTask(countdown, 2));
                return;
            }
            case 27: {
                // A toast is shown first, then the argument is passed unchanged to the failure
                // callback.
                ToastUtils.show(2131821085);
                final FailureCallback failureCallback = (FailureCallback) this.target;
                final Object argument2 = this.argument;
                failureCallback.onFailure(argument2);
                return;
            }
            case 28: {
                final PaymentHelper paymentHelper = (PaymentHelper) this.target;
                final ResultCallback resultCallback = (ResultCallback) this.argument;
                // The offset is raised before the user-info request starts, so the callback sees
                // the incremented value.
                ++paymentHelper.offset;
                AccountManager.getInstance().fetchUserInfo(new BindCallback(paymentHelper, resultCallback, 0));
                return;
            }
        }
    }

    /**
     * Always builds a kind-24 task; only the dialog and the list are stored.
     */
    public DispatchedTask(FilePickerDialog targetDialog, int kind, ArrayList eventOrList) {
        this.kind = 24;
        this.target = targetDialog;
        this.argument = eventOrList;
    }

    /**
     * Always builds a kind-27 task; the activity is not stored.
     */
    public DispatchedTask(Activity activity, FailureCallback failureCallback, Object extra) {
        this.kind = 27;
        this.target = failureCallback;
        this.argument = extra;
    }

    /** Rethrows the given throwable unchanged, even when it is a checked exception. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Because of erasure the cast does not check anything, so a checked exception escapes
        // without being declared; the return type lets callers write throw sneakyThrow(e).
        throw (T) throwable;
    }
}
