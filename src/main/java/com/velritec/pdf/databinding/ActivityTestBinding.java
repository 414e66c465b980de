/*
 * Binds the views of R.layout.activity_test. inflate builds the layout, then bind finds the six
 * buttons by id under the root and packs them, with the root, into one holder of final fields, so
 * a screen reads each view without searching again. A missing button stops binding with an
 * exception that names that id.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

/** The views of R.layout.activity_test that the screen reads. */
public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button create1;

  @NonNull
  public final Button create2;

  @NonNull
  public final Button create3;

  @NonNull
  public final Button create4;

  @NonNull
  public final Button create5;

  @NonNull
  public final Button select;

  /**
   * Private: instances come only from bind, after every view has been found non-null.
   */
  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button create1, @NonNull Button create2, @NonNull Button create3, @NonNull Button create4, @NonNull Button create5, @NonNull Button select) {
    this.rootView = rootView;
    this.create1 = create1;
    this.create2 = create2;
    this.create3 = create3;
    this.create4 = create4;
    this.create5 = create5;
    this.select = select;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind works on the root alone; when attachToParent is true the
    // parent must be non-null, and the root is added to it afterwards.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id set to the view that was not found,
    // for the message below.
    missingId: {
      id = R.id.create1;
      Button create1 = ViewBindings.findChildViewById(rootView, id);
      if (create1 == null) {
        break missingId;
      }
      id = R.id.create2;
      Button create2 = ViewBindings.findChildViewById(rootView, id);
      if (create2 == null) {
        break missingId;
      }
      id = R.id.create3;
      Button create3 = ViewBindings.findChildViewById(rootView, id);
      if (create3 == null) {
        break missingId;
      }
      id = R.id.create4;
      Button create4 = ViewBindings.findChildViewById(rootView, id);
      if (create4 == null) {
        break missingId;
      }
      id = R.id.create5;
      Button create5 = ViewBindings.findChildViewById(rootView, id);
      if (create5 == null) {
        break missingId;
      }
      id = R.id.select;
      Button select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTestBinding((LinearLayout) rootView, create1, create2, create3, create4, create5, select);
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
