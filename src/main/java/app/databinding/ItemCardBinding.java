/*
 * Holds the views of the item_card layout under two sets of names. The final fields come from two
 * wide constructors that take either plain layouts or other bindings and ignore their first
 * argument. The public non-final fields are filled only by the private constructor, which inflate
 * calls after inflating item_card. That constructor first routes help_text, subtitle_text and
 * footer_panel into title, subtitle and footerPanel through the first constructor, with nulls for
 * the rest. It then looks up the remaining views by id with findViewById, which yields null for
 * any id absent from the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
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

import com.velritec.pdf.R;

public final class ItemCardBinding implements BindingHolder {
	/**
	 * Several of these are typed Object because the two constructors store different kinds here: a
	 * LinearLayout in one, another binding or holder in the other.
	 */
	public final Object actionPanel;
	
	public final Object badgePanel;
	
	public final ViewGroup container;
	
	public final Object extraPanel;
	
	public final View footer;
	public final View footerPanel;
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
		// footerPanel keeps the root view taken from the passed object, not the object itself, so
		// it stays a View in both constructors.
		this.footerPanel = footerPanel.getRoot();
		this.caption = caption;
		this.badgePanel = badgePanel;
		this.container = container;
		this.overlay = overlay;
		this.label = label;
		this.footer = footer;
		this.extraPanel = extraPanel;
	}
	
	// The image-to-PDF wizard (item_card.xml, PdfCreationActivity): the views the activity and
	// NavDestinationListener read, looked up by id in the inflated layout.
	public LinearLayout root;
	public LinearLayout topBar;
	public TextView titleText;
	public TextView subtitleText;
	public LinearLayout guideLayout;
	public LinearLayout infoLayout;
	public LinearLayout helpLayout;
	public LinearLayout overlayItem;
	public LinearLayout actionItem;
	public LinearLayout containerItem;
	public LinearLayout secondOverlayItem;
	public LinearLayout footerItem;
	public LinearLayout containerOptions;
	public LinearLayout albumLayout;
	public LinearLayout cameraLayout;
	public LinearLayout containerControls;
	public LinearLayout documentLayout;
	public LinearLayout scanLayout;
	public LinearLayout containerExtras;
	public LinearLayout mergeLayout;
	public TextView exportButton;
	public LinearLayout wizardButtons;
	public TextView previousButton;
	public TextView nextButton;
	
	// title is the select-all button's label, which PdfEventHandler sets from the photo step's selection.
	private ItemCardBinding(LinearLayout root) {
		// Calling the first constructor sets the final fields; the nulls leave image, details,
		// actionPanel, badgePanel and the other unused final fields empty. title is read from
		// help_text, not title_text.
		this(root, (LinearLayout) null, null, (TextView) root.findViewById(R.id.help_text), (TextView) root.findViewById(R.id.subtitle_text), null, (LinearLayout) root.findViewById(R.id.footer_panel), null, null, null, null, null, null, null);
		this.root = root;
		this.topBar = root.findViewById(R.id.top_bar);
		this.titleText = root.findViewById(R.id.title_text);
		// subtitle was already set by the this(...) call above, so subtitleText points at the same
		// subtitle_text view.
		this.subtitleText = subtitle;
		this.guideLayout = root.findViewById(R.id.guide_layout);
		this.infoLayout = root.findViewById(R.id.info_layout);
		this.helpLayout = root.findViewById(R.id.help_layout);
		this.overlayItem = root.findViewById(R.id.overlay_item);
		this.actionItem = root.findViewById(R.id.action_item);
		this.containerItem = root.findViewById(R.id.container_item);
		this.secondOverlayItem = root.findViewById(R.id.second_overlay_item);
		this.footerItem = root.findViewById(R.id.footer_item);
		this.containerOptions = root.findViewById(R.id.container_options);
		this.albumLayout = root.findViewById(R.id.album_layout);
		this.cameraLayout = root.findViewById(R.id.camera_layout);
		this.containerControls = root.findViewById(R.id.container_controls);
		this.documentLayout = root.findViewById(R.id.document_layout);
		this.scanLayout = root.findViewById(R.id.scan_layout);
		this.containerExtras = root.findViewById(R.id.container_extras);
		this.mergeLayout = root.findViewById(R.id.merge_layout);
		this.exportButton = root.findViewById(R.id.export_button);
		this.wizardButtons = root.findViewById(R.id.wizard_buttons);
		this.previousButton = root.findViewById(R.id.previous_button);
		this.nextButton = root.findViewById(R.id.next_button);
	}
	
	public static ItemCardBinding inflate(LayoutInflater inflater) {
		// Without a parent, the root gets no layout params from a container and is never attached.
		return inflate(inflater, null, false);
	}
	
	public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflating with attach set to false returns the layout's own root, which the cast needs.
		// The parent still supplies layout params, and the root is added to it afterwards only
		// when asked.
		LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_card, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return new ItemCardBinding(root);
	}
}
