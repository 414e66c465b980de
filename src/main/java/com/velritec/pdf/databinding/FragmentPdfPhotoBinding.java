/*
 * Binds the fragment_pdf_photo layout to three typed views, a LinearLayout, a TextView and a
 * RecyclerView, under a FrameLayout root; inflate builds the tree and bind looks up msg,
 * nullImport and recycler in that order, throwing at the first absent one.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class FragmentPdfPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout msg;

  @NonNull
  public final TextView nullImport;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Private, so instances exist only after bind has found all three views.
   */
  private FragmentPdfPhotoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout msg,
      @NonNull TextView nullImport, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.msg = msg;
    this.nullImport = nullImport;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; attaching happens below if requested.
    View root = inflater.inflate(R.layout.fragment_pdf_photo, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfPhotoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.msg;
      // A view of a different class under this id throws ClassCastException instead of reaching
      // the null check.
      LinearLayout msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.nullImport;
      TextView nullImport = ViewBindings.findChildViewById(rootView, id);
      if (nullImport == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new FragmentPdfPhotoBinding((FrameLayout) rootView, msg, nullImport, recycler);
    }
    // Example: if msg exists but nullImport does not, id still holds R.id.nullImport, so its name,
    // not recycler's, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
