// Stand-in for the BRV library's grid layout manager with sticky ("hover") headers
// (com.drake.brv.layoutmanager.HoverGridLayoutManager), which no package registry here serves. The
// callers' lists hold no header items, so it lays items out as a plain grid.
package com.drake.brv.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class HoverGridLayoutManager extends GridLayoutManager {

    public HoverGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
