package com.velritec.pdf.ui.fragment;

import app.capture.EditActivityBinding;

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

import com.velritec.pdf.R;

import kotlin.jvm.internal.Intrinsics;
/**
 * Screen for naming the PDF and choosing among three actions. It reads and writes
 * PdfExportViewModel.
 */
public final class PdfShareFragment extends BaseFragment {
    public EditActivityBinding binding;

    public PdfExportViewModel pdfCreationViewModel;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View inflate = inflater.inflate(R.layout.edit_activity, container, false);
        // etName, tv0, tv1 and tv2 are all required. i tracks the one being looked up, so the
        // exception names it.
        int i = R.id.etName;
        EditText etName = (EditText) ViewBindings.findChildViewById(inflate, R.id.etName);
        if (etName != null) {
            i = R.id.tv0;
            TextView tv0 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv0);
            if (tv0 != null) {
                i = R.id.tv1;
                TextView tv1 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv1);
                if (tv1 != null) {
                    i = R.id.tv2;
                    TextView tv2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv2);
                    if (tv2 != null) {
                        // The layout root must be a FrameLayout or this cast throws
                        // ClassCastException.
                        this.binding =
                                new EditActivityBinding(
                                        (FrameLayout) inflate, etName, tv0, tv1, tv2, 16);

                        FragmentActivity activity = this.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
                        this.pdfCreationViewModel =
                                (PdfExportViewModel)
                                        new d_2(activity)
                                                .u(PdfExportViewModel.class);

                        EditActivityBinding editActivityBinding = this.binding;
                        Intrinsics.checkNotNull(editActivityBinding);
                        return (FrameLayout) editActivityBinding.root;
                    }
                }
            }
        }
        String str = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i));
        throw new NullPointerException(str);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        EditActivityBinding editActivityBinding = this.binding;
        Intrinsics.checkNotNull(editActivityBinding);
        PdfExportViewModel pdfExportViewModel = this.pdfCreationViewModel;
        if (pdfExportViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        // A null fileName shows as an empty field, since TextView treats null text as empty.
        String str = pdfExportViewModel.fileName;
        ((EditText) editActivityBinding.etName).setText(str);

        EditActivityBinding editActivityBinding2 = this.binding;
        Intrinsics.checkNotNull(editActivityBinding2);
        // The three listeners differ only in the index passed, 0, 1 and 2, one for each action
        // view.
        ShareScaleClickListener shareScaleClickListener = new ShareScaleClickListener(this, 0);
        ((TextView) editActivityBinding2.primaryAction).setOnClickListener(shareScaleClickListener);

        EditActivityBinding editActivityBinding3 = this.binding;
        Intrinsics.checkNotNull(editActivityBinding3);
        ShareScaleClickListener shareScaleClickListener2 = new ShareScaleClickListener(this, 1);
        ((TextView) editActivityBinding3.secondaryAction).setOnClickListener(shareScaleClickListener2);

        EditActivityBinding editActivityBinding4 = this.binding;
        Intrinsics.checkNotNull(editActivityBinding4);
        ShareScaleClickListener shareScaleClickListener3 = new ShareScaleClickListener(this, 2);
        ((TextView) editActivityBinding4.tertiaryAction).setOnClickListener(shareScaleClickListener3);

        PdfExportViewModel pdfExportViewModel2 = this.pdfCreationViewModel;
        if (pdfExportViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        UiCallbackLambda uiCallbackLambda = new UiCallbackLambda(3, this);
        ForwardingObserver forwardingObserver = new ForwardingObserver(uiCallbackLambda, 3);
        // imageScale is observed against the view's lifecycle owner, so the subscription ends with
        // this view.
        pdfExportViewModel2.imageScale.f().e(viewLifecycleOwner, forwardingObserver);

        // The watcher is added last, after setText, so filling in the stored file name does not
        // fire it. Only later edits reach it.
        EditActivityBinding editActivityBinding5 = this.binding;
        Intrinsics.checkNotNull(editActivityBinding5);
        ((EditText) editActivityBinding5.etName)
                .addTextChangedListener(new InputTextWatcher(2, this));
    }
}
