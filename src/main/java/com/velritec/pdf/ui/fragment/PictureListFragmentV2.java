/*
 * Shows a two-column picture grid for a PictureListViewModel shared at activity scope, and
 * connects the screen's buttons, item clicks, back handling and a background coroutine to it. The
 * constructor registers an activity-result launcher whose results reach the view model through
 * onOcrResult. onAttach, onCreateView and onViewCreated must run in that order, because each
 * relies on what the one before it set: the host reference, then the binding, view model and nav
 * controller, then the listeners, observers and coroutine. LiveData updates reach the screen
 * through observers tied to the view lifecycle, and binding lives only as long as the view, so
 * each view access here checks it first.
 */
package com.velritec.pdf.ui.fragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import app.capture.ClickAction;

import app.databinding.ScanCardBinding;

import app.picturelist.BackPressCallback;
import app.picturelist.OcrItemRunner;
import app.picturelist.PictureListActions;
import app.picturelist.PictureListClickListener2;
import app.picturelist.PictureListObserver;
import app.picturelist.ForwardingObserver;

import app.pdf.events.PictureListViewModel;

import com.drake.brv.BindingAdapter;
import com.drake.brv.utils.RecyclerUtilsKt;


import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.layoutmanager.HoverGridLayoutManager;
import com.gyf.immersionbar.ImmersionBar;

import binding.CoverBinding;

import java.util.ArrayList;
import java.util.List;

import host.OcrHost;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;


public final class PictureListFragmentV2 extends Fragment {
    /**
     * Registered in the constructor because AndroidX only accepts result registrations before the
     * fragment is created; every result it later delivers goes to onOcrResult, which does all the
     * filtering.
     */
    public final ActivityResultLauncher resultLauncher;
    /**
     * Non-null only from onCreateView until onDestroyView; reads go through checkNotNull, so
     * touching it outside that window throws a NullPointerException.
     */
    public CoverBinding binding;
    public OcrHost activityListener;
    /**
     * A single instance for the fragment's whole life; onViewCreated adds it to the back
     * dispatcher again for each view lifecycle.
     */
    public final BackPressCallback backPressedCallback;

    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this fragment's view and is
     * shared with other fragments of the same activity; it stays null until the first
     * onCreateView.
     */
    public PictureListViewModel ocrViewModel;

    /**
     * Resolved in onCreateView from the NavHostFragment that contains this fragment.
     */
    public NavController navController;

    public PictureListFragmentV2() {
        ActivityResultLauncher registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onOcrResult(result));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResult(...)");
        this.resultLauncher = registerForActivityResult;
        // Only built here; it takes effect once onViewCreated registers it against the view
        // lifecycle owner.
        this.backPressedCallback = new BackPressCallback(1, this);
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements OcrHost, so attaching to
        // any other activity fails here.
        this.activityListener = (OcrHost) context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attachToRoot false, since the fragment manager adds the returned root to
        // the container itself.
        View inflate = layoutInflater.inflate(2131427441, viewGroup, false);
        // i is set to each id right before its lookup, so when a lookup returns null the exception
        // at the end names exactly that view; a view of the wrong class fails its cast with
        // ClassCastException instead.
        int i = 2131230800;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131230800);
        if (linearLayout != null) {
            i = 2131230833;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131230833);
            if (imageView != null) {
                i = 2131230852;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131230852);
                if (linearLayout2 != null) {
                    i = 2131230898;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131230898);
                    if (textView != null) {
                        i = 2131230963;
                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131230963);
                        if (linearLayout3 != null) {
                            i = 2131230982;
                            LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131230982);
                            if (linearLayout4 != null) {
                                i = 2131231021;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131231021);
                                if (textView2 != null) {
                                    i = 2131231042;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131231042);
                                    if (textView3 != null) {
                                        i = 2131231405;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131231405);
                                        if (recyclerView != null) {
                                            i = 2131231507;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131231507);
                                            if (textView4 != null) {
                                                i = 2131231509;
                                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, 2131231509);
                                                if (relativeLayout != null) {
                                                    i = 2131231515;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, 2131231515);
                                                    if (textView5 != null) {
                                                        i = 2131231530;
                                                        View k = ViewBindings.findChildViewById(inflate, 2131231530);
                                                        if (k != null) {
                                                            // This child is bound as a nested ScanCardBinding,
                                                            // which is how onViewCreated later reaches imageTop
                                                            // and imageBottom.
                                                            ScanCardBinding bind = ScanCardBinding.bind(k);
                                                            i = 2131231643;
                                                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131231643);
                                                            if (frameLayout != null) {
                                                                i = 2131231704;
                                                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(inflate, 2131231704);
                                                                if (relativeLayout2 != null) {
                                                                    // The inflated root must itself be a LinearLayout;
                                                                    // it becomes the binding's root and the view this
                                                                    // method returns.
                                                                    LinearLayout linearLayout5 = (LinearLayout) inflate;
                                                                    this.binding = new CoverBinding(linearLayout5, linearLayout, imageView, textView, linearLayout3, linearLayout4, textView2, textView3, recyclerView, textView4, relativeLayout, textView5, bind, frameLayout);
                                                                    FragmentActivity requireActivity = requireActivity();
                                                                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                                                                    // requireActivity throws IllegalStateException if
                                                                    // the fragment is not attached; the activity scope
                                                                    // means a recreated view gets the same view model
                                                                    // and its data.
                                                                    this.ocrViewModel = (PictureListViewModel) new ViewModelProvider(requireActivity).get(PictureListViewModel.class);
                                                                    // Throws IllegalStateException when this fragment is
                                                                    // not hosted inside a NavHostFragment.
                                                                    this.navController = NavHostFragment.findNavController(this);
                                                                    CoverBinding coverBinding = this.binding;
                                                                    Intrinsics.checkNotNull(coverBinding);
                                                                    return (LinearLayout) coverBinding.root;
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
                }
            }
        }
        // Reached only after a null lookup: if the RecyclerView were absent, i would still hold
        // its id, and getResourceName would turn that id into the resource name shown in the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /** The OCR screen answers with code 1 and its pictures under "uris"; they join this list. */
    public final void onOcrResult(androidx.activity.result.ActivityResult result) {
        // A result delivered before onCreateView has set the view model is dropped, as is one with
        // any code other than 1 or with no data Intent.
        if (result.getResultCode() != 1 || result.getData() == null || ocrViewModel == null) {
            return;
        }
        // getParcelableArrayListExtra returns null when the Intent has no such extra, and the
        // check below turns that case into a no-op.
        java.util.ArrayList<android.net.Uri> uris = result.getData().getParcelableArrayListExtra("uris");
        if (uris != null) {
            // Example: a list of three URIs becomes a three-element array passed in one
            // addPictures call; an empty list still calls it with an empty array.
            ocrViewModel.addPictures(uris.toArray(new android.net.Uri[0]));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for instance on the back stack, so the view
        // references are dropped here; any later binding use fails at checkNotNull.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Dark status bar icons are requested, titleBar keeps frameN clear of the status bar, and
        // none of it takes effect until init applies the settings.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        CoverBinding coverBinding = this.binding;
        Intrinsics.checkNotNull(coverBinding);
        immersionBar.titleBar((FrameLayout) coverBinding.frameN);
        immersionBar.init();
        // 8 is View.GONE, so imageBottom in the scan card is hidden and takes no layout space,
        // while imageTop is scaled with FIT_CENTER to fit whole inside its bounds.
        CoverBinding coverBinding2 = this.binding;
        Intrinsics.checkNotNull(coverBinding2);
        ((ScanCardBinding) coverBinding2.scanCard).imageBottom.setVisibility(8);
        CoverBinding coverBinding3 = this.binding;
        Intrinsics.checkNotNull(coverBinding3);
        ((ScanCardBinding) coverBinding3.scanCard).imageTop.setScaleType(ImageView.ScaleType.FIT_CENTER);
        CoverBinding coverBinding4 = this.binding;
        Intrinsics.checkNotNull(coverBinding4);
        RecyclerView recyclerView = (RecyclerView) coverBinding4.recyclerI;
        // GridLayoutManager arguments: 2 spans per row, orientation 1 (vertical) and no reversed
        // layout, giving a two-column grid that scrolls down.
        HoverGridLayoutManager hoverGridLayoutManager = new HoverGridLayoutManager(recyclerView.getContext(), 2, 1, false);
        recyclerView.setLayoutManager(hoverGridLayoutManager);
        // setup installs the binding adapter configured by PictureListActions with selector 1;
        // every getBindingAdapter call below reads that adapter, so setup must come first.
        RecyclerUtilsKt.setup(recyclerView, new PictureListActions(this, 1));
        CoverBinding coverBinding5 = this.binding;
        Intrinsics.checkNotNull(coverBinding5);
        BindingAdapter adapter = RecyclerUtilsKt.getBindingAdapter((RecyclerView) coverBinding5.recyclerI);
        // The list starts with the single "add" entry
        adapter.setModels(new ArrayList<Object>(java.util.Collections.singletonList("add")));
        // The list handed to setModels is a mutable ArrayList built from the immutable
        // singletonList; notifyDataSetChanged then redraws the whole grid with that single entry.
        adapter.notifyDataSetChanged();
        CoverBinding coverBinding6 = this.binding;
        Intrinsics.checkNotNull(coverBinding6);
        // Each PictureListClickListener2 here gets its own selector, 0 through 7 across this
        // method, one for each clicked view, so a selector value identifies the view it was
        // attached to.
        PictureListClickListener2 pictureListClickListener2 = new PictureListClickListener2(this, 0);
        ((ImageView) coverBinding6.imageC).setOnClickListener(pictureListClickListener2);
        CoverBinding coverBinding7 = this.binding;
        Intrinsics.checkNotNull(coverBinding7);
        PictureListClickListener2 pictureListClickListener22 = new PictureListClickListener2(this, 1);
        ((TextView) coverBinding7.textG).setOnClickListener(pictureListClickListener22);
        CoverBinding coverBinding8 = this.binding;
        Intrinsics.checkNotNull(coverBinding8);
        PictureListClickListener2 pictureListClickListener23 = new PictureListClickListener2(this, 2);
        ((TextView) coverBinding8.textD).setOnClickListener(pictureListClickListener23);
        CoverBinding coverBinding9 = this.binding;
        Intrinsics.checkNotNull(coverBinding9);
        PictureListClickListener2 pictureListClickListener24 = new PictureListClickListener2(this, 3);
        ((TextView) coverBinding9.textJ).setOnClickListener(pictureListClickListener24);
        CoverBinding coverBinding10 = this.binding;
        Intrinsics.checkNotNull(coverBinding10);
        PictureListClickListener2 pictureListClickListener25 = new PictureListClickListener2(this, 4);
        ((LinearLayout) coverBinding10.layoutF).setOnClickListener(pictureListClickListener25);
        CoverBinding coverBinding11 = this.binding;
        Intrinsics.checkNotNull(coverBinding11);
        PictureListClickListener2 pictureListClickListener26 = new PictureListClickListener2(this, 5);
        ((LinearLayout) coverBinding11.layoutE).setOnClickListener(pictureListClickListener26);
        CoverBinding coverBinding12 = this.binding;
        Intrinsics.checkNotNull(coverBinding12);
        PictureListClickListener2 pictureListClickListener27 = new PictureListClickListener2(this, 6);
        ((LinearLayout) coverBinding12.layoutB).setOnClickListener(pictureListClickListener27);
        CoverBinding coverBinding13 = this.binding;
        Intrinsics.checkNotNull(coverBinding13);
        // Registers a handler for clicks on any item's child view with this id, which is also the
        // first id looked up in onCreateView; PictureListActions selectors 1, 2 and 3 are each
        // used once in this method.
        RecyclerUtilsKt.getBindingAdapter((RecyclerView) coverBinding13.recyclerI).onClick(new int[]{2131230800}, new PictureListActions(this, 2));
        CoverBinding coverBinding14 = this.binding;
        Intrinsics.checkNotNull(coverBinding14);
        RecyclerUtilsKt.getBindingAdapter((RecyclerView) coverBinding14.recyclerI).onClick(new int[]{2131231155}, new PictureListActions(this, 3));
        CoverBinding coverBinding15 = this.binding;
        Intrinsics.checkNotNull(coverBinding15);
        PictureListClickListener2 pictureListClickListener28 = new PictureListClickListener2(this, 7);
        ((TextView) coverBinding15.textH).setOnClickListener(pictureListClickListener28);
        // ocrViewModel is set in onCreateView, which runs before onViewCreated, so this throw only
        // happens if that order is broken.
        PictureListViewModel pictureListViewModel = this.ocrViewModel;
        if (pictureListViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        LiveData picturesLiveData = pictureListViewModel.picturesLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observing with the view lifecycle owner stops delivery when the view is destroyed and
        // keeps a recreated view from collecting a second copy of each observer.
        picturesLiveData.observe(viewLifecycleOwner, new ForwardingObserver(new PictureListObserver(this, 1), 7));
        PictureListViewModel pictureListViewModel2 = this.ocrViewModel;
        if (pictureListViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        // Reads the view model's flagLiveData field, handled by PictureListObserver selector 2
        // inside the same ForwardingObserver wrapper.
        LiveData indexLiveData = pictureListViewModel2.flagLiveData;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        indexLiveData.observe(viewLifecycleOwner2, new ForwardingObserver(new PictureListObserver(this, 2), 7));
        PictureListViewModel pictureListViewModel3 = this.ocrViewModel;
        if (pictureListViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
            throw null;
        }
        // Reads the mediator field with PictureListObserver selector 3; the three observers differ
        // only in the field they read and their selector.
        LiveData flagLiveData = pictureListViewModel3.mediator;
        LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
        flagLiveData.observe(viewLifecycleOwner3, new ForwardingObserver(new PictureListObserver(this, 3), 7));
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner viewLifecycleOwner4 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner4, "getViewLifecycleOwner(...)");
        // The dispatcher removes the callback when the view lifecycle ends, so reusing
        // backPressedCallback for a new view does not register it twice; callbacks added later are
        // asked first.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner4, this.backPressedCallback);
        // The coroutine below lives in the view's lifecycleScope, which runs on the main thread
        // and cancels it when the view is destroyed; CoroutineStart.DEFAULT schedules it at once,
        // and each new view starts a new one.
        LifecycleOwner viewLifecycleOwner5 = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner5, "getViewLifecycleOwner(...)");
        // Runs in the scope of the view's lifecycle
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner5), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OcrItemRunner(this, null));
    }
}
