package com.welbelio.ktlibs.ui.activity;

import viewmodel.ViewModelHolder;

import models.ImportViewModel;

import handlers.ImportClickListener;
import handlers.ImportCoroutine;
import handlers.ImportLambda;
import handlers.ImportPagerAdapter;
import handlers.ImportTextWatcher;
import handlers.TabLabels;

import common.ViewBinder;

import collections.ListUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.d0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import compat.CompatActivity;

import utils.InsetsUtils;

import runtime.KClassFactory;

import java.util.ArrayList;

import tabs.TabMediator;

import views.KtImportBinding;

import coroutines.Coroutines;

public final class KtImportFileActivity extends CompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public final ViewModelHolder viewModel;
    public boolean needAppFile;
    public int[] typeList;
    public int maxSize;
    public KtImportBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(2131427368, null, false);
        int missingId = 2131230842;
        KtImportBinding inflated = null;
        FrameLayout backButton = (FrameLayout) ViewBinder.findChild(view, 2131230842);
        if (backButton != null) {
            LinearLayout root = (LinearLayout) view;
            missingId = 2131231410;
            TextView confirmText = (TextView) ViewBinder.findChild(view, 2131231410);
            if (confirmText != null) {
                missingId = 2131231613;
                EditText searchInput = (EditText) ViewBinder.findChild(view, 2131231613);
                if (searchInput != null) {
                    missingId = 2131231719;
                    TabLayout tabLayout = (TabLayout) ViewBinder.findChild(view, 2131231719);
                    if (tabLayout != null) {
                        missingId = 2131231792;
                        ConstraintLayout header = (ConstraintLayout) ViewBinder.findChild(view, 2131231792);
                        if (header != null) {
                            missingId = 2131231876;
                            ViewPager2 viewPager = (ViewPager2) ViewBinder.findChild(view, 2131231876);
                            if (viewPager != null) {
                                inflated = new KtImportBinding(root, backButton, confirmText, searchInput,
                                        tabLayout, header, viewPager);
                            }
                        }
                    }
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        this.binding = inflated;
        setContentView((LinearLayout) view);

        // params
        int[] iArr = getIntent()
                .getIntArrayExtra("typeList");
        if (iArr == null) {
            iArr = new int[] {
            };
        }
        this.typeList = iArr;
        this.needAppFile = getIntent().getBooleanExtra("needAppFile", true);
        this.maxSize = getIntent().getIntExtra("maxSize", 1);

        if (this.typeList.length == 0) {
            finish();
        }

        Coroutines.launch(d0_2.e(this), null, new ImportCoroutine(this, null), 3);

        InsetsUtils.setupEdgeToEdge(this);

        LinearLayout rootLayout = (LinearLayout) this.binding.root;
        InsetsUtils.applyPadding(rootLayout, 0, 2, 3);

        InsetsUtils.applyPadding((ConstraintLayout) this.binding.header, 1);

        ImportViewModel importViewModel = (ImportViewModel) this.viewModel.getValue();
        if (importViewModel.count > 1) {
            ((TextView) this.binding.confirmText).setVisibility(View.VISIBLE);
        } else {
            ((TextView) this.binding.confirmText).setVisibility(View.GONE);
        }

        ArrayList arrayList = ListUtils.mutableListOf(new String[] {
                getString(2131820596)
        });
        for (int type : this.typeList) {
            String string = type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 6 ? type != 8 ? null : getString(2131821564) : getString(2131820743) : "PDF" : "PPT" : "Excel" : "Word";
            if (string == null) {
                throw new RuntimeException(
                        "\u4e0d\u652f\u6301\u7684\u6587\u4ef6\u7c7b\u578b");
            }
            arrayList.add(string);
        }

        ((ViewPager2) this.binding.viewPager).setAdapter(
                new ImportPagerAdapter(this, getSupportFragmentManager(), getLifecycle()));

        ((ViewPager2) this.binding.viewPager).setOffscreenPageLimit(
                this.typeList.length + 1);

        new TabMediator((TabLayout) this.binding.tabLayout,
                (ViewPager2) this.binding.viewPager,
                new TabLabels(0, arrayList)).attach();

        if (this.typeList.length == 1) {
            ((TabLayout) this.binding.tabLayout).setVisibility(View.GONE);
        }

        ((FrameLayout) this.binding.backButton).setOnClickListener(
                new ImportClickListener(this, 0));
        ((TextView) this.binding.confirmText)
                .setOnClickListener(new ImportClickListener(this, 1));

        ((EditText) this.binding.searchInput)
                .addTextChangedListener(new ImportTextWatcher(1, this));
    }

    public KtImportFileActivity() {
        ImportLambda factoryProducer = new ImportLambda(this, 0);
        this.viewModel = new ViewModelHolder(KClassFactory.create(ImportViewModel.class), new ImportLambda(this, 1), factoryProducer, new ImportLambda(this, 2));
        this.needAppFile = true;
        this.maxSize = 1;
    }
}
