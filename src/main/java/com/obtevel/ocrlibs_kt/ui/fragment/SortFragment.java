package com.obtevel.ocrlibs_kt.ui.fragment;

import provider.ViewModelStoreProvider;

import views.ViewHelper;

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

import extras.CreationExtrasRef;

import insets.EdgeToEdgeHelper;

import kotlin.jvm.internal.Intrinsics;
import jvm.KClassFactory;
import jvm.KClassRef;

import viewmodel.OcrViewModel;

import common.SortBinding;

import helper.ViewModelProviderHelper;

import handlers.SortClickListener;

import listeners.SortItemListener;

import adapters.ItemSpacingDecoration;
import adapters.LiveDataObserver;

import callbacks.SortObserverCallback;

import recycler.MathUtils;

/**
 * Sort screen. It binds the sort list and the filter and reset controls to the shared OcrViewModel
 * and redraws when sortResult changes.
 */
public final class SortFragment extends Fragment {
    public SortBinding binding;
    public OcrViewModel ocrViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false. The root must be a LinearLayout, because it is cast when the
        // binding is built.
        View inflate = inflater.inflate(R.layout.sort, container, false);
        // i follows the lookup in progress, so the exception below names the first required view
        // that is missing.
        int i = R.id.filter;
        FrameLayout filterFrameLayout = (FrameLayout) ViewHelper.findChildViewById(inflate, R.id.filter);
        if (filterFrameLayout != null) {
            i = R.id.reset;
            FrameLayout resetFrameLayout = (FrameLayout) ViewHelper.findChildViewById(inflate, R.id.reset);
            if (resetFrameLayout != null) {
                i = R.id.reset_text;
                TextView resetTextView = (TextView) ViewHelper.findChildViewById(inflate, R.id.reset_text);
                if (resetTextView != null) {
                    i = R.id.sortRecycleView;
                    RecyclerView recyclerView = (RecyclerView) ViewHelper.findChildViewById(inflate, R.id.sortRecycleView);
                    if (recyclerView != null) {
                        i = R.id.header;
                        ConstraintLayout headerLayout = (ConstraintLayout) ViewHelper.findChildViewById(inflate, R.id.header);
                        if (headerLayout != null) {
                            LinearLayout linearLayout= (LinearLayout) inflate;
                            // binding is assigned only after all five required children were
                            // found.
                            binding = new SortBinding(linearLayout,filterFrameLayout,resetFrameLayout,resetTextView,recyclerView,headerLayout);
                            return linearLayout;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName resolves i to its resource
        // name for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here means views from a destroyed view hierarchy are not kept alive
        // while the fragment sits on the back stack.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        ViewModelStore store = requireActivity.getViewModelStore();
        ViewModelProvider.Factory factory = requireActivity.getDefaultViewModelProviderFactory();
        CreationExtrasRef creationExtras = requireActivity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        // The provider uses the activity's store, so this OcrViewModel is the same instance the
        // other fragments use.
        ViewModelStoreProvider r = ViewModelProviderHelper.createProvider(creationExtras, "defaultCreationExtras", store, factory, creationExtras);
        KClassRef modelClass = KClassFactory.getOrCreateKotlinClass(OcrViewModel.class);
        String key = com.bumptech.glide.c_2.d(modelClass);
        if (key != null) {
            ocrViewModel = (OcrViewModel) r.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(key));
            // Insets are applied before the list is configured, and all three use views from the
            // binding created in onCreateView.
            EdgeToEdgeHelper.applyInsets((ConstraintLayout) binding.sortHeader, 1);
            EdgeToEdgeHelper.applyInsets((FrameLayout) binding.reset, 3);
            EdgeToEdgeHelper.applyInsets((LinearLayout) binding.root, 0, 2);
            // The list is configured before its item click handling is set up on the next lines.
            MathUtils.linear((RecyclerView) binding.sortRecycleView);
            MathUtils.addDecoration((RecyclerView) binding.sortRecycleView, new ItemSpacingDecoration(8));
            ((FrameLayout) binding.filter).setOnClickListener(new SortClickListener(this, 0));
            ((TextView) binding.resetText).setOnClickListener(new SortClickListener(this, 1));
            MathUtils.setup((RecyclerView) binding.sortRecycleView).onClick(new int[]{2131231002}, new SortItemListener(3, this));
            // The observer is tied to the view lifecycle owner, so it ends with the same view that
            // binding refers to.
            ocrViewModel.sortResult.e(getViewLifecycleOwner(), new LiveDataObserver(new SortObserverCallback(23,this), 16));
            return;
        }
        // Reached only when the key above is null. In that case nothing in this method has been
        // set up.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
}
