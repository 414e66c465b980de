/*
 * Runs the page removal of PdfPageDeleteActivity as a coroutine body launched by
 * PageDeleteClickListener. It shows the progress dialog and removes each index in the adapter's
 * selectedPages from the activity's PDDocument in list order. It then clears the selection and
 * redraws the whole list. The listener sorts the indices in descending order before launch, which
 * keeps each index valid as pages are removed. The finally block closes the dialog on every exit
 * path.
 */
package app.pdf.task;

import kotlin.ResultKt;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ProgressDialogHelper;
import app.files.FileExporter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import app.pdf.preview.PdfPageAdapter;

import com.velritec.pdf.ui.activity.PdfPageDeleteActivity;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

// Removes the selected pages from the document, clears the selection and refreshes the list.
public final class PageDeleteRemoveContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PdfPageDeleteActivity activity;

    public PageDeleteRemoveContinuation(PdfPageDeleteActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets a fresh instance bound to the same activity and the given continuation.
        return new PageDeleteRemoveContinuation(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PdfPageDeleteActivity activity = this.activity;
        // Rethrows a failure the coroutine was resumed with before any page is touched.
        ResultKt.throwOnFailure(result);

        try {
            // keeps the IOException handler below valid Java
            if (false) {
                throw (IOException) null;
            }
            ProgressDialogHelper.show(activity);
            PdfPageAdapter adapter = activity.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }

            for (Number number : (ArrayList<Number>) adapter.selectedPages) {
                int pageIndex = number.intValue();
                PDDocument document = activity.document;
                // With no document loaded, every index is skipped, yet the selection is still
                // cleared and the list refreshed below.
                if (document != null) {
                    document.removePage(pageIndex);
                }
            }

            PdfPageAdapter adapter1 = activity.adapter;
            if (adapter1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }

            // Clearing after removal keeps stale indices from being applied again to the shortened
            // document on a later delete.
            adapter1.selectedPages.clear();
            RecyclerView.Adapter adapter2 = activity.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // A full refresh is used because several positions may have disappeared at once.
            adapter2.notifyDataSetChanged();
        } catch (IOException e) {
            // An IOException stops the loop partway, so pages removed before it stay removed and
            // the selection is not cleared; only toast 2131821123 is shown.
            FileExporter.exporter.showToast(2131821123);
        } finally {
            ProgressDialogHelper.dismissProgress();
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a new instance and runs its body once with Unit, returning Unit instead of
        // the body's own result.
        PageDeleteRemoveContinuation task = (PageDeleteRemoveContinuation) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }
}
