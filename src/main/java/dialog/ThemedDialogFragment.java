package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;

import fragment.DocListFragment;

/**
 * A dialog fragment that creates a ThemedDialog.
 */
public class ThemedDialogFragment extends DocListFragment
{
    /**
     * Both dismiss paths are final, so subclasses cannot bypass the shared handling.
     */
    @Override
    public final void dismiss() {
        Dialog dialog = getDialog();
        // The behavior's flag is read, but the dialog is dismissed either way
        if (dialog instanceof ThemedDialog 
                && !((ThemedDialog) dialog).getBehavior().dismissible) {
        }
        super.dismiss();
    }

    @Override
    public final void dismissAllowingStateLoss() {
        Dialog dialog = getDialog();
        // Same as dismiss: the flag is read, but the dialog is dismissed either way
        if (dialog instanceof ThemedDialog 
                && !((ThemedDialog) dialog).getBehavior().dismissible) {
        }
        super.dismissAllowingStateLoss();
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getContext();

        // Without a theme, use the one from the theme attribute or the default style
        int theme = getTheme();
        if (theme == 0) {
            TypedValue alertDialogTheme = new TypedValue();
            // Passing true follows references, so resourceId holds the final style id rather than
            // an intermediate attribute.
            if (context.getTheme().resolveAttribute(2130903190, alertDialogTheme, true)) {
                theme = alertDialogTheme.resourceId;
            } else {
                theme = 2131886660;
            }
        }

        // Every dialog starts cancelable, including by touching outside it.
        ThemedDialog dialog = new ThemedDialog(context, theme);
        dialog.cancelable = true;
        dialog.canceledOnTouchOutside = true;
        dialog.listener = new ThemedDialogListener(dialog);
        dialog.getContainer().setViewState(1);

        // The flag is read from the dialog's own context, so it reflects the theme chosen above;
        // it is false when the theme does not define the attribute.
        int[] attributes = new int[] { 2130903507 };
        TypedArray isFullscreenAttr =
                dialog.getContext().getTheme().obtainStyledAttributes(attributes);
        dialog.fullscreen = isFullscreenAttr.getBoolean(0, false);
        isFullscreenAttr.recycle();

        return dialog;
    }
}
