/*
 * Holds typed references to the views of the picture pager screen so the screen's code reaches
 * each one as a field. This class has no bind or inflate method, so the constructor is the only
 * way to make one. The constructor checks nothing, and the @NonNull marks are not enforced at run
 * time, so the fields hold whatever views the caller passes.
 */
package com.velritec.pdf.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds fragment_picture_list (the picture pager of the OCR flows). PictureListFragment looks the
 * views up itself and hands them to this constructor.
 */
public final class FragmentPictureListBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull LinearLayout layoutFirst;

  public final @NonNull ImageView buttonFirst;

  public final @NonNull LinearLayout layoutSecond;

  public final @NonNull ImageView buttonThird;

  public final @NonNull TextView textPageIndicator;

  public final @NonNull RecyclerView recyclerPictures;

  public final @NonNull ImageView buttonSecond;

  public final @NonNull LinearLayout layoutThird;

  public final @NonNull View statusBarView;

  /**
   * The parameter order differs from the field order. A caller must pass each view in the slot of
   * its own name. Swapping two LinearLayout or two ImageView arguments would still compile and
   * would bind the wrong views.
   */
  public FragmentPictureListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutFirst,
      @NonNull ImageView buttonFirst, @NonNull LinearLayout layoutSecond, @NonNull ImageView buttonThird,
      @NonNull TextView textPageIndicator, @NonNull RecyclerView recyclerPictures,
      @NonNull ImageView buttonSecond, @NonNull LinearLayout layoutThird, @NonNull View statusBarView) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.buttonFirst = buttonFirst;
    this.layoutSecond = layoutSecond;
    this.buttonThird = buttonThird;
    this.textPageIndicator = textPageIndicator;
    this.recyclerPictures = recyclerPictures;
    this.buttonSecond = buttonSecond;
    this.layoutThird = layoutThird;
    this.statusBarView = statusBarView;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
