/*
 * Shows a document record in up to two tabs over a pager. onCreate binds a toolbar, two tab labels
 * and a ViewPager2, builds a DocumentRecord from the path extra and collects its non-empty results
 * and origins lists into fileGroups. Each group's first file names its tab by extension. A
 * ViewPagerAdapter for this activity fills the pager, which has swiping turned off. A missing
 * path, or a record whose two lists are both empty, shows a toast and finishes. Toolbar buttons,
 * the menu button and trial-flag changes are wired to helpers that hold this activity.
 */
package com.velritec.pdf.ui.activity;

import base.BaseActivity;

import app.ext.MenuItemBinder;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.picturelist.ForwardingObserver;
import app.picturelist.UiCallbackLambda;
import app.picturelist.ViewActionCoroutine;
import app.picturelist.ViewPagerAdapter;

import app.filetypes.FileTypes;

import app.config.DisplayConfig;

import app.documents.DocumentRecord;

import app.pdf.task.ToolbarClickHandler;

import app.files.FileExporter;

import app.viewbinding.FragmentPictureListBinding;
import androidx.viewbinding.ViewBindings;

import app.pdf.events.VipStatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.file.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ViewActivity extends BaseActivity {
    /**
     * Set once every required child view has been found.
     */
    public FragmentPictureListBinding binding;

    /**
     * Built from the path extra; its fileName becomes the title and its results and origins lists
     * supply fileGroups. It stays null when the path extra is missing.
     */
    public DocumentRecord docBean;

    /**
     * Holds at most two lists, results first and then origins, each non-empty, so tab index 0 maps
     * to the first group present.
     */
    public final ArrayList<List<FileInfo>> fileGroups = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(2131427371, null, false);
        // missingId starts at the back button's ID, and each failed branch below sets the ID it
        // looked for, so the exception names the absent view.
        int missingId = 2131230833;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, 2131230833);
        if (backButton != null) {
            LinearLayout root = (LinearLayout) view;
            TextView actionButton = (TextView) ViewBindings.findChildViewById(view, 2131231483);
            if (actionButton != null) {
                TextView menuButton = (TextView) ViewBindings.findChildViewById(view, 2131231517);
                if (menuButton != null) {
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131231621);
                    if (titleText != null) {
                        ConstraintLayout titleBar = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131231643);
                        if (titleBar != null) {
                            TextView firstTab = (TextView) ViewBindings.findChildViewById(view, 2131231698);
                            if (firstTab != null) {
                                TextView secondTab = (TextView) ViewBindings.findChildViewById(view, 2131231699);
                                if (secondTab != null) {
                                    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, 2131231721);
                                    if (pager != null) {
                                        ImageView extraIcon = (ImageView) ViewBindings.findChildViewById(view, 2131231739);
                                        if (extraIcon != null) {
                                            binding = new FragmentPictureListBinding(root, backButton, actionButton, menuButton,
                                                    titleText, titleBar, firstTab, secondTab, pager, extraIcon);
                                            setContentView(root);

                                            Intent intent = getIntent();
                                            String path = intent.getStringExtra("path");
                                            // Without a path the activity shows a toast and calls
                                            // finish, but finish does not return, so the listeners
                                            // and observer further down are still registered.
                                            if(path == null){
                                                FileExporter.notifier.showToast(2131821123);
                                                finish();
                                            }else{
                                                // Everything below reads its title and file lists
                                                // from this record.
                                                docBean = new DocumentRecord(new File(path));
                                                // 设置沉浸式状态栏
                                                ImmersionBar bar = ImmersionBar.with(this);
                                                // Dark status-bar icons and the title bar are set
                                                // first, because init applies whatever settings have
                                                // been given so far.
                                                bar.statusBarDarkFont(true);
                                                bar.titleBar((ConstraintLayout) binding.titleBar);
                                                bar.init();

                                                ((TextView) binding.titleText).setText(docBean.fileName);

                                                // 加载文件类型分组
                                                if (!docBean.results.isEmpty()) {
                                                    // Adding only non-empty lists keeps
                                                    // CollectionsKt.first in the loop below from
                                                    // throwing NoSuchElementException.
                                                    fileGroups.add(docBean.results);
                                                }

                                                if (!docBean.origins.isEmpty()) {
                                                    fileGroups.add(docBean.origins);
                                                }


                                                // With both lists empty there is nothing to show, so
                                                // the case is handled like a missing path.
                                                if (fileGroups.isEmpty()) {
                                                    FileExporter.notifier.showToast(2131821123);
                                                    finish();
                                                } else {

                                                    // With one group the second tab is hidden, leaving a
                                                    // single visible tab.
                                                    if (fileGroups.size() == 1) {
                                                        ((TextView) binding.secondTab).setVisibility(View.GONE);
                                                    }

                                                    // fileGroups has one or two entries, so i is 0 or 1
                                                    // and selects firstTab or secondTab.
                                                    for (int i = 0; i < fileGroups.size(); i++) {
                                                        List<FileInfo> fileGroup = fileGroups.get(i);
                                                        FileInfo firstFile = CollectionsKt.first(fileGroup);
                                                        // The first file's extension stands for the whole
                                                        // group when its tab is named.
                                                        String ext = firstFile.fileExt;

                                                        String tabName;
                                                        // Checked in the order PDF, Word, Excel, PPT, text,
                                                        // image; text and image labels come from string
                                                        // resources, and unknown extensions fall back to
                                                        // PDF. For example, a results group starting with a
                                                        // wordExts file and an origins group starting with a
                                                        // pdfExts file give the tabs Word and PDF.
                                                        if (ArraysKt.contains(FileTypes.pdfExts, ext)) {
                                                            tabName = "PDF";
                                                        } else if (ArraysKt.contains(FileTypes.wordExts, ext)) {
                                                            tabName = "Word";
                                                        } else if (ArraysKt.contains(FileTypes.excelExts, ext)) {
                                                            tabName = "Excel";
                                                        } else if (ArraysKt.contains(FileTypes.pptExts, ext)) {
                                                            tabName = "PPT";
                                                        } else if (ArraysKt.contains(FileTypes.textExts, ext)) {
                                                            tabName = getString(2131820804);
                                                        } else if (ArraysKt.contains(FileTypes.imageExts, ext)) {
                                                            tabName = getString(2131821466);
                                                        } else {
                                                            tabName = "PDF";
                                                        }

                                                        // 设置到对应的标签
                                                        if (i == 0) {
                                                            ((TextView) binding.firstTab).setText(tabName);
                                                        } else {
                                                            ((TextView) binding.secondTab).setText(tabName);
                                                        }
                                                    }

                                                    ((ViewPager2) binding.pager).setAdapter(new ViewPagerAdapter(this));

                                                    ((ViewPager2) binding.pager).setUserInputEnabled(false);

                                                    ((TextView) binding.firstTab).setSelected(true);
                                                }
                                            }

                                            ((ImageView) binding.backButton).setOnClickListener(new ToolbarClickHandler(this,0));
                                            ((TextView) binding.firstTab).setOnClickListener(new ToolbarClickHandler(this,1));
                                            ((TextView) binding.secondTab).setOnClickListener(new ToolbarClickHandler(this,2));
                                            ((TextView) binding.actionButton).setOnClickListener(new ToolbarClickHandler(this,3));

                                            // The menu button is bound through MenuItemBinder with
                                            // DisplayConfig.STYLE and a ViewActionCoroutine for
                                            // this activity. The other toolbar views each get a
                                            // ToolbarClickHandler with its own selector, 0 to 3.
                                            MenuItemBinder.bind((TextView) binding.menuButton, DisplayConfig.STYLE, new ViewActionCoroutine(this, null, 4));

                                            // Trial-flag changes go through a ForwardingObserver
                                            // to a UiCallbackLambda holding this activity.
                                            VipStatus.trialFlag.observe(this, new ForwardingObserver(new UiCallbackLambda(15,this), 9));
                                            return;
                                        }
                                        // Reached when only the last view is missing; each else
                                        // below records the ID whose lookup returned null.
                                        missingId = 2131231739;
                                    } else {
                                        missingId = 2131231721;
                                    }
                                } else {
                                    missingId = 2131231699;
                                }
                            } else {
                                missingId = 2131231698;
                            }
                        } else {
                            missingId = 2131231643;
                        }
                    } else {
                        missingId = 2131231621;
                    }
                } else {
                    missingId = 2131231517;
                }
            } else {
                missingId = 2131231483;
            }
        }
        // Any missing required view ends onCreate here, with its resource name in the exception
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
