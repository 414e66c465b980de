/*
 * Click handler for the document menu fragment. Action 0 only dismisses the menu. Any other value
 * opens a bottom-styled tools sheet for the record's file and then dismisses the menu.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.documents.DocumentRecord;
import app.files.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DocClickListener implements View.OnClickListener {
    // 0 closes the menu, anything else opens the tools for the document
    public final int action;
    public final DocMenuFragment owner;

    public DocClickListener(DocMenuFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                DocMenuFragment this$0 = this.owner;
                // Throws if the owner reference is null, before any fragment call.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DialogUtils.dismissSafely(this$0);
                return;
            }
            default: {
                DocMenuFragment this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DocumentRecord doc = this$0.docBean;
                // docBean must be set before the tools button is clicked; otherwise this throws.
                if (doc == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("docBean");
                    throw null;
                }
                ToolsFragment2 f = new ToolsFragment2();
                Bundle args = new Bundle();
                // The tools fragment receives only the file path string under the key path, not
                // the record itself.
                args.putString("path", doc.file.getPath());
                f.setArguments(args);
                DialogUtils.setBottomStyle(f);
                // The sheet is shown through the activity's fragment manager rather than the
                // menu's child manager, so it outlives the menu that is dismissed right after.
                FragmentManager fm2 = this$0.requireActivity().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fm2, "getSupportFragmentManager(...)");
                DialogUtils.showSafely(f, fm2);
                DialogUtils.dismissSafely(this$0);
                return;
            }
        }
    }
}
