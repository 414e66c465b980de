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

import databinding.SingleCropBinding;

import viewmodel.PictureViewModel;

import insets.ViewInsets;

import callbacks.CropChangeListener;

import listeners.CropClickListener;
import listeners.SelectionUpdater;

import controls.CropControlsBinding;

/**
 * Crop screen for one entry of the view model's pictures list, chosen by the "position" argument.
 * The binding is valid only between onCreateView and onDestroyView.
 */
public final class SingleCropFragment extends Fragment {
    public SingleCropBinding binding;
    public PictureBean picture;
    /**
     * Stays -1 unless onCreate finds a "position" argument.
     */
    public int position = -1;
    public PictureViewModel viewModel;

    /**
     * Exactly one rotate label is selected: left when second mode is off, right when it is on.
     * Call only while the view exists, because it reads binding and getViewLifecycleOwner throws
     * when there is no view.
     */
    public final void updateSelection(boolean enableAnim) {
        TextView tvRotateLeft = (TextView) ((CropControlsBinding) this.binding.rotateActions).tvRotateLeft;
        boolean selected = false;
        tvRotateLeft.setSelected(!this.picture.isSecondModeSelected());
        TextView tvRotateRight = (TextView) ((CropControlsBinding) this.binding.rotateActions).tvRotateRight;
        if (this.picture.isSecondModeSelected()) {
            selected = true;
        }
        tvRotateRight.setSelected(selected);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Runs in the view's lifecycle scope rather than the fragment's, so the work is tied to
        // the current view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectionUpdater(this, enableAnim, null));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields -1, the same as having no arguments at all.
            this.position = arguments.getInt("position", -1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(2131427461, container, false);
        int i = R.id.btnCrop;
        LinearLayout btnCrop = (LinearLayout) ViewBindings.findChildViewById(root, R.id.btnCrop);
        if (btnCrop != null) {
            i = R.id.btnLogin;
            ImageView btnLogin = (ImageView) ViewBindings.findChildViewById(root, R.id.btnLogin);
            if (btnLogin != null) {
                i = R.id.crop;
                CropView crop = (CropView) ViewBindings.findChildViewById(root, R.id.crop);
                if (crop != null) {
                    i = R.id.cropActions;
                    LinearLayout cropActions = (LinearLayout) ViewBindings.findChildViewById(root, R.id.cropActions);
                    if (cropActions != null) {
                        i = R.id.ivAllSel;
                        ImageView ivAllSel = (ImageView) ViewBindings.findChildViewById(root, R.id.ivAllSel);
                        if (ivAllSel != null) {
                            i = R.id.llList;
                            LinearLayout llList = (LinearLayout) ViewBindings.findChildViewById(root, R.id.llList);
                            if (llList != null) {
                                i = R.id.rotateActions;
                                View rotateActions = ViewBindings.findChildViewById(root, R.id.rotateActions);
                                if (rotateActions != null) {
                                    // rotateActions is an included layout, bound separately to
                                    // reach the two rotate labels.
                                    CropControlsBinding cropControlsBinding = CropControlsBinding.bind(rotateActions);
                                    i = R.id.topBar;
                                    if (ViewBindings.findChildViewById(root, R.id.topBar) != null) {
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
        // Reached only when a lookup returned null; i then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The view hierarchy is gone, so binding stays null until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        PictureViewModel pictureViewModel = new ViewModelProvider(requireActivity()).get(PictureViewModel.class);
        this.viewModel = pictureViewModel;
        // This must run before updateSelection, which reads picture.
        this.picture = PictureBean.copyOf((PictureBean) pictureViewModel.pictures.get(this.position));
        LinearLayout root = this.binding.root;
        ViewInsets.applyTo(root);
        // false means the initial state is shown without animation.
        updateSelection(false);
        TextView tvRotateLeft = (TextView) ((CropControlsBinding) this.binding.rotateActions).tvRotateLeft;
        // The numbers 0 to 6 tell CropClickListener which control was clicked. Changing one
        // reroutes that click.
        tvRotateLeft.setOnClickListener(new CropClickListener(this, 0));
        TextView tvRotateRight = (TextView) ((CropControlsBinding) this.binding.rotateActions).tvRotateRight;
        tvRotateRight.setOnClickListener(new CropClickListener(this, 1));
        ImageView btnLogin = this.binding.btnLogin;
        btnLogin.setOnClickListener(new CropClickListener(this, 2));
        LinearLayout llList = (LinearLayout) this.binding.llList;
        llList.setOnClickListener(new CropClickListener(this, 3));
        LinearLayout btnCrop = (LinearLayout) this.binding.btnCrop;
        btnCrop.setOnClickListener(new CropClickListener(this, 4));
        LinearLayout cropActions = this.binding.cropActions;
        cropActions.setOnClickListener(new CropClickListener(this, 5));
        ImageView ivAllSel = (ImageView) this.binding.ivAllSel;
        ivAllSel.setOnClickListener(new CropClickListener(this, 6));
        ((CropView) this.binding.crop).setCropPointsListener(new CropChangeListener(13, this));
    }
}
