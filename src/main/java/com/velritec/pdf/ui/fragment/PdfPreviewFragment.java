/*
 * Shows the preview step of the PDF export as a vertical list of pages fed by a PdfPageAdapter. It
 * shares the activity-scoped PdfExportViewModel with the other export fragments. When the view is
 * created and the export status is 0, it launches PdfPreviewSaveTask on the IO dispatcher. It then
 * wires the list and observes the export status for the rest of the view's life. The adapter is
 * shut down when the view is destroyed.
 */
package com.velritec.pdf.ui.fragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import app.picturelist.PdfPreviewSaveTaskKt;
import kotlin.coroutines.Continuation;
import app.picturelist.ForwardingObserver;
import app.picturelist.UiCallbackLambda;

import app.pdf.events.PdfExportViewModel;

import app.pdf.preview.PdfPageAdapter;

import kotlinx.coroutines.Dispatchers;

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

import com.velritec.pdf.databinding.FragmentPdfPreviewBinding;

import kotlin.jvm.internal.Intrinsics;
public final class PdfPreviewFragment extends BaseFragment {
    /**
     * Created in onViewCreated; onDestroyView needs it, so the view must have been created before
     * it is destroyed.
     */
    public PdfPageAdapter adapter;

    /**
     * View binding for the preview layout; null outside the lifetime of the view.
     */
    public FragmentPdfPreviewBinding binding;

    public PdfExportViewModel pdfCreationViewModel;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // The preview step's layout is fragment_pdf_preview: a message line and the page list.
        this.binding = FragmentPdfPreviewBinding.inflate(inflater, container, false);
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // Fetched here so onViewCreated can read the export status; activity-scoped, so it is the
        // instance the other export fragments get.
        this.pdfCreationViewModel = new ViewModelProvider(activity).get(PdfExportViewModel.class);
        FragmentPdfPreviewBinding pdfPreviewBinding = this.binding;
        Intrinsics.checkNotNull(pdfPreviewBinding);
        return pdfPreviewBinding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        PdfPageAdapter pdfPageAdapter = this.adapter;
        if (pdfPageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Shut down before the binding is dropped; if onViewCreated never ran, the check above
        // throws instead.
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
        // Start the save task while the export status is still 0, in the fragment's scope: it goes on
        // when the wizard moves to the share step, whose export (status 1) waits for this PDF
        if (((Number) pdfExportViewModel.getExportStatus().getValue()).intValue() == 0) {
            LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            // Uses the fragment's lifecycleScope, cancelled when the fragment is destroyed rather
            // than with the view, and runs on Dispatchers.IO, passing this fragment and the
            // coroutine's continuation.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, c) -> PdfPreviewSaveTaskKt.PdfPreviewSaveTask(this, (Continuation) c));
        }

        this.adapter = new PdfPageAdapter(7, false);

        FragmentPdfPreviewBinding pdfPreviewBinding = this.binding;
        Intrinsics.checkNotNull(pdfPreviewBinding);
        // A default LinearLayoutManager stacks the pages in one vertical column.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.requireContext());

        ((RecyclerView) pdfPreviewBinding.recycler).setLayoutManager(linearLayoutManager);

        FragmentPdfPreviewBinding pdfPreviewBinding2 = this.binding;
        Intrinsics.checkNotNull(pdfPreviewBinding2);

        PdfPageAdapter pdfPageAdapter = this.adapter;
        if (pdfPageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        ((RecyclerView) pdfPreviewBinding2.recycler).setAdapter(pdfPageAdapter);

        PdfExportViewModel pdfExportViewModel2 = this.pdfCreationViewModel;
        if (pdfExportViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        LifecycleOwner viewLifecycleOwner2 = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
        UiCallbackLambda uiCallbackLambda = new UiCallbackLambda(2, this);
        ForwardingObserver forwardingObserver = new ForwardingObserver(uiCallbackLambda, 2);
        // A UiCallbackLambda built with 2, wrapped in a ForwardingObserver, gets each status
        // change while the view lives, and the current value once the observer becomes active.
        pdfExportViewModel2.getExportStatus().observe(viewLifecycleOwner2, forwardingObserver);
    }
}
