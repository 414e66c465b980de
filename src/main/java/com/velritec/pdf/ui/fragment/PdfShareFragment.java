/*
 * Drives the share step of the PDF export. It fills the file name field from the activity-scoped
 * PdfExportViewModel, gives the three scale buttons ShareScaleClickListener instances and observes
 * the image scale for the life of the view. A text watcher goes on the name field last, after the
 * stored name is already shown.
 */
package com.velritec.pdf.ui.fragment;

import com.velritec.pdf.databinding.FragmentPdfShareBinding;

import app.picturelist.ShareScaleClickListener;
import app.picturelist.ForwardingObserver;
import app.picturelist.UiCallbackLambda;

import app.ui2.InputTextWatcher;

import app.pdf.events.PdfExportViewModel;

import base.BaseFragment;

import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;


import kotlin.jvm.internal.Intrinsics;
public final class PdfShareFragment extends BaseFragment {
    /**
     * View binding for the share layout; null before onCreateView and after onDestroyView.
     */
    public FragmentPdfShareBinding binding;

    public PdfExportViewModel pdfCreationViewModel;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // The share step's layout is fragment_pdf_share: the file name and the three scale
        // buttons (large, middle, small).
        this.binding = FragmentPdfShareBinding.inflate(inflater, container, false);

        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        // Activity-scoped, so the file name and scale seen here are those held by the instance
        // shared with the other export fragments.
        this.pdfCreationViewModel = new ViewModelProvider(activity).get(PdfExportViewModel.class);

        FragmentPdfShareBinding editActivityBinding = this.binding;
        Intrinsics.checkNotNull(editActivityBinding);
        return editActivityBinding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops view references while the fragment itself may stay alive.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        FragmentPdfShareBinding editActivityBinding = this.binding;
        Intrinsics.checkNotNull(editActivityBinding);
        PdfExportViewModel pdfExportViewModel = this.pdfCreationViewModel;
        if (pdfExportViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        // The field starts with whatever name the view model holds when this view is created.
        String str = pdfExportViewModel.getFileName();
        ((EditText) editActivityBinding.fileName).setText(str);

        FragmentPdfShareBinding editActivityBinding2 = this.binding;
        Intrinsics.checkNotNull(editActivityBinding2);
        // Selectors 0, 1 and 2 go to large, middle and small in that order; each listener holds
        // this fragment.
        ShareScaleClickListener shareScaleClickListener = new ShareScaleClickListener(this, 0);
        ((TextView) editActivityBinding2.large).setOnClickListener(shareScaleClickListener);

        FragmentPdfShareBinding editActivityBinding3 = this.binding;
        Intrinsics.checkNotNull(editActivityBinding3);
        ShareScaleClickListener shareScaleClickListener2 = new ShareScaleClickListener(this, 1);
        ((TextView) editActivityBinding3.middle).setOnClickListener(shareScaleClickListener2);

        FragmentPdfShareBinding editActivityBinding4 = this.binding;
        Intrinsics.checkNotNull(editActivityBinding4);
        ShareScaleClickListener shareScaleClickListener3 = new ShareScaleClickListener(this, 2);
        ((TextView) editActivityBinding4.small).setOnClickListener(shareScaleClickListener3);

        PdfExportViewModel pdfExportViewModel2 = this.pdfCreationViewModel;
        if (pdfExportViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        UiCallbackLambda uiCallbackLambda = new UiCallbackLambda(3, this);
        ForwardingObserver forwardingObserver = new ForwardingObserver(uiCallbackLambda, 3);
        // Tied to the view lifecycle, so the UiCallbackLambda built with 3 gets the current scale
        // once active and every change until the view is destroyed.
        pdfExportViewModel2.getImageScale().observe(viewLifecycleOwner, forwardingObserver);

        FragmentPdfShareBinding editActivityBinding5 = this.binding;
        Intrinsics.checkNotNull(editActivityBinding5);
        ((EditText) editActivityBinding5.fileName)
                .addTextChangedListener(new InputTextWatcher(2, this));
    }
}
