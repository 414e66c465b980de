/*
 * Binds fragment_pdf_preview to a TextView msg and a RecyclerView recycler under a FrameLayout
 * root; inflate creates the tree, and bind checks msg then recycler, throwing at the first missing
 * one and otherwise building the binding.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class FragmentPdfPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private, so every instance comes from bind with both views found.
   */
  private FragmentPdfPreviewBinding(@NonNull FrameLayout rootView, @NonNull TextView msg,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.msg = msg;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only sets up the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_pdf_preview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfPreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.msg;
      // Here msg must be a TextView, while the photo binding reads the same id as a LinearLayout,
      // so each binding is tied to its own layout.
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentPdfPreviewBinding((FrameLayout) rootView, msg, recycler);
    }
    // With only recycler missing, id holds R.id.recycler here, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
