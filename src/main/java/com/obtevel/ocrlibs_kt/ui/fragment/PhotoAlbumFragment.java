package com.obtevel.ocrlibs_kt.ui.fragment;

import provider.ViewModelStoreProvider;

import views.ViewHelper;

import navigation.NavigationController;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.d0_2;

import com.obtevel.ocrlibs_kt.R;

import extras.CreationExtrasRef;

import kotlin.jvm.internal.Intrinsics;
import jvm.KClassFactory;
import jvm.KClassRef;

import viewmodel.OcrViewModel;

import coroutines.CoroutineLauncher;

import helper.ViewModelProviderHelper;

import handlers.PhotoAlbumLoader;

/**
 * Shows the photo album step. Every time its view is created it prepares the activity-scoped
 * OcrViewModel, sets the stage to 1 and starts PhotoAlbumLoader.
 */
public final class PhotoAlbumFragment extends Fragment {
    public OcrViewModel ocrViewModel;
    public NavigationController navController;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false, so the parent only supplies layout params. The layout's root must
        // be a FrameLayout or the cast below fails.
        View inflate = inflater.inflate(R.layout.fragment_photo_album, container, false);
        FrameLayout rootView= (FrameLayout) inflate;
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
        // The store belongs to the activity, not the fragment, so every fragment that asks for
        // OcrViewModel under this key gets the same instance.
        ViewModelStore store = requireActivity.getViewModelStore();
        ViewModelProvider.Factory factory = requireActivity.getDefaultViewModelProviderFactory();
        CreationExtrasRef creationExtras = requireActivity.getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelStoreProvider r = ViewModelProviderHelper.createProvider(creationExtras, "defaultCreationExtras", store, factory, creationExtras);
        KClassRef modelClass = KClassFactory.getOrCreateKotlinClass(OcrViewModel.class);
        String key = com.bumptech.glide.c_2.d(modelClass);
        // A null key skips all setup and ends in the IllegalArgumentException below.
        if (key != null) {
            (ocrViewModel = (OcrViewModel) r.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(key))).prepare();
            ocrViewModel.stage.setValue(1);
            navController = ViewHelper.findNavController(this);
            LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "getViewLifecycleOwner(...)");
            // The loader is tied to the view lifecycle owner, not the fragment, so it matches the
            // lifetime of this view.
            CoroutineLauncher.launch(d0_2.e(lifecycleOwner), null, new PhotoAlbumLoader(this,null), 3);
            return;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
}
