/*
 * Built the same way as ToolsView, but from its own layout and R.styleable.UserFunctionView: the
 * layout is inflated into this LinearLayout, attribute 0 supplies the icon resource, with a
 * default resource when absent, and attribute 1 supplies the label text.
 */
package com.velritec.pdf.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velritec.pdf.R;


import kotlin.jvm.internal.Intrinsics;
public final class UserFunctionView extends LinearLayout {
    public UserFunctionView(Context context, AttributeSet attr) {
        super(context, attr, 0);

        Intrinsics.checkNotNullParameter(context, "context");
        View root = LayoutInflater.from(context).inflate(2131427579, this, true);
        ImageView img = (ImageView) root.findViewById(R.id.img);
        TextView label = (TextView) root.findViewById(R.id.label);

        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.UserFunctionView);
        Intrinsics.checkNotNullExpressionValue(a, "obtainStyledAttributes(...)");
        int imgResId = a.getResourceId(0, 2131034112);
        // A missing text attribute yields null, which the label shows as empty.
        String text = a.getString(1);
        a.recycle();

        img.setImageResource(imgResId);
        label.setText(text);
    }
}
