/*
 * Holds the OCR text viewer's views as final fields, each handed in ready-made through the
 * constructor. getRoot returns the top LinearLayout, so code that takes any ViewBinding can attach
 * the whole screen through it.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * View binding of the OCR module's text viewer (layout 2131427371): back, the action, the two tabs
 * (text, pictures), the title and the pager of pages.
 */
public final class ActivityOcrTextViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView actionImage;
    public final TextView actionText;
    public final LinearLayout tabLayout;
    public final TextView firstTabText;
    public final TextView secondTabText;
    public final TextView titleText;
    public final ViewPager2 pager;

    /**
     * Each argument is stored unchanged and without checks, so the caller must pass the views
     * looked up in the inflated layout. A null argument stays null in its field.
     */
    public ActivityOcrTextViewBinding(LinearLayout root, ImageView actionImage, TextView actionText, LinearLayout tabLayout,
            TextView firstTabText, TextView secondTabText, TextView titleText, ViewPager2 pager) {
        this.root = root;
        this.actionImage = actionImage;
        this.actionText = actionText;
        this.tabLayout = tabLayout;
        this.firstTabText = firstTabText;
        this.secondTabText = secondTabText;
        this.titleText = titleText;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        // Returns the same root object on every call.
        return root;
    }
}
