/*
 * Builds the camera screen. onCreateView looks up the layout's views one by one into a
 * CountdownBinding. onViewCreated then empties any pictures held in the activity-scoped
 * PictureListViewModel, styles the status bar, and starts CameraX only when the camera permission
 * is granted. Clicks, a menu binding and two LiveData observers go to helper objects constructed
 * with this fragment, and an orientation listener runs from the end of onViewCreated until
 * onDestroyView. startCollecting needs a live view, because it launches its coroutine on the view
 * lifecycle scope.
 */
package com.velritec.pdf.ui.fragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;



import app.capture.DispatchedTask;




import app.databinding.CountdownBinding;


import app.config.DisplayConfig;


import app.ext.MenuItemBinder;

import app.files.FileExporter;


import host.OcrHost;

import app.pdf.events.PictureListViewModel;

import permissions.PermissionCheck;
import permissions.PermissionRationale;

import app.picturelist.CameraClickListener;
import app.picturelist.ItemBindingCallback;
import kotlin.jvm.functions.Function1;
import app.picturelist.CameraOrientationListener;
import app.picturelist.CameraStateObserver;
import app.picturelist.ViewActionCoroutine;

import kotlin.jvm.internal.Intrinsics;


import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.camera.core.ImageCapture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import com.google.common.util.concurrent.ListenableFuture;
import app.picturelist.ForwardingObserver;
import app.picturelist.CameraOcrLoadTask;
import kotlin.coroutines.Continuation;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.gyf.immersionbar.ImmersionBar;

public final class CameraFragment extends Fragment {
    /**
     * Holds the views found in onCreateView and is set back to null in onDestroyView, so it is
     * only valid between those two calls; that is why each use below is null-checked.
     */
    public CountdownBinding binding;
    public ImageCapture cameraHelper;
    /**
     * Taken from the activity's ViewModelProvider, so any fragment of the same activity that asks
     * for PictureListViewModel gets this same instance and its picture list.
     */
    public PictureListViewModel ocrViewModel;
    /**
     * Starts at Surface.ROTATION_90; no code in this class writes it afterwards.
     */
    public int rotation = Surface.ROTATION_90;
    /**
     * listener is the host activity, cast in onAttach. orientationListener exists only from the
     * end of onViewCreated, so onDestroyView checks it for null.
     */
    public OcrHost listener;    public CameraOrientationListener orientationListener;
    public NavController navController;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host context does not implement OcrHost, so
        // this fragment can only run inside such a host.
        listener = (OcrHost) context;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(2131427426, container, false);
        // id always names the lookup in progress, so the exception at the end reports the first
        // missing view. For example, if the first ImageView is found but the TextView lookup
        // returns null, id is 2131231282 and that resource name goes into the message.
        int id = 2131230925;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131230925);
        if (imageView != null) {
            id = 2131231282;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131231282);
            if (textView != null) {
                id = 2131231310;
                // This view is only checked for presence; it is not passed to the binding, and
                // neither is the LinearLayout checked further down.
                if ((ImageView) ViewBindings.findChildViewById(view, 2131231310) != null) {
                    id = 2131231311;
                    Group group = (Group) ViewBindings.findChildViewById(view, 2131231311);
                    if (group != null) {
                        id = 2131231312;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131231312);
                        if (imageView2 != null) {
                            id = 2131231313;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131231313);
                            if (textView2 != null) {
                                id = 2131231334;
                                if ((LinearLayout) ViewBindings.findChildViewById(view, 2131231334) != null) {
                                    id = 2131231400;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131231400);
                                    if (imageView3 != null) {
                                        id = 2131231416;
                                        PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(view, 2131231416);
                                        if (previewView != null) {
                                            id = 2131231526;
                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, 2131231526);
                                            if (imageView4 != null) {
                                                id = 2131231529;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131231529);
                                                if (textView3 != null) {
                                                    id = 2131231568;
                                                    View statusBar = ViewBindings.findChildViewById(view, 2131231568);
                                                    if (statusBar != null) {
                                                        // The layout's root must be a LinearLayout,
                                                        // otherwise this cast throws.
                                                        LinearLayout root = (LinearLayout) view;
                                                        this.binding = new CountdownBinding(root, imageView, textView, group, imageView2,
                                                                textView2, imageView3, previewView, imageView4, textView3, statusBar);
                                                        return root;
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
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Turns off the listener enabled in onViewCreated before the binding is dropped. The null
        // check covers a view destroyed before that listener was created.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        // The fragment can outlive its view, for example on the back stack, so the view references
        // are released here.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        PictureListViewModel ocrViewModel = new ViewModelProvider(requireActivity()).get(PictureListViewModel.class);
        this.ocrViewModel = ocrViewModel;
        // Each time the view is created, pictures already in the shared list are removed and
        // observers are sent the emptied list. An already empty list posts nothing, so no
        // redundant update fires. postValue delivers later on the main thread.
        if (!ocrViewModel.pictures.isEmpty()) {
            ocrViewModel.pictures.clear();
            ocrViewModel.picturesLiveData.postValue(ocrViewModel.pictures);
        }
        // Throws IllegalStateException if this fragment is not inside a NavHostFragment.
        this.navController = NavHostFragment.findNavController(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // false asks for light status-bar icons. statusBarView gives ImmersionBar the binding's
        // placeholder view for the status-bar area, and init applies the settings, so it comes
        // last.
        immersionBar.statusBarDarkFont(false);
        CountdownBinding countdownBinding = this.binding;
        Intrinsics.checkNotNull(countdownBinding);
        immersionBar.statusBarView(countdownBinding.tenth);
        immersionBar.init();
        // Without the camera permission only a toast is shown and no camera is started; the
        // clicks, observers and orientation listener below are wired either way.
        if (!PermissionRationale.hasAll(requireContext(), PermissionCheck.of(new String[]{"android.permission.CAMERA"}))) {
            FileExporter.notifier.showToast(2131821283);
        } else {
            // The provider future completes on CameraX's side; its listener runs on the main
            // executor, so DispatchedTask binds the preview and capture use cases on the main thread.
            ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(requireContext());
            future.addListener(new DispatchedTask(6, future, this), ContextCompat.getMainExecutor(requireContext()));
        }
        // Each control gets its own CameraClickListener; the listeners differ only in the integer
        // passed with the fragment, 0 to 4 here.
        CountdownBinding countdownBinding2 = this.binding;
        Intrinsics.checkNotNull(countdownBinding2);
        ((TextView) countdownBinding2.ninth).setOnClickListener(new CameraClickListener(this, 0));
        CountdownBinding countdownBinding3 = this.binding;
        Intrinsics.checkNotNull(countdownBinding3);
        MenuItemBinder.bind(countdownBinding3.second, DisplayConfig.cameraConfig, new ViewActionCoroutine(this, null, 0));
        CountdownBinding countdownBinding4 = this.binding;
        Intrinsics.checkNotNull(countdownBinding4);
        ((ImageView) countdownBinding4.first).setOnClickListener(new CameraClickListener(this, 1));
        CountdownBinding countdownBinding5 = this.binding;
        Intrinsics.checkNotNull(countdownBinding5);
        ((ImageView) countdownBinding5.eighth).setOnClickListener(new CameraClickListener(this, 2));
        CountdownBinding countdownBinding6 = this.binding;
        Intrinsics.checkNotNull(countdownBinding6);
        ((ImageView) countdownBinding6.sixth).setOnClickListener(new CameraClickListener(this, 3));
        CountdownBinding countdownBinding7 = this.binding;
        Intrinsics.checkNotNull(countdownBinding7);
        ((ImageView) countdownBinding7.fourth).setOnClickListener(new CameraClickListener(this, 4));
        PictureListViewModel pictureListViewModel = this.ocrViewModel;
        // ocrViewModel was set a few lines above from a non-null ViewModelProvider result, so this
        // check does not throw here.
        if (pictureListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        LiveData b2Countdown = pictureListViewModel.countLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observers bound to getViewLifecycleOwner are removed when the view is destroyed, so a
        // later onViewCreated adds fresh ones without leaving duplicates behind.
        b2Countdown.observe(viewLifecycleOwner, new ForwardingObserver(new CameraStateObserver(this, 0), 0));
        PictureListViewModel pictureListViewModel2 = this.ocrViewModel;
        if (pictureListViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        LiveData pictureLiveData = pictureListViewModel2.picturesLiveData;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        pictureLiveData.observe(viewLifecycleOwner2, new ForwardingObserver(new CameraStateObserver(this, 1), 0));
        // Created after all views are bound, using the fragment's context; enable starts the
        // delivery of orientation events.
        this.orientationListener = new CameraOrientationListener(this, getContext());
        CameraOrientationListener cameraOrientationListener = this.orientationListener;
        Intrinsics.checkNotNull(cameraOrientationListener);
        cameraOrientationListener.enable();
    }

    public final void startCollecting() {
        // getViewLifecycleOwner throws IllegalStateException when there is no view, so calling
        // this before onCreateView returns or after onDestroyView fails.
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // The job is cancelled when the view is destroyed. invokeOnCompletion runs
        // ItemBindingCallback.CLEAR_STATE after normal completion, failure or cancellation alike.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CameraOcrLoadTask(this, null)).invokeOnCompletion((Function1) ItemBindingCallback.CLEAR_STATE);
    }
}
