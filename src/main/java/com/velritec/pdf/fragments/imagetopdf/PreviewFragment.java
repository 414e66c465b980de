/*
 * Shows the PDF held by the shared ImgToPdf instance, or a tip when getPdfFile returns null. The
 * file is read twice: first with Pdfium, only to log its page count, and then with PDFBox. PDFBox
 * opens it with ImgToPdf.password, removes its security and writes an unprotected copy to memory
 * for PDFView. The view is loaded in onCreateView and again on every onResume, so a newly
 * converted file appears when the user comes back to this screen.
 */
package com.velritec.pdf.fragments.imagetopdf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.velritec.pdf.ImageToPDFActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.pdfTool.ImgToPdf;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PreviewFragment extends Fragment implements OnPageChangeListener, OnPageErrorListener {

    public Activity mActivity;

    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    public View view;

    private PDFView pdfView;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY);
        }
    }

    protected boolean clearFragmentsTag () {
        /**
         * Clear the fragment tag in Bundle
         * Overwritable according to the needs of consumer
         */
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_preview, container, false);
        pdfView = view.findViewById(R.id.pdf_view);
        // With no file the PDF view keeps the visibility set in the layout and the tip stays
        // shown.
        if (ImageToPDFActivity.imgToPdf.getPdfFile() != null){
            pdfView.setVisibility(View.VISIBLE);
            displayFromAssets();
            view.findViewById(R.id.tip).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that a file produced while this fragment was paused is
        // displayed.
        if (ImageToPDFActivity.imgToPdf.getPdfFile() != null){
            pdfView.setVisibility(View.VISIBLE);
            displayFromAssets();
            view.findViewById(R.id.tip).setVisibility(View.GONE);
        }
    }

    /**
     * 显示一个pdf文件
     */
    private void displayFromAssets() {
        // In the page-count pass, nested finally blocks close the document and the descriptor even
        // when counting fails; an IOException from either pass is only printed.
        try {
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(ImageToPDFActivity.imgToPdf.getPdfFile(), ParcelFileDescriptor.MODE_READ_ONLY);
            PdfiumCore pdfiumCore = new PdfiumCore(mActivity);
            try {
                PdfDocument pdfDocument = pdfiumCore.newDocument(pfd);
                try {
                    Log.d("asf", "displayFromAssets: " + pdfiumCore.getPageCount(pdfDocument));
                } finally {
                    pdfiumCore.closeDocument(pdfDocument);
                }
            } finally {
                pfd.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            String password = ImgToPdf.password;
            ByteArrayOutputStream previewBytes = new ByteArrayOutputStream();
            // Opening with the stored password lets an encrypted file be read, and
            // setAllSecurityToBeRemoved makes the saved bytes unencrypted, so PDFView needs no
            // password.
            PDDocument document = PDDocument.load(ImageToPDFActivity.imgToPdf.getPdfFile(),password);
            try {
                document.setAllSecurityToBeRemoved(true);
                document.save(previewBytes);
            } finally {
                document.close();
            }
            // Opens at the first page with a spacing of 10 between pages, and FitPolicy.BOTH fits
            // each page to the view in both dimensions; this fragment receives the page-change and
            // page-error callbacks.
            pdfView.fromBytes(previewBytes.toByteArray())
                    .defaultPage(0)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .scrollHandle(new DefaultScrollHandle(mActivity))
                    .spacing(10)
                    .onPageError(this)
                    .pageFitPolicy(FitPolicy.BOTH)
                    .load();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Required by OnPageChangeListener; the current page is not tracked.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    /**
     * Errors from rendering a page are ignored.
     */
    @Override
    public void onPageError(int page, Throwable t) {
    }
}
