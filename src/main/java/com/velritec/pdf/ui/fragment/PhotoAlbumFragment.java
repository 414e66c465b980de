/*
 * Opens the album screen. It inflates the album layout and sets a status bar with light text and
 * icons. It then empties the activity-scoped PictureListViewModel, sets its count to 1 and
 * launches PhotoAlbumPicker in the view's coroutine scope. Unlike the export fragments it extends
 * Fragment directly and keeps no view binding.
 */
package com.velritec.pdf.ui.fragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import app.picturelist.PhotoAlbumPicker;


import androidx.lifecycle.ViewModelProvider;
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
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.gyf.immersionbar.ImmersionBar;

import com.velritec.pdf.R;

import app.pdf.events.PictureListViewModel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
public final class PhotoAlbumFragment extends Fragment {
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public NavController navController;

    /**
     * Activity-scoped PictureListViewModel; set in onViewCreated and null before.
     */
    public PictureListViewModel ocrViewModel;

    /** The inflated album screen; picker results post their follow-up work on it. */
    public FrameLayout rootView;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View inflate = inflater.inflate(R.layout.album, container, false);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        // The album layout's root must be a FrameLayout or this cast throws ClassCastException.
        rootView = (FrameLayout) inflate;
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        ImmersionBar g2 = ImmersionBar.with(this);
        // false asks for light status bar text and icons; nothing takes effect until init applies
        // the settings.
        g2.statusBarDarkFont(false);
        g2.init();

        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        PictureListViewModel pictureListViewModel =
                (PictureListViewModel) new ViewModelProvider(activity).get(PictureListViewModel.class);
        this.ocrViewModel = pictureListViewModel;

        // Drop any pictures left over from a previous selection
        if (!pictureListViewModel.pictures.isEmpty()) {
            // Cleared in place and the same list object is posted, so observers see it empty;
            // postValue delivers later on the main thread, while the count below is set at once.
            pictureListViewModel.pictures.clear();
            pictureListViewModel.picturesLiveData.postValue(pictureListViewModel.pictures);
        }

        PictureListViewModel pictureListViewModel2 = this.ocrViewModel;
        if (pictureListViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        // setValue is synchronous, so the count already reads 1 when the picker coroutine starts.
        pictureListViewModel2.countLiveData.setValue(1);

        // Resolved from the enclosing NavHostFragment; findNavController throws
        // IllegalStateException if there is none.
        this.navController = NavHostFragment.findNavController(this);

        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // The view's lifecycleScope cancels the picker when the view is destroyed;
        // EmptyCoroutineContext adds nothing, so the scope's main dispatcher stays in effect.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotoAlbumPicker(this, null));
    }
}
