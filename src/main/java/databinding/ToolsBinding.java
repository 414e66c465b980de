/*
 * A holder of final references and nothing more. The constructor copies each argument into the
 * field of the same name, and getRoot exposes root so the panel can be used wherever a ViewBinding
 * is expected. No field is checked for null, so a lookup that found nothing arrives here as null
 * and fails only when that tile is used.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.velritec.pdf.ui.widget.ToolsView;

/**
 * View binding of the Tools panel (layout 0x7f0b0072): the tool tiles tool1 to tool20, image19
 * in the nineteenth place, and the header layout. ToolsFragment looks the views up itself and
 * hands them to the constructor in this order.
 */
public final class ToolsBinding implements ViewBinding {
    public final LinearLayout root;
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
    public final ToolsView tool11;
    public final ToolsView tool12;
    public final ToolsView tool13;
    public final ToolsView tool14;
    public final ToolsView tool15;
    public final ToolsView tool16;
    public final ToolsView tool17;
    /**
     * The header layout is placed between tool17 and tool18 in the constructor, not at the start
     * or the end.
     */
    public final ConstraintLayout layout;
    public final ToolsView tool18;
    /**
     * This tile is held as a plain ImageView, unlike its ToolsView neighbours, so code that walks
     * the tiles as ToolsView has to handle it separately.
     */
    public final ImageView image19;
    public final ToolsView tool20;

    /**
     * The argument order is root, tool1 to tool17, layout, tool18, image19, tool20. Nineteen
     * arguments are ToolsView, so moving a tile still compiles. For example, swapping tool3 and
     * tool4 compiles and just wires each tile to the other's view. Putting tool18's view where
     * layout belongs does not compile, because layout is a ConstraintLayout.
     */
    public ToolsBinding(LinearLayout root, ToolsView tool1, ToolsView tool2, ToolsView tool3, ToolsView tool4, ToolsView tool5, ToolsView tool6, ToolsView tool7, ToolsView tool8, ToolsView tool9, ToolsView tool10, ToolsView tool11, ToolsView tool12, ToolsView tool13, ToolsView tool14, ToolsView tool15, ToolsView tool16, ToolsView tool17, ConstraintLayout layout, ToolsView tool18, ImageView image19, ToolsView tool20) {
        this.root = root;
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
        this.tool11 = tool11;
        this.tool12 = tool12;
        this.tool13 = tool13;
        this.tool14 = tool14;
        this.tool15 = tool15;
        this.tool16 = tool16;
        this.tool17 = tool17;
        this.layout = layout;
        this.tool18 = tool18;
        this.image19 = image19;
        this.tool20 = tool20;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
