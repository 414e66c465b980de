/*
 * Gives typed access to the views of the item_doc layout: a ConstraintLayout root with three
 * TextViews and four ImageViews. Creation always goes through bind, either directly on an existing
 * view or via inflate. bind returns a binding only when all seven ids resolve; otherwise it raises
 * NullPointerException naming the first missing id in check order.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;

public final class ItemDocBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot, typed as ConstraintLayout because bind casts to it.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView date;

  public final @NonNull ImageView icon;

  public final @NonNull ImageView menu;

  public final @NonNull TextView name;

  public final @NonNull ImageView newTag;

  public final @NonNull ImageView select;

  public final @NonNull TextView size;

  private ItemDocBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull ImageView icon, @NonNull ImageView menu, @NonNull TextView name,
      @NonNull ImageView newTag, @NonNull ImageView select, @NonNull TextView size) {
    this.rootView = rootView;
    this.date = date;
    this.icon = icon;
    this.menu = menu;
    this.name = name;
    this.newTag = newTag;
    this.select = select;
    this.size = size;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull ItemDocBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false gives the root parent-derived layout params but still
   * returns the root itself. When attachToParent is true, parent must be non-null because addView
   * is called on it.
   */
  public static @NonNull ItemDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ItemDocBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Checks follow the order date, icon, menu, name, newTag, select, size, and the value left in
    // id when a break exits the block is the one reported.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.newTag;
      ImageView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups, so a wrong root type surfaces
      // as ClassCastException rather than as the missing-view error.
      return new ItemDocBinding((ConstraintLayout) rootView, date, icon, menu, name, newTag, select,
          size);
    }
    // Reached only via break; getResourceName converts the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
