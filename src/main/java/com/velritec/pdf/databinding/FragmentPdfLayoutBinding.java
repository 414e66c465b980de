/*
 * Gives typed access to ten views of the fragment_pdf_layout layout: three TextViews named a4, a5
 * and a6, five base layout items, and one horizontal and one vertical item. inflate creates the
 * tree and passes it on to bind, which tries each id in turn and throws at the first one absent.
 * The constructor only stores what it receives.
 */
package com.velritec.pdf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.widget.PdfLayoutItemView;

/**
 * Holds references only; it keeps no other state and never changes them after construction.
 */
public final class FragmentPdfLayoutBinding implements ViewBinding {
  /**
   * Root of the tree, cast by bind to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView a4;

  @NonNull
  public final TextView a5;

  @NonNull
  public final TextView a6;

  /**
   * baseLayout1 to baseLayout5 and the two orientation items all have the type PdfLayoutItemView,
   * so the compiler cannot tell them apart if their ids are mixed up.
   */
  @NonNull
  public final PdfLayoutItemView baseLayout1;

  @NonNull
  public final PdfLayoutItemView baseLayout2;

  @NonNull
  public final PdfLayoutItemView baseLayout3;

  @NonNull
  public final PdfLayoutItemView baseLayout4;

  @NonNull
  public final PdfLayoutItemView baseLayout5;

  @NonNull
  public final PdfLayoutItemView layoutHorizontal;

  @NonNull
  public final PdfLayoutItemView layoutVertical;

  /**
   * Public, letting callers assemble a binding from views of their choice without the checks in
   * bind.
   */
  public FragmentPdfLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView a4,
      @NonNull TextView a5, @NonNull TextView a6, @NonNull PdfLayoutItemView baseLayout1,
      @NonNull PdfLayoutItemView baseLayout2, @NonNull PdfLayoutItemView baseLayout3,
      @NonNull PdfLayoutItemView baseLayout4, @NonNull PdfLayoutItemView baseLayout5,
      @NonNull PdfLayoutItemView layoutHorizontal, @NonNull PdfLayoutItemView layoutVertical) {
    this.rootView = rootView;
    this.a4 = a4;
    this.a5 = a5;
    this.a6 = a6;
    this.baseLayout1 = baseLayout1;
    this.baseLayout2 = baseLayout2;
    this.baseLayout3 = baseLayout3;
    this.baseLayout4 = baseLayout4;
    this.baseLayout5 = baseLayout5;
    this.layoutHorizontal = layoutHorizontal;
    this.layoutVertical = layoutVertical;
  }

  /**
   * Same object that was passed to bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the result is detached.
   */
  @NonNull
  public static FragmentPdfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the inflater only uses parent for the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_pdf_layout, parent, false);
    // true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries a4, a5, a6, baseLayout1 to baseLayout5, layoutHorizontal, then layoutVertical.
   */
  @NonNull
  public static FragmentPdfLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.a4;
      // The found view is cast to the local's class, so an id that points at a view other than a
      // TextView throws ClassCastException here.
      TextView a4 = ViewBindings.findChildViewById(rootView, id);
      if (a4 == null) {
        break missingId;
      }

      id = R.id.a5;
      TextView a5 = ViewBindings.findChildViewById(rootView, id);
      if (a5 == null) {
        break missingId;
      }

      id = R.id.a6;
      TextView a6 = ViewBindings.findChildViewById(rootView, id);
      if (a6 == null) {
        break missingId;
      }

      id = R.id.baseLayout1;
      PdfLayoutItemView baseLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout1 == null) {
        break missingId;
      }

      id = R.id.baseLayout2;
      PdfLayoutItemView baseLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout2 == null) {
        break missingId;
      }

      id = R.id.baseLayout3;
      PdfLayoutItemView baseLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout3 == null) {
        break missingId;
      }

      id = R.id.baseLayout4;
      PdfLayoutItemView baseLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout4 == null) {
        break missingId;
      }

      id = R.id.baseLayout5;
      PdfLayoutItemView baseLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout5 == null) {
        break missingId;
      }

      id = R.id.layoutHorizontal;
      PdfLayoutItemView layoutHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (layoutHorizontal == null) {
        break missingId;
      }

      id = R.id.layoutVertical;
      PdfLayoutItemView layoutVertical = ViewBindings.findChildViewById(rootView, id);
      if (layoutVertical == null) {
        break missingId;
      }

      // All ten lookups succeeded; a root that is not a FrameLayout still fails with
      // ClassCastException at this cast.
      return new FragmentPdfLayoutBinding((FrameLayout) rootView, a4, a5, a6, baseLayout1,
          baseLayout2, baseLayout3, baseLayout4, baseLayout5, layoutHorizontal, layoutVertical);
    }
    // Names only the first missing view in that order, for example
    // "com.velritec.pdf:id/baseLayout1".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a dedicated exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
