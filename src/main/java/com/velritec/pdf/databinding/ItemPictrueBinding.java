package com.velritec.pdf.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds item_pictrue (a picture thumbnail row), whose root is itself the ImageView. image and
 * getRoot return the same object.
 */
public final class ItemPictrueBinding implements ViewBinding {
  private final @NonNull ImageView rootView;

  public final @NonNull ImageView image;

  private ItemPictrueBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  public @NonNull ImageView getRoot() {
    return rootView;
  }

  public static @NonNull ItemPictrueBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemPictrueBinding((ImageView) rootView, (ImageView) rootView);
  }
}
