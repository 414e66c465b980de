/*
 * Binds the views of the dialog_phone_login layout to typed fields. Inflating
 * R.layout.dialog_phone_login yields a root that bind searches for twelve required children, in
 * declaration order. The result is either a binding with every field filled or an exception naming
 * the first id that was not found. The fields are fixed once the constructor runs, so a binding
 * always refers to the same views.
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

public final class DialogPhoneLoginBinding implements ViewBinding {
  /**
   * Root of the tree, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field from here on is final and non-null in any built binding, because the constructor is
   * reached only after all lookups succeed.
   */
  @NonNull
  public final LinearLayout agreementBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnGetvcode;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editVcode;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Only bind calls this, passing the views it has already checked, so it performs no checks of
   * its own.
   */
  private DialogPhoneLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout agreementBar, @NonNull ImageView back, @NonNull TextView btnGetvcode,
      @NonNull TextView btnLogin, @NonNull ImageView checkbox, @NonNull EditText editPhone,
      @NonNull EditText editVcode, @NonNull LinearLayout linearLayout, @NonNull TextView textView,
      @NonNull TextView textView9, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.agreementBar = agreementBar;
    this.back = back;
    this.btnGetvcode = btnGetvcode;
    this.btnLogin = btnLogin;
    this.checkbox = checkbox;
    this.editPhone = editPhone;
    this.editVcode = editVcode;
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.textView9 = textView9;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  /**
   * Covariant override: callers receive a LinearLayout rather than a plain View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving layout params and placement to the caller.
   */
  @NonNull
  public static DialogPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so inflate returns the layout's own root, which bind needs,
    // while the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_phone_login, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogPhoneLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Children are searched from agreement_bar to tv_user_agreement. For example, if everything
    // through checkbox is found but edit_phone is not, id holds R.id.edit_phone at the break and
    // the remaining five ids are never searched.
    missingId: {
      id = R.id.agreement_bar;
      LinearLayout agreementBar = ViewBindings.findChildViewById(rootView, id);
      if (agreementBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_vcode;
      EditText editVcode = ViewBindings.findChildViewById(rootView, id);
      if (editVcode == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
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

      // Reached only when all twelve lookups returned non-null. The LinearLayout cast fails with
      // ClassCastException if the layout's root has another type.
      return new DialogPhoneLoginBinding((LinearLayout) rootView, agreementBar, back, btnGetvcode,
          btnLogin, checkbox, editPhone, editVcode, linearLayout, textView, textView9,
          tvPrivacyPolicy, tvUserAgreement);
    }
    // Converts the id held at the break into its resource name for the message. Callers that want
    // to handle this case must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
