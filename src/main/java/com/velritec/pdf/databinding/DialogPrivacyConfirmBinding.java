/*
 * Binds the views of the dialog_privacy_confirm layout. inflate builds the tree from
 * R.layout.dialog_privacy_confirm and hands the root to bind. bind checks for seven required
 * children by id, in field order. It returns a binding holding all of them, or throws with the
 * name of the first id it could not find.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class DialogPrivacyConfirmBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView disagree;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View horizontal;

  @NonNull
  public final LinearLayout linkContainer;

  @NonNull
  public final TextView policyPrivacy;

  @NonNull
  public final TextView policyPrivacyLink;

  @NonNull
  public final TextView userAgreementLink;

  /**
   * Private and called only from bind once every view is found, so all fields are non-null.
   */
  private DialogPrivacyConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView disagree, @NonNull View horizontal, @NonNull LinearLayout linkContainer,
      @NonNull TextView policyPrivacy, @NonNull TextView policyPrivacyLink,
      @NonNull TextView userAgreementLink) {
    this.rootView = rootView;
    this.agree = agree;
    this.disagree = disagree;
    this.horizontal = horizontal;
    this.linkContainer = linkContainer;
    this.policyPrivacy = policyPrivacy;
    this.policyPrivacyLink = policyPrivacyLink;
    this.userAgreementLink = userAgreementLink;
  }

  /**
   * Returns the root as LinearLayout, so no cast is needed at call sites.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root rather than the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_privacy_confirm, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Search order is agree, disagree, horizontal, link_container, policy_privacy,
    // policy_privacy_link, user_agreement_link. If horizontal is missing, id holds R.id.horizontal
    // at the break and the last four are skipped.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.horizontal;
      View horizontal = ViewBindings.findChildViewById(rootView, id);
      if (horizontal == null) {
        break missingId;
      }

      id = R.id.link_container;
      LinearLayout linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = R.id.policy_privacy;
      TextView policyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacy == null) {
        break missingId;
      }

      id = R.id.policy_privacy_link;
      TextView policyPrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (policyPrivacyLink == null) {
        break missingId;
      }

      id = R.id.user_agreement_link;
      TextView userAgreementLink = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLink == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups pass.
      return new DialogPrivacyConfirmBinding((LinearLayout) rootView, agree, disagree, horizontal,
          linkContainer, policyPrivacy, policyPrivacyLink, userAgreementLink);
    }
    // Resolves the id held at the break to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
