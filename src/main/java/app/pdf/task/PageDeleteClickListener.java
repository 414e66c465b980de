/*
 * Handles clicks on PdfPageDeleteActivity's buttons, with actionType choosing the action. Case 0
 * finishes the activity. Case 2 launches PageDeleteSaveContinuation and closes the progress dialog
 * when that job completes. Any other value validates the adapter's selectedPages against the
 * document's page count. It then sorts the selection in descending order and launches
 * PageDeleteRemoveContinuation. That coroutine relies on the order this listener sets.
 */
package app.pdf.task;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.files.FileExporter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import app.dialog.ProgressDialogHelper;
import kotlin.Unit;
import app.pdf.preview.PdfPageAdapter;

import com.velritec.pdf.ui.activity.PdfPageDeleteActivity;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

// Click handler of the page delete screen: 0 closes it, 2 (the confirm button) saves the document,
// any other value (1, the delete button) deletes the selected pages unless none or all of them are selected.
public final class PageDeleteClickListener implements View.OnClickListener {
    public final int actionType;
    public final PdfPageDeleteActivity activity;

    public PageDeleteClickListener(PdfPageDeleteActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PdfPageDeleteActivity activity = this.activity;
        switch (actionType) {
            case 0: {
                int initialIndex = PdfPageDeleteActivity.initialIndex;
                Intrinsics.checkNotNullParameter(activity, "");
                activity.finish();
                return;
            }
            case 2: {
                int initialIndex = PdfPageDeleteActivity.initialIndex;
                Intrinsics.checkNotNullParameter(activity, "");
                // invokeOnCompletion fires on success, failure or cancellation, so the dialog that
                // PageDeleteSaveContinuation opens is closed here in every case, including when
                // the save throws.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageDeleteSaveContinuation(activity, null))
                        .invokeOnCompletion(error -> {
                            ProgressDialogHelper.dismissProgress();
                            return Unit.INSTANCE;
                        });
                return;
            }

            default: {
                int initialIndex = PdfPageDeleteActivity.initialIndex;
                Intrinsics.checkNotNullParameter(activity, "");
                PdfPageAdapter adapter = activity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // An empty selection only shows toast 2131821407 and launches nothing.
                boolean empty = adapter.selectedPages.isEmpty();
                FileExporter shared = FileExporter.exporter;
                if (empty) {
                    shared.showToast(2131821407);
                } else {
                    PdfPageAdapter adapter1 = activity.adapter;
                    if (adapter1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    int selectedPages = adapter1.selectedPages.size();

                    PDDocument doc = activity.document;
                    // A missing document gives a page count of 0, so any non-empty selection then
                    // fails the next check.
                    int pageCount = doc != null ? doc.getNumberOfPages() : 0;

                    // Deleting every page is refused; for example, with 5 pages and 5 selected,
                    // toast 2131821615 is shown, while 4 of 5 passes.
                    if (selectedPages >= pageCount) {
                        shared.showToast(2131821615);
                    } else {
                        PdfPageAdapter adapter2 = activity.adapter;
                        if (adapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }

                        ArrayList data = adapter2.selectedPages;
                        Intrinsics.checkNotNullParameter(data, "<this>");
                        // Pages are removed by index one at a time, so removing the highest index
                        // first keeps the smaller indices valid; for [1, 3] sorted to [3, 1], page
                        // 3 goes first and page 1 still refers to the same page, whereas removing
                        // 1 first would shift the old page 3 to index 2.
                        java.util.Comparator cmp = Collections.reverseOrder();
                        if (data.size() > 1) {
                            // The sort works in place on the adapter's own list, so the removal
                            // coroutine reads it in descending order; a list of zero or one
                            // entries needs no sort.
                            Collections.sort(data, cmp);
                        }

                        // No completion handler is attached here, since
                        // PageDeleteRemoveContinuation dismisses its own progress dialog in a
                        // finally block.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PageDeleteRemoveContinuation(activity, null));
                    }
                }

                return;
            }
        }
    }
}
