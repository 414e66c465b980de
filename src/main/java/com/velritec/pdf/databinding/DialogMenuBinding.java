/*
 * Binds R.layout.dialog_menu. bind resolves nine required children, from title down to close, in
 * declaration order and wraps them with the LinearLayout root, so later reads need no further
 * lookups. A layout lacking any of these ids makes bind, and so both inflate overloads, throw.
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

/** The views of R.layout.dialog_menu that the screen reads. */
public final class DialogMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vipTag;

  /**
   * A field named view that is a TextView, separate from the root returned by getRoot.
   */
  @NonNull
  public final TextView view;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView rename;

  @NonNull
  public final TextView toPdf;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView more;

  @NonNull
  public final ImageView close;

  /**
   * Argument order matches both the field order and the lookup order in bind.
   */
  private DialogMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView vipTag, @NonNull TextView view, @NonNull TextView share, @NonNull TextView rename, @NonNull TextView toPdf, @NonNull TextView delete, @NonNull TextView more, @NonNull ImageView close) {
    this.rootView = rootView;
    this.title = title;
    this.vipTag = vipTag;
    this.view = view;
    this.share = share;
    this.rename = rename;
    this.toPdf = toPdf;
    this.delete = delete;
    this.more = more;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent; the caller decides where to put it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // For dialog_menu the root must be a LinearLayout, which the cast in bind checks.
    View root = inflater.inflate(R.layout.dialog_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenuBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups in a row. If close is missing, for example, the first eight succeed, the ninth
    // breaks out with id equal to R.id.close, and the throw below names it.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.vip_tag;
      ImageView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }
      id = R.id.view;
      TextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }
      id = R.id.rename;
      TextView rename = ViewBindings.findChildViewById(rootView, id);
      if (rename == null) {
        break missingId;
      }
      id = R.id.to_pdf;
      TextView toPdf = ViewBindings.findChildViewById(rootView, id);
      if (toPdf == null) {
        break missingId;
      }
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }
      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      // Every local here is non-null, since each null check above breaks out before this line.
      return new DialogMenuBinding((LinearLayout) rootView, title, vipTag, view, share, rename, toPdf, delete, more, close);
    }
    // The name is resolved through rootView's resources, so the message works even though the view
    // with that id is absent.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
