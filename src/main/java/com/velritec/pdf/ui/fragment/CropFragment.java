/*
 * Builds the crop screen. onCreateView looks up the layout's views and stores them in a
 * PdfMergeBinding. onViewCreated fetches the activity-scoped PictureListViewModel, asks for dark
 * status-bar icons, launches a CropImageLoader coroutine on the view lifecycle scope, and gives
 * five controls their own CropClickListener. The host activity must implement OcrHost, and the
 * binding is only valid between onCreateView and onDestroyView.
 */
package com.velritec.pdf.ui.fragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import app.picturelist.CropClickListener;
import app.picturelist.CropImageLoader;


import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import com.gyf.immersionbar.ImmersionBar;

import app.pdfmerge.PdfMergeBinding;

import me.pqpo.smartcropperlib.view.CropImageView;

import app.pdf.events.PictureListViewModel;

import host.OcrHost;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
public final class CropFragment extends Fragment {
    /**
     * Filled field by field in onCreateView and cleared in onDestroyView; each read in
     * onViewCreated is null-checked.
     */
    public PdfMergeBinding binding;
    public PictureListViewModel ocrViewModel;
    public OcrHost listener;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an OcrHost.
        listener = (OcrHost) context;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131427427, container, false);
        // id holds the view being searched for, so the exception at the end names the first one
        // missing; for example, 2131230966 if the CropImageView is absent.
        int id = 2131230809;
        LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, 2131230809);
        if (layout != null) {
            id = 2131230925;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131230925);
            if (imageView != null) {
                id = 2131230966;
                CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(view, 2131230966);
                if (cropImageView != null) {
                    id = 2131231181;
                    LinearLayout layout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131231181);
                    if (layout2 != null) {
                        id = 2131231309;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131231309);
                        if (imageView2 != null) {
                            id = 2131231469;
                            LinearLayout layout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131231469);
                            if (layout3 != null) {
                                id = 2131231568;
                                View statusBar = ViewBindings.findChildViewById(view, 2131231568);
                                if (statusBar != null) {
                                    // The root must be a LinearLayout. It is returned as the
                                    // fragment's view, while the binding keeps references to its
                                    // children; all seven fields are set before the binding is
                                    // stored.
                                    LinearLayout root = (LinearLayout) view;
                                    PdfMergeBinding viewBinding = new PdfMergeBinding();
                                    viewBinding.firstLayout = layout;
                                    viewBinding.firstImage = imageView;
                                    viewBinding.cropImageView = cropImageView;
                                    viewBinding.secondLayout = layout2;
                                    viewBinding.secondImage = imageView2;
                                    viewBinding.thirdLayout = layout3;
                                    viewBinding.statusBarView = statusBar;
                                    this.binding = viewBinding;
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references, since the fragment may live on without a view.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Activity-scoped, so it is the same PictureListViewModel instance that any other fragment
        // of this activity gets.
        PictureListViewModel ocrViewModel = new ViewModelProvider(requireActivity()).get(PictureListViewModel.class);
        this.ocrViewModel = ocrViewModel;
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // true asks ImmersionBar for dark status-bar icons. The binding's status-bar view is
        // registered before init applies the settings.
        immersionBar.statusBarDarkFont(true);
        PdfMergeBinding pdfMergeBinding = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding);
        View statusBarView = (View) pdfMergeBinding.statusBarView;
        immersionBar.statusBarView(statusBarView);
        immersionBar.init();
        // The loader is built with this fragment and launched in the view lifecycle scope after
        // the binding exists, so it starts while the views are available and is cancelled when the
        // view is destroyed.
        CropImageLoader cropImageLoader = new CropImageLoader(this, null);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, cropImageLoader);
        // Five controls, each with its own CropClickListener that differs only in the integer, 0
        // to 4.
        PdfMergeBinding pdfMergeBinding2 = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding2);
        ((ImageView) pdfMergeBinding2.firstImage).setOnClickListener(new CropClickListener(this, 0));
        PdfMergeBinding pdfMergeBinding3 = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding3);
        ((LinearLayout) pdfMergeBinding3.secondLayout).setOnClickListener(new CropClickListener(this, 1));
        PdfMergeBinding pdfMergeBinding4 = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding4);
        ((LinearLayout) pdfMergeBinding4.thirdLayout).setOnClickListener(new CropClickListener(this, 2));
        PdfMergeBinding pdfMergeBinding5 = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding5);
        ((LinearLayout) pdfMergeBinding5.firstLayout).setOnClickListener(new CropClickListener(this, 3));
        PdfMergeBinding pdfMergeBinding6 = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding6);
        ((ImageView) pdfMergeBinding6.secondImage).setOnClickListener(new CropClickListener(this, 4));
    }

}
