/*
 * Keeps the customer-service screen's views as public final fields that the activity can reach.
 * The constructor maps the layout-named parameters onto numbered action fields, and getRoot
 * returns the ConstraintLayout.
 */
package L5;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of the other build's customer-service layout (activity_customer_service). */
public final class CustomerServiceBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView secondaryText;
    public final ImageView fourthAction;
    public final LinearLayout thirdAction;
    public final RecyclerView serviceList;
    public final LinearLayout secondAction;
    public final LinearLayout firstAction;
    public final LinearLayout serviceEntry;
    public final TextView infoText;

    /**
     * The mapping does not follow parameter order: firstChat becomes firstAction, secondChat
     * becomes secondAction, feedback becomes thirdAction and the back ImageView becomes
     * fourthAction, so the numbering follows the fields, not the argument list.
     */
    public CustomerServiceBinding(ConstraintLayout root, TextView secondaryText, ImageView back, LinearLayout feedback,
            RecyclerView serviceList, LinearLayout secondChat, LinearLayout firstChat, LinearLayout serviceEntry, TextView infoText) {
        this.root = root;
        this.secondaryText = secondaryText;
        this.fourthAction = back;
        this.thirdAction = feedback;
        this.serviceList = serviceList;
        this.secondAction = secondChat;
        this.firstAction = firstChat;
        this.serviceEntry = serviceEntry;
        this.infoText = infoText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
