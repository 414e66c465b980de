/*
 * Holds the complaint screen's views, given once through the constructor, and returns the root
 * through getRoot. Each of the five category rows is stored under three names: tab, option and
 * category. So code that highlights a row and code that reacts to a tap reach the same view. The
 * icons and text views are stored one to one under clearer names.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the complaint screen. The five category rows are both the tabs that get highlighted
 * and the options that are tapped (porn, violence, harmful, infringement, other, in this order).
 */
public final class ComplaintBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout firstTab, secondTab, thirdTab, fourthTab, fifthTab;
    public final LinearLayout firstOption, secondOption, thirdOption, fourthOption, fifthOption;
    /**
     * The category names follow the row order: first is porn, second is violence, third is
     * harmful, fourth is infringement and fifth is other.
     */
    public final LinearLayout pornOption, violenceOption, harmfulOption, infringementOption, otherOption;
    public final ImageView firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon;
    public final ImageView backButton;
    public final View statusBar;
    public final TextView cancelButton;
    public final EditText contactInput;
    public final TextView contactLengthText;
    public final EditText contentInput;
    public final TextView contentLengthText;
    public final TextView submitButton;

    /**
     * Arguments follow this parameter order, not the field order. For example, the back icon is
     * the fourth argument and the fourth row is the sixteenth. Two arguments of the same type
     * passed in swapped order still compile and bind the wrong views.
     */
    public ComplaintBinding(LinearLayout root, LinearLayout firstLayout, ImageView firstIcon, ImageView backIcon,
                            View statusBar, TextView cancelText, EditText contactInput, TextView contactLengthText,
                            LinearLayout secondLayout, ImageView secondIcon, EditText contentInput,
                            TextView contentLengthText, LinearLayout thirdLayout, ImageView thirdIcon,
                            TextView submitText, LinearLayout fourthLayout, ImageView fourthIcon,
                            LinearLayout fifthLayout, ImageView fifthIcon) {
        this.root = root;
        // The chained assignment makes firstTab, firstOption and pornOption the same LinearLayout
        // object, so any change made through one name shows through the others. The four lines
        // below do the same for the other rows.
        this.firstTab = this.firstOption = this.pornOption = firstLayout;
        this.secondTab = this.secondOption = this.violenceOption = secondLayout;
        this.thirdTab = this.thirdOption = this.harmfulOption = thirdLayout;
        this.fourthTab = this.fourthOption = this.infringementOption = fourthLayout;
        this.fifthTab = this.fifthOption = this.otherOption = fifthLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.backButton = backIcon;
        this.statusBar = statusBar;
        this.cancelButton = cancelText;
        this.contactInput = contactInput;
        this.contactLengthText = contactLengthText;
        this.contentInput = contentInput;
        this.contentLengthText = contentLengthText;
        this.submitButton = submitText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
