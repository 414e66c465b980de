// Stand-in for the PDF viewer library's page error listener
// (com.github.barteksc.pdfviewer.listener.OnPageErrorListener), which no package registry here serves.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    /** A page (counted from 0) that could not be rendered. */
    void onPageError(int page, Throwable t);
}
