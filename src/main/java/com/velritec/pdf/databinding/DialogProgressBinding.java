/*
 * Binds the views of the dialog_progress layout. inflate builds R.layout.dialog_progress, and bind
 * finds the three required children or throws, naming the first missing id.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velritec.pdf.R;

public final class DialogProgressBinding implements ViewBinding {
  /**
   * Root returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Lottie animation view. Like the other fields, it is final and non-null once construction
   * succeeds.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView text;

  /**
   * Reached only from bind, after all three lookups succeed.
   */
  private DialogProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ProgressBar progressBar,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.progressBar = progressBar;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is animation_view, progressBar, text. A missing progressBar leaves id at
    // R.id.progressBar and text is never searched.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogProgressBinding((LinearLayout) rootView, animationView, progressBar, text);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
