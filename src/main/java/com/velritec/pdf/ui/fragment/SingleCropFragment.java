/*
 * Shows one picture from the activity-wide picture list for cropping, chosen by the "position"
 * fragment argument. onCreate reads that position. onCreateView inflates the layout and builds the
 * SingleCropBinding by hand. onViewCreated then loads the shared PictureListViewModel, takes
 * PictureBean.copyOf of the entry at that position as the working picture, and attaches click and
 * crop-point listeners. The left and right selectors follow the picture's rightSelected flag
 * through updateSelection, and putPicture writes a new bean back into the shared list at the same
 * position.
 */
package com.velritec.pdf.ui.fragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.velritec.pdf.R;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.widget.CropView;

import bindings.SingleCropBinding;

import app.pdf.events.PictureListViewModel;

import com.welbelio.ktlibs.utils.KtUtils;

import common.CropPointsListener;

import handlers.SingleCropClickListener;
import handlers.UpdateSelectionJob;

import layouts.BottomBarBinding;

/**
 * Implements common.SingleCropScreen so the click and crop-point handlers can reach the binding,
 * the working picture and the position through the interface.
 */
public final class SingleCropFragment extends Fragment implements common.SingleCropScreen {
    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so it is only usable while
     * the fragment has a view.
     */
    public SingleCropBinding binding;
    public PictureBean picture;
    /**
     * Stays -1 when there are no arguments or no "position" key; onViewCreated and putPicture use
     * this value directly as the list index.
     */
    public int position = -1;
    /**
     * Assigned in onViewCreated, so putPicture depends on the view having been created first.
     */
    public PictureListViewModel viewModel;

    @Override public SingleCropBinding getBinding() { return binding; }
    @Override public PictureBean getPicture() { return picture; }
    @Override public void setPicture(PictureBean picture) { this.picture = picture; }
    /**
     * Replaces the list entry first and calls setPictures(null) only afterwards, so that call runs
     * against the already updated list.
     */
    @Override public void putPicture(android.net.Uri uri) {
        viewModel.pictures.set(position, new PictureBean(uri));
        viewModel.setPictures(null);
    }
    @Override public int getPosition() { return position; }
    @Override public void updateSelectionState(boolean animate) { updateSelection(animate); }

    /**
     * Keeps exactly one of the two selectors selected, then starts UpdateSelectionJob in the view
     * lifecycle scope so the job is cancelled with the view. getViewLifecycleOwner throws if there
     * is no view, so this must run between onCreateView and onDestroyView.
     */
    public final void updateSelection(boolean enableAnim) {
        TextView tvRotateLeft = (TextView) ((BottomBarBinding) this.binding.bottomBar).selectLeft;
        boolean selected = false;
        tvRotateLeft.setSelected(!this.picture.rightSelected);
        TextView tvRotateRight = (TextView) ((BottomBarBinding) this.binding.bottomBar).selectRight;
        // selected ends up equal to rightSelected; for example, rightSelected true gives left
        // false and right true.
        if (this.picture.rightSelected) {
            selected = true;
        }
        tvRotateRight.setSelected(selected);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new UpdateSelectionJob(this, enableAnim, null).invoke(scope, c));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read here, before any view exists, so the position is already set when onViewCreated
            // indexes the list.
            this.position = arguments.getInt("position", -1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131427461, container, false);
        // i always holds the id currently being looked up. If, say, crop_view is absent, i is
        // R.id.crop_view when the chain falls through, and the exception names that id.
        int i = R.id.top_bar_005d;
        LinearLayout btnCrop = (LinearLayout) ViewBindings.findChildViewById(root, R.id.top_bar_005d);
        if (btnCrop != null) {
            i = R.id.edit_area;
            ImageView btnLogin = (ImageView) ViewBindings.findChildViewById(root, R.id.edit_area);
            if (btnLogin != null) {
                i = R.id.crop_view;
                CropView crop = (CropView) ViewBindings.findChildViewById(root, R.id.crop_view);
                if (crop != null) {
                    i = R.id.full_screen_btn;
                    LinearLayout cropActions = (LinearLayout) ViewBindings.findChildViewById(root, R.id.full_screen_btn);
                    if (cropActions != null) {
                        i = R.id.controls;
                        ImageView ivAllSel = (ImageView) ViewBindings.findChildViewById(root, R.id.controls);
                        if (ivAllSel != null) {
                            i = R.id.third_layout_0361;
                            LinearLayout llList = (LinearLayout) ViewBindings.findChildViewById(root, R.id.third_layout_0361);
                            if (llList != null) {
                                i = R.id.bottom_bar_view;
                                View rotateActions = ViewBindings.findChildViewById(root, R.id.bottom_bar_view);
                                if (rotateActions != null) {
                                    BottomBarBinding cropControlsBinding = BottomBarBinding.bind(rotateActions);
                                    i = R.id.view_03d9;
                                    // This view is only checked for presence and is not stored in
                                    // the binding.
                                    if (ViewBindings.findChildViewById(root, R.id.view_03d9) != null) {
                                        this.binding = new SingleCropBinding(
                                                (LinearLayout) root,
                                                btnCrop,
                                                btnLogin,
                                                crop,
                                                cropActions,
                                                ivAllSel,
                                                llList,
                                                cropControlsBinding
                                        );
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the numeric id
        // into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Using requireActivity() as the owner gives the view model the activity's scope, so this
        // fragment shares one list with the activity's other fragments.
        PictureListViewModel pictureViewModel = new ViewModelProvider(requireActivity()).get(PictureListViewModel.class);
        this.viewModel = pictureViewModel;
        this.picture = PictureBean.copyOf((PictureBean) pictureViewModel.pictures.get(this.position));
        LinearLayout root = this.binding.root;
        KtUtils.applyInsets(root);
        // Synchronises the selectors with the loaded picture without animation, before any
        // listener is attached.
        updateSelection(false);
        TextView tvRotateLeft = (TextView) ((BottomBarBinding) this.binding.bottomBar).selectLeft;
        // Each clickable view gets its own SingleCropClickListener built with this fragment and a
        // distinct code from 0 to 6; the crop view gets a CropPointsListener below.
        tvRotateLeft.setOnClickListener(new SingleCropClickListener(this, 0));
        TextView tvRotateRight = (TextView) ((BottomBarBinding) this.binding.bottomBar).selectRight;
        tvRotateRight.setOnClickListener(new SingleCropClickListener(this, 1));
        ImageView btnLogin = this.binding.selectedImage;
        btnLogin.setOnClickListener(new SingleCropClickListener(this, 2));
        LinearLayout llList = (LinearLayout) this.binding.btnDone;
        llList.setOnClickListener(new SingleCropClickListener(this, 5));
        LinearLayout btnCrop = (LinearLayout) this.binding.autoLayout;
        btnCrop.setOnClickListener(new SingleCropClickListener(this, 3));
        LinearLayout cropActions = this.binding.gridLayout;
        cropActions.setOnClickListener(new SingleCropClickListener(this, 4));
        ImageView ivAllSel = (ImageView) this.binding.imgRotate;
        ivAllSel.setOnClickListener(new SingleCropClickListener(this, 6));
        ((CropView) this.binding.cropCanvas).setCropPointsListener(new CropPointsListener(13, this));
    }
}
