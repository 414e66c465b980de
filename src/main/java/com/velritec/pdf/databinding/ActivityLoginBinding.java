/*
 * Gives typed access to the eleven views of the activity_login layout. inflate creates the layout,
 * and bind looks up each child by id, in field order, before building an instance. A missing child
 * stops bind with a NullPointerException that names the resource, so a returned binding always has
 * every field set. getRoot exposes the same root view that was bound.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Same object passed to bind, cast to LinearLayout. A layout whose root is another type fails in
   * bind with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the snake-case id agreement_bar. Several ids here use underscores while their
   * fields are camel case, so renaming an id also changes which field it feeds.
   */
  @NonNull
  public final LinearLayout agreementBar;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bar;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView mainLogin;

  @NonNull
  public final ImageView otherLogin;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Reachable only through bind, which passes views already checked for null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agreementBar, @NonNull TextView appName, @NonNull ImageView back,
      @NonNull View bar, @NonNull ImageView checkbox, @NonNull TextView mainLogin,
      @NonNull ImageView otherLogin, @NonNull TextView textView, @NonNull TextView textView9,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.agreementBar = agreementBar;
    this.appName = appName;
    this.back = back;
    this.bar = bar;
    this.checkbox = checkbox;
    this.mainLogin = mainLogin;
    this.otherLogin = otherLogin;
    this.textView = textView;
    this.textView9 = textView9;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: no parent, not attached, so the root has no container layout params.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and not parent.
    // Attaching is done separately below, and bind therefore always receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is assigned before each lookup, so when a lookup returns null and the block is left, id
    // names exactly that view. Lookups after it are skipped.
    missingId: {
      id = R.id.agreement_bar;
      LinearLayout agreementBar = ViewBindings.findChildViewById(rootView, id);
      if (agreementBar == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.main_login;
      TextView mainLogin = ViewBindings.findChildViewById(rootView, id);
      if (mainLogin == null) {
        break missingId;
      }

      id = R.id.other_login;
      ImageView otherLogin = ViewBindings.findChildViewById(rootView, id);
      if (otherLogin == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found their views.
      return new ActivityLoginBinding((LinearLayout) rootView, agreementBar, appName, back, bar,
          checkbox, mainLogin, otherLogin, textView, textView9, tvPrivacyPolicy, tvUserAgreement);
    }
    // The failing id is resolved to its resource name for the exception text. The block is left
    // only through a break, so id is always the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
