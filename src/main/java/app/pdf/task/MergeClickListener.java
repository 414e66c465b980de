/*
 * Handles clicks on PdfMergeActivity's buttons, with actionType choosing the action. Case 0
 * finishes the activity. Cases 1 and 2 both launch a PickMergeFile coroutine. Any other value
 * launches PdfSaveJob. Both coroutines run in the activity's lifecycle scope, so they are tied to
 * the activity's lifecycle instead of outliving it.
 */
package app.pdf.task;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.velritec.pdf.ui.activity.PdfMergeActivity;

import kotlin.jvm.internal.Intrinsics;

// Click handler of the merge screen: 0 closes it, 1 and 2 pick one more PDF for the list, any other value starts PdfSaveJob.
public final class MergeClickListener implements View.OnClickListener {
    public final int actionType;
    public final PdfMergeActivity activity;

    public MergeClickListener(PdfMergeActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PdfMergeActivity activity = this.activity;
        switch (actionType) {
            case 0: {
                int initialIndex = PdfMergeActivity.initialIndex;
                Intrinsics.checkNotNullParameter(activity, "");
                // Finishing is immediate, and no launched job is cancelled here beyond what the
                // lifecycle scope does when the activity is destroyed.
                activity.finish();
                return;
            }
            case 1: {
                int initialIndex = PdfMergeActivity.initialIndex;
                Intrinsics.checkNotNullParameter(activity, "");
                // Launched with the default start mode and an empty extra context, so
                // PickMergeFile runs on the scope's own dispatcher; the null argument is the
                // coroutine's initial continuation, filled in by the launch.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PickMergeFile(activity, null));
                return;
            }

            case 2: {
                int initialIndex = PdfMergeActivity.initialIndex;
                Intrinsics.checkNotNullParameter(activity, "");
                // Identical to case 1, so two different buttons can share the file-picking
                // behavior.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PickMergeFile(activity, null));
                return;
            }
            default: {
                int initialIndex = PdfMergeActivity.initialIndex;
                Intrinsics.checkNotNullParameter(activity, "");
                // Each click starts a new PdfSaveJob; nothing here prevents two saves from running
                // at once.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PdfSaveJob(activity, null));
                return;
            }
        }
    }
}
