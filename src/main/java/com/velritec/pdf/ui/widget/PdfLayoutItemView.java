/*
 * Compound view for an entry about a PDF layout: an image plus a select image that is shown or
 * hidden. The constructor inflates its layout into itself, keeps both image views, and applies two
 * XML attributes: a drawable for the image and a starting selected flag. Callers later change
 * either one through setImg and setSelect.
 */
package com.velritec.pdf.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velritec.pdf.R;


import kotlin.jvm.internal.Intrinsics;
//pdf布局的自定义item
public final class PdfLayoutItemView extends ConstraintLayout {
    public final ImageView img;
    public final ImageView select;

    public PdfLayoutItemView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // With attachToRoot true the inflated children are added under this ConstraintLayout and
        // inflate returns this view, so the lookups search its new children.
        View root = LayoutInflater.from(context).inflate(2131427457, this, true);
        View findViewById = root.findViewById(2131231135);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        img = (ImageView) findViewById;
        View findViewById2 = root.findViewById(R.id.select);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        select = (ImageView) findViewById2;

        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.PdfLayoutItemView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        // Index 1 is the image attribute and index 0 the selected flag within
        // R.styleable.PdfLayoutItemView. Without the image attribute the default resource is
        // shown, and selection defaults to false.
        int imgResId = typedArray.getResourceId(1, 2131034112);
        boolean isSelect = typedArray.getBoolean(0, false);
        // Recycled right after reading, as TypedArray requires; the values are already held in
        // locals.
        typedArray.recycle();

        ImageView imageView = img;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("img");
            throw null;
        }

        imageView.setImageResource(imgResId);
        setSelect(isSelect);
    }

    /**
     * Replaces the drawable without touching the selection state.
     */
    public final void setImg(int resId) {
        ImageView imageView = img;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("img");
            throw null;
        }

        imageView.setImageResource(resId);
    }

    /**
     * GONE rather than INVISIBLE, so while unselected the select image takes no space and
     * constraints treat it as absent.
     */
    public final void setSelect(boolean flag) {
        if (flag) {
            ImageView imageView = select;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("select");
                throw null;
            }

            imageView.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView2 = select;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("select");
                throw null;
            }

            imageView2.setVisibility(View.GONE);
        }
    }
}
