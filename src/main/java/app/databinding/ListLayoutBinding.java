/*
 * Holds the views of a list screen in fields whose runtime types depend on the constructor used.
 * Callers pass every view in directly, either as plain layouts and a RecyclerView or as other
 * bindings and handlers. No lookup or validation happens here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.MultiHandler;

import layouts.IncludedLayout;

import manifest.ManifestInfo;

import binding.BindingHolder;

public final class ListLayoutBinding implements BindingHolder {
	/**
	 * Object-typed fields hold a LinearLayout or RecyclerView from the first constructor, or a
	 * binding or handler object from the second.
	 */
	public final Object bottomBar;
	
	public final ImageView logo;
	public final Object toolbar;
	
	public final View preview;
	public final View header;
	
	public final Object footer;
	
	public final Object list;
	
	public final Object sidebar;
	
	public ListLayoutBinding(LinearLayout header, LinearLayout sidebar, ImageView logo, RecyclerView list, LinearLayout toolbar, ImageView preview, LinearLayout bottomBar, View footer) {
		this.header = header;
		this.sidebar = sidebar;
		this.logo = logo;
		this.list = list;
		this.toolbar = toolbar;
		this.preview = preview;
		this.bottomBar = bottomBar;
		this.footer = footer;
	}
	
	// The root layout is not stored.
	public ListLayoutBinding(LinearLayout layout, TextView header, ImageView logo, MultiHandler sidebar, ManifestInfo toolbar, ManifestInfo bottomBar, TextView preview, IncludedLayout list, ManifestInfo footer) {
		this.header = header;
		this.logo = logo;
		this.sidebar = sidebar;
		this.toolbar = toolbar;
		this.bottomBar = bottomBar;
		this.preview = preview;
		this.list = list;
		this.footer = footer;
	}
}
