/*
 * Crop screen for one picture, chosen by the "position" argument that onCreate reads. onCreateView
 * builds a SingleCropBinding from required child views. onViewCreated takes the shared
 * OcrViewModel, copies the picture at that position, wires seven controls to
 * SingleCropClickListener and the crop canvas to CropPointsListener, then draws the selection
 * state. Through SingleCropScreen, those handlers reach the binding, the working picture and the
 * position, and putPicture writes a new image back into the shared lists.
 */
package com.obtevel.ocrlibs_kt.ui.fragment;

import bindings.SingleCropBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.LifecycleOwnerKt;

import com.obtevel.ocrlibs_kt.R;
import com.velritec.pdf.ui.widget.CropView;

import androidx.viewbinding.ViewBindings;

import com.welbelio.ktlibs.utils.KtUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import com.velritec.pdf.data.bean.PictureBean;


import viewmodel.OcrViewModel;

import kotlinx.coroutines.BuildersKt;

import layouts.BottomBarBinding;

import common.CropPointsListener;
import common.SingleCropScreen;


import handlers.SingleCropClickListener;
import handlers.UpdateSelectionJob;


public final class SingleCropFragment extends Fragment implements SingleCropScreen {

    public SingleCropBinding binding;
    public OcrViewModel ocrViewModel;
    /**
     * A copy made by PictureBean.copyOf, so changes such as rightSelected stay local; only
     * putPicture replaces the entry in ocrViewModel.pictures.
     */
    public PictureBean picture;
    /**
     * Stays -1 without arguments or without the "position" key; the same value indexes both items
     * and pictures, so the two lists must stay aligned by position.
     */
    public int position = -1;

    /**
     * Returns null after onDestroyView, so handlers must only call it while the view exists.
     */
    @Override public SingleCropBinding getBinding() { return binding; }
    @Override public PictureBean getPicture() { return picture; }
    @Override public void setPicture(PictureBean picture) { this.picture = picture; }
    /**
     * Puts the new uri on the item and clears its scanned uri, so the item no longer points at a
     * scan of the previous image, then replaces the picture bean at the same index.
     */
    @Override public void putPicture(android.net.Uri uri) {
        items.PictureItem item = ocrViewModel.items.get(position);
        item.setUri(uri);
        item.setScannedUri(null);
        ocrViewModel.pictures.set(position, new PictureBean(uri));
        // Republishes the same list instance; LiveData.setValue notifies observers even when the
        // reference is unchanged, and it must be called on the main thread.
        ocrViewModel.resultData.setValue(ocrViewModel.items);
    }
    @Override public int getPosition() { return position; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // onCreate runs before onViewCreated, so the position is known before the picture
            // lookup that depends on it.
            position = args.getInt("position", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.prepare_single_crop, container, false);

        // Each required child is looked up in turn; id keeps the one that was last looked for
        int id = 2131230813;
        LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131230813);
        if (firstLayout != null) {
            id = 2131230941;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131230941);
            if (firstImage != null) {
                id = 2131230983;
                CropView cropView = (CropView) ViewBindings.findChildViewById(rootView, 2131230983);
                if (cropView != null) {
                    id = 2131231242;
                    LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231242);
                    if (secondLayout != null) {
                        id = 2131231388;
                        ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131231388);
                        if (secondImage != null) {
                            id = 2131231585;
                            LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131231585);
                            if (thirdLayout != null) {
                                id = 2131231667;
                                View bottomBarView = ViewBindings.findChildViewById(rootView, 2131231667);
                                if (bottomBarView != null) {
                                    BottomBarBinding bottomBar = BottomBarBinding.bind(bottomBarView);
                                    id = 2131231705;
                                    // This last child is only checked for presence and is not kept
                                    // in the binding.
                                    if (ViewBindings.findChildViewById(rootView, 2131231705) != null) {
                                        LinearLayout root = (LinearLayout) rootView;
                                        binding = new SingleCropBinding(root, firstLayout, firstImage, cropView,
                                                secondLayout, secondImage, thirdLayout, bottomBar);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; id still holds the first missing one, which
        // getResourceName turns into a readable name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed views; updateSelectionState and getBinding
        // must not be used between here and the next onCreateView.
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
        // Equivalent to new ViewModelProvider(activity): the activity's store and default factory.
        ViewModelProvider r = new ViewModelProvider(store, factory);
        KClass modelClass = Reflection.getOrCreateKotlinClass(OcrViewModel.class);
        String key = modelClass.getQualifiedName();
        if (key != null) {
            // This key is the one ViewModelProvider.get(Class) builds, so this is the same
            // OcrViewModel instance that PhotoAlbumFragment and SortFragment obtain.
            ocrViewModel = r.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(key), OcrViewModel.class);
            picture= PictureBean.copyOf((PictureBean) ocrViewModel.pictures.get(position));
        } else {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }

        // The root view must already be bound here, so this relies on onCreateView having
        // succeeded.
        KtUtils.applyInsets(binding.root);

        KtUtils.systemBarDark(this, true, true);
        // 初始化状态
        updateSelectionState(false);
        ((BottomBarBinding) binding.bottomBar).selectLeft.setOnClickListener(new SingleCropClickListener(this,0));
        ((BottomBarBinding) binding.bottomBar).selectRight.setOnClickListener(new SingleCropClickListener(this,1));
        // The second argument selects which of seven actions, 0 through 6, SingleCropClickListener
        // runs for each control; one listener class serves all seven.
        binding.selectedImage.setOnClickListener(new SingleCropClickListener(this,2));
        ((LinearLayout) binding.autoLayout).setOnClickListener(new SingleCropClickListener(this,3));
        ((LinearLayout) binding.gridLayout).setOnClickListener(new SingleCropClickListener(this,4));
        binding.btnDone.setOnClickListener(new SingleCropClickListener(this,5));
        ((ImageView) binding.imgRotate).setOnClickListener(new SingleCropClickListener(this,6));
        ((CropView) binding.cropCanvas).setCropPointsListener(new CropPointsListener(4,this));
    }
    /**
     * Marks exactly one of the two bottom-bar buttons as selected from picture.rightSelected,
     * synchronously, then starts UpdateSelectionJob with the animate flag. It needs a non-null
     * binding and picture, so it is only valid from onViewCreated until onDestroyView. For
     * example, rightSelected false selects selectLeft and deselects selectRight.
     */
    public final void updateSelectionState(boolean animate) {
        ((BottomBarBinding) binding.bottomBar).selectLeft.setSelected(!picture.rightSelected);
        ((BottomBarBinding) binding.bottomBar).selectRight.setSelected(picture.rightSelected);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "getViewLifecycleOwner(...)");
        // Each call launches a new coroutine in the view lifecycle scope; getViewLifecycleOwner
        // throws IllegalStateException if there is no view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new UpdateSelectionJob(this, animate, null).invoke(scope, (Continuation) c));
    }

}
