/*
 * Holds typed references to the views of the fragment_tools layout, so callers do not repeat
 * lookups. A caller either inflates the layout through one of the inflate overloads or passes an
 * already inflated root to bind. Both paths end in bind, which looks up twenty required child ids
 * in a fixed order and builds the holder only when all of them are found. All fields are final and
 * set once by the private constructor, so a binding always reflects the single view tree it was
 * built from. Eighteen entries are ImageTextItemView items, while title is a TextView and vip an
 * ImageView.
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

public final class FragmentToolsBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the layout, kept private and exposed only through getRoot; bind
   * casts the passed root to this type.
   */
  private final @NonNull LinearLayout rootView;

  /**
   * Each public field is one required child found by bind, and none can be null once built,
   * because bind throws before construction if any lookup fails.
   */
  public final @NonNull ImageTextItemView excel2pdf;

  public final @NonNull ImageTextItemView img2excel;

  public final @NonNull ImageTextItemView img2pdf;

  public final @NonNull ImageTextItemView img2word;

  public final @NonNull ImageTextItemView ocr;

  public final @NonNull ImageTextItemView pdf2excel;

  public final @NonNull ImageTextItemView pdf2img;

  public final @NonNull ImageTextItemView pdf2long;

  public final @NonNull ImageTextItemView pdf2ppt;

  public final @NonNull ImageTextItemView pdf2txt;

  public final @NonNull ImageTextItemView pdf2word;

  public final @NonNull ImageTextItemView pdfDecryption;

  public final @NonNull ImageTextItemView pdfEncryption;

  public final @NonNull ImageTextItemView pdfMerge;

  public final @NonNull ImageTextItemView pdfPageDelete;

  public final @NonNull ImageTextItemView ppt2pdf;

  /**
   * title and vip have different types from the other entries, so bind looks them up as a TextView
   * and an ImageView respectively.
   */
  public final @NonNull TextView title;

  public final @NonNull ImageTextItemView txt2pdf;

  public final @NonNull ImageView vip;

  public final @NonNull ImageTextItemView word2pdf;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so every argument
   * is non-null.
   */
  private FragmentToolsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageTextItemView excel2pdf, @NonNull ImageTextItemView img2excel,
      @NonNull ImageTextItemView img2pdf, @NonNull ImageTextItemView img2word,
      @NonNull ImageTextItemView ocr, @NonNull ImageTextItemView pdf2excel,
      @NonNull ImageTextItemView pdf2img, @NonNull ImageTextItemView pdf2long,
      @NonNull ImageTextItemView pdf2ppt, @NonNull ImageTextItemView pdf2txt,
      @NonNull ImageTextItemView pdf2word, @NonNull ImageTextItemView pdfDecryption,
      @NonNull ImageTextItemView pdfEncryption, @NonNull ImageTextItemView pdfMerge,
      @NonNull ImageTextItemView pdfPageDelete, @NonNull ImageTextItemView ppt2pdf,
      @NonNull TextView title, @NonNull ImageTextItemView txt2pdf, @NonNull ImageView vip,
      @NonNull ImageTextItemView word2pdf) {
    this.rootView = rootView;
    this.excel2pdf = excel2pdf;
    this.img2excel = img2excel;
    this.img2pdf = img2pdf;
    this.img2word = img2word;
    this.ocr = ocr;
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
    this.ppt2pdf = ppt2pdf;
    this.title = title;
    this.txt2pdf = txt2pdf;
    this.vip = vip;
    this.word2pdf = word2pdf;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent, so the root's layout attributes have no parent to build
   * LayoutParams from and nothing is attached.
   */
  public static @NonNull FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since parent.addView is
   * called on it directly.
   */
  public static @NonNull FragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent build LayoutParams from the
    // root's layout attributes while still returning the inflated root. Passing true here would
    // make inflate return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root as the view that bind receives.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout; a different root type fails
   * the cast below with ClassCastException, but only after all lookups pass.
   */
  public static @NonNull FragmentToolsBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first absent id. For example, if excel2pdf is
    // found but img2excel is not, id still holds R.id.img2excel when control leaves the block, so
    // that is the id named in the error.
    missingId: {
      id = R.id.excel2pdf;
      ImageTextItemView excel2pdf = ViewBindings.findChildViewById(rootView, id);
      if (excel2pdf == null) {
        break missingId;
      }

      id = R.id.img2excel;
      ImageTextItemView img2excel = ViewBindings.findChildViewById(rootView, id);
      if (img2excel == null) {
        break missingId;
      }

      id = R.id.img2pdf;
      ImageTextItemView img2pdf = ViewBindings.findChildViewById(rootView, id);
      if (img2pdf == null) {
        break missingId;
      }

      id = R.id.img2word;
      ImageTextItemView img2word = ViewBindings.findChildViewById(rootView, id);
      if (img2word == null) {
        break missingId;
      }

      id = R.id.ocr;
      ImageTextItemView ocr = ViewBindings.findChildViewById(rootView, id);
      if (ocr == null) {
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

      id = R.id.ppt2pdf;
      ImageTextItemView ppt2pdf = ViewBindings.findChildViewById(rootView, id);
      if (ppt2pdf == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt2pdf;
      ImageTextItemView txt2pdf = ViewBindings.findChildViewById(rootView, id);
      if (txt2pdf == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.word2pdf;
      ImageTextItemView word2pdf = ViewBindings.findChildViewById(rootView, id);
      if (word2pdf == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; because the cast comes after the lookups,
      // a missing child is reported before a wrong root type.
      return new FragmentToolsBinding((LinearLayout) rootView, excel2pdf, img2excel, img2pdf,
          img2word, ocr, pdf2excel, pdf2img, pdf2long, pdf2ppt, pdf2txt, pdf2word, pdfDecryption,
          pdfEncryption, pdfMerge, pdfPageDelete, ppt2pdf, title, txt2pdf, vip, word2pdf);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
