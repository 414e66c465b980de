/*
 * Displays a PDF File passed in the intent extras, starting at the page given by "page_num", using
 * PDFView. A page listener keeps pageNumber in step with scrolling, and the back button finishes
 * the activity. When no file is passed, nothing is loaded and only the back button works.
 */
package com.velritec.pdf;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.velritec.pdf.utils.StatusBarUtil;

import java.io.File;
import java.util.Objects;

/**
 * 从指定页开始查看PDF
 */
public class PDFPageActivity extends AppCompatActivity implements OnPageChangeListener, OnPageErrorListener {

    private StatusBarUtil statusBarUtil;
    private File file;
    private int pageNumber;
    private PDFView pdfView;
    private LinearLayout btn_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfpage);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Bundle extras = getIntent().getExtras();
        // getInt gives 0 when "page_num" is absent, so the view then starts at the first page.
        pageNumber = extras.getInt("page_num");
        file = (File) extras.get("file");
        pdfView = findViewById(R.id.pdf_view);
        btn_back = findViewById(R.id.btn_back);
        // Loading and jumping happen only with a file, so a missing "file" extra leaves the view
        // empty instead of failing.
        if (file != null) {
            displayFromAssets();
            pdfView.jumpTo(pageNumber);
        }
        setEvent();
    }

    private void setEvent() {
        btn_back.setOnClickListener(view -> finish());
    }

    private void displayFromAssets() {
        // Renders annotations and adds a draggable scroll handle with 10 dp between pages.
        // FitPolicy.BOTH scales each page to fit within both the view's width and its height.
        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .pageFitPolicy(FitPolicy.BOTH)
                .load();
    }


    @Override
    public void onPageChanged(int page, int pageCount) {
        // Tracks the page the viewer reports, which is zero-based, so pageNumber follows the
        // user's scrolling.
        pageNumber = page;
    }


    @Override
    public void onPageError(int page, Throwable t) {
    }
}
