/*
 * Shows captured pictures as a horizontally paged list over the activity-scoped OcrViewModel
 * shared with the camera screen. It also keeps a page counter and a select toggle in step with the
 * visible page. onCreate reads the starting position from the arguments. onCreateView binds the
 * views by hand and fetches the view model. onViewCreated sets up the list, its snap helper, the
 * click and scroll listeners, and an observer on the view model's result data. The binding is
 * cleared in onDestroyView.
 */
package com.obtevel.ocrlibs_kt.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.picturelist.ForwardingObserver;

import databinding.CropBinding;

import androidx.viewbinding.ViewBindings;

import items.PictureItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import lambdas.IndexedCallback;

import viewmodel.OcrViewModel;


import com.drake.brv.utils.RecyclerUtilsKt;

import support.CropClickListener;
import support.CropItemHandler;
import support.PictureScrollListener;

import com.welbelio.ktlibs.utils.KtUtils;



public final class CropFragment extends Fragment {
    public CropBinding binding;
    public OcrViewModel ocrViewModel;
    public PagerSnapHelper snapHelper;
    /**
     * Starting page from the "position" argument. It stays -1 when there are no arguments or no
     * such key.
     */
    public int position = -1;

    /**
     * Syncs the page counter and select toggle with the page at the given zero-based index; index
     * 0 displays "1". The toggle mirrors the item's selected flag only for PictureItem models and
     * is cleared otherwise. Every binding access is null-checked, so a call after onDestroyView
     * does nothing. An index outside the model list makes List.get throw.
     */
    public final void updatePageIndicator(int index) {
        CropBinding binding = this.binding;
        if (binding != null) {
            ((TextView) binding.pageIndicator).setText(String.valueOf(index + 1));
        }
        CropBinding binding1 = this.binding;
        List items;
        Object item;
        // Models come from the adapter set up in onViewCreated, so a call before setup has no
        // model list to read.
        if (binding1 != null && (items = RecyclerUtilsKt.getBindingAdapter((RecyclerView) binding1.picturesList).getModels()) != null) {
            item = items.get(index);
        } else {
            item = null;
        }
        if (item instanceof PictureItem) {
            CropBinding binding2 = this.binding;
            if (binding2 != null) {
                ((LinearLayout) binding2.selectAction).setSelected(((PictureItem) item).selected);
                return;
            }
        } else {
            CropBinding binding2 = this.binding;
            if (binding2 != null) {
                ((LinearLayout) binding2.selectAction).setSelected(false);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // Read in onCreate rather than onCreateView so it is available before any view is
            // built and survives view recreation.
            this.position = args.getInt("position", -1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131427470, container, false);
        int id = 2131230813;
        LinearLayout topBar = (LinearLayout) ViewBindings.findChildViewById(view, 2131230813);
        if (topBar != null) {
            id = 2131230832;
            LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, 2131230832);
            if (bottomBar != null) {
                id = 2131230941;
                FrameLayout editArea = (FrameLayout) ViewBindings.findChildViewById(view, 2131230941);
                if (editArea != null) {
                    id = 2131230985;
                    RecyclerView picturesList = (RecyclerView) ViewBindings.findChildViewById(view, 2131230985);
                    if (picturesList != null) {
                        id = 2131230986;
                        TextView pageIndicator = (TextView) ViewBindings.findChildViewById(view, 2131230986);
                        if (pageIndicator != null) {
                            id = 2131231242;
                            LinearLayout fullScreenBtn = (LinearLayout) ViewBindings.findChildViewById(view, 2131231242);
                            if (fullScreenBtn != null) {
                                id = 2131231388;
                                FrameLayout pictureLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131231388);
                                if (pictureLayout != null) {
                                    id = 2131231389;
                                    FrameLayout editPictureLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131231389);
                                    if (editPictureLayout != null) {
                                        id = 2131231517;
                                        ImageView backHome = (ImageView) ViewBindings.findChildViewById(view, 2131231517);
                                        if (backHome != null) {
                                            id = 2131231705;
                                            // This view must exist for binding to succeed, but no
                                            // reference to it is kept.
                                            if (ViewBindings.findChildViewById(view, 2131231705) != null) {
                                                id = 2131231798;
                                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131231798);
                                                if (titleText != null) {
                                                    this.binding = new CropBinding((LinearLayout) view, topBar, bottomBar, editArea, picturesList, pageIndicator, fullScreenBtn, pictureLayout, editPictureLayout, backHome, titleText);
                                                    FragmentActivity activity = this.requireActivity();
                                                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                                                    // Uses the activity's store and default key, the
                                                    // same lookup the camera screen uses, so both
                                                    // fragments share one OcrViewModel instance.
                                                    ViewModelStore viewModelStore = activity.getViewModelStore();
                                                    ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
                                                                                                        Intrinsics.checkNotNullParameter(viewModelStore, "store");
                                                    Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
                                                    ViewModelProvider factory = new ViewModelProvider(
                                                            viewModelStore,
                                                            defaultViewModelProviderFactory);
                                                    KClass modelClass = Reflection.getOrCreateKotlinClass(OcrViewModel.class);
                                                    String qualifiedName = modelClass.getQualifiedName();
                                                    if (qualifiedName == null) {
                                                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                                    }
                                                    this.ocrViewModel = factory.get(
                                                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), OcrViewModel.class);
                                                    CropBinding binding = this.binding;
                                                    Intrinsics.checkNotNull(binding);
                                                    return (LinearLayout) binding.root;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view hierarchy go; updatePageIndicator checks for null
        // because scroll or observer callbacks may arrive afterwards.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        CropBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        LinearLayout root = (LinearLayout) binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        KtUtils.applyInsets(root);
        KtUtils.systemBarDark(this, true, true);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        RecyclerView picturesList = (RecyclerView) binding.picturesList;
        // A horizontal linear layout plus the PagerSnapHelper below makes the list page one
        // picture at a time.
        RecyclerUtilsKt.linear(picturesList, RecyclerView.HORIZONTAL);
        RecyclerUtilsKt.setup(picturesList, new CropItemHandler(this, 1));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        snapHelper.attachToRecyclerView((RecyclerView) binding.picturesList);
        // Stored so other code can ask which view is snapped, since the helper is created fresh on
        // every view creation.
        this.snapHelper = snapHelper;
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        CropClickListener listener = new CropClickListener(this, 0);
        ((LinearLayout) binding.selectAction).setOnClickListener(listener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The same listener class is built with a different integer for each button and tool, so
        // each view gets its own instance.
        listener = new CropClickListener(this, 1);
        ((LinearLayout) binding.leftAction).setOnClickListener(listener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        listener = new CropClickListener(this, 2);
        ((LinearLayout) binding.rightAction).setOnClickListener(listener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        listener = new CropClickListener(this, 3);
        ((ImageView) binding.backHome).setOnClickListener(listener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        listener = new CropClickListener(this, 4);
        ((FrameLayout) binding.middleTool).setOnClickListener(listener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        listener = new CropClickListener(this, 5);
        ((FrameLayout) binding.startTool).setOnClickListener(listener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        listener = new CropClickListener(this, 6);
        ((FrameLayout) binding.endTool).setOnClickListener(listener);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The scroll listener receives this fragment, so page changes can reach
        // updatePageIndicator.
        PictureScrollListener pictureScrollListener = new PictureScrollListener(this, 0);
        ((RecyclerView) binding.picturesList).addOnScrollListener(pictureScrollListener);
        OcrViewModel viewModel = this.ocrViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        LiveData resultData = viewModel.resultData;
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        IndexedCallback resultObserver = new IndexedCallback(22, this);
        // Observed with the view lifecycle owner so the observer detaches with the view and is
        // added again on recreation.
        resultData.observe(viewLifecycleOwner, new ForwardingObserver(resultObserver, 15));
    }
}
