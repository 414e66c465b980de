/*
 * Gives typed access to a LinearLayout row of three required panels, plus an optional extra panel
 * and tabs. bind, reached directly or through inflate, checks the left, center and right panels by
 * id and throws with the first missing id's name. The four-argument constructor then looks up the
 * extra panel and four tabs with findViewById, leaving null any the layout lacks. The
 * five-argument constructor skips those lookups, so those fields stay null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import binding.BindingHolder;

import com.velritec.pdf.R;

public final class LinearPanelsBinding implements BindingHolder {
	public final LinearLayout rightPanel;
	
	public final LinearLayout centerPanel;
	
	public final LinearLayout leftPanel;
	
	public final LinearLayout root;
	
	// MainActivity's bottom bar (linear_panels.xml): the fourth panel and the four tabs that
	// NavDestinationListener highlights. Null where the wrapped layout lacks them.
	public LinearLayout extraPanel;
	public TextView homeTab;
	public TextView documentTab;
	public TextView toolsTab;
	public TextView assistantTab;
	
	// Wraps a panel row found by its root alone; the children are looked up by id.
	public LinearPanelsBinding(LinearLayout root) {
		// Unlike bind, this constructor does not check the three panels, so any of them may be
		// null.
		this(root, (LinearLayout) root.findViewById(R.id.left_panel), (LinearLayout) root.findViewById(R.id.center_panel), (LinearLayout) root.findViewById(R.id.right_panel));
	}
	
	public LinearPanelsBinding(LinearLayout root, LinearLayout leftPanel, LinearLayout centerPanel, LinearLayout rightPanel) {
		this.root = root;
		this.leftPanel = leftPanel;
		this.centerPanel = centerPanel;
		this.rightPanel = rightPanel;
		this.extraPanel = (LinearLayout) root.findViewById(R.id.extra_panel);
		this.homeTab = (TextView) root.findViewById(R.id.home_tab);
		this.documentTab = (TextView) root.findViewById(R.id.document_tab);
		this.toolsTab = (TextView) root.findViewById(R.id.tools_tab);
		this.assistantTab = (TextView) root.findViewById(R.id.assistant_tab);
	}
	
	public static LinearPanelsBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}
	
	public static LinearPanelsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The root is inflated unattached and added to the parent by hand only when attachToParent
		// is set, then validated by bind.
		View root = inflater.inflate(R.layout.linear_panels, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
	
	// The first layout is not stored.
	public LinearPanelsBinding(LinearLayout LinearLayout, LinearLayout root, LinearLayout leftPanel, LinearLayout centerPanel, LinearLayout rightPanel) {
		this.root = root;
		this.leftPanel = leftPanel;
		this.centerPanel = centerPanel;
		this.rightPanel = rightPanel;
	}
	
	public static LinearPanelsBinding bind(View rootView) {
		// id tracks the current lookup so the thrown message names the first panel not found.
		int id = 2131230897;
		LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230897);
		if (leftPanel != null) {
			id = 2131231506;
			LinearLayout centerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231506);
			if (centerPanel != null) {
				id = 2131231510;
				LinearLayout rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231510);
				if (rightPanel != null) {
					return new LinearPanelsBinding((LinearLayout) rootView, leftPanel, centerPanel, rightPanel);
				}
			}
		}
		String format = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(format));
	}
}
