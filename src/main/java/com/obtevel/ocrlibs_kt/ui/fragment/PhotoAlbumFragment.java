/*
 * Shows the photo album screen and starts loading its content once the view exists. onCreateView
 * only inflates the layout. onViewCreated binds to the activity-scoped OcrViewModel, calls
 * prepare() and sets its stage to 1, resolves the NavController and then launches PhotoAlbumLoader
 * with this fragment. ocrViewModel and navController are public fields assigned before that
 * launch, so the loader can reach both, as well as mainHandler.
 */
package com.obtevel.ocrlibs_kt.ui.fragment;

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
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.obtevel.ocrlibs_kt.R;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import viewmodel.OcrViewModel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import handlers.PhotoAlbumLoader;

public final class PhotoAlbumFragment extends Fragment {
    public OcrViewModel ocrViewModel;
    public NavController navController;
    /**
     * The field initializer binds the handler to the main looper when the fragment object is
     * built, so it exists before any lifecycle callback runs.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_photo_album, container, false);
        // Because attachToRoot is false, inflate returns the layout's own root; a layout whose
        // root is not a FrameLayout fails here with ClassCastException.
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
        // The view model belongs to the activity, not the fragment, so every fragment that asks
        // for OcrViewModel gets the same instance.
        (ocrViewModel = new ViewModelProvider(requireActivity).get(OcrViewModel.class)).prepare();
        // Set after prepare(), so observers of stage see 1 as the latest value; setValue must run
        // on the main thread, which onViewCreated does.
        ocrViewModel.stage.setValue(1);
        // findNavController throws IllegalStateException unless this fragment sits under a
        // NavHostFragment.
        navController = NavHostFragment.findNavController(this);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "getViewLifecycleOwner(...)");
        // The coroutine runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed, even if the fragment instance itself survives.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, c) -> new PhotoAlbumLoader(this, null).invoke(scope, (Continuation) c));
    }
}
