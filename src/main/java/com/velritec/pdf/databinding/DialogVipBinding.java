/*
 * Binds the dialog_vip layout's view tree to 24 typed public fields, so callers can reach each
 * child view without repeated lookups. An instance comes either from inflate, which builds the
 * tree and then calls bind, or from bind on a tree that already exists. bind resolves every child
 * by ID in a fixed order and stops at the first one it cannot find. An instance therefore exists
 * only when all views were found. It holds final references and nothing else, so its fields never
 * change after construction.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.widget.MyScrollView;
import com.velritec.pdf.ui.widget.PayMethod;
import com.velritec.pdf.ui.widget.VipItemView;
import com.youth.banner.Banner;

public final class DialogVipBinding implements ViewBinding {
  /**
   * Root of the tree, typed FrameLayout because bind casts to it; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PayMethod aliPay;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Banner banner;

  @NonNull
  public final TextView bottomOriginalPrice;

  @NonNull
  public final TextView bottomPay;

  @NonNull
  public final ConstraintLayout bottomPayBar;

  @NonNull
  public final TextView bottomPrice;

  @NonNull
  public final TextView bottomRmbSymbol;

  @NonNull
  public final ConstraintLayout coupon;

  @NonNull
  public final TextView couponTime;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final Guideline feedbackGuideline1;

  @NonNull
  public final Guideline feedbackGuideline2;

  @NonNull
  public final ImageView feedbackTitle;

  @NonNull
  public final ImageView getCoupon;

  @NonNull
  public final LinearLayout gotCoupon;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final VipItemView lifetimeVip;

  @NonNull
  public final VipItemView monthVip;

  @NonNull
  public final TextView pay;

  @NonNull
  public final MyScrollView scrollView;

  @NonNull
  public final LinearLayout vipBar;

  @NonNull
  public final PayMethod wxPay;

  @NonNull
  public final VipItemView yearVip;

  /**
   * Parameters are positional in the same alphabetical order as the fields. Seven of them are
   * TextView and others share types too, so a swapped argument still compiles and silently binds
   * the wrong view.
   */
  private DialogVipBinding(@NonNull FrameLayout rootView, @NonNull PayMethod aliPay,
      @NonNull ImageView back, @NonNull Banner banner, @NonNull TextView bottomOriginalPrice,
      @NonNull TextView bottomPay, @NonNull ConstraintLayout bottomPayBar,
      @NonNull TextView bottomPrice, @NonNull TextView bottomRmbSymbol,
      @NonNull ConstraintLayout coupon, @NonNull TextView couponTime, @NonNull TextView feedback,
      @NonNull Guideline feedbackGuideline1, @NonNull Guideline feedbackGuideline2,
      @NonNull ImageView feedbackTitle, @NonNull ImageView getCoupon,
      @NonNull LinearLayout gotCoupon, @NonNull Guideline guideline,
      @NonNull VipItemView lifetimeVip, @NonNull VipItemView monthVip, @NonNull TextView pay,
      @NonNull MyScrollView scrollView, @NonNull LinearLayout vipBar, @NonNull PayMethod wxPay,
      @NonNull VipItemView yearVip) {
    this.rootView = rootView;
    this.aliPay = aliPay;
    this.back = back;
    this.banner = banner;
    this.bottomOriginalPrice = bottomOriginalPrice;
    this.bottomPay = bottomPay;
    this.bottomPayBar = bottomPayBar;
    this.bottomPrice = bottomPrice;
    this.bottomRmbSymbol = bottomRmbSymbol;
    this.coupon = coupon;
    this.couponTime = couponTime;
    this.feedback = feedback;
    this.feedbackGuideline1 = feedbackGuideline1;
    this.feedbackGuideline2 = feedbackGuideline2;
    this.feedbackTitle = feedbackTitle;
    this.getCoupon = getCoupon;
    this.gotCoupon = gotCoupon;
    this.guideline = guideline;
    this.lifetimeVip = lifetimeVip;
    this.monthVip = monthVip;
    this.pay = pay;
    this.scrollView = scrollView;
    this.vipBar = vipBar;
    this.wxPay = wxPay;
    this.yearVip = yearVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received, narrowed from View to FrameLayout.
    return rootView;
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the inflater itself never attaches. A non-null
    // parent only supplies the root's layout parameters, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.dialog_vip, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a break leaves the block it still holds the
      // ID that failed.
      id = R.id.aliPay;
      PayMethod aliPay = ViewBindings.findChildViewById(rootView, id);
      // A break skips all later lookups and the constructor call, jumping straight to the error
      // path after the block.
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bottomOriginalPrice;
      TextView bottomOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (bottomOriginalPrice == null) {
        break missingId;
      }

      id = R.id.bottomPay;
      TextView bottomPay = ViewBindings.findChildViewById(rootView, id);
      if (bottomPay == null) {
        break missingId;
      }

      id = R.id.bottomPayBar;
      ConstraintLayout bottomPayBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomPayBar == null) {
        break missingId;
      }

      id = R.id.bottomPrice;
      TextView bottomPrice = ViewBindings.findChildViewById(rootView, id);
      if (bottomPrice == null) {
        break missingId;
      }

      // Snake_case layout IDs such as bottom_rmb_symbol become camelCase fields; the R.id constant
      // follows the layout's spelling, not the field's.
      id = R.id.bottom_rmb_symbol;
      TextView bottomRmbSymbol = ViewBindings.findChildViewById(rootView, id);
      if (bottomRmbSymbol == null) {
        break missingId;
      }

      id = R.id.coupon;
      ConstraintLayout coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.couponTime;
      TextView couponTime = ViewBindings.findChildViewById(rootView, id);
      if (couponTime == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedback_guideline1;
      Guideline feedbackGuideline1 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackGuideline1 == null) {
        break missingId;
      }

      id = R.id.feedback_guideline2;
      Guideline feedbackGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackGuideline2 == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      ImageView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.getCoupon;
      ImageView getCoupon = ViewBindings.findChildViewById(rootView, id);
      if (getCoupon == null) {
        break missingId;
      }

      id = R.id.gotCoupon;
      LinearLayout gotCoupon = ViewBindings.findChildViewById(rootView, id);
      if (gotCoupon == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lifetimeVip;
      VipItemView lifetimeVip = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeVip == null) {
        break missingId;
      }

      id = R.id.monthVip;
      VipItemView monthVip = ViewBindings.findChildViewById(rootView, id);
      if (monthVip == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.scrollView;
      MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vipBar;
      LinearLayout vipBar = ViewBindings.findChildViewById(rootView, id);
      if (vipBar == null) {
        break missingId;
      }

      id = R.id.wxPay;
      PayMethod wxPay = ViewBindings.findChildViewById(rootView, id);
      if (wxPay == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means all 24 views were found.
      id = R.id.yearVip;
      VipItemView yearVip = ViewBindings.findChildViewById(rootView, id);
      if (yearVip == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, and throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new DialogVipBinding((FrameLayout) rootView, aliPay, back, banner,
          bottomOriginalPrice, bottomPay, bottomPayBar, bottomPrice, bottomRmbSymbol, coupon,
          couponTime, feedback, feedbackGuideline1, feedbackGuideline2, feedbackTitle, getCoupon,
          gotCoupon, guideline, lifetimeVip, monthVip, pay, scrollView, vipBar, wxPay, yearVip);
    }
    // Converts the numeric ID into its resource name in package:type/entry form. For example, if
    // only yearVip were absent, the message would end with id/yearVip.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException instead of leaving a field null, which
    // keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
