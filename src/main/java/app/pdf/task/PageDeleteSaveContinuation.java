/*
 * Saves the document of PdfPageDeleteActivity as a new PDF, running as the coroutine body that
 * PageDeleteClickListener case 2 launches. It shows the progress dialog and builds a file name
 * from string resource 2131820670 followed by the current local time. It then exports through
 * MediaFiles.exportPdf, sets result 1 and finishes the activity. The dialog is not dismissed here;
 * the listener's invokeOnCompletion handler closes it when this body ends.
 */
package app.pdf.task;

import kotlin.ResultKt;

import android.app.Dialog;

import app.dialog.ProgressDialogHelper;
import app.files.FileExporter;
import app.files.MediaFiles;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import app.res.StringResources;
import util.AppUtils;

import com.velritec.pdf.ui.activity.PdfPageDeleteActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

// Saves the document under a name with a timestamp, then closes the screen with result 1.
public final class PageDeleteSaveContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PdfPageDeleteActivity activity;

    public PageDeleteSaveContinuation(PdfPageDeleteActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PageDeleteSaveContinuation(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Dialog dialog = ProgressDialogHelper.dialog;
        PdfPageDeleteActivity activity = this.activity;
        ProgressDialogHelper.show(activity);
        // Without a loaded document, only toast 2131821399 is shown and the activity stays open
        // with its result unchanged.
        if (activity.document == null) {
            FileExporter.exporter.showToast(2131821399);
        } else {
            String prefix = StringResources.get(2131820670);
            Intrinsics.checkNotNull(prefix);
            Date date = new Date();
            // The pattern has one-second resolution, so two saves within the same second produce
            // the same name.
            String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(date);
            Intrinsics.checkNotNullExpressionValue(timestamp, "format(...)");
            // The prefix and timestamp are joined with no separator and then passed through
            // sanitizeFileName, whose result is used as the export name.
            String fileName = AppUtils.sanitizeFileName(prefix + "" + timestamp);
            Intrinsics.checkNotNullExpressionValue(fileName, "sanitizeFileName(...)");
            MediaFiles mediaFiles = MediaFiles.INSTANCE;
            PDDocument document = activity.document;
            Intrinsics.checkNotNull(document);
            mediaFiles.exportPdf(document, fileName);
            // Result code 1 is set before finishing so that the calling screen receives it along
            // with the finish.
            activity.setResult(1);
            activity.finish();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a new instance and runs its body once with Unit, returning Unit instead of
        // the body's own result.
        PageDeleteSaveContinuation task = (PageDeleteSaveContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
