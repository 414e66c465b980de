/*
 * Binds a panel of three tool tiles by looking them up under a given root view. bind searches the
 * root's children for each tile and wraps the three with the root. If a tile is not found, it
 * throws with the resource name of the first id it could not find.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.widget.ToolsView;

/**
 * View binding of the Home tab's panel of three tools (included in the Home layout).
 */
public final class ToolsPanelBinding implements ViewBinding {
    public final LinearLayout root;
    public final ToolsView firstTool;
    public final ToolsView secondTool;
    public final ToolsView thirdTool;

    public ToolsPanelBinding(LinearLayout root, ToolsView firstTool, ToolsView secondTool, ToolsView thirdTool) {
        this.root = root;
        this.firstTool = firstTool;
        this.secondTool = secondTool;
        this.thirdTool = thirdTool;
    }

    /**
     * Lookups run in the order first, second, third and stop at the first miss. id is updated
     * before each lookup, so the exception names the id that failed. For example, with first_tool
     * present and second_tool absent, the message ends with second_tool's resource name and
     * third_tool is never searched.
     */
    public static ToolsPanelBinding bind(View rootView) {
        int id = R.id.first_tool;
        ToolsView firstTool = (ToolsView) ViewBindings.findChildViewById(rootView, id);
        if (firstTool != null) {
            id = R.id.second_tool;
            ToolsView secondTool = (ToolsView) ViewBindings.findChildViewById(rootView, id);
            if (secondTool != null) {
                id = R.id.third_tool;
                ToolsView thirdTool = (ToolsView) ViewBindings.findChildViewById(rootView, id);
                if (thirdTool != null) {
                    // rootView is cast to LinearLayout without a check, so a root of another type
                    // throws ClassCastException even when all three tiles are found.
                    return new ToolsPanelBinding((LinearLayout) rootView, firstTool, secondTool, thirdTool);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
