/*
 * Wraps the item_image layout, whose root is itself the only bound view, an ImageView. bind does
 * no child lookups; it casts the root and stores it twice, as the root and as image.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velritec.pdf.R;

public final class ItemImageBinding implements ViewBinding {
  private final @NonNull ImageView rootView;

  public final @NonNull ImageView image;

  private ItemImageBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public @NonNull ImageView getRoot() {
    return rootView;
  }

  public static @NonNull ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemImageBinding bind(@NonNull View rootView) {
    // This explicit guard is needed because there are no id lookups to fail on; a null root yields
    // a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // image and rootView refer to the same object, and a root of any other type throws
    // ClassCastException here.
    ImageView image = (ImageView) rootView;

    return new ItemImageBinding((ImageView) rootView, image);
  }
}
