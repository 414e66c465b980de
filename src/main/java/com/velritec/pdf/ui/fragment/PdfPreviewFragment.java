package com.velritec.pdf.ui.fragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import app.picturelist.PdfPreviewSaveTask;
import app.picturelist.ForwardingObserver;
import app.picturelist.UiCallbackLambda;

import app.pdf.events.PdfExportViewModel;

import app.pdf.preview.PdfPageAdapter;

import E5.A_2;

import base.BaseFragment;

import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.R;
import com.priratra.globallibs.business.PdfPreviewBinding;

import kotlin.jvm.internal.Intrinsics;
/**
 * Shows the exported PDF's pages in a list, starts the save task while the export status is 0, and
 * follows later status changes.
 */
public final class PdfPreviewFragment extends BaseFragment {
    public PdfPageAdapter adapter;

    public PdfPreviewBinding binding;

    public PdfExportViewModel pdfCreationViewModel;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View inflate = inflater.inflate(R.layout.pdf_preview, container, false);
        int i = R.id.nedMain;
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(inflate, R.id.nedMain);
        if (tvTitle != null) {
            i = R.id.vpMain;
            RecyclerView recyclerView =
                    (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.vpMain);
            if (recyclerView != null) {
                // The layout root must be a FrameLayout, and the view with id nedMain must be a
                // TextView, since it is kept as tvTitle.
                this.binding = new PdfPreviewBinding((FrameLayout) inflate, tvTitle, recyclerView, 14);

                FragmentActivity activity = this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                this.pdfCreationViewModel =
                        (PdfExportViewModel)
                                new d_2(activity)
                                        .u(PdfExportViewModel.class);

                PdfPreviewBinding pdfPreviewBinding = this.binding;
                Intrinsics.checkNotNull(pdfPreviewBinding);
                return (FrameLayout) pdfPreviewBinding.root;
            }
        }
        // Names whichever of nedMain or vpMain was missing, since i is updated before each lookup.
        String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Each view gets a new adapter in onViewCreated, and that adapter is shut down here
        // together with its view. If adapter were never assigned, this throws
        // NullPointerException.
        PdfPageAdapter pdfPageAdapter = this.adapter;
        if (pdfPageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        pdfPageAdapter.shutdown();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        PdfExportViewModel pdfExportViewModel = this.pdfCreationViewModel;
        if (pdfExportViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        // Start the save task while the export status is still 0
        if (((Number) pdfExportViewModel.exportStatus.g()).intValue() == 0) {
            LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), A_2.b, CoroutineStart.DEFAULT, new PdfPreviewSaveTask(this, null));
        }

        // Created after the save task is launched but before the list gets its adapter.
        this.adapter = new PdfPageAdapter(7, false);

        PdfPreviewBinding pdfPreviewBinding = this.binding;
        Intrinsics.checkNotNull(pdfPreviewBinding);
        this.requireContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager();

        ((RecyclerView) pdfPreviewBinding.pageList).setLayoutManager(linearLayoutManager);

        PdfPreviewBinding pdfPreviewBinding2 = this.binding;
        Intrinsics.checkNotNull(pdfPreviewBinding2);

        PdfPageAdapter pdfPageAdapter = this.adapter;
        if (pdfPageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ((RecyclerView) pdfPreviewBinding2.pageList).setAdapter(pdfPageAdapter);

        PdfExportViewModel pdfExportViewModel2 = this.pdfCreationViewModel;
        if (pdfExportViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        LifecycleOwner viewLifecycleOwner2 = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
        UiCallbackLambda uiCallbackLambda = new UiCallbackLambda(2, this);
        ForwardingObserver forwardingObserver = new ForwardingObserver(uiCallbackLambda, 2);
        // Status changes are observed only while this view's lifecycle lasts.
        pdfExportViewModel2.exportStatus.f().e(viewLifecycleOwner2, forwardingObserver);
    }
}
