/*
 * Exposes the thirteen views of the activity_pdf_creation layout as typed final fields. Eight are
 * ImageTextItemView instances, three are TextViews, and the rest are a plain view and a fragment
 * container. Inflating goes through bind, which looks up each id in order, builds the holder only
 * when all are found, and otherwise throws, naming the first missing one. getRoot hands back the
 * bound root.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.widget.ImageTextItemView;

public final class ActivityPdfCreationBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to LinearLayout there. Any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup is generic, so a view under add that is not an ImageTextItemView makes bind throw
   * ClassCastException at assignment.
   */
  @NonNull
  public final ImageTextItemView add;

  @NonNull
  public final ImageTextItemView all;

  @NonNull
  public final View bar;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final ImageTextItemView cover;

  @NonNull
  public final ImageTextItemView delete;

  @NonNull
  public final ImageTextItemView layout;

  @NonNull
  public final FragmentContainerView mainFragment;

  @NonNull
  public final TextView next;

  @NonNull
  public final ImageTextItemView photo;

  @NonNull
  public final TextView prev;

  @NonNull
  public final ImageTextItemView preview;

  @NonNull
  public final ImageTextItemView share;

  /**
   * Private. Only bind calls it, after checking each view for null.
   */
  private ActivityPdfCreationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageTextItemView add, @NonNull ImageTextItemView all, @NonNull View bar,
      @NonNull TextView btnShare, @NonNull ImageTextItemView cover,
      @NonNull ImageTextItemView delete, @NonNull ImageTextItemView layout,
      @NonNull FragmentContainerView mainFragment, @NonNull TextView next,
      @NonNull ImageTextItemView photo, @NonNull TextView prev, @NonNull ImageTextItemView preview,
      @NonNull ImageTextItemView share) {
    this.rootView = rootView;
    this.add = add;
    this.all = all;
    this.bar = bar;
    this.btnShare = btnShare;
    this.cover = cover;
    this.delete = delete;
    this.layout = layout;
    this.mainFragment = mainFragment;
    this.next = next;
    this.photo = photo;
    this.prev = prev;
    this.preview = preview;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the returned root is standalone, without container layout params.
   */
  @NonNull
  public static ActivityPdfCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout's own root. Attaching happens afterward,
    // and bind therefore gets the right view even when a parent is given.
    View root = inflater.inflate(R.layout.activity_pdf_creation, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfCreationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup sets id before searching, so on a break id holds the first missing view. For
    // example, if add is found and all is not, the exception names all and the remaining eleven
    // lookups are skipped.
    missingId: {
      id = R.id.add;
      ImageTextItemView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.all;
      ImageTextItemView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageTextItemView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageTextItemView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.layout;
      ImageTextItemView layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.main_fragment;
      FragmentContainerView mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageTextItemView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageTextItemView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.share;
      ImageTextItemView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Reached only with all thirteen views found. Eight arguments share the ImageTextItemView
      // type, so the order must match the constructor's parameter list, because a swap would still
      // compile.
      return new ActivityPdfCreationBinding((LinearLayout) rootView, add, all, bar, btnShare, cover,
          delete, layout, mainFragment, next, photo, prev, preview, share);
    }
    // Maps the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
