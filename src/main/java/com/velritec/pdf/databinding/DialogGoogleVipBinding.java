/*
 * Binds R.layout.dialog_google_vip. bind checks four required children (close, monthPay, yearPay
 * and yearPayText) and returns a holder with them and the LinearLayout root, or throws at the
 * first one that is absent.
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

/** The views of R.layout.dialog_google_vip that the screen reads. */
public final class DialogGoogleVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView monthPay;

  /**
   * yearPay is a LinearLayout while yearPayText is a TextView; the layout must keep these view
   * types for the lookups to succeed.
   */
  @NonNull
  public final LinearLayout yearPay;

  @NonNull
  public final TextView yearPayText;

  private DialogGoogleVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView monthPay, @NonNull LinearLayout yearPay, @NonNull TextView yearPayText) {
    this.rootView = rootView;
    this.close = close;
    this.monthPay = monthPay;
    this.yearPay = yearPay;
    this.yearPayText = yearPayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view that bind received, so it can be handed to setContentView or to a dialog.
    return rootView;
  }

  @NonNull
  public static DialogGoogleVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoogleVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would fail on addView below, so a parent is needed
    // whenever attaching.
    View root = inflater.inflate(R.layout.dialog_google_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoogleVipBinding bind(@NonNull View rootView) {
    int id;
    // If all four lookups succeed, the return leaves the block. Otherwise id names the first
    // missing view, e.g. R.id.month_pay when close exists but monthPay does not.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.month_pay;
      TextView monthPay = ViewBindings.findChildViewById(rootView, id);
      if (monthPay == null) {
        break missingId;
      }
      id = R.id.year_pay;
      LinearLayout yearPay = ViewBindings.findChildViewById(rootView, id);
      if (yearPay == null) {
        break missingId;
      }
      id = R.id.year_pay_text;
      TextView yearPayText = ViewBindings.findChildViewById(rootView, id);
      if (yearPayText == null) {
        break missingId;
      }
      return new DialogGoogleVipBinding((LinearLayout) rootView, close, monthPay, yearPay, yearPayText);
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
