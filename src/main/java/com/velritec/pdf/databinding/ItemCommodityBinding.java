/*
 * Binds the item_commodity layout, a LinearLayout holding five TextViews, into typed fields.
 * inflate builds the tree and hands its root to bind. bind looks up the five ids in order and
 * constructs the holder only when each one is present; otherwise it throws, naming the first
 * absent id.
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

public final class ItemCommodityBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to LinearLayout, so another root type
   * fails with ClassCastException.
   */
  private final @NonNull LinearLayout rootView;

  public final @NonNull TextView averagePrice;

  public final @NonNull TextView price;

  public final @NonNull TextView realPrice;

  public final @NonNull TextView tag;

  public final @NonNull TextView vipName;

  private ItemCommodityBinding(@NonNull LinearLayout rootView, @NonNull TextView averagePrice,
      @NonNull TextView price, @NonNull TextView realPrice, @NonNull TextView tag,
      @NonNull TextView vipName) {
    this.rootView = rootView;
    this.averagePrice = averagePrice;
    this.price = price;
    this.realPrice = realPrice;
    this.tag = tag;
    this.vipName = vipName;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemCommodityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ItemCommodityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root rather than parent. Attaching is
    // done by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_commodity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemCommodityBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // If averagePrice and price are found but realPrice is not, id is left at R.id.realPrice and
    // that name appears in the exception; tag and vipName are then never looked up.
    missingId: {
      id = R.id.averagePrice;
      TextView averagePrice = ViewBindings.findChildViewById(rootView, id);
      if (averagePrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.realPrice;
      TextView realPrice = ViewBindings.findChildViewById(rootView, id);
      if (realPrice == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.vipName;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so every field of the new binding is
      // non-null.
      return new ItemCommodityBinding((LinearLayout) rootView, averagePrice, price, realPrice, tag,
          vipName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
