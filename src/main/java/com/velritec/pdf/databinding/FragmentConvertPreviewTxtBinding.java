/*
 * Wraps the fragment_convert_preview_txt layout: a FrameLayout root with one EditText child
 * exposed as text. inflate creates the tree and passes it to bind, which either finds the text
 * view or throws.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class FragmentConvertPreviewTxtBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText text;

  private FragmentConvertPreviewTxtBinding(@NonNull FrameLayout rootView, @NonNull EditText text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConvertPreviewTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConvertPreviewTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attachment, if requested, follows explicitly below.
    View root = inflater.inflate(R.layout.fragment_convert_preview_txt, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConvertPreviewTxtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; if it is absent, id still holds R.id.text when control leaves the
      // block.
      id = R.id.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentConvertPreviewTxtBinding((FrameLayout) rootView, text);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
