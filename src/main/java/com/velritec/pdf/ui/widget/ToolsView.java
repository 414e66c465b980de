/*
 * Tool entry made of an icon and a label, both set from XML attributes when the view is built. The
 * constructor inflates its layout into this LinearLayout and finds img and label in it. It then
 * reads attribute 0 as the icon resource, with a default resource when that attribute is absent,
 * and attribute 1 as the text.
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
//util(工具)的自定义view
public final class ToolsView extends LinearLayout {
    public ToolsView(Context context, AttributeSet attr) {
        super(context, attr, 0);

        Intrinsics.checkNotNullParameter(context, "context");
        View root = LayoutInflater.from(context).inflate(2131427578, this, true);
        ImageView img = (ImageView) root.findViewById(R.id.img);
        TextView label = (TextView) root.findViewById(R.id.label);

        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.ToolsView);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        int imgResId = typedArray.getResourceId(0, 2131034112);
        // getString returns null when the attribute is absent, and TextView shows null as empty
        // text.
        String text = typedArray.getString(1);
        typedArray.recycle();

        img.setImageResource(imgResId);
        label.setText(text);
    }
}
