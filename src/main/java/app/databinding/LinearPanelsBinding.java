package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import binding.BindingHolder;

public final class LinearPanelsBinding implements BindingHolder {
	public final LinearLayout rightPanel;
	
	public final LinearLayout centerPanel;
	
	public final LinearLayout leftPanel;
	
	public final LinearLayout root;
	
	/**
	 * The first argument is stored as root.
	 */
	public LinearPanelsBinding(LinearLayout root, LinearLayout leftPanel, LinearLayout centerPanel, LinearLayout rightPanel) {
		this.root = root;
		this.leftPanel = leftPanel;
		this.centerPanel = centerPanel;
		this.rightPanel = rightPanel;
	}
	
	// The first layout is not stored.
	public LinearPanelsBinding(LinearLayout LinearLayout, LinearLayout root, LinearLayout leftPanel, LinearLayout centerPanel, LinearLayout rightPanel) {
		this.root = root;
		this.leftPanel = leftPanel;
		this.centerPanel = centerPanel;
		this.rightPanel = rightPanel;
	}
	
	public static LinearPanelsBinding bind(View rootView) {
		// id always holds the lookup being tried, so the message names the first missing child in
		// the order left, center, right.
		int id = 2131230897;
		LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230897);
		if (leftPanel != null) {
			id = 2131231506;
			LinearLayout centerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231506);
			if (centerPanel != null) {
				id = 2131231510;
				LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231510);
				if (rightPanel != null) {
					// rootView must be a LinearLayout, or this cast throws ClassCastException.
					return new LinearPanelsBinding((LinearLayout) rootView, leftPanel, centerPanel, rightPanel);
				}
			}
		}
		// getResourceName throws Resources.NotFoundException if the id is unknown.
		String format = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(format));
	}
}
