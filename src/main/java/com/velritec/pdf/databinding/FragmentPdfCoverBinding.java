/*
 * Collects typed references to thirteen views of the fragment_pdf_cover layout: three text fields,
 * a grid and nine cover items. inflate builds the tree from that layout and passes it to bind.
 * bind finds each view by id in a fixed order, leaves at the first that is missing, and otherwise
 * builds the binding. Because the constructor is public, bind is the only route here that checks
 * anything.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.widget.PdfLayoutItemView;

/**
 * All state lives in final fields set at construction, so an instance keeps pointing at the same
 * views for its whole life.
 */
public final class FragmentPdfCoverBinding implements ViewBinding {
  /**
   * The tree's root, which bind requires to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText author;

  /**
   * cover1 to cover9 share one class and are looked up one by one, so swapping two of their ids in
   * the layout would swap these fields without any error.
   */
  @NonNull
  public final PdfLayoutItemView cover1;

  @NonNull
  public final PdfLayoutItemView cover2;

  @NonNull
  public final PdfLayoutItemView cover3;

  @NonNull
  public final PdfLayoutItemView cover4;

  @NonNull
  public final PdfLayoutItemView cover5;

  @NonNull
  public final PdfLayoutItemView cover6;

  @NonNull
  public final PdfLayoutItemView cover7;

  @NonNull
  public final PdfLayoutItemView cover8;

  @NonNull
  public final PdfLayoutItemView cover9;

  @NonNull
  public final EditText subtitle;

  @NonNull
  public final GridLayout text;

  @NonNull
  public final EditText title;

  /**
   * Public, so a caller may build an instance directly with any views, skipping the id lookups in
   * bind; the annotations mark null as wrong but do not stop it at run time.
   */
  public FragmentPdfCoverBinding(@NonNull FrameLayout rootView, @NonNull EditText author,
      @NonNull PdfLayoutItemView cover1, @NonNull PdfLayoutItemView cover2,
      @NonNull PdfLayoutItemView cover3, @NonNull PdfLayoutItemView cover4,
      @NonNull PdfLayoutItemView cover5, @NonNull PdfLayoutItemView cover6,
      @NonNull PdfLayoutItemView cover7, @NonNull PdfLayoutItemView cover8,
      @NonNull PdfLayoutItemView cover9, @NonNull EditText subtitle, @NonNull GridLayout text,
      @NonNull EditText title) {
    this.rootView = rootView;
    this.author = author;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.cover3 = cover3;
    this.cover4 = cover4;
    this.cover5 = cover5;
    this.cover6 = cover6;
    this.cover7 = cover7;
    this.cover8 = cover8;
    this.cover9 = cover9;
    this.subtitle = subtitle;
    this.text = text;
    this.title = title;
  }

  /**
   * Returns the root exactly as handed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  @NonNull
  public static FragmentPdfCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_pdf_cover, parent, false);
    if (attachToParent) {
      // Runs only when asked, and needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in the order author, cover1 through cover9, subtitle, text, title; the first null
   * ends the search.
   */
  @NonNull
  public static FragmentPdfCoverBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.author;
      // A found view of the wrong class raises ClassCastException at this assignment, not the
      // missing-view error.
      EditText author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.cover1;
      PdfLayoutItemView cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover2;
      PdfLayoutItemView cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = R.id.cover3;
      PdfLayoutItemView cover3 = ViewBindings.findChildViewById(rootView, id);
      if (cover3 == null) {
        break missingId;
      }

      id = R.id.cover4;
      PdfLayoutItemView cover4 = ViewBindings.findChildViewById(rootView, id);
      if (cover4 == null) {
        break missingId;
      }

      id = R.id.cover5;
      PdfLayoutItemView cover5 = ViewBindings.findChildViewById(rootView, id);
      if (cover5 == null) {
        break missingId;
      }

      id = R.id.cover6;
      PdfLayoutItemView cover6 = ViewBindings.findChildViewById(rootView, id);
      if (cover6 == null) {
        break missingId;
      }

      id = R.id.cover7;
      PdfLayoutItemView cover7 = ViewBindings.findChildViewById(rootView, id);
      if (cover7 == null) {
        break missingId;
      }

      id = R.id.cover8;
      PdfLayoutItemView cover8 = ViewBindings.findChildViewById(rootView, id);
      if (cover8 == null) {
        break missingId;
      }

      id = R.id.cover9;
      PdfLayoutItemView cover9 = ViewBindings.findChildViewById(rootView, id);
      if (cover9 == null) {
        break missingId;
      }

      id = R.id.subtitle;
      EditText subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.text;
      GridLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen lookups succeed.
      return new FragmentPdfCoverBinding((FrameLayout) rootView, author, cover1, cover2, cover3,
          cover4, cover5, cover6, cover7, cover8, cover9, subtitle, text, title);
    }
    // If cover3 and title are both absent, only cover3 is named, as "com.velritec.pdf:id/cover3".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so the caller of inflate or bind sees that type when the
    // layout lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
