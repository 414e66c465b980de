// Stand-in for the PDF viewer library's page fit choice (com.github.barteksc.pdfviewer.util.FitPolicy),
// which no package registry here serves. BOTH: each page is scaled to fit the view's width and height.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    BOTH
}
