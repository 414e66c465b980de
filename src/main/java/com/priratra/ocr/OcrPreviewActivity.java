/*
 * Shows OCR results, passed in as a JSON list under the "ocrlist" intent extra, as one page each
 * in a horizontally snapping RecyclerView, with the text of the page in view loaded into an
 * editable box. The scroll listener sets currentIndex and reloads the box, and every edit in the
 * box is written back to the adapter at currentIndex, so the adapter's list always holds the
 * edited text. Copying and the text selection toolbar depend on OcrLibs.enableCopy. The back
 * button passes null to OcrLibs.finishPreEditTask, export passes the adapter's result list, and
 * re-scan returns to the picture list.
 */
package com.priratra.ocr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.ocr.gallery.GalleryPagerSnapHelper;
import com.priratra.ocr.model.ResultModel;
import com.priratra.ocr.result.ResultAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OcrPreviewActivity extends AppCompatActivity {

    private RecyclerView recyclerView1;
    private EditText editText1;
    private RadioButton newline;
    private RadioButton copyBtn;
    private RadioButton re_scanBtn;
    private RadioButton exportBtn;
    private Button backBtn;
    /**
     * Starts at -1 so the first scroll callback that reports a real position always differs from
     * it and loads that page's text.
     */
    private int currentIndex = -1;
    private LinearLayoutManager layoutmgr;
    private ResultAdapter adapter;

    private Gson mGson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ocr_preview);

        recyclerView1 = findViewById(R.id.recyclerView_ocrpreview);
        editText1 = findViewById(R.id.editTextTextMultiLine);
        exportBtn = findViewById(R.id.buttonexport);
        re_scanBtn = findViewById(R.id.re_scanBtn);
        newline = findViewById(R.id.newline);
        copyBtn = findViewById(R.id.copy);
        backBtn = findViewById(R.id.preview_back_button);
        copyBtn.setOnClickListener(v -> {

            // When copying is disabled, only the tip dialog is shown and the clipboard is left
            // untouched.
            if (!OcrLibs.enableCopy) {
                Tips.tipNoneVipOnlyExperience(this);
                return;
            }
            Toast.makeText(this, getString(R.string.copy_tip), Toast.LENGTH_SHORT).show();
            CopyText();
        });

        newline.setOnClickListener(v -> {
            // Changes the adapter's stored result for the current page and reloads it into the
            // box; setText then fires afterTextChanged, which writes the same text back at
            // currentIndex.
            adapter.switchIndent(currentIndex);
            editText1.setText(adapter.getResultData(currentIndex).result);

        });

        re_scanBtn.setOnClickListener(v -> {
            finish();
            // The preview finishes first, and then OcrLibs takes the user back to the picture
            // list.
            OcrLibs.jump2piclist(this);
        });
        backBtn.setOnClickListener(v -> {
            finishPreview(true);
        });

        mGson = new Gson();
        String listJson = getIntent().getStringExtra("ocrlist");
        // The parameterized Type is built explicitly because ArrayList<ResultModel>.class cannot
        // be written, and Gson needs the element type to create ResultModel objects rather than
        // maps.
        Type type = TypeToken.getParameterized(ArrayList.class, ResultModel.class).getType();

        ArrayList<ResultModel> list = mGson.fromJson(listJson, type);

        Log.e("OcrPreviewActivity", list.toString());


        layoutmgr = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView1.setLayoutManager(layoutmgr);
        adapter = new ResultAdapter(list, this);
        recyclerView1.setAdapter(adapter);


        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has an
        // OnFlingListener, so any existing one is cleared first.
        recyclerView1.setOnFlingListener(null);
        GalleryPagerSnapHelper snapHelperRight = new GalleryPagerSnapHelper();
        snapHelperRight.attachToRecyclerView(recyclerView1);
        // Show the text of the page that has been snapped into view
        recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Returns -1 (RecyclerView.NO_POSITION) while nothing is laid out, and the check
                // below skips that case.
                int index = layoutmgr.findFirstVisibleItemPosition();
                if (index < 0) {
                    return;
                }
                // Scroll callbacks fire for every pixel moved, so the text is only reloaded when
                // the snapped page actually changes, which keeps the cursor from being reset
                // mid-scroll.
                if (currentIndex == index) {
                    return;
                }
                currentIndex = index;
                Log.e("OcrPreviewActivity", "index = " + currentIndex);
                updateTextView();
            }
        });
        exportBtn.setOnClickListener(v -> {
            finishPreview(false);
        });
        // Installs the selection gate and the write-back watcher after the adapter exists, because
        // the watcher calls into it.
        updateContentSelection();
    }

    private void updateContentSelection() {

        // Text selection actions are only available when copying is enabled
        editText1.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            // Returning false here cancels the action mode, so no selection toolbar appears while
            // copying is disabled.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                if (!OcrLibs.enableCopy) {
                    Tips.tipNoneVipOnlyExperience(OcrPreviewActivity.this);
                    return false;
                } else {
                    return true;
                }
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                if (!OcrLibs.enableCopy) {
                    Tips.tipNoneVipOnlyExperience(OcrPreviewActivity.this);
                    return false;
                } else {
                    return true;
                }
            }

            // Returns false in both branches, which leaves the default handling of the chosen item
            // (such as copy) to the EditText itself.
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (!OcrLibs.enableCopy) {
                    Tips.tipNoneVipOnlyExperience(OcrPreviewActivity.this);
                    return false;
                } else {
                    return false;
                }
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs when updateTextView or the newline button call setText, so loading a
                // page writes its own text back unchanged.
                adapter.updateResultData(currentIndex, s.toString());
            }
        });

    }

    private void finishPreview(boolean cancel) {
        // The activity finishes before the result is reported, so OcrLibs receives either null for
        // a cancel or the full edited list for an export.
        finish();
        if (cancel) {
            OcrLibs.finishPreEditTask(null);
        } else {
            OcrLibs.finishPreEditTask(adapter.getResultList());
        }

    }

    private void CopyText() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever the box holds now, including unsaved edits, with a null clip label.
        ClipData clipData = ClipData.newPlainText(null, editText1.getText());
        clipboardManager.setPrimaryClip(clipData);
    }

    private void updateTextView() {
        ResultModel data = adapter.getResultData(currentIndex);
        // If the adapter has no data for the index, the box keeps the previous page's text.
        if (data != null) {
            editText1.setText(data.result);
        }
    }
}
