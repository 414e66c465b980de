/*
 * Binds the views of the dialog_more layout to typed fields. Either inflate method builds the tree
 * from R.layout.dialog_more and passes its root to bind. bind looks up all twelve required
 * children by id, in field order. It returns a binding only when every one is found, and otherwise
 * throws an exception naming the first id it could not find. A binding is read-only after
 * construction and shares no state with other bindings.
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
import com.velritec.pdf.ui.widget.ImageTextItemView;

public final class DialogMoreBinding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below is final and set once by the constructor, so each holds the view
   * found when bind ran and none is null in a built binding.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageTextItemView pdf2excel;

  @NonNull
  public final ImageTextItemView pdf2img;

  @NonNull
  public final ImageTextItemView pdf2long;

  @NonNull
  public final ImageTextItemView pdf2ppt;

  @NonNull
  public final ImageTextItemView pdf2txt;

  @NonNull
  public final ImageTextItemView pdf2word;

  @NonNull
  public final ImageTextItemView pdfDecryption;

  @NonNull
  public final ImageTextItemView pdfEncryption;

  @NonNull
  public final ImageTextItemView pdfMerge;

  @NonNull
  public final ImageTextItemView pdfPageDelete;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and every instance has passed all twelve
   * lookups.
   */
  private DialogMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageTextItemView pdf2excel, @NonNull ImageTextItemView pdf2img,
      @NonNull ImageTextItemView pdf2long, @NonNull ImageTextItemView pdf2ppt,
      @NonNull ImageTextItemView pdf2txt, @NonNull ImageTextItemView pdf2word,
      @NonNull ImageTextItemView pdfDecryption, @NonNull ImageTextItemView pdfEncryption,
      @NonNull ImageTextItemView pdfMerge, @NonNull ImageTextItemView pdfPageDelete,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.pdf2excel = pdf2excel;
    this.pdf2img = pdf2img;
    this.pdf2long = pdf2long;
    this.pdf2ppt = pdf2ppt;
    this.pdf2txt = pdf2txt;
    this.pdf2word = pdf2word;
    this.pdfDecryption = pdfDecryption;
    this.pdfEncryption = pdfEncryption;
    this.pdfMerge = pdfMerge;
    this.pdfPageDelete = pdfPageDelete;
    this.title = title;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no parent-derived layout params and is not attached, so placing
   * it is left to the caller.
   */
  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; attach is
    // false so inflate returns the inflated root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.dialog_more, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, from close through title. For example, if close and pdf2excel
    // are found but pdf2img is not, the break leaves id equal to R.id.pdf2img and the later ids
    // are never searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pdf2excel;
      ImageTextItemView pdf2excel = ViewBindings.findChildViewById(rootView, id);
      if (pdf2excel == null) {
        break missingId;
      }

      id = R.id.pdf2img;
      ImageTextItemView pdf2img = ViewBindings.findChildViewById(rootView, id);
      if (pdf2img == null) {
        break missingId;
      }

      id = R.id.pdf2long;
      ImageTextItemView pdf2long = ViewBindings.findChildViewById(rootView, id);
      if (pdf2long == null) {
        break missingId;
      }

      id = R.id.pdf2ppt;
      ImageTextItemView pdf2ppt = ViewBindings.findChildViewById(rootView, id);
      if (pdf2ppt == null) {
        break missingId;
      }

      id = R.id.pdf2txt;
      ImageTextItemView pdf2txt = ViewBindings.findChildViewById(rootView, id);
      if (pdf2txt == null) {
        break missingId;
      }

      id = R.id.pdf2word;
      ImageTextItemView pdf2word = ViewBindings.findChildViewById(rootView, id);
      if (pdf2word == null) {
        break missingId;
      }

      id = R.id.pdfDecryption;
      ImageTextItemView pdfDecryption = ViewBindings.findChildViewById(rootView, id);
      if (pdfDecryption == null) {
        break missingId;
      }

      id = R.id.pdfEncryption;
      ImageTextItemView pdfEncryption = ViewBindings.findChildViewById(rootView, id);
      if (pdfEncryption == null) {
        break missingId;
      }

      id = R.id.pdfMerge;
      ImageTextItemView pdfMerge = ViewBindings.findChildViewById(rootView, id);
      if (pdfMerge == null) {
        break missingId;
      }

      id = R.id.pdfPageDelete;
      ImageTextItemView pdfPageDelete = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageDelete == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a LinearLayout fails
      // with ClassCastException instead of the missing-view error.
      return new DialogMoreBinding((LinearLayout) rootView, close, pdf2excel, pdf2img, pdf2long,
          pdf2ppt, pdf2txt, pdf2word, pdfDecryption, pdfEncryption, pdfMerge, pdfPageDelete, title);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so the message
    // says which view is missing rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
