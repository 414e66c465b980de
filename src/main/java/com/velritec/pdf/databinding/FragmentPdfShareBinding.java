/*
 * Binds fragment_pdf_share to an EditText fileName and three TextViews named large, middle and
 * small, under a FrameLayout root. inflate builds the tree and hands it to bind, which finds each
 * view by id, throws at the first one missing, and otherwise returns a binding whose fields never
 * change.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class FragmentPdfShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only editable view in this binding; large, middle and small are plain TextViews.
   */
  @NonNull
  public final EditText fileName;

  @NonNull
  public final TextView large;

  @NonNull
  public final TextView middle;

  @NonNull
  public final TextView small;

  /**
   * Private, so instances come only from bind after all four lookups succeed.
   */
  private FragmentPdfShareBinding(@NonNull FrameLayout rootView, @NonNull EditText fileName,
      @NonNull TextView large, @NonNull TextView middle, @NonNull TextView small) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.large = large;
    this.middle = middle;
    this.small = small;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step; parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_pdf_share, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfShareBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.fileName;
      // A view under this id that is not an EditText throws ClassCastException at this assignment.
      EditText fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.large;
      TextView large = ViewBindings.findChildViewById(rootView, id);
      if (large == null) {
        break missingId;
      }

      id = R.id.middle;
      TextView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.small;
      TextView small = ViewBindings.findChildViewById(rootView, id);
      if (small == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all four
      // views were found.
      return new FragmentPdfShareBinding((FrameLayout) rootView, fileName, large, middle, small);
    }
    // Reports only the first absent id in the order fileName, large, middle, small, for example
    // "com.velritec.pdf:id/large".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
