/*
 * Turns a single class into many small listeners, with the `kind` value fixed at construction
 * choosing what `onValue`, `onError`, `onCancel` and `onConfirm` do and what type `target` is cast
 * to. For one kind it closes an activity after a toast or a failure message. For others it reloads
 * the editor's WebView or forwards to an info dialog's own listener, and success and failure
 * strings go straight to a wrapped SuccessCallback. `onActionSelected` dispatches picture-list
 * actions: saving every picture to the gallery, or launching one of two coroutines tied to the
 * fragment's view lifecycle. The profile-installer callbacks turn numeric codes into names for the
 * log and store the result code on the receiver.
 */
package app.capture;

import app.picturelist.ItemBindingCallback;
import app.picturelist.OcrImportCoroutine;
import app.picturelist.PrintCoroutine;


import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import analytics.Analytics;
import app.callbacks.ConfirmCallback;
import app.controller.ViewModelProvider;
import app.dialogs.InfoDialogFragment;
import app.dialogs.LoadingDialog;
import app.files.FileExporter;
import app.files.MediaFiles;
import app.pdf.events.PictureListViewModel;

import callbacks.ResultCallback;
import callbacks.SuccessCallback;

import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.fragment.PictureListFragmentV2;
import com.priratra.globallibs.ui.activities.ComplaintActivity;
import com.priratra.globallibs.ui.activities.FeedBackV2Activity;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;


public final class MultiTaskAdapter implements ConfirmCallback, ResultCallback, SuccessCallback, ProfileInstaller.DiagnosticsCallback {
   public final int kind;
   /**
    * Left null by the one-argument constructor. `onDiagnosticReceived` never reads it, and
    * `onConfirm` ignores it for kinds 11 and 12; every other path calls through it.
    */
   public Object target;

   public MultiTaskAdapter(int kind) {
      this.kind = kind;
   }

   public MultiTaskAdapter(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   private final void reset() {
   }

   private final void release() {
   }

   /**
    * The error code is appended to a fixed prefix, so code 5 ends the message with "5". The text
    * is then reported through the wrapped SuccessCallback's `onFailure`.
    */
   public void showError(int errorCode) {
      String message = "\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25\uff0c\u9519\u8bef\u7801" + errorCode;
      ((SuccessCallback)this.target).onFailure(message);
   }

   @Override
   public void onValue(Object result) {
      // Kind 19 treats `target` as any Activity and shows a toast before finishing. Every other
      // kind expects the feedback activity: it dismisses the loading dialog, shows a failure
      // message and finishes.
      switch (this.kind) {
         case 19: {
            Boolean success = (Boolean)result;
            Activity activity = (Activity) this.target;
            activity.getClass();
            FileExporter.notifier.showToast(2131821040);
            activity.finish();
            return;
         }
         default: {
            Boolean success = (Boolean)result;
            Activity activity = (FeedBackV2Activity)this.target;
            activity.getClass();
            LoadingDialog.dismissLater();
            FileExporter.notifier.showFailure(2131821298, null);
            activity.finish();
            return;
         }
      }
   }

   @Override
   public void onError(Object error) {
      // Kind 19 only reports the failure with the error and leaves the activity open. Other kinds
      // dismiss the loading dialog and finish without a message.
      switch (this.kind) {
         case 19:
            FileExporter.notifier.showFailure(2131821297, error);
            return;
         default: {
            Activity activity = (FeedBackV2Activity)this.target;
            activity.getClass();
            LoadingDialog.dismissLater();
            activity.finish();
            return;
         }
      }
   }

   /**
    * The Integer is unboxed, so null throws a NullPointerException; values other than 0, 1 and 2
    * do nothing.
    */
   public void onActionSelected(Integer number) {
      PictureListFragmentV2 pictureListFragmentV2 = (PictureListFragmentV2)this.target;

      switch (number.intValue()) {
         case 0: {
            PictureListViewModel viewModel = pictureListFragmentV2.ocrViewModel;
            // An unset view model throws here, before any picture is saved.
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
               throw null;
            }

            boolean saved = false;
            for (PictureBean bean : (ArrayList<PictureBean>)viewModel.pictures) {
               // The processed result is preferred, and the original Uri is used when there is
               // none.
               Uri contentUri = bean.getResultUri();
               if (contentUri == null) {
                  contentUri = bean.getUri();
               }

               MediaFiles instance = MediaFiles.INSTANCE;
               Intrinsics.checkNotNullParameter(contentUri, "uri");
               // One success is enough for the toast, and it is shown once: with three pictures of
               // which one saves, the toast appears a single time.
               if (GallerySaver.save(GallerySaver.load(contentUri), null)) {
                  saved = true;
               }
            }
            if (saved) {
               FileExporter.exporter.showToast(2131821706);
            }
            break;
         }
         case 1: {
            // Launching in the view lifecycle scope cancels the coroutine when the fragment's view
            // is destroyed. The completion handler also runs after a cancellation or a failure.
            LifecycleOwner viewLifecycleOwner = pictureListFragmentV2.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");

            BuildersKt.launch(
               LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner),
               EmptyCoroutineContext.INSTANCE,
               CoroutineStart.DEFAULT,
               (Function2) new OcrImportCoroutine(pictureListFragmentV2, null)
            ).invokeOnCompletion((Function1) ItemBindingCallback.OPEN_PDF);
            break;
         }
         case 2: {
            LifecycleOwner viewLifecycleOwner = pictureListFragmentV2.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");

            BuildersKt.launch(
               LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner),
               EmptyCoroutineContext.INSTANCE,
               CoroutineStart.DEFAULT,
               (Function2) new PrintCoroutine(pictureListFragmentV2, null)
            ).invokeOnCompletion((Function1) ItemBindingCallback.MOVE_PDF);
            break;
         }
      }
   }

   @Override
   public void onCancel() {
      // Kinds 11 and 12 both reload the editor's WebView, and only kind 11 also records an
      // analytics flag. Other kinds forward to the InfoDialogFragment's listener when one is set.
      switch (this.kind) {
         case 11:
            ((WebView)((ViewModelProvider)this.target).editorView).reload();
            Analytics.trackFlag("\u7f16\u8f91\u5668\u5237\u65b0", String.valueOf(1), true);
            return;
         case 12:
            ((WebView)((ViewModelProvider)this.target).editorView).reload();
            return;
         default: {
            ConfirmCallback listener = ((InfoDialogFragment)this.target).listener;
            if (listener != null) {
               listener.onCancel();
            }
            return;
         }
      }
   }

   @Override
   public void onConfirm() {
      // Confirming is a no-op for the editor kinds 11 and 12; other kinds forward to the dialog's
      // listener if it exists.
      switch (this.kind) {
         case 11:
         case 12:
            break;
         default: {
            ConfirmCallback listener = ((InfoDialogFragment)this.target).listener;
            if (listener != null) {
               listener.onConfirm();
            }
            break;
         }
      }
   }

   @Override
   public void onDiagnosticReceived(int code, Object data) {
      String message;
      // Code 5 is matched as a literal beside the named constants. Any unrecognised code is logged
      // as an empty string.
      switch (code) {
         case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS: {
            message = "DIAGNOSTIC_CURRENT_PROFILE_EXISTS";
            break;
         }
         case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST: {
            message = "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST";
            break;
         }
         case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS: {
            message = "DIAGNOSTIC_REF_PROFILE_EXISTS";
            break;
         }
         case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST: {
            message = "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST";
            break;
         }
         case 5: {
            message = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
            break;
         }
         default: {
            message = "";
            break;
         }
      }

      Log.d("ProfileInstaller", message);
   }

   /**
    * Both result methods pass the string unchanged to the wrapped SuccessCallback.
    */
   @Override
   public void onFailure(String error) {
      ((SuccessCallback)this.target).onFailure(error);
   }

   @Override
   public void onSuccess(String result) {
      ((SuccessCallback)this.target).onSuccess(result);
   }

   @Override
   public void onResultReceived(int resultCode, Object data) {
      String message;
      switch (resultCode) {
         case 1: {
            message = "RESULT_INSTALL_SUCCESS";
            break;
         }
         case 2: {
            message = "RESULT_ALREADY_INSTALLED";
            break;
         }
         case 3: {
            message = "RESULT_UNSUPPORTED_ART_VERSION";
            break;
         }
         case 4: {
            message = "RESULT_NOT_WRITABLE";
            break;
         }
         case 5: {
            message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;
         }
         case 6: {
            message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;
         }
         case 7: {
            message = "RESULT_IO_EXCEPTION";
            break;
         }
         case 8: {
            message = "RESULT_PARSE_EXCEPTION";
            break;
         }
         case 10: {
            message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;
         }
         case 11: {
            message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
         }
         default: {
            message = "";
            break;
         }
      }

      // Codes 6, 7 and 8 are logged as errors with `data` cast to Throwable, so for those codes
      // `data` must be a Throwable or null. Other codes log at debug level, and every code is then
      // stored on the ProfileInstallReceiver.
      if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
         Log.d("ProfileInstaller", message);
      } else {
         Log.e("ProfileInstaller", message, (Throwable)data);
      }

      ((ProfileInstallReceiver)this.target).setResultCode(resultCode);
   }

}
