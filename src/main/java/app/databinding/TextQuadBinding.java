/*
 * Holds four text views that the caller supplies; nothing is looked up or checked here, so any of
 * them may be null.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import binding.BindingHolder;

public final class TextQuadBinding implements BindingHolder {
	public final TextView firstText;
	
	public final TextView fourthText;
	
	public final TextView secondText;
	public final TextView thirdText;
	
	// The root layout is not stored.
	public TextQuadBinding(LinearLayout LinearLayout, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText) {
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
	}
}
