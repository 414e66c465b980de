/*
 * Turns the fragment_mine layout into one object holding typed references to twenty of its views
 * plus the root. inflate builds the view tree and hands it to bind, or a caller can pass an
 * already built tree straight to bind. bind looks up each view by id in a fixed order and stops at
 * the first one it cannot find, throwing with that id's resource name. Only when all twenty are
 * found does it call the constructor, and after that every field is final and getRoot returns the
 * same root each time.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.widget.MineItemView;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Held as LinearLayout because bind casts the tree's root to that type; a root of any other
   * class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is set once by the constructor, and on the bind path only after its lookup
   * returned non-null, so reading one never yields null.
   */
  @NonNull
  public final TextView beian;

  @NonNull
  public final MineItemView complaint;

  @NonNull
  public final MineItemView deleteAccount;

  @NonNull
  public final MineItemView feedback;

  @NonNull
  public final ConstraintLayout head;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView logout;

  @NonNull
  public final MineItemView privacyPolicy;

  @NonNull
  public final MineItemView revoke;

  @NonNull
  public final ConstraintLayout toUp;

  @NonNull
  public final TextView toUpText;

  @NonNull
  public final MineItemView userAgreement;

  @NonNull
  public final ImageFilterView userHead;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView version;

  @NonNull
  public final ImageView vipBannerImg;

  @NonNull
  public final TextView vipBannerText;

  @NonNull
  public final MineItemView vipCenter;

  @NonNull
  public final TextView vipInfo;

  @NonNull
  public final TextView vipName;

  /**
   * Private, so outside code can only obtain an instance through bind or inflate and thus through
   * the null checks; the arguments are stored as passed, in the same order bind supplies them.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView beian,
      @NonNull MineItemView complaint, @NonNull MineItemView deleteAccount,
      @NonNull MineItemView feedback, @NonNull ConstraintLayout head,
      @NonNull ImageView imageView5, @NonNull TextView logout, @NonNull MineItemView privacyPolicy,
      @NonNull MineItemView revoke, @NonNull ConstraintLayout toUp, @NonNull TextView toUpText,
      @NonNull MineItemView userAgreement, @NonNull ImageFilterView userHead,
      @NonNull TextView username, @NonNull TextView version, @NonNull ImageView vipBannerImg,
      @NonNull TextView vipBannerText, @NonNull MineItemView vipCenter, @NonNull TextView vipInfo,
      @NonNull TextView vipName) {
    this.rootView = rootView;
    this.beian = beian;
    this.complaint = complaint;
    this.deleteAccount = deleteAccount;
    this.feedback = feedback;
    this.head = head;
    this.imageView5 = imageView5;
    this.logout = logout;
    this.privacyPolicy = privacyPolicy;
    this.revoke = revoke;
    this.toUp = toUp;
    this.toUpText = toUpText;
    this.userAgreement = userAgreement;
    this.userHead = userHead;
    this.username = username;
    this.version = version;
    this.vipBannerImg = vipBannerImg;
    this.vipBannerText = vipBannerText;
    this.vipCenter = vipCenter;
    this.vipInfo = vipInfo;
    this.vipName = vipName;
  }

  /**
   * Returns the very view passed to bind, typed as LinearLayout instead of the interface's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to derive layout parameters from, so the root's
   * own layout attributes are not applied and nothing is attached.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, while giving it parent still lets it build layout
    // parameters for the root; attaching, if asked, is done by hand next.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException before any
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a tree inflated from fragment_mine, or one with the same ids and view classes; rootView
   * itself is not checked until the final cast.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.beian;
      // The view class comes from the local variable's type, so a view of another class under this
      // id throws ClassCastException here instead of breaking out.
      TextView beian = ViewBindings.findChildViewById(rootView, id);
      if (beian == null) {
        break missingId;
      }

      id = R.id.complaint;
      MineItemView complaint = ViewBindings.findChildViewById(rootView, id);
      if (complaint == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      MineItemView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.feedback;
      MineItemView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.head;
      ConstraintLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      MineItemView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.revoke;
      MineItemView revoke = ViewBindings.findChildViewById(rootView, id);
      if (revoke == null) {
        break missingId;
      }

      id = R.id.toUp;
      ConstraintLayout toUp = ViewBindings.findChildViewById(rootView, id);
      if (toUp == null) {
        break missingId;
      }

      id = R.id.toUpText;
      TextView toUpText = ViewBindings.findChildViewById(rootView, id);
      if (toUpText == null) {
        break missingId;
      }

      id = R.id.userAgreement;
      MineItemView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Example: with only userHead absent, the first twelve lookups succeed, id keeps
      // R.id.userHead, and the break skips every later lookup.
      id = R.id.userHead;
      ImageFilterView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.vipBannerImg;
      ImageView vipBannerImg = ViewBindings.findChildViewById(rootView, id);
      if (vipBannerImg == null) {
        break missingId;
      }

      id = R.id.vipBannerText;
      TextView vipBannerText = ViewBindings.findChildViewById(rootView, id);
      if (vipBannerText == null) {
        break missingId;
      }

      id = R.id.vipCenter;
      MineItemView vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.vipInfo;
      TextView vipInfo = ViewBindings.findChildViewById(rootView, id);
      if (vipInfo == null) {
        break missingId;
      }

      id = R.id.vipName;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      // Reached only after all twenty lookups return non-null; the cast of rootView to
      // LinearLayout is the last check and throws ClassCastException for any other root class.
      return new FragmentMineBinding((LinearLayout) rootView, beian, complaint, deleteAccount,
          feedback, head, imageView5, logout, privacyPolicy, revoke, toUp, toUpText, userAgreement,
          userHead, username, version, vipBannerImg, vipBannerText, vipCenter, vipInfo, vipName);
    }
    // Only the first missing id in lookup order is reported, even if several are absent.
    // getResourceName gives "package:type/entry", for example "com.velritec.pdf:id/beian". An id
    // unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException although nothing is dereferenced, so code that wants
    // to handle a missing view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
