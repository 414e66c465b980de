/*
 * View binding for the item_pdf_preview layout, holding its root ConstraintLayout and the img and
 * select image views. inflate creates the layout and hands it to bind. bind finds both children by
 * ID, throwing with the missing resource name if one is absent.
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

public final class ItemPdfPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView select;

  private ItemPdfPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.img = img;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached; no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view only on request; a null parent with attachToParent
    // true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_pdf_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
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

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException.
      return new ItemPdfPreviewBinding((ConstraintLayout) rootView, img, select);
    }
    // If img is absent, id is R.id.img and select is never looked up, so only the first missing
    // view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
