/*
 * Binds the item_doc_page layout, a FrameLayout root holding a RecyclerView and an included
 * section bound through NoFileBinding. bind resolves noFile and then recycler, and builds the
 * holder only when both exist; otherwise it throws with the missing id.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class ItemDocPageBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  /**
   * A nested binding rather than a raw view, so callers reach the included section's children
   * through it.
   */
  public final @NonNull NoFileBinding noFile;

  public final @NonNull RecyclerView recycler;

  private ItemDocPageBinding(@NonNull FrameLayout rootView, @NonNull NoFileBinding noFile,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.noFile = noFile;
    this.recycler = recycler;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemDocPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemDocPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doc_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemDocPageBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.noFile;
      // Looked up as a plain View because it is only passed on to NoFileBinding.bind, not stored
      // directly.
      View noFile = ViewBindings.findChildViewById(rootView, id);
      if (noFile == null) {
        break missingId;
      }
      // Runs before recycler is looked up, so anything thrown by this call surfaces before a
      // missing recycler could be reported.
      NoFileBinding binding_noFile = NoFileBinding.bind(noFile);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new ItemDocPageBinding((FrameLayout) rootView, binding_noFile, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
