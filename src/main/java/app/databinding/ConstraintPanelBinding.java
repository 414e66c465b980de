/*
 * Binds a ConstraintLayout row of three images and three texts into one object of typed view
 * references. bind looks up each child by id in a fixed order and returns a binding only when all
 * six are found. Otherwise it throws, naming the first missing id. The constructor only stores the
 * views, so callers read them straight from the public fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import binding.BindingHolder;

public final class ConstraintPanelBinding implements BindingHolder {
	public final TextView durationText;
	public final ImageView badge;
	
	public final ImageView thumbnail;
	public final ConstraintLayout root;
	public final TextView titleText;
	public final ImageView icon;
	
	public final TextView subtitleText;
	
	/**
	 * The parameter names do not match the fields. Each argument goes, in order, to root, icon,
	 * badge, titleText, thumbnail, subtitleText and durationText.
	 */
	public ConstraintPanelBinding(ConstraintLayout ConstraintLayout, ImageView root, ImageView state, TextView extra, ImageView alias, TextView name, TextView title) {
		this.root = ConstraintLayout;
		this.icon = root;
		this.badge = state;
		this.titleText = extra;
		this.thumbnail = alias;
		this.subtitleText = name;
		this.durationText = title;
	}
	
	public static ConstraintPanelBinding bind(View rootView) {
		// id always holds the id being looked up, so when the nested checks fall through it names
		// the first view not found.
		int id = 2131231117;
		ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, 2131231117);
		if (icon != null) {
			ConstraintLayout root = (ConstraintLayout) rootView;
			id = 2131231256;
			ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, 2131231256);
			if (badge != null) {
				id = 2131231286;
				TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131231286);
				if (titleText != null) {
					id = 2131231505;
					ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, 2131231505);
					if (thumbnail != null) {
						id = 2131231531;
						TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131231531);
						if (subtitleText != null) {
							id = 2131231618;
							TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, 2131231618);
							if (durationText != null) {
								return new ConstraintPanelBinding(root, icon, badge, titleText, thumbnail, subtitleText, durationText);
							}
						}
					}
				}
			}
		}
		String format = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(format));
	}
}
