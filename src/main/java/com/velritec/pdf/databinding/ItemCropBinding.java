package com.velritec.pdf.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velritec.pdf.ui.widget.CropView;

/**
 * Binds item_crop (one page of the crop list), whose root is itself the CropView. cropView and
 * getRoot return the same object.
 */
public final class ItemCropBinding implements ViewBinding {
  private final @NonNull CropView rootView;

  public final @NonNull CropView cropView;

  private ItemCropBinding(@NonNull CropView rootView, @NonNull CropView cropView) {
    this.rootView = rootView;
    this.cropView = cropView;
  }

  @Override
  public @NonNull CropView getRoot() {
    return rootView;
  }

  public static @NonNull ItemCropBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemCropBinding((CropView) rootView, (CropView) rootView);
  }
}
