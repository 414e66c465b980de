/*
 * Shows the captured pictures from OcrLibs.getList() in a horizontal snapping gallery, with an
 * "n/count" page counter. The current page is tracked through the last visible item position.
 * Rotating and deleting go through GalleryAdapter. Cropping launches PicEditActivity through
 * ResultContract, which hands the picture over in OcrLibs.currentPicData and, on success,
 * refreshes it in the adapter. Next ends the capture task, and the camera button clears the
 * pictures and finishes.
 */
package com.priratra.ocr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.ocr.gallery.GalleryAdapter;
import com.priratra.ocr.gallery.GalleryPagerSnapHelper;
import com.priratra.ocr.model.PicModel;

public class PicListActivity extends AppCompatActivity {
    private RecyclerView recyclerView1;
    LinearLayoutManager layoutmgr;
    Button btn_next;
    ImageButton btn_leftarrow;
    ImageButton btn_rightarrow;
    View btn_rotate_left;
    View btn_rotate_right;
    View btn_crop;
    TextView text_pageview;


    GalleryAdapter adapter;
    GalleryPagerSnapHelper snaphepler;
    Button btn_gocamera;
    Button btn_delcurrent;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts; the callback is empty because parseResult already refreshes the
     * adapter.
     */
    ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), result -> {
    });

    /**
     * A zero-based position; the counter shows it plus one.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_list);
        // A static reference, cleared in onDestroy only while it still points at this instance.
        OcrLibs.piclistActivity = this;
        recyclerView1 = findViewById(R.id.recyclerView1);
        layoutmgr = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView1.setLayoutManager(layoutmgr);

        adapter = new GalleryAdapter(OcrLibs.getList(), this);
        adapter.setOnItemClickLitener((view, model) -> {
            jump2editor(model);
        });
        recyclerView1.setAdapter(adapter);

        // Clears any existing fling listener, since SnapHelper.attachToRecyclerView throws if one
        // is already set.
        recyclerView1.setOnFlingListener(null);
        snaphepler = new GalleryPagerSnapHelper();
        snaphepler.attachToRecyclerView(recyclerView1);
        btn_rotate_left = findViewById(R.id.button_leftrotation);
        btn_rotate_right = findViewById(R.id.button_rightrotation);
        btn_crop = findViewById(R.id.button_gocrop);
        btn_next = findViewById(R.id.button_finish);
        text_pageview = findViewById(R.id.pagetextView);
        btn_gocamera = findViewById(R.id.button_gocamera);
        btn_delcurrent = findViewById(R.id.button_delcurrent);
        btn_leftarrow = findViewById(R.id.button_leftarrow);
        btn_rightarrow = findViewById(R.id.button_rightarrow);


        btn_rotate_left.setOnClickListener(view -> {
            setRotation(-90);
        });
        btn_rotate_right.setOnClickListener(view -> {
            setRotation(90);

        });
        btn_crop.setOnClickListener(view -> {
            goCrop();
        });
        btn_next.setOnClickListener(view -> {
            OcrLibs.finishCaptureTask();
        });
        btn_gocamera.setOnClickListener(view -> {
            // Going back to the camera discards all captured pictures before this screen closes.
            OcrLibs.clearPics();
            finish();
        });

        btn_delcurrent.setOnClickListener(view -> {
            delCurrentPic();
        });
        // Keep the page counter in sync with the picture currently in view
        recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // With pager snapping one picture fills the view, so the last visible position is
                // the page in view.
                int index = layoutmgr.findLastVisibleItemPosition();
                if (index < 0) {
                    return;
                }
                if (index == currentIndex) {
                    return;
                }
                currentIndex = index;
                updatePageTxt();

            }
        });


        // Sets the initial counter, for example "1/3" for three pictures.
        updatePageTxt();
    }

    @Override
    protected void onDestroy() {
        if (OcrLibs.piclistActivity == this) {
            OcrLibs.piclistActivity = null;
        }
        super.onDestroy();
    }

    void delCurrentPic() {
        // After removal the gallery always returns to the first page, so deleting page 3 of 4
        // shows "1/3" rather than a neighbouring page.
        adapter.removePic(currentIndex);
        currentIndex = 0;
        recyclerView1.scrollToPosition(0);
        updatePageTxt();
    }

    void updatePageTxt() {
        int count = adapter.getItemCount();
        text_pageview.setText((currentIndex + 1) + "/" + count);
    }

    void goCrop() {
        // The layout position is used directly as an index into OcrLibs.getList(), the same list
        // the adapter was built from.
        int index = layoutmgr.findLastVisibleItemPosition();
        if (index < 0) {
            return;
        }
        PicModel model = (PicModel) OcrLibs.getList().get(index);
        jump2editor(model);
    }

    void setRotation(int rotation) {
        // Rotates the picture in view by passing its layout position to the adapter.
        int index = layoutmgr.findLastVisibleItemPosition();

        adapter.rotatePic(rotation, index);
    }

    void jump2editor(PicModel item) {
        launcher.launch(item);
    }

    // Opens the editor for a picture, handed over through OcrLibs.currentPicData
    class ResultContract extends ActivityResultContract<PicModel, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, PicModel item) {
            Intent intent = new Intent(PicListActivity.this, PicEditActivity.class);
            // Setting the shared picture here is what lets PicEditActivity read it in loadImg and
            // write the cropped bitmap back in setCrop.
            OcrLibs.currentPicData = item;
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent result) {
            // A null result means the editor closed without setResult, for example through its
            // back button, and this counts as failure.
            if (result == null) {
                return false;
            }
            boolean isSuccess = result.getBooleanExtra("issuccess", false);
            if (isSuccess) {
                // currentPicData holds the picture that was just cropped, so the adapter redraws
                // it with the new bitmap.
                adapter.updatePic(OcrLibs.currentPicData);
            }
            return isSuccess;
        }
    }
}
