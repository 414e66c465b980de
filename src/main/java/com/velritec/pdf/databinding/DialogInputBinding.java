/*
 * Binds R.layout.dialog_input to a holder of its root and four required children, title, edit,
 * cancel and ok, found by id in that order. inflate is a shorthand that builds the layout first.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

/** The views of R.layout.dialog_input that the screen reads. */
public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText edit;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  private DialogInputBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull EditText edit, @NonNull TextView cancel, @NonNull TextView ok) {
    this.rootView = rootView;
    this.title = title;
    this.edit = edit;
    this.cancel = cancel;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and attachment are kept apart, so bind always sees the unattached root.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent id and later ones are not tried, so only one missing view
    // is ever reported.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }
      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }
      // If the root is not a LinearLayout, this fails with ClassCastException rather than the
      // message below.
      return new DialogInputBinding((LinearLayout) rootView, title, edit, cancel, ok);
    }
    // A NullPointerException carries the mismatch; its text names the id, such as one ending in
    // id/ok.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
