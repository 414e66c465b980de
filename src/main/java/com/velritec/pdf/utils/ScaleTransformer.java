/*
 * Scales ViewPager pages by their offset from the center: the centered page is full size, and
 * pages at position 1 or more stay at 0.8.
 */
package com.velritec.pdf.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

//PageTransformer主要是做一些动画效果
public class ScaleTransformer implements ViewPager.PageTransformer {
    //放大倍数最大为1
    private static final float MAX_SCALE = 1f;
    //放大倍数最小为0.8
    private static final float MIN_SCALE = 0.8f;


    @Override
    public void transformPage(@NonNull View page, float position) {

        if (position < 1) { // [-Infinity,1)
            // 缩小倍数[0.8,1]
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
