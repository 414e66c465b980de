/*
 * Holds the complaint screen's views under numbered names so a listener can reach them by
 * position. The constructor takes the layout's views in its own parameter order and reassigns
 * them: back becomes firstAction, the five options become second to sixth, cancel becomes seventh
 * and submit becomes eighth. Each option's icon becomes the check icon with the same number.
 * getRoot returns the outer LinearLayout.
 */
package L5;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the other build's complaint layout: the eight actions are back, the five
 * categories, cancel and submit, in the order the screen wires them (0 to 7).
 */
public final class ComplaintBinding implements ViewBinding {
    public final LinearLayout root;
    public final View firstAction, secondAction, thirdAction, fourthAction, fifthAction, sixthAction, seventhAction, eighthAction;
    public final ImageView firstCheckIcon, secondCheckIcon, thirdCheckIcon, fourthCheckIcon, fifthCheckIcon;
    public final EditText contactInput;
    public final EditText contentInput;
    public final TextView contentLengthText;

    /**
     * Parameter order differs from field order, and several parameters share a type, so swapping
     * two arguments still compiles but wires the wrong view; passing cancel where submit goes
     * would make eighthAction the cancel view.
     */
    public ComplaintBinding(LinearLayout root, LinearLayout firstOption, ImageView firstIcon, LinearLayout back,
            TextView cancel, EditText contactInput, LinearLayout secondOption, ImageView secondIcon, EditText contentInput,
            TextView contentLengthText, LinearLayout thirdOption, ImageView thirdIcon, TextView submit,
            LinearLayout fourthOption, ImageView fourthIcon, LinearLayout fifthOption, ImageView fifthIcon) {
        this.root = root;
        // back is the fourth parameter but fills firstAction, so each action's index matches the
        // listener mode 0 to 7 that the class comment lists.
        this.firstAction = back;
        this.secondAction = firstOption;
        this.thirdAction = secondOption;
        this.fourthAction = thirdOption;
        this.fifthAction = fourthOption;
        this.sixthAction = fifthOption;
        this.seventhAction = cancel;
        this.eighthAction = submit;
        this.firstCheckIcon = firstIcon;
        this.secondCheckIcon = secondIcon;
        this.thirdCheckIcon = thirdIcon;
        this.fourthCheckIcon = fourthIcon;
        this.fifthCheckIcon = fifthIcon;
        this.contactInput = contactInput;
        this.contentInput = contentInput;
        this.contentLengthText = contentLengthText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
