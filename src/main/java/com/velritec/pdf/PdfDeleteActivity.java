/*
 * Lets the user pick pages of a PDF from a three-column thumbnail grid and writes a copy of the
 * file without those pages. onCreate reads the path from the "file_path" extra and opens it with
 * PdfiumCore so the grid can show page thumbnails. delete() reads the selection from the static
 * pages list, reopens the file with PDFBox, removes those pages, saves the copy under the app's
 * files directory and uploads it through FileMgr. Tapping a thumbnail instead returns its position
 * as the activity result. recycleMemory closes the Pdfium document and clears the preview image
 * cache on back, on a grid tap and in onDestroy.
 */
package com.velritec.pdf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.velritec.pdf.adapter.GridAdapter;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.model.FunctionOneModel;
import com.velritec.pdf.utils.PreViewUtils;
import com.velritec.pdf.utils.StatusBarUtil;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PdfDeleteActivity extends AppCompatActivity implements GridAdapter.GridEvent {
    RecyclerView recyclerView;

    LinearLayout btn_back;
    TextView delete;
    PDFView pdfView;
    Integer pageNumber = 0;
    String assetsFileName;
    PdfiumCore pdfiumCore;
    PdfDocument pdfDocument;
    File file;

    private StatusBarUtil statusBarUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_delete);

        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBarUtil.setStatusBarHeight();

        initView();
        setEvent();
        pages.clear();
        file = new File(getIntent().getStringExtra("file_path"));
        loadData();
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        recyclerView = findViewById(R.id.rv_grid);
        pdfView = findViewById(R.id.pdf_view);
        delete = findViewById(R.id.delete);
    }

    /**
     * This list is static, so the selection outlives this activity instance and is shared by every
     * instance. It is cleared when the screen is created and after the pages have been removed.
     */
    public static List<Integer> pages = new ArrayList<>();

    private void delete() {
        if (pages.size() <= 0) {
            Toast.makeText(this, getString(R.string.pdf_delete_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        FunctionOneModel.put(this, "pdf_delete", false);
        // Every "." in the name is replaced. For a millisecond value of 123, "report.pdf" becomes
        // "report123.pdf" and "a.b.pdf" becomes "a123.b123.pdf".
        String path = this.getFilesDir().getAbsolutePath() + "/myfiles/" + file.getName().replace(".", System.currentTimeMillis() + ".");
        try (PDDocument doc = PDDocument.load(file)) {
            // Indices are sorted ascending and then removed from the highest down, because
            // removePage shifts each later page back by one. For [2, 5], removing 2 first would
            // leave the old page 5 at index 4.
            Collections.sort(pages);
            for (int i = pages.size() - 1; i >= 0 && i < pages.size(); i--) { //一定得从后面开始删
                doc.removePage(pages.get(i));
            }
            // The selection is dropped before saving, so it is already empty if save then throws.
            pages = new ArrayList<>();
            doc.save(path);
            doc.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File f = new File(path);
        FileMgr fileMgr = new FileMgr();
        fileMgr.UploadFile(f, IndexFragment.mActivity, f.getName(), true);
        onBackPressed();
    }

    private void setEvent() {
        btn_back.setOnClickListener(v -> {
            recycleMemory();
            finish();
        });
        delete.setOnClickListener(v -> delete());
    }

    private void loadData(){
        loadPdfFile();
        // loadPdfFile swallows its exceptions and leaves these fields null, so a file that cannot
        // be opened closes the screen instead of building the grid.
        if (pdfiumCore == null || pdfDocument == null) {
            finish();
            return;
        }
        int count = pdfiumCore.getPageCount(pdfDocument);
        GridAdapter gridAdapter = new GridAdapter(this,file,pdfiumCore,pdfDocument,assetsFileName,count);
        gridAdapter.setGridEvent(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(gridAdapter);
    }

    void loadPdfFile() {
        try {
            ParcelFileDescriptor pdf = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfiumCore = new PdfiumCore(this);
            pdfDocument = pdfiumCore.newDocument(pdf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGridItemClick(int position) {
        // The tapped grid position goes back to the caller as the "pageNum" extra with RESULT_OK.
        recycleMemory();
        Intent intent = new Intent();
        intent.putExtra("pageNum", position);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        recycleMemory();
    }

    @Override
    protected void onDestroy() {
        recycleMemory();
        super.onDestroy();
    }

    private void recycleMemory() {
        // pdfiumCore is nulled after closing, so a later call from onBackPressed or onDestroy does
        // not close the same document twice.
        if (pdfiumCore != null && pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
            pdfiumCore = null;
        }
        PreViewUtils.getInstance().getImageCache().clearCache();
    }
}
