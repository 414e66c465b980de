package app.files;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.capture.DispatchedTask;

import com.velritec.pdf.utils.DialogUtilsKt$close$closeObserver$1;
import com.velritec.pdf.utils.DialogUtilsKt$setBottom$1;
import com.velritec.pdf.utils.DialogUtilsKt$setFull$1;
import com.velritec.pdf.utils.DialogUtilsKt$setGeneral$1;

import java.util.HashSet;

/**
 * Pending entries are keyed by class name, so two dialogs of one class share one entry.
 */
public abstract class DialogUtils {
    /**
     * Class names of dialogs waiting to be shown once their FragmentManager resumes.
     */
    public static final HashSet<String> pendingDialogs = new HashSet<>();

    /**
     * Dismisses the dialog right away when its view is resumed, otherwise posts the dismissal
     * to the main thread.
     */
    public static final void dismissSafely(DialogFragment dialog) {
        // Runs before the isAdded check, so even a dialog never added has its deferred show
        // cancelled.
        pendingDialogs.remove(dialog.getClass().getName());
        if (!dialog.isAdded()) {
            return;
        }
        // Dismissed at once only when the view lifecycle is at least RESUMED; otherwise the
        // dismissal is posted to the main looper.
        if (dialog.getViewLifecycleOwner().getLifecycle().getCurrentState()
                .compareTo(Lifecycle.State.RESUMED) >= 0) {
            dialog.dismiss();
        } else {
            DialogUtilsKt$close$closeObserver$1 closeObserver = new DialogUtilsKt$close$closeObserver$1(dialog);
            new Handler(Looper.getMainLooper()).post(new DispatchedTask(10, dialog, closeObserver));
        }
    }

    /**
     * Applies the bottom style through a lifecycle observer.
     */
    public static final void setBottomStyle(DialogFragment dialog) {
        dialog.getLifecycle().addObserver(new DialogUtilsKt$setBottom$1(dialog));
    }

    /**
     * Applies the full style through a lifecycle observer.
     */
    public static final void setFullStyle(DialogFragment dialog) {
        dialog.getLifecycle().addObserver(new DialogUtilsKt$setFull$1(dialog));
    }

    /**
     * Applies the general style through a lifecycle observer.
     */
    public static final void setGeneralStyle(DialogFragment dialog) {
        dialog.getLifecycle().addObserver(new DialogUtilsKt$setGeneral$1(dialog));
    }

    /**
     * Shows the dialog unless one with the same tag is already there; when the manager's state
     * is already saved, the dialog is shown on the next resume instead. Returns false when it
     * will not be shown.
     */
    public static final boolean showSafely(DialogFragment dialog, FragmentManager fragmentManager) {
        // The class name is the tag, so a repeat call while that dialog is in the manager does
        // nothing.
        if (fragmentManager.findFragmentByTag(dialog.getClass().getName()) == null) {
            // show commits a fragment transaction, which throws after state is saved; in that case
            // the dialog waits for the next resume.
            if (!fragmentManager.isStateSaved()) {
                dialog.show(fragmentManager, dialog.getClass().getName());
            } else {
                pendingDialogs.add(dialog.getClass().getName());
                ShowDialogOnResumeObserver observer = new ShowDialogOnResumeObserver(dialog, fragmentManager);
                fragmentManager.registerFragmentLifecycleCallbacks(observer, false);
            }
            return true;
        }
        return false;
    }
}
