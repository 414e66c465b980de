/*
 * Builds a crop screen around a horizontal picture list. onCreate reads an optional "position"
 * argument. onCreateView looks up the views into a ListLayoutBinding and fetches the
 * activity-scoped PictureListViewModel. onViewCreated styles the status bar, sets up the list with
 * a CropItemBinder and a LinearSnapHelper, wires five CropActionClickListeners and observes the
 * picture list. Because the view model is fetched in onCreateView, it is already set when
 * onViewCreated observes it.
 */
package com.velritec.pdf.ui.fragment;

import app.picturelist.CropActionClickListener;
import app.picturelist.CropItemBinder;
import app.picturelist.ForwardingObserver;
import app.picturelist.UiCallbackLambda;

import app.databinding.ListLayoutBinding;

import com.drake.brv.utils.RecyclerUtilsKt;

import app.pdf.events.PictureListViewModel;

import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.gyf.immersionbar.ImmersionBar;

public final class CropFragmentV2 extends Fragment {
    /**
     * Valid only between onCreateView and onDestroyView; each read below is null-checked.
     */
    public ListLayoutBinding binding;
    public PictureListViewModel ocrViewModel;
    /**
     * -1 marks that no position was given; it stays -1 when the fragment has no arguments or they
     * lack a "position" key.
     */
    public int position = -1;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt falls back to -1 when the key is missing, keeping the same marker value.
            this.position = args.getInt("position", -1);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(2131427428, container, false);
        // id always holds the lookup in progress, so the exception below names the first missing
        // view; for example, 2131230965 if the RecyclerView is not found.
        int id = 2131230809;
        LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, 2131230809);
        if (layout != null) {
            id = 2131230925;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131230925);
            if (imageView != null) {
                id = 2131230965;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131230965);
                if (recyclerView != null) {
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
                                    LinearLayout layoutRoot = (LinearLayout) view;
                                    this.binding = new ListLayoutBinding(layoutRoot, layout, imageView, recyclerView, layout2,
                                            imageView2, layout3, statusBar);
                                    // Fetched here, before onViewCreated, so the observer set up
                                    // there finds it non-null. The instance is shared with other
                                    // fragments of the same activity.
                                    PictureListViewModel ocrViewModel = new ViewModelProvider(requireActivity()).get(PictureListViewModel.class);
                                    this.ocrViewModel = ocrViewModel;
                                    ListLayoutBinding listLayoutBinding2 = this.binding;
                                    Intrinsics.checkNotNull(listLayoutBinding2);
                                    LinearLayout root = (LinearLayout) listLayoutBinding2.header;
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        ListLayoutBinding listLayoutBinding = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding);
        // The binding's footer field is the view handed to ImmersionBar as the status-bar
        // placeholder; init comes last so the dark icons and the placeholder are applied together.
        View statusBarView = (View) listLayoutBinding.footer;
        immersionBar.statusBarView(statusBarView);
        immersionBar.init();
        ListLayoutBinding listLayoutBinding2 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding2);
        RecyclerView galleryList = (RecyclerView) listLayoutBinding2.list;
        // BRV's linear gives the list a horizontal linear layout manager, and setup installs an
        // adapter configured by CropItemBinder with this fragment.
        RecyclerUtilsKt.linear(galleryList, RecyclerView.HORIZONTAL);
        RecyclerUtilsKt.setup(galleryList, new CropItemBinder(this, 1));
        // LinearSnapHelper makes a fling settle with one item centred. It is attached after the
        // layout manager is in place because it works through that manager.
        SnapHelper snapHelper = new LinearSnapHelper();
        ListLayoutBinding listLayoutBinding3 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding3);
        RecyclerView galleryList2 = (RecyclerView) listLayoutBinding3.list;
        snapHelper.attachToRecyclerView(galleryList2);
        ListLayoutBinding listLayoutBinding4 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding4);
        LinearLayout ocrSideBar = (LinearLayout) listLayoutBinding4.sidebar;
        // Five CropActionClickListeners, one per control, differing only in the integer 0 to 4;
        // the local names follow the binding fields they read.
        ocrSideBar.setOnClickListener(new CropActionClickListener(this, 0));
        ListLayoutBinding listLayoutBinding5 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding5);
        LinearLayout ocrTopBar = (LinearLayout) listLayoutBinding5.toolbar;
        ocrTopBar.setOnClickListener(new CropActionClickListener(this, 1));
        ListLayoutBinding listLayoutBinding6 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding6);
        LinearLayout ocrBottomBar = (LinearLayout) listLayoutBinding6.bottomBar;
        ocrBottomBar.setOnClickListener(new CropActionClickListener(this, 2));
        ListLayoutBinding listLayoutBinding7 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding7);
        View backButton = (View) listLayoutBinding7.logo;
        backButton.setOnClickListener(new CropActionClickListener(this, 3));
        ListLayoutBinding listLayoutBinding8 = this.binding;
        Intrinsics.checkNotNull(listLayoutBinding8);
        ImageView okButton = (ImageView) listLayoutBinding8.preview;
        okButton.setOnClickListener(new CropActionClickListener(this, 4));
        PictureListViewModel pictureListViewModel = this.ocrViewModel;
        // The model was set in onCreateView, so this check does not throw in the normal order of
        // calls.
        if (pictureListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        LiveData pictureLiveData = pictureListViewModel.picturesLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again for the next view without duplicates.
        pictureLiveData.observe(viewLifecycleOwner, new ForwardingObserver(new UiCallbackLambda(0, this), 0));
    }
}
