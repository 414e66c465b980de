/*
 * Shows a recognition result on one or two pages: a text page when the intent's "textPath" extra
 * is non-empty, and an image page when its "imageUris" list is present. onCreate throws when both
 * are missing. It builds the binding only after finding every required child view, then adds tab
 * labels in page order, text first and images second, and passes that same label list to
 * TextPagerAdapter. The tab row appears only when there are two pages, and the pager's swipe input
 * is turned off. showImages is static and works on the activity's stored imageUris: it turns each
 * URI into a local File, copying non-file URIs into the cache directory, and passes the list to
 * DialogShowHelper.
 */
package com.obtevel.ocrlibs_kt.ui.activity;

import binding.ActivityOcrTextViewBinding;

import app.dialogs.LoadingDialog;

import callback.ResultObserver;

import util.DialogShowHelper;
import app.media.files.FileInfoFactory;

import kotlin.collections.CollectionsKt;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import config.AppContext;

import base.BaseActivity;

import app.pdf.events.VipStatus;


import kotlin.io.CloseableKt;

import app.picturelist.ForwardingObserver;


import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import com.welbelio.ktlibs.utils.KtUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import textview.PagerPageChangeListener;
import textview.TextPagerAdapter;
import textview.TextViewClickListener;

public final class OcrTextViewActivity extends BaseActivity {

    /**
     * Set to 0 in the static block below; nothing in this file reads it.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Assigned in onCreate only after every required view lookup succeeds; each later use re-reads
     * the field and throws UninitializedPropertyAccessException if it is still unset.
     */
    public ActivityOcrTextViewBinding binding;

    /**
     * Null when the "textPath" extra is absent or empty; otherwise a File for that path. Its
     * presence decides whether a text page and its label are added.
     */
    public File textFile;
    /**
     * Taken as-is from the intent and may be null; onCreate ensures that it and textFile are not
     * both null.
     */
    public ArrayList<Uri> imageUris;

    /**
     * Shows the loading dialog, builds one File per stored URI in list order, then dismisses the
     * dialog and opens DialogShowHelper with the files. The dialog is also dismissed when any step
     * throws, and the throwable is then passed on unchanged.
     */
    public static final void showImages(OcrTextViewActivity activity) {
        try {
            LoadingDialog.showDialog(activity);
            ArrayList<Uri> imageUris = activity.imageUris;
            if (imageUris != null) {
                // collectionSizeOrDefault returns the list's size because an ArrayList is a
                // collection, so three URIs give an initial capacity of 3; the 10 applies only to
                // plain iterables.
                ArrayList<File> files = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(imageUris, 10));
                for (Uri uri : imageUris) {
                    Intrinsics.checkNotNullParameter(uri, "uri");
                    String path;
                    // A "file" URI already names a local path, so it is used in place with no
                    // copy; checkNotNull throws if that URI has no path part.
                    if (Intrinsics.areEqual(uri.getScheme(), "file")) {
                        path = uri.getPath();
                        Intrinsics.checkNotNull(path);
                    } else {
                        // Content URIs are copied into the cache directory so they can be handed over as files.
                        String name = System.currentTimeMillis() + "-" + FileInfoFactory.fromUri(uri).getFileName(null);
                        // The current time in milliseconds is put before the resolved file name,
                        // so copying the same name twice gives distinct files. For example, 1000
                        // and "a.jpg" give "1000-a.jpg" in the cache directory.
                        File file = new File(AppContext.context.getCacheDir(), name);
                        InputStream input = AppContext.context.getContentResolver().openInputStream(uri);
                        if (input != null) {
                            try {
                                FileOutputStream output = new FileOutputStream(file);
                                try {
                                    // Copies in 4096-byte chunks until read returns -1 at end of
                                    // stream, writing only the bytes actually read. A 10000-byte
                                    // image takes three writes of 4096, 4096 and 1808 bytes.
                                    byte[] buffer = new byte[4096];
                                    while (true) {
                                        int read = input.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        output.write(buffer, 0, read);
                                    }
                                    output.flush();
                                } catch (Throwable e) {
                                    // On failure the output stream is closed with closeFinally,
                                    // which adds any close error to the original as suppressed,
                                    // and the original is rethrown; on success it is closed just
                                    // below.
                                    CloseableKt.closeFinally(output, e);
                                    throw e;
                                }
                                output.close();
                            } catch (Throwable e) {
                                // The same close-then-rethrow handling for the input stream, so a
                                // failed copy closes both streams before the throwable leaves the
                                // loop.
                                CloseableKt.closeFinally(input, e);
                                throw e;
                            }
                            input.close();
                        }
                        path = file.getPath();
                        Intrinsics.checkNotNull(path);
                    }
                    files.add(new File(path));
                }
                // The dialog is dismissed before the image dialog opens, so it is not left over
                // the image view.
                LoadingDialog.dismissLater();
                ArrayList<File> imageSet = files;
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                DialogShowHelper.show(imageSet, supportFragmentManager);
            }
        } catch (Throwable e) {
            LoadingDialog.dismissLater();
            // sneakyThrow lets checked exceptions from the stream calls leave this method
            // unchanged even though it declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * Inflates and checks the layout, reads the two intent extras, then sets up title, tabs,
     * pager, click listeners and the trial-flag observer in that order. Any missing required view
     * ends in the NullPointerException at the end of the method.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; the root is later cast to LinearLayout for the binding, so the
        // layout root must be one.
        View viewInflate = getLayoutInflater().inflate(2131427371, null, false);
        // missingId is updated before each lookup so that, when a lookup returns null, the final
        // exception names that exact view. Two of the lookups only check that the view exists, and
        // their views are not passed to the binding.
        int missingId = 2131230842;
        if (((ImageView) ViewBindings.findChildViewById(viewInflate, 2131230842)) != null) {
            missingId = 2131230941;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, 2131230941);
            if (imageView != null) {
                missingId = 2131231073;
                TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, 2131231073);
                if (textView != null) {
                    missingId = 2131231705;
                    if (ViewBindings.findChildViewById(viewInflate, 2131231705) != null) {
                        missingId = 2131231716;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, 2131231716);
                        if (linearLayout != null) {
                            missingId = 2131231717;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131231717);
                            if (textView2 != null) {
                                missingId = 2131231718;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131231718);
                                if (textView3 != null) {
                                    missingId = 2131231769;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(viewInflate, 2131231769);
                                    if (textView4 != null) {
                                        missingId = 2131231876;
                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(viewInflate, 2131231876);
                                        if (viewPager2 != null) {
                                            missingId = 2131231892;
                                            if (((ImageView) ViewBindings.findChildViewById(viewInflate, 2131231892)) != null) {
                                                // Reached only when all lookups succeed; the binding
                                                // keeps the root and the seven views found above.
                                                this.binding = new ActivityOcrTextViewBinding((LinearLayout) viewInflate, imageView, textView, linearLayout, textView2, textView3, textView4, viewPager2);
                                                setContentView(viewInflate);
                                                String stringExtra = getIntent().getStringExtra("textPath");
                                                // An empty string is treated the same as a missing
                                                // extra, so "" never produces a File.
                                                if (stringExtra == null || stringExtra.length() == 0) {
                                                    this.textFile = null;
                                                } else {
                                                    this.textFile = new File(stringExtra);
                                                }
                                                this.imageUris = getIntent().getParcelableArrayListExtra("imageUris");
                                                // One source is enough; with neither there is
                                                // nothing to show, so startup fails at once.
                                                if (this.textFile == null && this.imageUris == null) {
                                                    throw new RuntimeException("OcrTextViewActivity: initData error");
                                                }
                                                ActivityOcrTextViewBinding activityOcrTextViewBinding = this.binding;
                                                if (activityOcrTextViewBinding == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // Inset handling and light status bar setup run only
                                                // after setContentView, when the root is attached to
                                                // the window.
                                                KtUtils.applyInsets(activityOcrTextViewBinding.root);
                                                KtUtils.lightStatusBar(this, true);
                                                ActivityOcrTextViewBinding activityOcrTextViewBinding2 = this.binding;
                                                if (activityOcrTextViewBinding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((TextView) activityOcrTextViewBinding2.titleText).setText(getString(2131820960));
                                                ActivityOcrTextViewBinding activityOcrTextViewBinding3 = this.binding;
                                                if (activityOcrTextViewBinding3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((ViewPager2) activityOcrTextViewBinding3.pager).setUserInputEnabled(false);
                                                // Labels are added in page order and tabCount counts
                                                // the pages. With both sources the labels are [text,
                                                // images] and tabCount is 2; with only images they
                                                // are [images] and tabCount is 1, which hides the
                                                // tab row.
                                                ArrayList arrayList = new ArrayList();
                                                int tabCount;
                                                if (this.textFile != null) {
                                                    String string = getString(2131821564);
                                                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                                    arrayList.add(string);
                                                    tabCount = 1;
                                                } else {
                                                    tabCount = 0;
                                                }
                                                if (this.imageUris != null) {
                                                    tabCount++;
                                                    String string = getString(2131820830);
                                                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                                    arrayList.add(string);
                                                }
                                                // With a single page there is nothing to switch between.
                                                if (tabCount < 2) {
                                                    ActivityOcrTextViewBinding activityOcrTextViewBinding4 = this.binding;
                                                    if (activityOcrTextViewBinding4 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    // Visibility 8 is View.GONE, so the tab row also
                                                    // takes up no layout space.
                                                    activityOcrTextViewBinding4.tabLayout.setVisibility(8);
                                                } else {
                                                    ActivityOcrTextViewBinding activityOcrTextViewBinding5 = this.binding;
                                                    if (activityOcrTextViewBinding5 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    ((TextView) activityOcrTextViewBinding5.firstTabText).setText((CharSequence) arrayList.get(0));
                                                    ActivityOcrTextViewBinding activityOcrTextViewBinding6 = this.binding;
                                                    if (activityOcrTextViewBinding6 == null) {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    ((TextView) activityOcrTextViewBinding6.secondTabText).setText((CharSequence) arrayList.get(1));
                                                }
                                                ActivityOcrTextViewBinding activityOcrTextViewBinding7 = this.binding;
                                                if (activityOcrTextViewBinding7 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((ViewPager2) activityOcrTextViewBinding7.pager).setAdapter(new TextPagerAdapter(arrayList, this, getSupportFragmentManager(), getLifecycle()));
                                                ActivityOcrTextViewBinding activityOcrTextViewBinding8 = this.binding;
                                                if (activityOcrTextViewBinding8 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // The same listener class serves all four views, and
                                                // the second argument, 0 to 3, tells them apart.
                                                activityOcrTextViewBinding8.actionImage.setOnClickListener(new TextViewClickListener(this, 0));
                                                ActivityOcrTextViewBinding activityOcrTextViewBinding9 = this.binding;
                                                if (activityOcrTextViewBinding9 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((TextView) activityOcrTextViewBinding9.firstTabText).setOnClickListener(new TextViewClickListener(this, 1));
                                                ActivityOcrTextViewBinding activityOcrTextViewBinding10 = this.binding;
                                                if (activityOcrTextViewBinding10 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((TextView) activityOcrTextViewBinding10.secondTabText).setOnClickListener(new TextViewClickListener(this, 2));
                                                ActivityOcrTextViewBinding activityOcrTextViewBinding11 = this.binding;
                                                if (activityOcrTextViewBinding11 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((TextView) activityOcrTextViewBinding11.actionText).setOnClickListener(new TextViewClickListener(this, 3));
                                                ActivityOcrTextViewBinding activityOcrTextViewBinding12 = this.binding;
                                                if (activityOcrTextViewBinding12 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((ViewPager2) activityOcrTextViewBinding12.pager).registerOnPageChangeCallback(new PagerPageChangeListener(this));
                                                // The observer is tied to this activity's lifecycle,
                                                // so it receives trialFlag values only while the
                                                // activity is active and is removed when it is
                                                // destroyed.
                                                VipStatus.trialFlag.observe(this, new ForwardingObserver(new ResultObserver(21, this), 14));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup above; the message uses the resource name of the ID held
        // in missingId at that point.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    /**
     * The cast to T is unchecked, so the throwable is thrown as-is with no wrapping. The
     * RuntimeException return type lets callers write "throw sneakyThrow(e)" so their branch ends
     * in a throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
