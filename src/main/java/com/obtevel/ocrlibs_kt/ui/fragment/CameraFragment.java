/*
 * Runs the camera screen used to capture images for recognition. onAttach takes the host activity
 * as the OcrResultListener, and onCreateView checks every required view before building the
 * binding. onViewCreated gets the activity-scoped OcrViewModel, starts the camera provider only
 * when the camera permission is granted, attaches the click handlers and view-lifecycle LiveData
 * observers, and enables an orientation listener. The helper classes get this fragment and work on
 * its fields, such as lensFacing, flashOn and imageCapture. The binding exists only between
 * onCreateView and onDestroyView, so code that uses it must run within that window.
 */
package com.obtevel.ocrlibs_kt.ui.fragment;

import fragmentbinding.FragmentCameraBinding;

import binding.CameraBlockBinding;

import permissions.PermissionRationale;
import permissions.PermissionCheck;

import androidx.viewbinding.ViewBindings;

import androidx.navigation.NavController;

import app.picturelist.ForwardingObserver;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.camera.core.ImageCapture;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwnerKt;

import cameracallback.CameraProviderCallback;

import androidx.navigation.fragment.NavHostFragment;

import androidx.camera.lifecycle.ProcessCameraProvider;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Dispatchers;

import events.AppEvents;

import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.reflect.KClass;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineStart;

import viewmodel.OcrViewModel;

import kotlinx.coroutines.BuildersKt;

import include.ViewBindingInclude;

import listener.OcrResultListener;

import androidx.camera.core.Camera;

import camera.BlockClickAction;
import camera.CameraClickListener;
import camera.CameraEventHandler;
import camera.OrientationListener;
import camera.ShutterClickAction;
import camera.TorchUpdateAction;


import toast.ToastUtils;


import viewutil.ViewHelper;

public final class CameraFragment extends Fragment {

    /**
     * Created and enabled at the end of onViewCreated, and disabled in onDestroyView so it stops
     * delivering callbacks once the view is gone.
     */
    public OrientationListener orientationListener;

    /**
     * Held on the fragment rather than the binding, so the chosen value survives the view being
     * destroyed and recreated.
     */
    public int lensFacing = 1;
    /**
     * Also outlives the view; onViewCreated copies it into the flash frame's selected state, so a
     * recreated view shows the remembered setting.
     */
    public boolean flashOn;

    /**
     * Null before onCreateView and after onDestroyView; the checkNotNull calls throw if it is used
     * outside that window.
     */
    public FragmentCameraBinding binding;

    /**
     * Fetched from the activity's ViewModelStore, so every fragment of the same activity shares
     * one instance.
     */
    public OcrViewModel ocrViewModel;
    /**
     * Holds the NavController found for this fragment in onViewCreated.
     */
    public NavController permissionHelper;

    /**
     * The host context cast in onAttach; a host that does not implement OcrResultListener makes
     * attaching fail with ClassCastException.
     */
    public OcrResultListener listener;

    public Camera cameraInfo;
    /** The capture use case bound with the camera; null until the provider is ready. */
    public ImageCapture imageCapture;

    /**
     * Keeps the listener from the context before any view exists, so the handlers have it later.
     */
    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.listener = (OcrResultListener) context;
    }

    // Runs the torch change in the view's lifecycle scope.
    public final void updateTorch(boolean enabled) {
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TorchUpdateAction(this, enabled, null));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflate = inflater.inflate(com.obtevel.ocrlibs_kt.R.layout.fragment_ocr_camera, container, false);
        // missingId is updated before each lookup so the thrown exception names the exact view
        // that was not found.
        int missingId = 2131230842;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(viewInflate, 2131230842);
        if (frameLayout != null) {
            missingId = 2131230903;
            // This child is an included block; its three inner views are looked up inside it, not
            // the root, and a failure there is reported through the block's own resources.
            View viewFindChildView = ViewBindings.findChildViewById(viewInflate, 2131230903);
            if (viewFindChildView != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(viewFindChildView, 2131230903);
                if (textView != null) {
                    missingId = 2131231655;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(viewFindChildView, 2131231655);
                    if (textView2 != null) {
                        missingId = 2131231895;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewFindChildView, 2131231895);
                        if (imageView != null) {
                            ConstraintLayout cameraBlockRoot = (ConstraintLayout) viewFindChildView;
                            // The block's three inner views are grouped in their own binding,
                            // which becomes one field of the fragment binding.
                            CameraBlockBinding cameraBlockBinding = new CameraBlockBinding(textView, textView2, imageView);
                            missingId = 2131231111;
                            FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(viewInflate, 2131231111);
                            if (frameLayout2 != null) {
                                missingId = 2131231388;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131231388);
                                if (constraintLayout != null) {
                                    missingId = 2131231389;
                                    ImageFilterView imageFilterView = (ImageFilterView) ViewBindings.findChildViewById(viewInflate, 2131231389);
                                    if (imageFilterView != null) {
                                        missingId = 2131231390;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131231390);
                                        if (textView3 != null) {
                                            missingId = 2131231499;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, 2131231499);
                                            if (linearLayout != null) {
                                                missingId = 2131231520;
                                                PreviewView previewView = (PreviewView) ViewBindings.findChildViewById(viewInflate, 2131231520);
                                                if (previewView != null) {
                                                    missingId = 2131231652;
                                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(viewInflate, 2131231652);
                                                    if (imageView2 != null) {
                                                        missingId = 2131231667;
                                                        View viewFindChildView2 = ViewBindings.findChildViewById(viewInflate, 2131231667);
                                                        if (viewFindChildView2 != null) {
                                                            // The included take-photo layout is bound by its own
                                                            // binding class, which supplies the option, action
                                                            // and capture views used later.
                                                            ViewBindingInclude takePhotoBinding = ViewBindingInclude.bind(viewFindChildView2);
                                                            missingId = 2131231792;
                                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(viewInflate, 2131231792);
                                                            if (constraintLayout2 != null) {
                                                                // Built only when every lookup succeeds; the root is
                                                                // cast to LinearLayout, so the layout root must be
                                                                // one.
                                                                this.binding = new FragmentCameraBinding((LinearLayout) viewInflate, frameLayout, cameraBlockBinding, frameLayout2, constraintLayout, imageFilterView, textView3, linearLayout, previewView, imageView2, takePhotoBinding, constraintLayout2);
                                                                return viewInflate;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached when one of the root-level lookups after the included block
                            // fails.
                            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
                        }
                    }
                }
                // Reached when one of the block's inner lookups fails.
                throw new NullPointerException("Missing required view with ID: ".concat(viewFindChildView.getResources().getResourceName(missingId)));
            }
        }
        // Reached when the first root-level lookup or the block itself is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        OrientationEventListener orientationEventListener = this.orientationListener;
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // Releasing the binding drops the view references; any later use before the next
        // onCreateView fails at checkNotNull.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentActivity fragmentActivityRequireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(fragmentActivityRequireActivity, "requireActivity(...)");
        ViewModelStore viewModelStore = fragmentActivityRequireActivity.getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = fragmentActivityRequireActivity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
        // The provider is built on the activity's store and factory, so the view model outlives
        // this fragment's views and is shared with the activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory);
        KClass clazz = Reflection.getOrCreateKotlinClass(OcrViewModel.class);
        String strD = clazz.getQualifiedName();
        if (strD == null) {
            // Local and anonymous classes have no qualified name, so no key can be formed.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches the default key that ViewModelProvider.get(Class) builds, so a lookup by
        // class elsewhere returns this same instance.
        this.ocrViewModel = (OcrViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + strD, OcrViewModel.class);
        // Called on every view creation, including each time the view is recreated.
        this.ocrViewModel.prepare();
        this.permissionHelper = NavHostFragment.findNavController(this);
        FragmentCameraBinding fragmentCameraBinding = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding);
        LinearLayout ll = (LinearLayout) fragmentCameraBinding.root;
        Intrinsics.checkNotNullExpressionValue(ll, "getRoot(...)");
        ViewHelper.applySystemBarInsets(ll, 0, 2, 3);
        FragmentCameraBinding fragmentCameraBinding2 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding2);
        // The root and the inset layout are padded separately for the system bars.
        ViewHelper.applySystemBarInset((ConstraintLayout) fragmentCameraBinding2.insetLayout, 1);
        ViewHelper.setFragmentLightStatusBar(this, false, false);
        FragmentCameraBinding fragmentCameraBinding3 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding3);
        ((FrameLayout) fragmentCameraBinding3.flashFrame).setSelected(this.flashOn);
        OcrViewModel ocrViewModel = this.ocrViewModel;
        if (ocrViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        // When the view model's cameraType is 13, the take-photo block's option view is removed
        // from the layout.
        if (ocrViewModel.cameraType == 13) {
            FragmentCameraBinding fragmentCameraBinding4 = this.binding;
            Intrinsics.checkNotNull(fragmentCameraBinding4);
            ((ViewBindingInclude) fragmentCameraBinding4.takePhotoBlock).optionView.setVisibility(8);
        }
        // Without the camera permission only a toast is shown, the provider is never requested and
        // imageCapture stays null; the handlers below are attached anyway.
        if (!PermissionRationale.hasAll(requireContext(), PermissionCheck.of(new String[]{"android.permission.CAMERA"}))) {
            ToastUtils.show(2131821347);
        } else {
            Context contextRequireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext(...)");
            ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(contextRequireContext);
            // The listener runs on the main executor, so the callback that uses the provider and
            // this fragment runs on the main thread.
            providerFuture.addListener(new CameraProviderCallback(14, providerFuture, this), ContextCompat.getMainExecutor(requireContext()));
        }
        FragmentCameraBinding fragmentCameraBinding5 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding5);
        ((FrameLayout) fragmentCameraBinding5.flashFrame).setOnClickListener(new CameraClickListener(this, 2));
        FragmentCameraBinding fragmentCameraBinding6 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding6);
        ((ViewBindingInclude) fragmentCameraBinding6.takePhotoBlock).actionView.setOnClickListener(new CameraClickListener(this, 3));
        FragmentCameraBinding fragmentCameraBinding7 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding7);
        // The shutter action runs its coroutine on the IO dispatcher, off the main thread.
        ViewHelper.launchOnClick(((ViewBindingInclude) fragmentCameraBinding7.takePhotoBlock).captureView, Dispatchers.getIO(), new ShutterClickAction(this, null), null, 12);
        FragmentCameraBinding fragmentCameraBinding8 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding8);
        ((CameraBlockBinding) fragmentCameraBinding8.cameraBlock).secondaryView.setOnClickListener(new CameraClickListener(this, 4));
        FragmentCameraBinding fragmentCameraBinding9 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding9);
        // The block's primary action runs on the main dispatcher instead.
        ViewHelper.launchOnClick(((CameraBlockBinding) fragmentCameraBinding9.cameraBlock).primaryView, Dispatchers.getMain(), new BlockClickAction(this, null), null, 12);
        FragmentCameraBinding fragmentCameraBinding10 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding10);
        ((FrameLayout) fragmentCameraBinding10.backFrame).setOnClickListener(new CameraClickListener(this, 5));
        FragmentCameraBinding fragmentCameraBinding11 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding11);
        ((ImageView) fragmentCameraBinding11.iconImage).setOnClickListener(new CameraClickListener(this, 6));
        FragmentCameraBinding fragmentCameraBinding12 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding12);
        ((LinearLayout) fragmentCameraBinding12.buttonLayout).setOnClickListener(new CameraClickListener(this, 0));
        FragmentCameraBinding fragmentCameraBinding13 = this.binding;
        Intrinsics.checkNotNull(fragmentCameraBinding13);
        ((ConstraintLayout) fragmentCameraBinding13.panelLayout).setOnClickListener(new CameraClickListener(this, 1));
        // All four observers use the view lifecycle owner, so they are removed in onDestroyView
        // and are not duplicated when the view is recreated.
        AppEvents.event.observe(getViewLifecycleOwner(), new ForwardingObserver(new CameraEventHandler(this, 0), 11));
        OcrViewModel ocrViewModel3 = this.ocrViewModel;
        if (ocrViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        ocrViewModel3.itemsLiveData.observe(getViewLifecycleOwner(), new ForwardingObserver(new CameraEventHandler(this, 1), 11));
        OcrViewModel ocrViewModel4 = this.ocrViewModel;
        if (ocrViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        ocrViewModel4.resultData.observe(getViewLifecycleOwner(), new ForwardingObserver(new CameraEventHandler(this, 2), 11));
        OcrViewModel ocrViewModel5 = this.ocrViewModel;
        if (ocrViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        ocrViewModel5.stage.observe(getViewLifecycleOwner(), new ForwardingObserver(new CameraEventHandler(this, 3), 11));
        Context context = getContext();
        // Enabled only after the binding and handlers are in place; it is disabled again in
        // onDestroyView.
        OrientationListener newOrientationListener = new OrientationListener(this, context, 0);
        this.orientationListener = newOrientationListener;
        newOrientationListener.enable();
    }
}
