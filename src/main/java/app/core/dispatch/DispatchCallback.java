/*
 * Routes callbacks from an image picker, runtime permission requests, confirm dialogs, JSON
 * results and activity results to one target object, choosing the behaviour by the integer kind.
 * Each overridden method switches on kind and casts target to the type that branch expects, so the
 * object must be built with a kind that matches its target. The picture paths feed a
 * PictureListViewModel on a camera or album fragment. Picked files come back as FileInfo lists to
 * a FileListCallback, recompressed for some request codes. Permission denials with "do not ask
 * again" open a ConfirmDialogFragment whose message depends on the first permission requested.
 */
package app.core.dispatch;

import app.picturelist.FragmentFinishRunnable;
import app.callbacks.FailureCallback;
import app.callbacks.ConfirmCallback;
import app.dialogs.ConfirmDialogFragment;
import app.files.CompleterCallback;
import app.files.DialogUtils;
import app.files.SettingsIntentAction;
import app.controller.ViewModelProvider;
import app.editor2.EditorJsBridge;
import app.editor2.EditorView;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.velritec.pdf.ui.fragment.CameraFragment;
import com.velritec.pdf.ui.fragment.PhotoAlbumFragment;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.ui.activities.DeleteAccountActivity;

import app.api.ImageCompressOptions;
import util.AppUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.ResultCallback;
import app.media.files.FileInfoFactory;
import app.media.files.FileListCallback;
import app.media.files.FileUtils;
import app.pdf.events.PictureListViewModel;
import config.AppContext;
import toast.ToastUtils;

/**
 * One instance serves one use: kind picks a branch in every override, and target carries whatever
 * that branch casts to, such as a fragment, activity, callback or ViewModelProvider.
 */
public final class DispatchCallback implements OnResultCallbackListener, ResultCallback, ConfirmCallback {
    /**
     * Fixed at construction; any value not named in a switch takes that method's default branch,
     * or does nothing where there is none.
     */
    public final int kind;
    /**
     * Mutable so that onRequestFinished can drop the dialog reference after dismissing it.
     */
    public Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void placeholder() {}

    /**
     * Requires target to be a SettingsIntentAction and forwards to its onConfirm.
     */
    public void onDone() {
        ((SettingsIntentAction) target).onConfirm();
    }

    @Override
    public void onValue(Object result) {
        // Kind 13 turns a JSON string into a JSONObject for a wrapped ResultCallback; every other
        // kind treats the value as a completed account deletion on an activity target.
        switch (kind) {
            case 13:
                {
                    String json = (String) result;
                    JSONObject object;
                    // A parse failure is logged and null is passed to onValue, so the wrapped
                    // callback learns of bad JSON only through a null argument, not through
                    // onError.
                    try {
                        object = new JSONObject(json);
                    } catch (JSONException e) {
                        logging.Logger2.error(e);
                        object = null;
                    }
                    ((ResultCallback) target).onValue(object);
                    return;
                }
            default:
                {
                    // The static callback on DeleteAccountActivity may be unset; when present it
                    // is told of success before the toast and before the activity finishes.
                    FailureCallback callback = DeleteAccountActivity.resultCallback;
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    Activity activity = (Activity) target;
                    ToastUtils.show(2131821585);
                    activity.finish();
                    return;
                }
        }
    }

    public void cancel() {}

    @Override
    public void onError(Object error) {
        // Kind 13 passes the error through unchanged; other kinds show an error toast built from a
        // string resource and the error.
        switch (kind) {
            case 13:
                ((ResultCallback) target).onError(error);
                return;
            default:
                ToastUtils.showError(2131821297, error);
                return;
        }
    }

    @Override
    public void onConfirm() {
        // Only kind 10 reacts, by starting a download through the editor's JavaScript bridge;
        // other kinds ignore the confirmation.
        switch (kind) {
            case 10:
                {
                    ViewModelProvider holder = (ViewModelProvider) target;
                    EditorView document = (EditorView) holder.editorView;
                    EditorJsBridge jsBridge = document.jsBridge;
                    jsBridge.execJavascript("js_startDownload(1)");
                    return;
                }
        }
    }

    /**
     * Target is treated as the permission rationale dialog here; clearing it afterwards means this
     * instance no longer holds the dialog once the request ends.
     */
    public void onRequestFinished(Activity activity, ArrayList permissions) {
        Object dialog = target;
        // The dialog is dismissed only when it is also a DialogFragment.
        if (dialog instanceof DialogFragment) {
            DialogUtils.dismissSafely((DialogFragment) dialog);
        }
        target = null;
    }

    public void onDenied(Activity activity, ArrayList permissions, ArrayList deniedPermissions, boolean doNotAskAgain,
            CompleterCallback callback) {
        // The completer is told of the denial first, whether or not doNotAskAgain is set.
        if (callback != null) {
            callback.onDenied(deniedPermissions);
        }
        if (doNotAskAgain) {
            FragmentActivity appActivity = (FragmentActivity) activity;
            // Only the first requested permission picks the message, so permissions must be
            // non-empty and activity must be a FragmentActivity. For example, a list starting with
            // CAMERA uses that string resource with the app name given twice; images and video
            // share one resource; an unlisted permission leaves the message empty, yet the dialog
            // is still shown.
            String permission = (String) permissions.get(0);
            String appName = AppContext.appName;
            String string;
            switch (permission) {
                case "android.permission.READ_MEDIA_IMAGES":
                    string = AppContext.context.getString(2131821669, appName, appName);
                    break;
                case "android.permission.CAMERA":
                    string = AppContext.context.getString(2131821670, appName, appName);
                    break;
                case "android.permission.READ_MEDIA_AUDIO":
                    string = AppContext.context.getString(2131821668, appName, appName);
                    break;
                case "android.permission.READ_MEDIA_VIDEO":
                    string = AppContext.context.getString(2131821669, appName, appName);
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    string = AppContext.context.getString(2131821674, appName, appName);
                    break;
                case "android.permission.RECORD_AUDIO":
                    string = AppContext.context.getString(2131821673, appName, appName);
                    break;
                default:
                    string = "";
                    break;
            }
            ConfirmDialogFragment dialog = new ConfirmDialogFragment(29);
            dialog.messageText = string;
            dialog.showFirst = true;
            dialog.showSecond = true;
            dialog.showFourth = true;
            // The dialog's callback is a SettingsIntentAction made from the same activity with
            // mode 0.
            dialog.callback = new SettingsIntentAction(appActivity, 0);
            FragmentManager supportFragmentManager = appActivity.getSupportFragmentManager();
            DialogUtils.showSafely(dialog, supportFragmentManager);
        }
    }

    @Override
    public void onCancel() {
        // Kind 1 ignores a cancel, kind 2 finishes the album fragment with mode 1, and every other
        // kind closes the editor held by a ViewModelProvider target.
        switch (kind) {
            case 1:
                break;
            case 2:
                {
                    PhotoAlbumFragment fragment = (PhotoAlbumFragment) target;
                    // Posting to rootView queues the finish on the view's message queue instead of
                    // running it inside the picker callback.
                    fragment.rootView.post(new FragmentFinishRunnable(fragment, 1));
                    break;
                }
            default:
                ((EditorView) ((ViewModelProvider) target).editorView).closeEditor();
                return;
        }
    }

    @Override
    public void onResult(ArrayList list) {
        // Kind 1 feeds a CameraFragment and other kinds a PhotoAlbumFragment; both turn each
        // LocalMedia path into a Uri the same way.
        switch (kind) {
            case 1:
                {
                    CameraFragment fragment = (CameraFragment) target;
                    for (Object item : list) {
                        LocalMedia media = (LocalMedia) item;
                        Uri uri;
                        // Below API level 29 the path is a file system path wrapped with
                        // Uri.fromFile; from 29 on it is parsed as a Uri string. The null check
                        // skips entries that yield no Uri.
                        if (Build.VERSION.SDK_INT < 29) {
                            uri = Uri.fromFile(new File(media.getPath()));
                        } else {
                            uri = Uri.parse(media.getPath());
                        }
                        if (uri != null) {
                            PictureListViewModel viewModel = fragment.ocrViewModel;
                            viewModel.addPictures(uri);
                        }
                    }
                    // Called once after every picked picture has been added to the view model.
                    fragment.startCollecting();
                    return;
                }
            default:
                {
                    PhotoAlbumFragment fragment = (PhotoAlbumFragment) target;
                    for (Object item : list) {
                        LocalMedia media = (LocalMedia) item;
                        Uri uri;
                        if (Build.VERSION.SDK_INT < 29) {
                            uri = Uri.fromFile(new File(media.getPath()));
                        } else {
                            uri = Uri.parse(media.getPath());
                        }
                        if (uri != null) {
                            PictureListViewModel viewModel = fragment.ocrViewModel;
                            viewModel.addPictures(uri);
                        }
                    }
                    // The album finishes with mode 0 after a result, against mode 1 after a
                    // cancel.
                    fragment.rootView.post(new FragmentFinishRunnable(fragment, 0));
                    return;
                }
        }
    }

    public void onGranted(Activity activity, ArrayList permissions, ArrayList grantedPermissions, boolean allGranted,
            CompleterCallback callback) {
        // Only forwards the grant to the completer; nothing else happens on success.
        if (callback != null) {
            callback.onGranted(grantedPermissions, allGranted);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with any other request code are ignored without touching target.
        if (requestCode != 11002 && requestCode != 11007 && requestCode != 11005) {
            return;
        }
        FileListCallback callback = (FileListCallback) target;
        if (callback == null) {
            return;
        }
        // -1 is Activity.RESULT_OK; any other result code reports null to the callback.
        if (resultCode != -1) {
            callback.onFilesListed(null);
            return;
        }
        ArrayList list = new ArrayList<>();
        if (requestCode == 11005) {
            list.add(FileInfoFactory.fromUri(null));
        } else if (intent != null) {
            // A multi-selection in ClipData wins over getData; three clip items give a list of
            // three FileInfo entries in clip order.
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    list.add(FileInfoFactory.fromUri(clipData.getItemAt(i).getUri()));
                }
            } else {
                Uri data = intent.getData();
                if (data != null) {
                    list.add(FileInfoFactory.fromUri(data));
                } else {
                    // With neither ClipData nor a data Uri, null is reported rather than an empty
                    // list.
                    list = null;
                }
            }
        } else {
            list = null;
        }
        if (list != null) {
            // For these two codes every entry is recompressed with a 2400 size limit and quality
            // 85, then rewrapped, keeping the count and order of the list.
            if (requestCode == 11007 || requestCode == 11005) {
                ArrayList compressed = new ArrayList<>(list.size());
                for (int i = 0; i < list.size(); i++) {
                    FileInfo info = (FileInfo) list.get(i);
                    Uri fileUri = info.fileUri;
                    ImageCompressOptions options = new ImageCompressOptions(1);
                    options.maxSize = 2400;
                    options.quality = 85;
                    compressed.add(FileInfoFactory.fromUri(FileUtils.compressImage(fileUri, info, options)));
                }
                list = compressed;
            }
            ((FileListCallback) target).onFilesListed(list);
            return;
        }
        ((FileListCallback) target).onFilesListed(null);
    }

    /**
     * Only kind is set; flag is not stored and target stays null until assigned.
     */
    public DispatchCallback(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Fixes kind at 8 with the byte array as target; 8 matches no named case here, so overrides
     * take their default branches.
     */
    public DispatchCallback(byte[] bytes) {
        this.kind = 8;
        this.target = bytes;
    }
}
