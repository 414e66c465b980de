/*
 * Dialog offering three export actions: image, PDF and print. onCreateView inflates the layout and
 * builds the binding, throwing if any of the three rows is missing. onViewCreated then wires each
 * row, and onDestroyView drops the binding, so the binding is valid only between those calls. The
 * image and print rows go through MenuItemBinder with a PaymentContinuation variant that reports
 * an action code to the callback field and then dismisses. The PDF row uses a
 * DispatchClickListener instead.
 */
package app.dialog;

import androidx.fragment.app.DialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import app.capture.MultiTaskAdapter;
import app.picturelist.DispatchClickListener;
import androidx.viewbinding.ViewBindings;
import com.priratra.globallibs.business.PdfPreviewBinding;
import app.ext.MenuItemBinder;
import app.config.DisplayConfig;
import kotlin.jvm.internal.Intrinsics;
public final class ExportPrintFragment extends DialogFragment {
    /**
     * Receives the chosen action code from PaymentContinuation; may be null, in which case a click
     * only dismisses.
     */
    public MultiTaskAdapter callback;
    public PdfPreviewBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(2131427395, container, false);
        // i always holds the ID currently being looked up, so the exception below names the first
        // view that was not found.
        int i = 2131231043;
        LinearLayout exportImage = (LinearLayout) ViewBindings.findChildViewById(view, 2131231043);
        if (exportImage != null) {
            i = 2131231044;
            LinearLayout exportPdf = (LinearLayout) ViewBindings.findChildViewById(view, 2131231044);
            if (exportPdf != null) {
                i = 2131231423;
                LinearLayout print = (LinearLayout) ViewBindings.findChildViewById(view, 2131231423);
                if (print != null) {
                    this.binding = new PdfPreviewBinding((LinearLayout) view, exportImage, exportPdf, print);
                    return view;
                }
            }
        }
        // Reached only when one of the three lookups returned null; resolving the resource name
        // makes the message readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no views after its view is destroyed; any later access
        // through checkNotNull would throw.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        PdfPreviewBinding pdfPreviewBinding = this.binding;
        // Relies on onCreateView having succeeded; checkNotNull throws if the binding was never
        // set.
        Intrinsics.checkNotNull(pdfPreviewBinding);
        LinearLayout exportImage = (LinearLayout) pdfPreviewBinding.exportImage;
        Intrinsics.checkNotNullExpressionValue(exportImage, "exportImage");
        // Variant 0 reports action code 0 to the callback and dismisses the dialog.
        MenuItemBinder.bindItem(exportImage, DisplayConfig.exportImageOption, new PaymentContinuation(ExportPrintFragment.this, null, 0));
        PdfPreviewBinding pdfPreviewBinding2 = this.binding;
        Intrinsics.checkNotNull(pdfPreviewBinding2);
        DispatchClickListener shareListener = new DispatchClickListener(14, ExportPrintFragment.this);
        ((LinearLayout) pdfPreviewBinding2.exportPdf).setOnClickListener(shareListener);
        PdfPreviewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        LinearLayout print = (LinearLayout) binding.print;
        Intrinsics.checkNotNullExpressionValue(print, "print");
        // Variant 1 reports action code 2, not 1, to the callback and then dismisses.
        MenuItemBinder.bindItem(print, DisplayConfig.printOption, new PaymentContinuation(ExportPrintFragment.this, null, 1));
    }
}
