/*
 * Prints a PDF through the system print service. onCreate binds a layout whose footer, header and
 * print button must all exist, and then starts printing at once. The print button's ActionListener
 * with action code 4 is attached only after that first print call. printFile names the job after
 * the file and turns any exception in the print call into a log entry and a toast.
 */
package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;
import base.BaseActivity;

import android.os.Bundle;
import android.print.PrintManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priratra.globallibs.file.FileInfo;
import com.welbelio.ktlibs.ui.SafeAreaFooter;
import com.welbelio.ktlibs.ui.SafeAreaHeader;

import app.pdf.preview.PdfPrintAdapter;

import com.priratra.globallibs.file.FileUtil;
import com.welbelio.ktlibs.databinding.ActivityPrintHelperBinding;

import actions.ActionListener;

import androidx.viewbinding.ViewBindings;

public class PrintHelperActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public ActivityPrintHelperBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View view = getLayoutInflater().inflate(2131427376, null, false);
        // missingId follows the lookup chain, so the exception names the first of the three views
        // not found.
        int missingId = 2131230740;
        ActivityPrintHelperBinding inflated = null;
        if ((SafeAreaFooter) ViewBindings.findChildViewById(view, 2131230740) != null) {
            missingId = 2131230741;
            if ((SafeAreaHeader) ViewBindings.findChildViewById(view, 2131230741) != null) {
                missingId = 2131230942;
                Button button = (Button) ViewBindings.findChildViewById(view, 2131230942);
                if (button != null) {
                    inflated = new ActivityPrintHelperBinding((ConstraintLayout) view, button);
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        this.binding = inflated;
        setContentView((ConstraintLayout) view);

        // The print dialog opens as soon as the screen is created, before the button gets its
        // listener.
        printFile();

        ((Button) this.binding.printButton)
                .setOnClickListener(new ActionListener(4, this));
    }

    /** Hands the PDF named by the pdf_tmppath extra to the system print service. */
    public final void printFile() {
        // get data
        String path = getIntent().getStringExtra("pdf_tmppath");
        // This lookup runs before the try, so only the adapter, the service lookup and the print
        // call are covered by the catch.
        FileInfo create = FileUtil.getFileInfo(path);
        try {
            PdfPrintAdapter printAdapter = new PdfPrintAdapter(this, path);
            PrintManager printManager = (PrintManager) getSystemService("print");
            // The job is named after the file, and null attributes leave the print options to the
            // print framework.
            printManager.print(create.fileName, printAdapter, null);
        } catch (Exception e) {
            Logger2.logError(e);
            Toast.makeText(this, "Unable to print this file", Toast.LENGTH_LONG).show();
        }
    }
}
