/*
 * Shows the chosen images in a three-column grid, opens a file picker for image files, deletes
 * marked images and hands the list to the shared ImgToPdf instance for conversion. The path list
 * is static, so it outlives the fragment and is shared by every instance and caller, and
 * getImgPaths returns the list itself. Each change to the list rebuilds the adapter through
 * refreshRecycleView, which also hides the tap-to-add tip. The tip appears again once the list
 * becomes empty.
 */
package com.velritec.pdf.fragments.imagetopdf;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.ImageToPDFActivity;
import com.velritec.pdf.R;
import com.velritec.pdf.adapter.PhotoGridAdapter;
import com.velritec.pdf.pdfTool.ImgToPdf;
import com.velritec.pdf.utils.PermissionUtil;
import com.velritec.pdf.utils.SelectFileUtil;
import com.velritec.pdf.utils.ToastUtil;
import base.BaseActivity;

import droidninja.filepicker.models.sort.StorageTypes;

import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends Fragment {

    /**
     * Set in onAttach; the hosting context must be a BaseActivity or the cast throws.
     */
    public BaseActivity mActivity;

    private static final String BUNDLE_FRAGMENTS_KEY = "android:support:fragments";

    private View view;

    private PhotoGridAdapter adapter;

    public static List<String> imgPaths = new ArrayList<>();

    /**
     * Extensions passed to the picker as its single filter group.
     */
    String [] img = new String[]{"jpeg", "jpg", "png", "gif"};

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
        this.mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image, container, false);
        // A non-empty list left from an earlier view is shown again at once, because the static
        // list survives when the view is recreated.
        if (imgPaths.size() > 0){
            refreshRecycleView();
        }
        // If hasCameraPermission returns false, only the CAMERA permission request (code 1) is
        // made and no picker opens. Otherwise the picker opens with the extensions in img.
        view.findViewById(R.id.tip).setOnClickListener(view ->{
            PermissionUtil permissionUtil = new PermissionUtil();
            if (!permissionUtil.hasCameraPermission(mActivity)){
                ActivityCompat.requestPermissions(mActivity,new String[]{Manifest.permission.CAMERA},1);
            } else {
                SelectFileUtil util = new SelectFileUtil(mActivity);
                util.onPickDoc(StorageTypes.SPECIAL, new String [][]{img}, 9);
            }
        });
        return view;
    }

    /**
     * Builds a new adapter over the shared list on each call instead of updating the old one.
     */
    private void refreshRecycleView() {
        RecyclerView recyclerView = this.view.findViewById(R.id.recyclerview);
        this.view.findViewById(R.id.tip).setVisibility(View.GONE);
        adapter = new PhotoGridAdapter(mActivity, imgPaths);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(adapter);
    }


    /**
     * A toggle: when everything is already selected it clears the selection, otherwise it selects
     * all. Nothing happens on an empty list.
     */
    public void selectAll() {
        if (imgPaths.size() > 0){
            if (adapter.isSelectAll()){
                adapter.cancelSelectAll();
            } else {
                adapter.selectAll();
            }
        }
    }

    public void deleteSelected() {
        // Walks from the end so that removing an entry does not shift the positions still to be
        // checked; with flags [true, false, true] it removes index 2 and then index 0.
        for (int i = imgPaths.size() - 1; i >= 0; i--){
            if (adapter.isGets.get(i)){
                imgPaths.remove(i);
            }
        }
        // On an empty list the old adapter is only told to redraw, and the tip is shown again.
        if (imgPaths.size() > 0){
            refreshRecycleView();
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            view.findViewById(R.id.tip).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wraps the caller's listener so that start, error and end pass straight through; with an
     * empty list no conversion starts and a toast asks the user to choose photos.
     */
    public void transPdf(ImgToPdf.TransListener transListener){
        if (imgPaths.size() > 0){
            // The paths must be loaded into the converter before doToPdf runs.
            ImageToPDFActivity.imgToPdf.initImg(imgPaths);
            Log.d("AAA", imgPaths.toString());
            ImageToPDFActivity.imgToPdf.doToPdf(new ImgToPdf.TransListener() {
                @Override
                public void start() {
                    transListener.start();
                }

                @Override
                public void error(String msg) {
                    transListener.error(msg);
                }

                @Override
                public void end() {
                    transListener.end();
                }
            });
        } else {
            new ToastUtil().Toast(mActivity, mActivity.getString(R.string.select_photo_tip));
        }
    }

    public List<String> getImgPaths(){
        return imgPaths;
    }

    /**
     * Appends one path and rebuilds the grid, so the tip is hidden after the first image is added.
     */
    public void addImgPaths(String imgPath){
        imgPaths.add(imgPath);
        refreshRecycleView();
    }
}
