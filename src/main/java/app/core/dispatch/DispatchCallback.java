package app.core.dispatch;

import app.picturelist.FragmentFinishRunnable;
import app.picturelist.MultiCallback;
import app.callbacks.ConfirmCallback;
import app.dialogs.ConfirmDialogFragment;
import app.files.CompleterCallback;
import app.files.DialogUtils;
import app.files.SettingsIntentAction;
import editor.EditorController;
import app.editor2.EditorJsBridge;
import popups.FileDownloader;
import popups.PromptDialog;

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

import helpers.AppHelper;
import app.api.ImageCompressOptions;
import work.TaskHolder;
import download.DownloadStep;
import download.DownloadTask;
import docs.DocumentInfo;
import listeners.DownloadCallback;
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
 * One class serves many callback interfaces. The kind value picks the branch in each method that
 * switches on it, and target holds the object that branch acts on. A kind and target that don't
 * match fail with ClassCastException when cast.
 */
public final class DispatchCallback implements OnResultCallbackListener, ResultCallback, ConfirmCallback {
    /**
     * kind never changes. target can be replaced or cleared.
     */
    public final int kind;
    public Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void placeholder() {}

    public void onDone() {
        ((SettingsIntentAction) target).onConfirm();
    }

    @Override
    public void onValue(Object result) {
        switch (kind) {
            case 13:
                {
                    String json = (String) result;
                    JSONObject object;
                    try {
                        object = new JSONObject(json);
                    } catch (JSONException e) {
                        logging.Logger2.error(e);
                        // Malformed JSON is logged and reported as a success carrying null, not as
                        // a failure.
                        object = null;
                    }
                    ((ResultCallback) target).onValue(object);
                    return;
                }
            default:
                {
                    // The static callback is notified before the toast and finish. A null callback
                    // is skipped.
                    MultiCallback callback = DeleteAccountActivity.currentInstance;
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    Activity activity = (DeleteAccountActivity) target;
                    ToastUtils.show(2131821585);
                    activity.finish();
                    return;
                }
        }
    }

    public void onPrimary() {
        AppHelper.getInstance().showPrimaryPage((Activity) ((PromptDialog) target).activity);
    }

    public void cancel() {}

    @Override
    public void onError(Object error) {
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
        switch (kind) {
            case 9:
                // The step runs on the UI thread of the download task's activity.
                AppUtils.runOnUiThread(((DownloadTask) ((TaskHolder) target).task).activity, new DownloadStep(this, 0));
                return;
            case 10:
                {
                    TaskHolder holder = (TaskHolder) target;
                    DocumentInfo document = ((EditorController) holder.task).document;
                    DownloadCallback callback = new DownloadCallback(12, holder);
                    ((FileDownloader) holder.downloader).download(document, callback);
                    EditorJsBridge jsBridge = ((EditorController) holder.task).jsBridge;
                    jsBridge.evaluate("js_startDownload(1)");
                    return;
                }
            default:
                ((PromptDialog) target).close();
                return;
        }
    }

    public void onRequestFinished(Activity activity, ArrayList permissions) {
        Object dialog = target;
        // The dialog is dismissed only when it is also a DialogFragment.
        if (dialog instanceof DialogFragment) {
            DialogUtils.dismissSafely((DialogFragment) dialog);
        }
        // Clearing target drops the dialog reference and turns a later call into a no-op.
        target = null;
    }

    public void onDenied(Activity activity, ArrayList permissions, ArrayList deniedPermissions, boolean doNotAskAgain,
            CompleterCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions);
        }
        // handleDenied always runs. The settings prompt appears only when the user chose not to be
        // asked again.
        if (doNotAskAgain) {
            FragmentActivity appActivity = (FragmentActivity) activity;
            // Only the first requested permission chooses the message. A permission not listed
            // here gives an empty message.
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
            dialog.callback = new SettingsIntentAction(appActivity, 0);
            FragmentManager supportFragmentManager = appActivity.getSupportFragmentManager();
            DialogUtils.showSafely(dialog, supportFragmentManager);
        }
    }

    // Marks the matched emoji as excluded from replacement.
    @Override
    public boolean k(CharSequence sequence, int start, int end, w_2 rasterizer) {
        // A null or non-matching target never matches, so the method returns true.
        if (TextUtils.equals(sequence.subSequence(start, end), (String) target)) {
            // This keeps the low two bits of c and sets the bit worth 4. For example, 11 becomes
            // 7.
            rasterizer.c = rasterizer.c & 3 | 4;
            return false;
        }
        return true;
    }

    @Override
    public Object provide() {
        // A new service is built on every call. The values go to the constructor in order first to
        // seventh, whatever order they are read in.
        ProviderSet holder = (ProviderSet) target;
        ValueProvider first = (ValueProvider) holder.first;
        RuntimeOption fifth = (RuntimeOption) holder.fifth;
        RuntimeOption sixth = (RuntimeOption) holder.sixth;
        ValueProvider second = (ValueProvider) holder.second;
        ValueProvider third = (ValueProvider) holder.third;
        ValueProvider fourth = (ValueProvider) holder.fourth;
        TaskHolder seventh = (TaskHolder) holder.seventh;
        return new RuntimeService(first, second, third, fourth, fifth, sixth, seventh);
    }

    @Override
    public void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) target;
        Handler handler = popup.hoverHandler;
        // A null token removes every pending hover runnable, so only the most recent hover can
        // fire.
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (menu == ((PopupMenuInfo) showingMenus.get(i)).menu) {
                index = i;
                break;
            }
        }
        // Hovering over a menu that is no longer showing does nothing.
        if (index == -1) {
            return;
        }
        int next = index + 1;
        // When the hovered menu is the last one showing, the next entry is null.
        PopupMenuInfo nextInfo = next < showingMenus.size() ? (PopupMenuInfo) showingMenus.get(next) : null;
        HoverRunnable runnable = new HoverRunnable(this, nextInfo, item, menu);
        // postAtTime expects the uptimeMillis time base. Any enter or exit within 200 ms cancels
        // the runnable before it runs.
        long uptime = SystemClock.uptimeMillis() + 200L;
        // Using menu as the token lets onItemHoverExit remove just this menu's pending runnable.
        popup.hoverHandler.postAtTime(runnable, menu, uptime);
    }

    @Override
    public void onSecondary() {
        AppHelper.getInstance().showSecondaryPage((Activity) ((PromptDialog) target).activity);
    }

    @Override
    public void onCancel() {
        switch (kind) {
            // Kind 1 ignores a cancel.
            case 1:
                break;
            case 2:
                {
                    PhotoAlbumFragment fragment = (PhotoAlbumFragment) target;
                    // Posting makes the finish run later from the root view's queue, not inside
                    // this callback.
                    fragment.rootView.post(new FragmentFinishRunnable(fragment, 1));
                    break;
                }
            case 9:
                ((DownloadTask) ((TaskHolder) target).task).cancel();
                return;
            default:
                ((EditorController) ((TaskHolder) target).task).cancel();
                return;
        }
    }

    @Override
    public void onResult(ArrayList list) {
        switch (kind) {
            case 1:
                {
                    CameraFragment fragment = (CameraFragment) target;
                    for (Object item : list) {
                        LocalMedia media = (LocalMedia) item;
                        Uri uri;
                        // Below API 29 the media path is treated as a file path. From 29 it is
                        // parsed as a URI string.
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
                    // This is called once after all images are added, even when the list is empty.
                    fragment.onPhotosPicked();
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
                    fragment.rootView.post(new FragmentFinishRunnable(fragment, 0));
                    return;
                }
        }
    }

    public void onGranted(Activity activity, ArrayList permissions, ArrayList grantedPermissions, boolean allGranted,
            CompleterCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, allGranted);
        }
    }

    // Walks the bits of the code from the most significant one and adds the missing nodes.
    public void insertCode(int depth, int path, int value) throws IOException {
        TrieNode node = (TrieNode) target;
        // A depth of 0 inserts nothing.
        for (int i = 0; i < depth; i++) {
            int last = depth - 1;
            // Precedence makes this (path >> (last - i)) & 1. For example, depth 3 and path 5
            // (binary 101) go one, zero, one.
            boolean bitSet = (path >> last - i & 1) == 1;
            TrieNode next;
            if (bitSet) {
                next = node.oneChild;
            } else {
                next = node.zeroChild;
            }
            // Only newly created nodes get value, leaf and zeroPath. An existing non-leaf node on
            // the path is reused unchanged, so no value is written when the final node already
            // exists.
            if (next == null) {
                next = new TrieNode();
                if (i == last) {
                    next.value = value;
                    next.leaf = true;
                }
                if (path == 0) {
                    next.zeroPath = true;
                }
                if (!bitSet) {
                    node.zeroChild = next;
                } else {
                    node.oneChild = next;
                }
            } else if (next.leaf) {
                throw new IOException("node is leaf, no other following");
            }
            node = next;
        }
    }

    // Same as insertCode for a 12-bit code whose last node is the given one.
    public void insertFixedCode(int path, TrieNode leafNode) throws IOException {
        TrieNode node = (TrieNode) target;
        // There are exactly 12 bits, read most significant first through the shift 11 - i.
        for (int i = 0; i < 12; i++) {
            boolean bitSet = (path >> 11 - i & 1) == 1;
            TrieNode next;
            if (bitSet) {
                next = node.oneChild;
            } else {
                next = node.zeroChild;
            }
            if (next == null) {
                // The given node is linked only into an empty last slot. If a node already sits
                // there, that node is kept.
                if (i == 11) {
                    next = leafNode;
                } else {
                    next = new TrieNode();
                }
                if (path == 0) {
                    next.zeroPath = true;
                }
                if (!bitSet) {
                    node.zeroChild = next;
                } else {
                    node.oneChild = next;
                }
            } else if (next.leaf) {
                throw new IOException("node is leaf, no other following");
            }
            node = next;
        }
    }

    public CompositionResult parseAnimation(String url, String contentType, String cacheKey, InputStream stream)
            throws IOException {
        // A missing content type counts as JSON unless the URL names a .lottie file.
        if (contentType == null) {
            contentType = "application/json";
        }
        TaggedHandler cache = (TaggedHandler) target;
        DialogCallback extension;
        CompositionResult result;
        // The stream is read as zip when the content type mentions a zip type, or when the URL
        // path, with its query dropped, ends in .lottie. For example, "a.lottie?v=2" is read as
        // zip.
        if (!contentType.contains("application/zip") && !contentType.contains("application/x-zip")
                && !contentType.contains("application/x-zip-compressed")
                && !url.split("\\?")[0].endsWith(".lottie")) {
            AnimLogger.trace();
            extension = DialogCallback.JSON;
            // Without a cache key, the stream is parsed directly, nothing is written and no url is
            // passed on.
            if (cacheKey == null) {
                result = CompositionFactory.fromJsonStream(stream, null);
            } else {
                // With a cache key, the stream is first written to a cache file and then parsed
                // from that file.
                File file = cache.writeStreamToCache(url, stream, extension);
                result = CompositionFactory.fromJsonStream(new FileInputStream(file.getAbsolutePath()), url);
            }
        } else {
            AnimLogger.trace();
            extension = DialogCallback.ZIP;
            if (cacheKey == null) {
                result = CompositionFactory.fromZipStream(new ZipInputStream(stream), null);
            } else {
                File file = cache.writeStreamToCache(url, stream, extension);
                result = CompositionFactory.fromZipStream(new ZipInputStream(new FileInputStream(file)), url);
            }
        }
        // The rename happens only after a parse that produced a value, so a failed parse leaves
        // the file under its temporary name.
        if (cacheKey != null && result.value != null) {
            String fileName = TaggedHandler.buildLottieCacheName(url, extension, true);
            File file = new File(cache.getNetworkCacheDir(), fileName);
            // This removes every ".temp" in the absolute path to form the final name.
            String finalPath = file.getAbsolutePath().replace(".temp", "");
            File finalFile = new File(finalPath);
            boolean renamed = file.renameTo(finalFile);
            finalFile.toString();
            AnimLogger.trace();
            // A failed rename is only logged, and the parsed result is still returned.
            if (!renamed) {
                AnimLogger.warning("Unable to rename cache file " + file.getAbsolutePath() + " to "
                        + finalFile.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    // Returns the length of the JPEG data up to its end-of-image marker on affected devices.
    public int sanitizeJpegLength(byte[] bytes) {
        // This only applies when a quirk was found at construction and one of three checks holds:
        // a Samsung brand with the model in a, the b() check, or more than 10,000,000 bytes.
        // Locale.US keeps the upper-casing the same under any device locale.
        if ((LargeJpegImageQuirk) target != null && ("Samsung".equalsIgnoreCase(Build.BRAND)
                && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US)) || LargeJpegImageQuirk.b()
                || bytes.length > 10000000)) {
            // Offset 2 steps past the two-byte start-of-image marker. A byte other than 0xFF (-1)
            // where a marker should be ends the walk and returns the full length.
            int offset = 2;
            // Requiring offset + 4 <= length keeps both marker bytes and both length bytes in
            // range.
            while (offset + 4 <= bytes.length) {
                if (bytes[offset] != -1) {
                    break;
                }
                // The segment length is big-endian and counts its own two bytes but not the
                // marker. For example, FF E0 00 10 at offset 2 gives 16, so the next marker is at
                // 2 + 16 + 2 = 20.
                int segmentLength = (bytes[offset + 2] & 0xff) << 8 | bytes[offset + 3] & 0xff;
                // -38 is 0xDA, start of scan. Scan data carries no length, so its end can only be
                // found by searching for FF D9.
                if (bytes[offset + 1] == -38) {
                    // Start of scan: search for the end-of-image marker
                    for (int pos = offset + 2; pos + 2 <= bytes.length; pos++) {
                        if (bytes[pos] == -1 && bytes[pos + 1] == -39) {
                            // The result includes the two end-of-image bytes and drops everything
                            // after the first FF D9.
                            return pos + 2;
                        }
                    }
                    // With no end-of-image marker, nothing is trimmed.
                    return bytes.length;
                }
                offset += segmentLength + 2;
            }
            return bytes.length;
        }
        return bytes.length;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any other request code is left for other handlers.
        if (requestCode != 11002 && requestCode != 11007 && requestCode != 11005) {
            return;
        }
        FileListCallback callback = (FileListCallback) target;
        if (callback == null) {
            return;
        }
        // -1 is Activity.RESULT_OK. Any other result, such as a cancel, reports null.
        if (resultCode != -1) {
            callback.onFilesListed(null);
            return;
        }
        ArrayList list = new ArrayList<>();
        if (requestCode == 11005) {
            list.add(FileInfoFactory.fromUri(null));
        } else if (intent != null) {
            ClipData clipData = intent.getClipData();
            // A multi-item ClipData takes precedence over getData.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    list.add(FileInfoFactory.fromUri(clipData.getItemAt(i).getUri()));
                }
            } else {
                Uri data = intent.getData();
                if (data != null) {
                    list.add(FileInfoFactory.fromUri(data));
                } else {
                    // A successful result with no URI reports null rather than an empty list.
                    list = null;
                }
            }
        } else {
            list = null;
        }
        if (list != null) {
            // Results for 11007 and 11005 are recompressed with a maximum size of 2400 and quality
            // 85, keeping their order.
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
     * target stays null and the flag is not stored.
     */
    public DispatchCallback(int kind, boolean flag) {
        this.kind = kind;
    }

    public DispatchCallback(byte[] bytes) {
        this.kind = 8;
        this.target = bytes;
    }

    public DispatchCallback(TaggedHandler cache, com.bumptech.glide.manager.a_2 listener) {
        this.kind = 0;
        this.target = cache;
    }

    public DispatchCallback(EditText editText) {
        this.kind = 6;
        this.target = new AppHelper(editText);
    }

    public DispatchCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 7:
                // The lookup may yield null, in which case sanitizeJpegLength returns the full
                // length.
                this.target = (LargeJpegImageQuirk) DeviceQuirkList.all.get(LargeJpegImageQuirk.class);
                return;
            case 11:
                this.target = new ConcurrentHashMap<>();
                return;
            case 18:
                // Access order: a get moves its entry to the end, so iteration starts with the
                // least recently used entry.
                this.target = new LinkedHashMap<>(0, 0.75F, true);
                return;
            case 22:
                this.target = new LinkedHashSet<>();
                return;
            default:
                // Every other kind gets an empty trie root for insertCode and insertFixedCode.
                this.target = new TrieNode();
                return;
        }
    }
}
