/*
 * Sort screen driven by OcrViewModel.sortResult. onCreateView binds five required children into
 * SortBinding or throws, naming the first one missing. onViewCreated gets the activity-scoped view
 * model, applies insets, sets up the recycler as a spaced linear list with item and child click
 * handlers, wires the filter and reset controls, and observes sortResult. The binding is cleared
 * in onDestroyView, and the observer is tied to the view lifecycle, so both last only as long as
 * one view.
 */
package com.obtevel.ocrlibs_kt.ui.fragment;

import androidx.viewbinding.ViewBindings;


import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevel.ocrlibs_kt.R;


import com.welbelio.ktlibs.utils.KtUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import viewmodel.OcrViewModel;

import common.SortBinding;


import handlers.SortClickListener;

import listeners.SortItemListener;

import adapters.ItemSpacingDecoration;
import app.picturelist.ForwardingObserver;

import callbacks.SortObserverCallback;

import com.drake.brv.utils.RecyclerUtilsKt;

public final class SortFragment extends Fragment {
    public SortBinding binding;
    public OcrViewModel ocrViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.sort, container, false);
        // i follows the lookups so the error below names the first child that was not found.
        int i = R.id.filter;
        FrameLayout filterFrameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.filter);
        if (filterFrameLayout != null) {
            i = R.id.reset;
            FrameLayout resetFrameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.reset);
            if (resetFrameLayout != null) {
                i = R.id.reset_text;
                TextView resetTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.reset_text);
                if (resetTextView != null) {
                    i = R.id.sortRecycleView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.sortRecycleView);
                    if (recyclerView != null) {
                        i = R.id.header;
                        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.header);
                        if (headerLayout != null) {
                            // Because attachToRoot is false, inflate returns the layout root,
                            // which must be a LinearLayout.
                            LinearLayout linearLayout= (LinearLayout) inflate;
                            binding = new SortBinding(linearLayout,filterFrameLayout,resetFrameLayout,resetTextView,recyclerView,headerLayout);
                            return linearLayout;
                        }
                    }
                }
            }
        }
        // getResourceName converts the missing id into its resource name for the exception
        // message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears views that no longer exist; nothing may read binding until the next onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        ViewModelStore store = requireActivity.getViewModelStore();
        ViewModelProvider.Factory factory = requireActivity.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelProvider r = new ViewModelProvider(store, factory);
        KClass modelClass = Reflection.getOrCreateKotlinClass(OcrViewModel.class);
        String key = modelClass.getQualifiedName();
        if (key != null) {
            // The DefaultKey prefix matches ViewModelProvider.get(Class), so this shares the
            // OcrViewModel instance with the other fragments.
            ocrViewModel = r.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(key), OcrViewModel.class);
            KtUtils.applyInsets((ConstraintLayout) binding.sortHeader, 1);
            KtUtils.applyInsets((FrameLayout) binding.reset, 3);
            KtUtils.applyInsets((LinearLayout) binding.root, 0, 2);
            // The list gets its linear layout before setup() below attaches the adapter.
            RecyclerUtilsKt.linear((RecyclerView) binding.sortRecycleView);
            ((RecyclerView) binding.sortRecycleView).addItemDecoration(new ItemSpacingDecoration(8));
            ((FrameLayout) binding.filter).setOnClickListener(new SortClickListener(this, 0));
            ((TextView) binding.resetText).setOnClickListener(new SortClickListener(this, 1));
            // SortItemListener with code 2 is passed to setup(); code 3 handles clicks on one
            // child id inside each item.
            RecyclerUtilsKt.setup((RecyclerView) binding.sortRecycleView, new SortItemListener(2, this)).onClick(new int[]{2131231002}, new SortItemListener(3, this));
            // Observing with the view lifecycle owner removes the observer when the view is
            // destroyed, so a recreated view registers a single fresh one.
            ocrViewModel.sortResult.observe(getViewLifecycleOwner(), new ForwardingObserver(new SortObserverCallback(23,this), 16));
            // key is null only for local or anonymous classes, so for OcrViewModel the method ends
            // here and the throw below is not reached.
            return;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
}
