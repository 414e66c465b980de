/*
 * Binds R.layout.dialog_email_login. inflate creates the layout, and bind resolves nine required
 * child views in a fixed order, from back through tvPrivacyPolicy, before building the holder. The
 * holder only keeps references and changes no view state.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

/** The views of R.layout.dialog_email_login that the screen reads. */
public final class DialogEmailLoginBinding implements ViewBinding {
  /**
   * Kept private; getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText editEmail;

  @NonNull
  public final EditText editVcode;

  @NonNull
  public final TextView btnGetvcode;

  @NonNull
  public final TextView btnLogin;

  /**
   * The view with this id must be a LinearLayout, or the assignment from findChildViewById fails
   * with a ClassCastException.
   */
  @NonNull
  public final LinearLayout agreementBar;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvPrivacyPolicy;

  /**
   * Arguments arrive in lookup order and each is stored once in a final field.
   */
  private DialogEmailLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView back, @NonNull EditText editEmail, @NonNull EditText editVcode, @NonNull TextView btnGetvcode, @NonNull TextView btnLogin, @NonNull LinearLayout agreementBar, @NonNull ImageView checkbox, @NonNull TextView tvUserAgreement, @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.back = back;
    this.editEmail = editEmail;
    this.editVcode = editVcode;
    this.btnGetvcode = btnGetvcode;
    this.btnLogin = btnLogin;
    this.agreementBar = agreementBar;
    this.checkbox = checkbox;
    this.tvUserAgreement = tvUserAgreement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is not placed in any parent by this call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done by hand below, so the same inflated
    // root goes to bind either way.
    View root = inflater.inflate(R.layout.dialog_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for every missing view: success returns from inside it,
    // and only a break reaches the throw.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }
      id = R.id.edit_email;
      EditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }
      id = R.id.edit_vcode;
      EditText editVcode = ViewBindings.findChildViewById(rootView, id);
      if (editVcode == null) {
        break missingId;
      }
      id = R.id.btn_getvcode;
      TextView btnGetvcode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetvcode == null) {
        break missingId;
      }
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }
      id = R.id.agreement_bar;
      // Lookups search the root's descendants; the root's own id is not matched.
      LinearLayout agreementBar = ViewBindings.findChildViewById(rootView, id);
      if (agreementBar == null) {
        break missingId;
      }
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }
      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }
      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }
      return new DialogEmailLoginBinding((LinearLayout) rootView, back, editEmail, editVcode, btnGetvcode, btnLogin, agreementBar, checkbox, tvUserAgreement, tvPrivacyPolicy);
    }
    // getResourceName turns the stored id into its full resource name, e.g. one ending in
    // id/checkbox when the checkbox is absent.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
