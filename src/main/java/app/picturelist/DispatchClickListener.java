/*
 * Runs one of several unrelated click actions, chosen by the integer kind fixed at construction,
 * and casts the stored target to the type that kind expects. Callers pass kind and target
 * together, or use one of the two typed constructors, which fix kind 3 for a photo adapter and
 * kind 6 for an alert dialog. onClick reads both fields and runs the matching branch. A target of
 * the wrong type for its kind fails with a ClassCastException at click time, not at construction.
 */
package app.picturelist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.base.BaseDialogFragment;
import app.capture.MultiTaskAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.dialog.ExportPrintFragment;
import app.dialog.ToolsFragment2;
import app.dialogs.ExitDialogFragment;
import app.dialogs.HelpFragment;
import app.dialogs.LoadingProgressDialog;
import app.dialogs.MessageDialogFragment;
import app.files.DialogUtils;
import api.ApiClient;
import adapters.AddFileListener;
import adapters.PhotoAdapter;
import app.ui.FragmentUtils;

import com.velritec.pdf.ui.activity.GuideActivity;
import com.velritec.pdf.ui.fragment.HomeFragment;
import com.priratra.globallibs.ui.activities.ChatActivity;

/** Click listener shared by several screens; {@code kind} selects the action run on {@code target}. */
public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick and must agree with the runtime type of target.
     */
    public final int kind;
    /**
     * The object the chosen action works on; for kinds 0, 1, 14 and default, checkNotNullParameter
     * throws if it is null.
     */
    public final Object target;

    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 3, so a click asks the adapter's listener to add a file; only the adapter is
     * stored.
     */
    public DispatchClickListener(PhotoAdapter adapter, int index) {
        this.kind = 3;
        this.target = adapter;
    }

    /**
     * Fixes kind 6, so a click dismisses this dialog through FragmentUtils; only the dialog is
     * stored.
     */
    public DispatchClickListener(AlertDialog dialog, Object callback) {
        this.kind = 6;
        this.target = dialog;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        // Any kind outside 0 to 9 and 14 falls to default, which expects a ToolsFragment2 target.
        switch (this.kind) {
            case 0:
                GuidePageFragment guideFragment = (GuidePageFragment) target;
                Intrinsics.checkNotNullParameter(guideFragment, "this$0");
                // GuidePageFragment clears this field in onDestroyView, so a click that arrives
                // after the view is gone does nothing.
                GuideActivity activity = guideFragment.activity;
                if (activity != null) {
                    activity.advanceOrFinish();
                }
                break;
            case 1:
                HomeFragment homeFragment = (HomeFragment) target;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // Navigates with the fragment's NavController to a destination given by resource
                // id, passing no arguments.
                NavHostFragment.findNavController(homeFragment).navigate(2131231638, null);
                break;
            case 2:
                ((android.app.Activity) target).finish();
                break;
            case 3:
                ((AddFileListener) ((PhotoAdapter) target).listener).onAddFile();
                break;
            case 4:
                // Dismisses the Dialog held as the ApiClient's owner, so that owner must be a
                // Dialog.
                FragmentUtils.dismissDialog((Dialog) ((ApiClient) target).owner);
                break;
            case 5:
                ((HelpFragment) target).close();
                break;
            case 6:
                FragmentUtils.dismissDialog((AlertDialog) target);
                break;
            case 7:
                BaseDialogFragment exitDialog = (ExitDialogFragment) target;
                // close() is called first, and the dialog's listener is told only after that.
                exitDialog.close();
                exitDialog.listener.onClosed();
                break;
            case 8:
                LoadingProgressDialog.cancelAndNotify((LoadingProgressDialog) target);
                break;
            case 9:
                ((MessageDialogFragment) target).close();
                break;
            // Kinds 10 to 13 served the date picker's and text fields' own icons, whose click
            // handling stays inside the Material library; nothing here constructs them.
            case 14:
                ExportPrintFragment exportFragment = (ExportPrintFragment) target;
                Intrinsics.checkNotNullParameter(exportFragment, "this$0");
                // The callback gets action 1 only when one is set, but the fragment is dismissed
                // either way.
                MultiTaskAdapter callback = exportFragment.callback;
                if (callback != null) {
                    callback.onActionSelected(1);
                }

                DialogUtils.dismissSafely(exportFragment);
                break;
            default:
                ToolsFragment2 toolsFragment = (ToolsFragment2) target;
                Intrinsics.checkNotNullParameter(toolsFragment, "this$0");
                DialogUtils.dismissSafely(toolsFragment);
        }
    }
}
