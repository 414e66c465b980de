/*
 * Keeps the views of a crop step as final fields handed in by the caller: a RecyclerView of
 * pictures, a page indicator, a title, a back button, three action rows and three tool frames. It
 * finds no views itself. getRoot returns root, so the binding can be passed wherever a ViewBinding
 * is expected.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the OCR module's crop step (layout 2131427470): the pages of the task's pictures,
 * the page number, select, turn left and right, and three tools (crop one, sort, go on).
 */
public final class CropBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout selectAction;
    public final LinearLayout leftAction;
    public final FrameLayout middleTool;
    public final RecyclerView picturesList;
    public final TextView pageIndicator;
    public final LinearLayout rightAction;
    public final FrameLayout startTool;
    public final FrameLayout endTool;
    public final ImageView backHome;
    public final TextView titleText;

    /**
     * Each argument is stored as given, with no null check. selectAction, leftAction and
     * rightAction share one type, and startTool, middleTool and endTool share another, so the
     * argument order alone decides which view ends up in which field.
     */
    public CropBinding(LinearLayout root, LinearLayout selectAction, LinearLayout leftAction, FrameLayout middleTool,
            RecyclerView picturesList, TextView pageIndicator, LinearLayout rightAction, FrameLayout startTool,
            FrameLayout endTool, ImageView backHome, TextView titleText) {
        this.root = root;
        this.selectAction = selectAction;
        this.leftAction = leftAction;
        this.middleTool = middleTool;
        this.picturesList = picturesList;
        this.pageIndicator = pageIndicator;
        this.rightAction = rightAction;
        this.startTool = startTool;
        this.endTool = endTool;
        this.backHome = backHome;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
