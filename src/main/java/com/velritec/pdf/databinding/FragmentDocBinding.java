/*
 * Binds the fragment_doc layout, a LinearLayout root, to eight typed fields. They cover a
 * TabLayout, a ViewPager2 pager, an import button, selectBar, and the select, cancel, all and
 * delete controls. inflate builds the tree and calls bind. bind checks each child in field order
 * and throws on the first one absent, so a returned instance never holds null fields. The class
 * keeps no state beyond these final references.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velritec.pdf.R;
import com.velritec.pdf.ui.widget.ImageTextItemView;

public final class FragmentDocBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageTextItemView all;

  @NonNull
  public final TextView btnImport;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageTextItemView delete;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView select;

  @NonNull
  public final LinearLayout selectBar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Argument order must match the field order. all and delete share ImageTextItemView and three
   * parameters are TextView, so a swap still compiles and binds the wrong view.
   */
  private FragmentDocBinding(@NonNull LinearLayout rootView, @NonNull ImageTextItemView all,
      @NonNull TextView btnImport, @NonNull TextView cancel, @NonNull ImageTextItemView delete,
      @NonNull ViewPager2 pager, @NonNull TextView select, @NonNull LinearLayout selectBar,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.all = all;
    this.btnImport = btnImport;
    this.cancel = cancel;
    this.delete = delete;
    this.pager = pager;
    this.select = select;
    this.selectBar = selectBar;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind received, narrowed from View to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_doc, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is reassigned before every lookup, so on a break it still names the view that was not
      // found.
      id = R.id.all;
      ImageTextItemView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.btnImport;
      TextView btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageTextItemView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The pager and tabLayout are found independently; this binding does not connect them to
      // each other.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.selectBar;
      LinearLayout selectBar = ViewBindings.findChildViewById(rootView, id);
      if (selectBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last and throws ClassCastException if the layout's root
      // type differs.
      return new FragmentDocBinding((LinearLayout) rootView, all, btnImport, cancel, delete, pager,
          select, selectBar, tabLayout);
    }
    // Example: if select is absent but all earlier views exist, id is R.id.select here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
