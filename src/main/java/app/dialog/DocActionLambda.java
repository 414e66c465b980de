/*
 * Runs one of seven document menu actions for a DocMenuFragment, chosen by label. invoke takes a
 * Continuation, builds a fresh instance with the same owner and label, and runs invokeSuspend with
 * Unit. transform forwards to invoke. invokeSuspend rethrows a failed result and then acts only if
 * the owner has a listener; in that case it requires docBean, treats the listener as the
 * MainActivity, and either calls an activity method directly or launches a job in the activity's
 * lifecycle scope. Whenever no exception is thrown, the owner menu is dismissed at the end, even
 * when there is no listener.
 */
package app.dialog;

import kotlin.ResultKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.net.Uri;

import com.velritec.pdf.ui.activity.MainActivity;
import com.priratra.globallibs.file.FileInfo;

import java.util.ArrayList;

import app.documents.DocumentRecord;
import app.files.DialogUtils;
import app.filetypes.FileTypes;
import host.DocMenuListener;
import app.pdf.task.BatchImportJob;
import app.pdf.task.DocumentActionJob;
import app.pdf.task.PdfMergeItemBinder;
import app.pdf.task.ProgressRefreshJob;
import app.pdf.task.SaveScanCopy;
import app.pdf.task.ShowTextRunnable;
import app.pdf.task.ShowToastRunnable;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import app.contracts.ValueTransformer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements both ValueTransformer and Function1, so the same action object can be passed where
 * either interface is expected; both entry points reach invoke.
 */
public final class DocActionLambda implements ValueTransformer, Function1<Object, Object> {
    // Selects which document menu action this lambda runs
    public final int label;
    /**
     * The fragment whose listener and docBean are read and which is dismissed after each action.
     */
    public final DocMenuFragment owner;

    /**
     * Only owner and label are kept; invoke creates a new instance on every call instead of
     * reusing this one.
     */
    public DocActionLambda(DocMenuFragment owner, Continuation completion, int label) {
        this.label = label;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        Continuation continuation = (Continuation) value;
        switch (label) {
            case 0: {
                DocActionLambda lambda = new DocActionLambda(owner, continuation, 0);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                DocActionLambda lambda = new DocActionLambda(owner, continuation, 1);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                DocActionLambda lambda = new DocActionLambda(owner, continuation, 2);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                DocActionLambda lambda = new DocActionLambda(owner, continuation, 3);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                DocActionLambda lambda = new DocActionLambda(owner, continuation, 4);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                DocActionLambda lambda = new DocActionLambda(owner, continuation, 5);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
            // Labels outside 0 to 5 are normalised to 6, which invokeSuspend also handles in its
            // default branch.
            default: {
                DocActionLambda lambda = new DocActionLambda(owner, continuation, 6);
                Unit unit = Unit.INSTANCE;
                lambda.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Always returns Unit. Each branch follows the same shape: rethrow a failed result, act only
     * if a listener is set, then dismiss the owner.
     */
    public final Object invokeSuspend(Object result) {
        DocMenuFragment owner = this.owner;
        switch (label) {
            case 0: {
                // Rethrows the wrapped exception if result is a Kotlin Result failure; the Unit
                // passed by invoke goes straight through.
                ResultKt.throwOnFailure(result);
                DocMenuListener listener = owner.listener;
                if (listener != null) {
                    DocumentRecord doc = owner.docBean;
                    // docBean must be initialised before a menu action runs; if it is null, this
                    // throws instead of passing null to the activity.
                    if (doc == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("docBean");
                        throw null;
                    }
                    // The listener is expected to be the MainActivity; any other implementation
                    // makes this cast throw ClassCastException.
                    MainActivity activity = (MainActivity) listener;
                    activity.openViewer(doc);
                }
                // This is reached whether or not a listener was set, so the menu closes in every
                // case that does not throw.
                DialogUtils.dismissSafely(owner);
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                DocMenuListener listener = owner.listener;
                if (listener != null) {
                    DocumentRecord doc = owner.docBean;
                    if (doc == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("docBean");
                        throw null;
                    }
                    MainActivity activity = (MainActivity) listener;
                    activity.openDocument(doc);
                }
                DialogUtils.dismissSafely(owner);
                return Unit.INSTANCE;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                DocMenuListener listener = owner.listener;
                if (listener != null) {
                    DocumentRecord doc = owner.docBean;
                    if (doc == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("docBean");
                        throw null;
                    }
                    MainActivity activity = (MainActivity) listener;
                    // The job runs in the activity's lifecycle scope rather than the fragment's,
                    // so dismissing the menu on the next line does not cancel it; it is cancelled
                    // only when the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowToastRunnable(activity, doc, null));
                }
                DialogUtils.dismissSafely(owner);
                return Unit.INSTANCE;
            }
            case 3: {
                ResultKt.throwOnFailure(result);
                DocMenuListener listener = owner.listener;
                if (listener != null) {
                    DocumentRecord doc = owner.docBean;
                    if (doc == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("docBean");
                        throw null;
                    }
                    MainActivity activity = (MainActivity) listener;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DocumentActionJob(activity, doc, null));
                }
                DialogUtils.dismissSafely(owner);
                return Unit.INSTANCE;
            }
            case 4: {
                ResultKt.throwOnFailure(result);
                DocMenuListener listener = owner.listener;
                if (listener != null) {
                    DocumentRecord doc = owner.docBean;
                    if (doc == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("docBean");
                        throw null;
                    }
                    MainActivity activity = (MainActivity) listener;
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProgressRefreshJob(activity, doc, null));
                }
                DialogUtils.dismissSafely(owner);
                return Unit.INSTANCE;
            }
            case 5: {
                ResultKt.throwOnFailure(result);
                DocMenuListener listener = owner.listener;
                if (listener != null) {
                    DocumentRecord doc = owner.docBean;
                    if (doc == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("docBean");
                        throw null;
                    }
                    MainActivity activity = (MainActivity) listener;
                    // Prefer the produced files, fall back to the originals
                    ArrayList results = doc.results;
                    // An empty results list falls back to origins; if both are empty, nothing is
                    // opened but the menu is still dismissed.
                    if (results.isEmpty()) {
                        results = doc.origins;
                    }
                    if (!results.isEmpty()) {
                        String extension = doc.extension;
                        // The extension is checked against the FileTypes groups in this order, and
                        // only the first matching group acts; an extension found in none of them
                        // does nothing.
                        if (ArraysKt.contains(FileTypes.DOCUMENT, extension)) {
                            // Single-file types use only the first entry; first cannot throw
                            // NoSuchElementException here because the list was checked to be
                            // non-empty.
                            FileInfo first = (FileInfo) CollectionsKt.first((java.util.List) results);
                            Uri fileUri = first.fileUri;
                            // Throws NullPointerException naming fileUri if the record holds a
                            // null Uri, before the activity sees it.
                            Intrinsics.checkNotNullExpressionValue(fileUri, "fileUri");
                            activity.importUriAsDocument(fileUri);
                        } else if (ArraysKt.contains(FileTypes.PDF, extension)) {
                            FileInfo first2 = (FileInfo) CollectionsKt.first((java.util.List) results);
                            Uri fileUri2 = first2.fileUri;
                            Intrinsics.checkNotNullExpressionValue(fileUri2, "fileUri");
                            activity.handleViewUri(fileUri2);
                        } else if (ArraysKt.contains(FileTypes.TEXT, extension)) {
                            FileInfo first3 = (FileInfo) CollectionsKt.first((java.util.List) results);
                            Uri fileUri3 = first3.fileUri;
                            Intrinsics.checkNotNullExpressionValue(fileUri3, "fileUri");
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowTextRunnable(activity, fileUri3, null));
                        } else if (ArraysKt.contains(FileTypes.IMAGE, extension)) {
                            FileInfo first4 = (FileInfo) CollectionsKt.first((java.util.List) results);
                            Uri fileUri4 = first4.fileUri;
                            Intrinsics.checkNotNullExpressionValue(fileUri4, "fileUri");
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveScanCopy(activity, fileUri4, null));
                        } else if (ArraysKt.contains(FileTypes.IMAGES, extension)) {
                            // For the multi-image group every file is passed on, not just the
                            // first; for example, three files produce a list of three Uris in the
                            // same order. The list is sized up front to results.size().
                            ArrayList uris = new ArrayList(results.size());
                            for (Object obj : results) {
                                FileInfo fi = (FileInfo) obj;
                                uris.add(fi.fileUri);
                            }
                            activity.openPdfCreation(uris);
                        }
                    }
                }
                DialogUtils.dismissSafely(owner);
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                DocMenuListener listener = owner.listener;
                if (listener != null) {
                    DocumentRecord doc = owner.docBean;
                    if (doc == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("docBean");
                        throw null;
                    }
                    MainActivity activity = (MainActivity) listener;
                    // Uses the same results-then-origins fallback as label 5, but the whole list
                    // and the record go to BatchImportJob regardless of extension.
                    ArrayList results = doc.results;
                    if (results.isEmpty()) {
                        results = doc.origins;
                    }
                    if (!results.isEmpty()) {
                        // invokeOnCompletion runs PdfMergeItemBinder.errorHandler3 when the job
                        // ends, whether it completed, failed or was cancelled.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatchImportJob(activity, results, doc, null)).invokeOnCompletion(PdfMergeItemBinder.errorHandler3);
                    }
                }
                DialogUtils.dismissSafely(owner);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Forwards to invoke, so a ValueTransformer caller must also pass a Continuation.
     */
    @Override
    public final Object transform(Object obj) {
        return invoke(obj);
    }
}
