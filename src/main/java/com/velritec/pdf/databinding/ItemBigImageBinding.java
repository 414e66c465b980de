/*
 * Binds one page of the image viewer by finding its zoomable image under a given root, and fails
 * at once when the layout lacks that view.
 */
package com.velritec.pdf.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velritec.pdf.R;

/** Binds item_big_image (one page of the image viewer): the root and its zoomable image. */
public final class ItemBigImageBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull SubsamplingScaleImageView image;

  /**
   * The constructor is private, so bind is the only way to make an instance and each instance has
   * both views set.
   */
  private ItemBigImageBinding(@NonNull LinearLayout rootView, @NonNull SubsamplingScaleImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, or the cast throws ClassCastException. A missing image_0192
   * child throws NullPointerException naming that resource, so a layout change shows up at bind
   * time rather than later as a null field.
   */
  public static @NonNull ItemBigImageBinding bind(@NonNull View rootView) {
    SubsamplingScaleImageView image = ViewBindings.findChildViewById(rootView, R.id.image_0192);
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(R.id.image_0192);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemBigImageBinding((LinearLayout) rootView, image);
  }
}
