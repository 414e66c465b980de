/*
 * Wraps the fragment_convert_preview_doc layout, whose root FrameLayout is also exposed as
 * webView. getRoot() and webView therefore return the same object. inflate builds the tree and
 * calls bind, and bind performs no child lookup at all.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velritec.pdf.R;

public final class FragmentConvertPreviewDocBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout webView;

  private FragmentConvertPreviewDocBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvertPreviewDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvertPreviewDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_convert_preview_doc, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvertPreviewDocBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null rootView would produce a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the web view container.
    FrameLayout webView = (FrameLayout) rootView;

    // Both arguments are the same instance; the cast throws ClassCastException if the layout's
    // root is not a FrameLayout.
    return new FragmentConvertPreviewDocBinding((FrameLayout) rootView, webView);
  }
}
