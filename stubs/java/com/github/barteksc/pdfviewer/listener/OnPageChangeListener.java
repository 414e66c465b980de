// Stand-in for the PDF viewer library's page change listener
// (com.github.barteksc.pdfviewer.listener.OnPageChangeListener), which no package registry here serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page counts from 0. */
    void onPageChanged(int page, int pageCount);
}
