/*
 * View binding for the no_file layout. It holds only the root LinearLayout, since it exposes no
 * child views. inflate builds the layout and wraps it through bind.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velritec.pdf.R;

public final class NoFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NoFileBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done manually after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.no_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoFileBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new NoFileBinding((LinearLayout) rootView);
  }
}
