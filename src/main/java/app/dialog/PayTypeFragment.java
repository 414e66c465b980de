/*
 * Dialog that asks for one of two payment types and hands the answer back through pendingRequest's
 * completer. PayTypeClickListener stores the choice in selectedType and dismisses. The result is
 * delivered only in onDestroyView, so closing the dialog without a choice still resolves the
 * request, with a CancellationException failure. pendingRequest is cleared after delivery, so the
 * completer is resumed at most once.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;


import java.util.concurrent.CancellationException;

import app.files.CompleterCallback;
import androidx.viewbinding.ViewBindings;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
public final class PayTypeFragment extends DialogFragment {
    /**
     * -1 means no choice yet; the click listener sets 1 or 2 just before dismissing.
     */
    public int selectedType;
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    public PanelBinding binding;
    /**
     * Completer for the caller awaiting the choice; resolved and then cleared in onDestroyView.
     */
    public CompleterCallback pendingRequest;

    public PayTypeFragment() {
        this.selectedType = -1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131427397, container, false);
        // i holds the ID being looked up, so the exception names the first missing button.
        int i = 2131231209;
        TextView wxpayBtn = (TextView) ViewBindings.findChildViewById(view, 2131231209);
        if (wxpayBtn != null) {
            i = 2131231283;
            TextView zfbPayBtn = (TextView) ViewBindings.findChildViewById(view, 2131231283);
            if (zfbPayBtn != null) {
                this.binding = new PanelBinding((LinearLayout) view, wxpayBtn, zfbPayBtn);
                return view;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Example: closing without a tap leaves -1, so the completer resumes with a failure
        // wrapping CancellationException. Tapping the index-0 button stores 1, which is delivered
        // as Integer 1.
        int i = selectedType;
        if (i == -1) {
            CompleterCallback completerCallback = pendingRequest;
            if (completerCallback != null) {
                Object failure = ResultKt.createFailure(new CancellationException());
                completerCallback.completer.resumeWith(failure);
            }
        } else {
            CompleterCallback completerCallback2 = pendingRequest;
            if (completerCallback2 != null) {
                Integer numValueOf = Integer.valueOf(i);
                completerCallback2.getClass();
                completerCallback2.completer.resumeWith(numValueOf);
            }
        }
        // Cleared so a later onDestroyView, for example after the view is recreated, cannot resume
        // the same completer a second time.
        pendingRequest = null;
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        PanelBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((TextView) binding.secondOption).setOnClickListener(new PayTypeClickListener(PayTypeFragment.this, 0));
        PanelBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((TextView) binding2.firstOption).setOnClickListener(new PayTypeClickListener(PayTypeFragment.this, 1));
    }
}
