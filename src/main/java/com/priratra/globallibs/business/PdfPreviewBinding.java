package com.priratra.globallibs.business;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One class in several roles, told apart by what it was made from: the views of the PDF preview
 * page (root, title, page list), the views of the export and print sheet (root and its three
 * rows), and the pending purchase that a sign-in or phone binding resumes (activity, payment
 * helper and the caller's callback). Fields hold views or objects whose type the reader knows.
 */
public final class PdfPreviewBinding {
    public final int kind;
    public Object root;
    public Object title;
    public Object pageList;
    public Object exportImage;
    public Object exportPdf;
    public Object print;
    public Object activity;
    public Object paymentHelper;
    public Object callback;

    /** The export and print sheet. */
    public PdfPreviewBinding(LinearLayout root, LinearLayout exportImage, LinearLayout exportPdf, LinearLayout print) {
        this.kind = 0;
        this.root = root;
        this.exportImage = exportImage;
        this.exportPdf = exportPdf;
        this.print = print;
    }

    /** The preview page. */
    public PdfPreviewBinding(FrameLayout root, TextView title, RecyclerView pageList, int kind) {
        this.kind = kind;
        this.root = root;
        this.title = title;
        this.pageList = pageList;
    }
}
