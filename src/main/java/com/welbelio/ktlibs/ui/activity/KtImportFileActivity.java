/*
 * Lets the user pick files to import, with a leading tab followed by one tab per requested file
 * type. onCreate inflates and binds the layout by hand and reads typeList, needAppFile and maxSize
 * from the intent. It then launches ImportCoroutine on the lifecycle scope, applies window insets,
 * builds tab labels and links ViewPager2 with TabLayout. The ImportViewModel is created lazily
 * through ViewModelLazy in the constructor, and its count decides whether the confirm button
 * shows.
 */
package com.welbelio.ktlibs.ui.activity;

import androidx.lifecycle.ViewModelLazy;

import models.ImportViewModel;

import handlers.ImportClickListener;
import handlers.ImportCoroutine;
import actions.ViewModelProducer;
import handlers.ImportPagerAdapter;
import handlers.ImportTextWatcher;
import handlers.TabLabels;

import androidx.viewbinding.ViewBindings;

import kotlin.collections.CollectionsKt;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.welbelio.ktlibs.utils.KtUtils;

import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

import com.google.android.material.tabs.TabLayoutMediator;

import views.KtImportBinding;

import kotlinx.coroutines.BuildersKt;

public final class KtImportFileActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Created on the first getValue(), which here happens during onCreate.
     */
    public final ViewModelLazy viewModel;
    public boolean needAppFile;
    public int[] typeList;
    public int maxSize;
    public KtImportBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(com.velritec.pdf.R.layout.activity_kt_import_file, null, false);
        // missingId always holds the id being looked up, and each success advances it. If the
        // chain stops, the exception names the first view not found; for example, a missing search
        // input leaves 2131231613.
        int missingId = 2131230842;
        KtImportBinding inflated = null;
        FrameLayout backButton = (FrameLayout) ViewBindings.findChildViewById(view, 2131230842);
        if (backButton != null) {
            // The inflated root must be a LinearLayout, or this cast throws.
            LinearLayout root = (LinearLayout) view;
            missingId = 2131231410;
            TextView confirmText = (TextView) ViewBindings.findChildViewById(view, 2131231410);
            if (confirmText != null) {
                missingId = 2131231613;
                EditText searchInput = (EditText) ViewBindings.findChildViewById(view, 2131231613);
                if (searchInput != null) {
                    missingId = 2131231719;
                    TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, 2131231719);
                    if (tabLayout != null) {
                        missingId = 2131231792;
                        ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131231792);
                        if (header != null) {
                            missingId = 2131231876;
                            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, 2131231876);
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
        // A missing extra becomes an empty array instead of null.
        if (iArr == null) {
            iArr = new int[] {
            };
        }
        this.typeList = iArr;
        // Same defaults the constructor sets: app files included and a maximum of 1.
        this.needAppFile = getIntent().getBooleanExtra("needAppFile", true);
        this.maxSize = getIntent().getIntExtra("maxSize", 1);

        // finish() does not end onCreate, so the rest of the setup still runs with only the
        // leading tab.
        if (this.typeList.length == 0) {
            finish();
        }

        // Tied to the lifecycle scope, so the coroutine is cancelled when the activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ImportCoroutine(this, null));

        // Content now draws behind the system bars, which is why the root and header get inset
        // padding next.
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        LinearLayout rootLayout = (LinearLayout) this.binding.root;
        KtUtils.applyInsets(rootLayout, 0, 2, 3);

        KtUtils.applyInsets((ConstraintLayout) this.binding.header, 1);

        ImportViewModel importViewModel = (ImportViewModel) this.viewModel.getValue();
        // The confirm button shows only when the view model's count is above 1.
        if (importViewModel.count > 1) {
            ((TextView) this.binding.confirmText).setVisibility(View.VISIBLE);
        } else {
            ((TextView) this.binding.confirmText).setVisibility(View.GONE);
        }

        // Labels begin with one fixed entry for the leading tab, then add one per type. With
        // typeList {1, 4}, the labels become that entry, "Word" and "PDF".
        ArrayList arrayList = CollectionsKt.arrayListOf(new String[] {
                getString(2131820596)
        });
        for (int type : this.typeList) {
            // Types 1 to 4 map to fixed names, and 6 and 8 map to string resources. Any other
            // value, such as 5 or 7, yields null and throws below.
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

        // The offscreen limit of typeList.length + 1 equals the label count, so every page stays
        // alive. TabLabels names each tab from the list built above.
        new TabLayoutMediator((TabLayout) this.binding.tabLayout,
                (ViewPager2) this.binding.viewPager,
                new TabLabels(0, arrayList)).attach();

        // A single type hides the tab bar, leaving just the pages.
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

    /**
     * ViewModelLazy takes the store producer (index 1) before the factory producer (index 0). The
     * defaults set here are overwritten from the intent in onCreate.
     */
    public KtImportFileActivity() {
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 0);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ImportViewModel.class), new ViewModelProducer(this, 1), factoryProducer);
        this.needAppFile = true;
        this.maxSize = 1;
    }
}
