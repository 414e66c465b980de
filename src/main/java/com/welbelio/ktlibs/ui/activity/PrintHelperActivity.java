package com.welbelio.ktlibs.ui.activity;

import logging.Logger2;
import base.BaseActivity;

import android.os.Bundle;
import android.print.PrintManager;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priratra.globallibs.file.FileInfo;
import com.welbelio.ktlibs.ui.SafeAreaFooter;
import com.welbelio.ktlibs.ui.SafeAreaHeader;

import files.FileInfoFactory;

import helpers.PrintAdapter;

import binding.PrintBinding;

import actions.ActionListener;

import common.ViewBinder;

public class PrintHelperActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public PrintBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View view = getLayoutInflater().inflate(2131427376, null, false);
        int missingId = 2131230740;
        PrintBinding inflated = null;
        if ((SafeAreaFooter) ViewBinder.findChild(view, 2131230740) != null) {
            missingId = 2131230741;
            if ((SafeAreaHeader) ViewBinder.findChild(view, 2131230741) != null) {
                missingId = 2131230942;
                Button button = (Button) ViewBinder.findChild(view, 2131230942);
                if (button != null) {
                    inflated = new PrintBinding((ConstraintLayout) view, button);
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        this.binding = inflated;
        setContentView((ConstraintLayout) view);

        // get data
        FileInfo create = FileInfoFactory.create(getIntent().getStringExtra("pdf_tmppath"));
        try {
            PrintAdapter printAdapter = new PrintAdapter(create);
            PrintManager printManager = (PrintManager) getSystemService("print");
            printManager.print(create.fileName, printAdapter, null);
        } catch (Exception e) {
            Logger2.logError(e);
        }

        ((Button) this.binding.printButton)
                .setOnClickListener(new ActionListener(4, this));
    }
}
