package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.capture.EditActivityBinding;

import layouts.IncludedLayout;

import manifest.ManifestInfo;

import binding.BindingHolder;

/**
 * Several fields are Object, View or ViewGroup because the two constructors pass different widget
 * types for the same slot. Check the runtime type before casting actionPanel, badgePanel, details,
 * extraPanel or footerPanel.
 */
public final class ItemCardBinding implements BindingHolder {
	public final Object actionPanel;
	
	public final Object badgePanel;
	
	public final ViewGroup container;
	
	public final Object extraPanel;
	
	public final View footer;
	public final Object footerPanel;
	public final TextView label;
	public final View overlay;
	
	public final TextView subtitle;
	public final TextView title;
	public final TextView caption;
	public final View image;
	public final Object details;
	
	// The root layout is not stored.
	public ItemCardBinding(LinearLayout layout, LinearLayout image, LinearLayout details, TextView title, TextView subtitle, LinearLayout actionPanel, LinearLayout footerPanel, LinearLayout badgePanel, TextView caption, LinearLayout container, TextView label, LinearLayout overlay, LinearLayout footer, View extraPanel) {
		this.image = image;
		this.details = details;
		this.title = title;
		this.subtitle = subtitle;
		this.actionPanel = actionPanel;
		this.footerPanel = footerPanel;
		this.badgePanel = badgePanel;
		this.caption = caption;
		this.container = container;
		this.label = label;
		this.overlay = overlay;
		this.footer = footer;
		this.extraPanel = extraPanel;
	}
	
	// The root layout is not stored.
	public ItemCardBinding(LinearLayout layout, TextView title, ImageView image, EditActivityBinding details, TextView subtitle, ManifestInfo actionPanel, ManifestInfo footerPanel, TextView caption, IncludedLayout badgePanel, ConstraintLayout container, ImageFilterView overlay, TextView label, TextView footer, ManifestInfo extraPanel) {
		this.title = title;
		this.image = image;
		this.details = details;
		this.subtitle = subtitle;
		this.actionPanel = actionPanel;
		this.footerPanel = footerPanel;
		this.caption = caption;
		this.badgePanel = badgePanel;
		this.container = container;
		this.overlay = overlay;
		this.label = label;
		this.footer = footer;
		this.extraPanel = extraPanel;
	}
}
