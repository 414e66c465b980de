/*
 * Holds the tools sheet's root, back button and ten tool tiles as final fields, set once by the
 * constructor; getRoot hands out the root for display.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.velritec.pdf.ui.widget.ToolsView;

/**
 * Views of the PDF tools sheet (layout 2131427405) that ToolsFragment2 binds: the back button and
 * the ten tool tiles.
 */
public final class DialogToolsBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final ToolsView tool1;
    public final ToolsView tool2;
    public final ToolsView tool3;
    public final ToolsView tool4;
    public final ToolsView tool5;
    public final ToolsView tool6;
    public final ToolsView tool7;
    public final ToolsView tool8;
    public final ToolsView tool9;
    public final ToolsView tool10;

    /**
     * Arguments map to fields one to one in order, so tool1 to tool10 follow the order in which
     * the caller passes the tiles; nothing is checked for null.
     */
    public DialogToolsBinding(LinearLayout root, ImageView backButton, ToolsView tool1, ToolsView tool2, ToolsView tool3, ToolsView tool4, ToolsView tool5, ToolsView tool6, ToolsView tool7, ToolsView tool8, ToolsView tool9, ToolsView tool10) {
        this.root = root;
        this.backButton = backButton;
        this.tool1 = tool1;
        this.tool2 = tool2;
        this.tool3 = tool3;
        this.tool4 = tool4;
        this.tool5 = tool5;
        this.tool6 = tool6;
        this.tool7 = tool7;
        this.tool8 = tool8;
        this.tool9 = tool9;
        this.tool10 = tool10;
    }

    /**
     * Returns the LinearLayout root typed as a plain View, which the interface allows.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
