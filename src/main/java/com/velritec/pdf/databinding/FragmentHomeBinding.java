/*
 * Binds the fragment_home layout, a LinearLayout root, to thirteen typed fields. One of those
 * fields is itself a NoFileBinding for an included sub-layout. inflate builds the tree and calls
 * bind, which looks up each child in field order. The nested binding is built as soon as its
 * container view is found, and bind throws a NullPointerException naming the first ID it cannot
 * find. Only fully resolved trees yield an instance, and its fields never change afterwards.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.widget.ImageTextItemView;
import com.youth.banner.Banner;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageTextItemView excel2pdf;

  @NonNull
  public final ImageTextItemView img2pdf;

  @NonNull
  public final ImageTextItemView more;

  /**
   * Unlike the other fields this holds a binding, not a view; it is built by NoFileBinding.bind
   * from the view found under R.id.noFile.
   */
  @NonNull
  public final NoFileBinding noFile;

  @NonNull
  public final ImageTextItemView ocr;

  @NonNull
  public final ImageTextItemView pdf2img;

  @NonNull
  public final ImageTextItemView pdf2ppt;

  @NonNull
  public final ImageTextItemView pdfMerge;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vip;

  @NonNull
  public final ImageTextItemView word2pdf;

  /**
   * Eight parameters share ImageTextItemView, so the positional order must follow the field order
   * exactly; a swap compiles and binds the wrong view.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ImageTextItemView excel2pdf, @NonNull ImageTextItemView img2pdf,
      @NonNull ImageTextItemView more, @NonNull NoFileBinding noFile, @NonNull ImageTextItemView ocr,
      @NonNull ImageTextItemView pdf2img, @NonNull ImageTextItemView pdf2ppt,
      @NonNull ImageTextItemView pdfMerge, @NonNull RecyclerView recycler, @NonNull TextView title,
      @NonNull ImageView vip, @NonNull ImageTextItemView word2pdf) {
    this.rootView = rootView;
    this.banner = banner;
    this.excel2pdf = excel2pdf;
    this.img2pdf = img2pdf;
    this.more = more;
    this.noFile = noFile;
    this.ocr = ocr;
    this.pdf2img = pdf2img;
    this.pdf2ppt = pdf2ppt;
    this.pdfMerge = pdfMerge;
    this.recycler = recycler;
    this.title = title;
    this.vip = vip;
    this.word2pdf = word2pdf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; a given parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.excel2pdf;
      ImageTextItemView excel2pdf = ViewBindings.findChildViewById(rootView, id);
      if (excel2pdf == null) {
        break missingId;
      }

      id = R.id.img2pdf;
      ImageTextItemView img2pdf = ViewBindings.findChildViewById(rootView, id);
      if (img2pdf == null) {
        break missingId;
      }

      id = R.id.more;
      ImageTextItemView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.noFile;
      // Looked up as a plain View so the included layout's root type stays NoFileBinding's
      // concern; this null check only proves the container exists.
      View noFile = ViewBindings.findChildViewById(rootView, id);
      if (noFile == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. If NoFileBinding.bind throws,
      // the views after noFile are never checked, and that exception, not this method's, reaches
      // the caller.
      NoFileBinding binding_noFile = NoFileBinding.bind(noFile);

      id = R.id.ocr;
      ImageTextItemView ocr = ViewBindings.findChildViewById(rootView, id);
      if (ocr == null) {
        break missingId;
      }

      id = R.id.pdf2img;
      ImageTextItemView pdf2img = ViewBindings.findChildViewById(rootView, id);
      if (pdf2img == null) {
        break missingId;
      }

      id = R.id.pdf2ppt;
      ImageTextItemView pdf2ppt = ViewBindings.findChildViewById(rootView, id);
      if (pdf2ppt == null) {
        break missingId;
      }

      id = R.id.pdfMerge;
      ImageTextItemView pdfMerge = ViewBindings.findChildViewById(rootView, id);
      if (pdfMerge == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // Runs only after all thirteen lookups succeed; binding_noFile is passed here, not the raw
      // noFile view, and the root cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, banner, excel2pdf, img2pdf, more,
          binding_noFile, ocr, pdf2img, pdf2ppt, pdfMerge, recycler, title, vip, word2pdf);
    }
    // Example: if title is absent but every view before it exists, id is R.id.title here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
