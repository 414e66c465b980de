/*
 * Runs one document action for a ToolsFragment2 screen. Each branch takes the first file from the
 * fragment's record, using results and falling back to origins, and hands its Uri to the hosting
 * MainActivity. Export, share, print, compress and rotate start coroutine tasks. Split, encrypt
 * and image conversion call MainActivity methods. Page delete and merge start activities, and
 * merge first copies the file to a cache path on a worker thread. invoke and transform are the
 * entry points, and both end in invokeSuspend with Unit, so a branch body runs on the caller's
 * thread.
 */
package app.dialog;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import android.net.Uri;

import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.PdfMergeActivity;
import com.velritec.pdf.ui.activity.PdfPageDeleteActivity;
import com.priratra.globallibs.file.FileInfo;

import java.io.File;
import java.util.ArrayList;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import app.documents.DocumentRecord;
import app.files.DialogUtils;
import app.files.MediaFiles;
import kotlin.jvm.functions.Function1;
import app.contracts.ValueTransformer;
import host.DocMenuListener;
import app.pdf.task.PdfCompressTask;
import app.pdf.task.PdfExportTask;
import app.pdf.task.PdfPrintTask;
import app.pdf.task.PdfRotateTask;
import app.pdf.task.PdfShareTask;
import kotlin.ResultKt;
import app.dialogs.LoadingDialog;

/**
 * One class serves ten document actions, selected by actionId. invoke builds a fresh instance
 * with the same id and runs it at once.
 */
public final class DocMenuActionContinuation implements ValueTransformer, Function1<Object, Object> {
    /**
     * Selects the branch in both invoke and invokeSuspend: 0 export, 1 share, 2 split, 3 print, 4
     * encrypt, 5 image conversion, 6 compress, 7 merge, 8 page delete, and any other value rotate.
     */
    public final int actionId;
    /**
     * Read again inside each branch for fileSource and listener; this object caches nothing from
     * it, so changes made to the fragment before the call are seen.
     */
    public final ToolsFragment2 fragment;

    public DocMenuActionContinuation(ToolsFragment2 fragment, Continuation continuation, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * Returns Unit from every branch. throwOnFailure rethrows the stored exception only when
     * result is a failed kotlin.Result; invoke passes Unit, so the check passes. When both results
     * and origins are empty, firstOrNull gives null and the branch does nothing, which leaves the
     * fragment on screen.
     */
    public final Object invokeSuspend(Object result) {
        ToolsFragment2 fragment = this.fragment;
        switch (this.actionId) {
            case 0: {
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                // Prefers results over origins. With results empty and origins [a, b], fileInfo is
                // a; with results [c], it is c whatever origins holds. Only the first element is
                // ever used.
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                // With a file but no listener, the action is skipped, yet the fragment is still
                // dismissed below.
                if (fileInfo != null) {
                    DocMenuListener listener = fragment.listener;
                    if (listener != null) {
                        Uri uri = fileInfo.fileUri;
                        // The cast assumes the listener is MainActivity; any other DocMenuListener
                        // implementation throws ClassCastException here.
                        MainActivity mainActivity = (MainActivity) listener;
                        // launch only schedules the task in the activity's lifecycleScope and
                        // returns at once. The task is cancelled with that scope when the activity
                        // is destroyed, not when this fragment is dismissed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PdfExportTask(mainActivity, uri, null));
                    }
                    // Runs right after the launch call returns; the task holds the activity and
                    // the Uri, not the fragment, so closing the menu does not stop it.
                    DialogUtils.dismissSafely(fragment);
                }
                return unit;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                if (fileInfo != null) {
                    DocMenuListener listener = fragment.listener;
                    if (listener != null) {
                        Uri uri = fileInfo.fileUri;
                        MainActivity mainActivity = (MainActivity) listener;
                        // Same flow as action 0, with PdfShareTask in place of the export task.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PdfShareTask(mainActivity, uri, null));
                    }
                    DialogUtils.dismissSafely(fragment);
                }
                return unit;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                if (fileInfo != null) {
                    DocMenuListener listener = fragment.listener;
                    if (listener != null) {
                        // Split needs no coroutine here; MainActivity.startPdfSplit receives the
                        // Uri directly.
                        Uri uri = fileInfo.fileUri;
                        ((MainActivity) listener).startPdfSplit(uri);
                    }
                    DialogUtils.dismissSafely(fragment);
                }
                return unit;
            }
            case 3: {
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                if (fileInfo != null) {
                    DocMenuListener listener = fragment.listener;
                    if (listener != null) {
                        Uri uri = fileInfo.fileUri;
                        MainActivity mainActivity = (MainActivity) listener;
                        // Same flow as action 0, with PdfPrintTask.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PdfPrintTask(mainActivity, uri, null));
                    }
                    DialogUtils.dismissSafely(fragment);
                }
                return unit;
            }
            case 4: {
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                if (fileInfo != null) {
                    DocMenuListener listener = fragment.listener;
                    if (listener != null) {
                        // Encrypt is handed straight to MainActivity.startPdfEncrypt with the
                        // picked Uri.
                        Uri uri = fileInfo.fileUri;
                        ((MainActivity) listener).startPdfEncrypt(uri);
                    }
                    DialogUtils.dismissSafely(fragment);
                }
                return unit;
            }
            case 5: {
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                if (fileInfo != null) {
                    DocMenuListener listener = fragment.listener;
                    if (listener != null) {
                        // Image conversion is handed straight to MainActivity.startPdfToImage.
                        Uri uri = fileInfo.fileUri;
                        ((MainActivity) listener).startPdfToImage(uri);
                    }
                    DialogUtils.dismissSafely(fragment);
                }
                return unit;
            }
            case 6: {
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                if (fileInfo != null) {
                    DocMenuListener listener = fragment.listener;
                    if (listener != null) {
                        Uri uri = fileInfo.fileUri;
                        MainActivity mainActivity = (MainActivity) listener;
                        // Same flow as action 0, with PdfCompressTask.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PdfCompressTask(mainActivity, uri, null));
                    }
                    DialogUtils.dismissSafely(fragment);
                }
                return unit;
            }
            case 7: {
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                if (fileInfo != null) {
                    // The copy below runs on a background thread while the loading dialog
                    // covers it. The finally block hides it even if the copy fails or the launch
                    // throws.
                    final FragmentActivity activity = fragment.requireActivity();
                    // activity comes from requireActivity just above, which throws
                    // IllegalStateException if the fragment is detached. Unlike the other actions,
                    // the loading dialog is shown before the listener is checked.
                    LoadingDialog.showDialog(activity);
                    // The cache file name is built from fileSource's fileName and extension, while
                    // the bytes come from the picked file's Uri, which may be a results entry
                    // rather than an origin.
                    final DocumentRecord doc = fragment.fileSource;
                    final Uri uri = fileInfo.fileUri;
                    // A plain Thread, not a coroutine, so the activity's lifecycle does not cancel
                    // the copy.
                    new Thread(() -> {
                        String cachePath;
                        try {
                            // Copy the document to a local cache file before merging
                            cachePath = MediaFiles.INSTANCE.cachePath(doc.fileName, doc.extension);
                            MediaFiles.INSTANCE.copyUriToFile(uri, cachePath);
                        } catch (Exception e) {
                            cachePath = null;
                        }
                        // Copied into a final local so the UI-thread lambda can capture it.
                        final String copiedPath = cachePath;
                        // Posted back to the activity's UI thread, where the launch, the loading
                        // dialog and the menu dismissal are handled.
                        activity.runOnUiThread(() -> {
                            boolean launched = false;
                            try {
                                if (copiedPath != null) {
                                    // The merge screen receives a file Uri of the cached copy, not
                                    // the original Uri, under the extra key "uri".
                                    Uri uriFromFile = Uri.fromFile(new File(copiedPath));
                                    DocMenuListener listener = fragment.listener;
                                    if (listener != null) {
                                        MainActivity mainActivity = (MainActivity) listener;
                                        Intent intent = new Intent(mainActivity, PdfMergeActivity.class);
                                        intent.putExtra("uri", uriFromFile);
                                        // With a registered pdfCreationLauncher, the result of the
                                        // merge screen goes back to MainActivity. When it is null,
                                        // the screen is started with startActivity and no result
                                        // callback.
                                        ActivityResultLauncher launcher = mainActivity.pdfCreationLauncher;
                                        if (launcher == null) {
                                            mainActivity.startActivity(intent);
                                        } else {
                                            launcher.launch(intent);
                                        }
                                    }
                                    // Set whenever the copy succeeded, even if listener is null
                                    // and nothing was launched, so in that case the menu is still
                                    // dismissed.
                                    launched = true;
                                }
                            } finally {
                                LoadingDialog.dismissLater();
                            }
                            // Skipped when the copy or the launch fails, so the menu stays open.
                            if (launched) {
                                DialogUtils.dismissSafely(fragment);
                            }
                        });
                    }).start();
                }
                // Returns before the copy finishes. The menu stays open until the posted UI-thread
                // block runs.
                return unit;
            }
            case 8: {
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                if (fileInfo != null) {
                    DocMenuListener listener = fragment.listener;
                    if (listener != null) {
                        Uri uri = fileInfo.fileUri;
                        MainActivity mainActivity = (MainActivity) listener;
                        // Page delete gets the original Uri with no cache copy, and uses the same
                        // launcher-or-startActivity choice as merge.
                        Intent intent = new Intent(mainActivity, PdfPageDeleteActivity.class);
                        intent.putExtra("uri", uri);
                        ActivityResultLauncher launcher = mainActivity.pdfCreationLauncher;
                        if (launcher == null) {
                            mainActivity.startActivity(intent);
                        } else {
                            launcher.launch(intent);
                        }
                    }
                    DialogUtils.dismissSafely(fragment);
                }
                return unit;
            }
            default: {
                // Reached for actionId 9 and for any value outside 0 to 8, such as -1 or 12; it
                // starts PdfRotateTask like action 0 starts its task.
                ResultKt.throwOnFailure(result);
                DocumentRecord record = fragment.fileSource;
                ArrayList files = record.results;
                if (files.isEmpty()) {
                    files = fragment.fileSource.origins;
                }
                FileInfo fileInfo = (FileInfo) CollectionsKt.firstOrNull((java.util.List) files);
                Unit unit = Unit.INSTANCE;
                if (fileInfo != null) {
                    DocMenuListener listener = fragment.listener;
                    if (listener != null) {
                        Uri uri = fileInfo.fileUri;
                        MainActivity mainActivity = (MainActivity) listener;
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PdfRotateTask(mainActivity, uri, null));
                    }
                    DialogUtils.dismissSafely(fragment);
                }
                return unit;
            }
        }
    }

    /**
     * Maps ids 0 to 8 to themselves and any other id to 9. For example, actionId 12 builds an
     * instance with id 9, and the default branch of invokeSuspend then starts the rotate task.
     * Every path returns Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        int actionId = this.actionId;
        // Unchecked cast: an argument that is not a Continuation throws ClassCastException here;
        // null passes through.
        Continuation continuation = (Continuation) obj;
        switch (actionId) {
            case 0: {
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 0);
                Unit unit = Unit.INSTANCE;
                // invokeSuspend never suspends in the shown code. Every action except the merge
                // copy of action 7 finishes before invoke returns.
                task.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 1);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 2);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 3);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 4);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 5);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 6);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 7);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 8);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            default: {
                // Out-of-range ids collapse to 9, which invokeSuspend routes to the same default
                // branch the original id would reach.
                DocMenuActionContinuation task = new DocMenuActionContinuation(this.fragment, continuation, 9);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Lets the same object serve where a ValueTransformer is expected; the call and its result are
     * exactly those of invoke.
     */
    @Override
    public final Object transform(Object obj) {
        return invoke(obj);
    }
}
