/*
 * Binds the item_pdf_layout layout, a ConstraintLayout containing two ImageViews, img and select.
 * bind resolves img first and select second, and constructs the holder only when both are found;
 * otherwise it throws NullPointerException naming the missing id.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class ItemPdfLayoutBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the incoming view to ConstraintLayout.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView img;

  public final @NonNull ImageView select;

  private ItemPdfLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.img = img;
    this.select = select;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemPdfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemPdfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is passed to bind. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pdf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemPdfLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // If img is absent, the break leaves id at R.id.img and select is never checked.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      return new ItemPdfLayoutBinding((ConstraintLayout) rootView, img, select);
    }
    // Reached only via break; the numeric id becomes its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
