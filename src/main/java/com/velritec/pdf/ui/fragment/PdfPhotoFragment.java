/*
 * Builds the photo-selection step of the PDF export. It inflates the merge layout and binds its
 * views by hand, then shows photos in a three-column grid whose items can be dragged. The view
 * model comes from the hosting activity's ViewModelProvider, so it is the same PdfExportViewModel
 * instance other fragments of that activity get. Its pending images, image fit and save event each
 * feed a PhotoViewUpdater while the view lives. The constructor registers an activity-result
 * launcher that reports to PhotoPickListener, both add controls get click listeners, and three
 * handlers are registered on Analytics and stored in the inherited listeners map by event code.
 */
package com.velritec.pdf.ui.fragment;

import app.picturelist.PhotoDragCallback;
import app.picturelist.PhotoActionListener;
import app.picturelist.PhotoPickClickListener;
import app.picturelist.PhotoPickListener;
import app.picturelist.PhotoViewUpdater;
import app.picturelist.ForwardingObserver;

import app.pdf.events.PdfExportViewModel;

import base.BaseFragment;

import androidx.viewbinding.ViewBindings;

import com.velritec.pdf.ui.adapter.PdfPhotoAdapter;

import analytics.Analytics;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.velritec.pdf.R;

import permissions.PermissionGate;

import app.pdfmerge.PdfMergeBinding;

import kotlin.jvm.internal.Intrinsics;
public final class PdfPhotoFragment extends BaseFragment {
    /**
     * Registered in the constructor because AndroidX accepts registerForActivityResult only before
     * the fragment is created; results of the started activity go to a PhotoPickListener holding
     * this fragment.
     */
    public final ActivityResultLauncher pickImageLauncher;

    public PdfPhotoFragment() {
        ActivityResultLauncher activityResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PhotoPickListener(this));
        Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResult(...)");
        this.pickImageLauncher = activityResultLauncher;
    }

    /**
     * Created in onViewCreated from an empty list; until then it is null, and every read goes
     * through the uninitialized-property check.
     */
    public PdfPhotoAdapter adapter;

    /**
     * Holds the views bound in onCreateView; it is null before that and after onDestroyView, so
     * each use checks it is non-null first.
     */
    public PdfMergeBinding binding;

    /**
     * Activity-scoped, so it survives this fragment's view being destroyed and is shared with any
     * fragment of the same activity asking for this class.
     */
    public PdfExportViewModel pdfCreationViewModel;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.pdf_merge, container, false);
        // i always holds the ID being looked up, so a failed lookup reports the first missing
        // view, e.g. a layout without ivAdd fails naming R.id.ivAdd.
        int i = R.id.btnNext;
        // btnNext must be present, though unlike the other views it is not stored in the binding.
        View findChild = ViewBindings.findChildViewById(inflate, R.id.btnNext);
        if (findChild != null) {
            i = R.id.headerBar;
            LinearLayout headerBar =
                    (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.headerBar);
            if (headerBar != null) {
                i = R.id.ivAdd;
                ImageView ivAdd = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivAdd);
                if (ivAdd != null) {
                    i = R.id.llMerge;
                    LinearLayout llMerge =
                            (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.llMerge);
                    if (llMerge != null) {
                        i = R.id.nedMain;
                        LinearLayout nedMain =
                                (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.nedMain);
                        if (nedMain != null) {
                            i = R.id.tvAdd;
                            TextView tvAdd = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvAdd);
                            if (tvAdd != null) {
                                i = R.id.vpMain;
                                RecyclerView rvPhotos =
                                        (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.vpMain);
                                if (rvPhotos != null) {
                                    // Reached only when all seven lookups succeed; the layout root
                                    // must be a FrameLayout or this cast throws.
                                    PdfMergeBinding newBinding = new PdfMergeBinding();
                                    newBinding.root = (FrameLayout) inflate;
                                    newBinding.headerBar = headerBar;
                                    newBinding.ivAdd = ivAdd;
                                    newBinding.llMerge = llMerge;
                                    newBinding.nedMain = nedMain;
                                    newBinding.tvAdd = tvAdd;
                                    newBinding.rvPhotos = rvPhotos;
                                    this.binding = newBinding;

                                    FragmentActivity activity = this.requireActivity();
                                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                                    // Fetched here, before onViewCreated, so the view model is in
                                    // place when the observers below are attached.
                                    this.pdfCreationViewModel =
                                            new ViewModelProvider(activity).get(PdfExportViewModel.class);

                                    PdfMergeBinding pdfMergeBinding = this.binding;
                                    Intrinsics.checkNotNull(pdfMergeBinding);
                                    return (FrameLayout) pdfMergeBinding.root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the ID saved in i into its
        // resource name for the message.
        String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, e.g. on the back stack, so view references are
        // dropped here; later binding access fails the non-null check.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // The adapter starts with an empty list and a PermissionGate built with 4, so the grid is
        // empty when first shown.
        PermissionGate permissionGate = new PermissionGate(4);
        this.adapter = new PdfPhotoAdapter(java.util.Collections.emptyList(), permissionGate);

        PdfMergeBinding pdfMergeBinding = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding);
        // Three columns: items 0 to 2 fill the first row, 3 to 5 the second, and so on.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);

        ((RecyclerView) pdfMergeBinding.rvPhotos).setLayoutManager(gridLayoutManager);

        PdfMergeBinding pdfMergeBinding2 = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding2);

        PdfPhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            // throwUninitializedPropertyAccessException always throws; the throw null only ends
            // the branch for the compiler.
            throw null;
        }
        ((RecyclerView) pdfMergeBinding2.rvPhotos).setAdapter(photoAdapter);

        // Drag support for reordering the photos in the grid
        PhotoDragCallback photoDragCallback = new PhotoDragCallback(this);
        // The helper acts only on the RecyclerView it is attached to, here the photo grid, with
        // the callback holding this fragment.
        ItemTouchHelper touchHelper = new ItemTouchHelper(photoDragCallback);
        PdfMergeBinding pdfMergeBinding3 = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding3);
        touchHelper.attachToRecyclerView((RecyclerView) pdfMergeBinding3.rvPhotos);

        PdfMergeBinding pdfMergeBinding4 = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding4);
        // Both add controls get a PhotoPickClickListener on this fragment, told apart by 0 for the
        // text and 1 for the icon.
        PhotoPickClickListener photoPickClickListener = new PhotoPickClickListener(this, 0);
        ((TextView) pdfMergeBinding4.tvAdd).setOnClickListener(photoPickClickListener);

        PdfMergeBinding pdfMergeBinding5 = this.binding;
        Intrinsics.checkNotNull(pdfMergeBinding5);
        PhotoPickClickListener photoPickClickListener2 = new PhotoPickClickListener(this, 1);
        ((ImageView) pdfMergeBinding5.ivAdd).setOnClickListener(photoPickClickListener2);

        PdfExportViewModel pdfExportViewModel = this.pdfCreationViewModel;
        if (pdfExportViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        // The three observers use the view lifecycle, so LiveData stops delivering when the view
        // is destroyed and a recreated view registers new ones without doubling up.
        LiveData pendingImages = pdfExportViewModel.getPendingImages();
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        PhotoViewUpdater photoViewUpdater = new PhotoViewUpdater(this, 0);
        // The updater built with 0 reaches pending images through a ForwardingObserver built with
        // 6, as do the other two updaters below.
        ForwardingObserver delegate = new ForwardingObserver(photoViewUpdater, 6);
        pendingImages.observe(viewLifecycleOwner, delegate);

        PdfExportViewModel pdfExportViewModel2 = this.pdfCreationViewModel;
        if (pdfExportViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        LifecycleOwner viewLifecycleOwner2 = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
        PhotoViewUpdater photoViewUpdater2 = new PhotoViewUpdater(this, 1);
        ForwardingObserver delegate2 = new ForwardingObserver(photoViewUpdater2, 6);
        pdfExportViewModel2.getImageFit().observe(viewLifecycleOwner2, delegate2);

        PdfExportViewModel pdfExportViewModel3 = this.pdfCreationViewModel;
        if (pdfExportViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        LiveData saveEvent = pdfExportViewModel3.getSaveEvent();
        LifecycleOwner viewLifecycleOwner3 = this.getViewLifecycleOwner();
        PhotoViewUpdater photoViewUpdater3 = new PhotoViewUpdater(this, 2);
        ForwardingObserver delegate3 = new ForwardingObserver(photoViewUpdater3, 6);
        saveEvent.observe(viewLifecycleOwner3, delegate3);

        // Subscribe to app-wide events and remember the handlers by event code
        PhotoActionListener photoActionListener = new PhotoActionListener(this, 0);
        // Handler for event code 810011 on the Analytics singleton; the same object goes into
        // listeners under that code, and a later onViewCreated replaces the stored entry.
        Analytics.getInstance().addListener(810011, photoActionListener);
        this.listeners.put(Integer.valueOf(810011), photoActionListener);

        PhotoActionListener photoActionListener2 = new PhotoActionListener(this, 1);
        // Same pattern for code 810012 with the handler built with 1.
        Analytics.getInstance().addListener(810012, photoActionListener2);
        this.listeners.put(Integer.valueOf(810012), photoActionListener2);

        PhotoActionListener photoActionListener3 = new PhotoActionListener(this, 2);
        // Same pattern for code 810016 with the handler built with 2.
        Analytics.getInstance().addListener(810016, photoActionListener3);
        this.listeners.put(Integer.valueOf(810016), photoActionListener3);
    }
}
