/*
 * Callback for MyScrollView scroll changes that receives the new and previous x and y offsets.
 */
package com.velritec.pdf.utils;

public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
