/*
 * Checks that a ConstraintLayout holds two images and a text, found by id, but keeps only the
 * text.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import binding.BindingHolder;

public final class IconTextBinding implements BindingHolder {
	public final TextView label;
	
	public IconTextBinding(TextView label) {
		this.label = label;
	}
	
	public static IconTextBinding bind(View rootView) {
		// The two image lookups only test presence: their views are discarded, yet a missing one
		// still makes bind throw with that id's resource name.
		int id = 2131230982;
		if ((ImageView) ViewBindings.findChildViewById(rootView, 2131230982) != null) {
			id = 2131231117;
			if ((ImageView) ViewBindings.findChildViewById(rootView, 2131231117) != null) {
				id = 2131231286;
				TextView label = (TextView) ViewBindings.findChildViewById(rootView, 2131231286);
				if (label != null) {
					final ConstraintLayout rootElement = (ConstraintLayout) rootView;
					return new IconTextBinding(label);
				}
			}
		}
		String format = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(format));
	}
}
