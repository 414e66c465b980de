/*
 * Routes clicks from the two buttons of an input dialog to the fragment's pending callback, with
 * the action picked by the index given at construction. Index 0 cancels. Any other index reads the
 * text field and either rejects empty input with a toast or resumes the callback's completer with
 * the text. Each path that closes the dialog clears the fragment's callback first, so a repeated
 * click finds nothing left to report to.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import app.files.BooleanCompleterCallback;
import app.files.DialogUtils;
import app.files.FileExporter;
import app.ui.MultiHandler;
import kotlin.jvm.internal.Intrinsics;
public final class DialogClickListener implements View.OnClickListener {
    public final int index;
    public final InputDialogFragment fragment;

    public DialogClickListener(InputDialogFragment inputDialogFragment, int i) {
        this.index = i;
        this.fragment = inputDialogFragment;
    }

    @Override
    public final void onClick(View it) {
        // Only index 0 cancels; every other value, not just 1, takes the confirm path.
        switch (index) {
            case 0:
                InputDialogFragment inputDialogFragment = fragment;
                Intrinsics.checkNotNullParameter(inputDialogFragment, "this$0");
                BooleanCompleterCallback booleanCompleterCallback = inputDialogFragment.callback;
                if (booleanCompleterCallback != null) {
                    booleanCompleterCallback.onCancel();
                }
                // Cleared before dismissing so no later click or close can report a second outcome
                // through the same callback.
                inputDialogFragment.callback = null;
                DialogUtils.dismissSafely(inputDialogFragment);
                break;
            default:
                InputDialogFragment inputDialogFragment2 = fragment;
                Intrinsics.checkNotNullParameter(inputDialogFragment2, "this$0");
                MultiHandler binding = inputDialogFragment2.binding;
                Intrinsics.checkNotNull(binding);
                String text = ((EditText) binding.primary).getText().toString();
                // With notNull set, an empty entry leaves the dialog open and the callback in
                // place so the user can retry. With notNull unset, an empty string is delivered
                // like any other text.
                if (inputDialogFragment2.notNull && text.length() == 0) {
                    FileExporter.exporter.showToast(2131821680);
                } else {
                    BooleanCompleterCallback booleanCompleterCallback2 = inputDialogFragment2.callback;
                    if (booleanCompleterCallback2 != null) {
                        booleanCompleterCallback2.getClass();
                        // Resumes the waiting completer with the raw text as typed; nothing is
                        // trimmed here.
                        booleanCompleterCallback2.completer.resumeWith(text);
                    }
                    inputDialogFragment2.callback = null;
                    DialogUtils.dismissSafely(inputDialogFragment2);
                }
                break;
        }
    }
}
