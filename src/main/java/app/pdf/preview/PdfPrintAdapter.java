/*
 * Feeds a PDF to the Android print framework. Each constructor takes a lifecycle coroutine scope
 * and a fragment manager from either a fragment or an activity, and records the file path.
 * onLayout hands the layout callback to a LayoutTask launched in that scope. onWrite saves
 * whatever document is set into the descriptor the system provides, and onFinish closes that
 * document when the print job ends.
 */
package app.pdf.preview;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;


import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
    /**
     * Not assigned in this class; while it is null, onWrite saves nothing and onFinish has nothing
     * to close.
     */
    public PDDocument document;
    public final FragmentManager fragmentManager;
    public final File file;
    public final LifecycleCoroutineScope scope;

    public PdfPrintAdapter(Fragment fragment, String filePath) {
        super();
        fragment.requireContext();
        // Launched work is tied to the fragment's view lifecycle; getViewLifecycleOwner throws if
        // the fragment has no view yet.
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        scope = LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner);
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        this.fragmentManager = childFragmentManager;
        this.file = new File(filePath);
    }

    public PdfPrintAdapter(FragmentActivity activity, String filePath) {
        super();
        // The activity itself serves as lifecycle owner, with its support fragment manager in
        // place of a child manager.
        this.scope = LifecycleOwnerKt.getLifecycleScope(activity);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        this.fragmentManager = supportFragmentManager;
        this.file = new File(filePath);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        try {
            PDDocument pdfDocument = this.document;
            if (pdfDocument != null) {
                // Called once the job ends, whether it succeeded, failed or was cancelled.
                pdfDocument.close();
            }
        } catch (IOException e) {
            // A close failure is only logged, because onFinish has no way to report it.
            e.printStackTrace();
        }
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback, Bundle bundle) {
        LayoutTask layoutTask = new LayoutTask(this, layoutResultCallback, null);
        // With default start the coroutine is only dispatched, so onLayout returns before the
        // layout callback is invoked.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, layoutTask);
    }

    @Override
    public final void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            try {
                PDDocument pdfDocument = this.document;
                if (pdfDocument != null) {
                    // save writes the whole document no matter which pages were requested.
                    pdfDocument.save(fileOutputStream);
                }
                // Every page is reported as written, whatever pageRanges asked for.
                writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } finally {
                fileOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The document stays open for the next write (preview, then print); onFinish closes it.
            writeResultCallback.onWriteFailed(e.getMessage());
        }
    }
}
