/*
 * Screen that collects images as pages and generates a PDF from them. onCreate builds the view
 * binding by hand, passes the image Uris from the "uris" extra to PdfCreateV2ViewModel, and wires
 * the page list, the layout list, six buttons and the generate action. After that the screen
 * follows the view model: StateAction observers react to layout-list visibility, the preview, the
 * overall state and the image mode, as well as the trial flag in VipStatus, while LoadBlock runs
 * in the lifecycle scope. The view model and resultLauncher are both lazy and are built on first
 * use, not at construction.
 */
package com.velritec.pdf.ui.activity;

import actions.ClickAction;
import actions.FlowCallback;
import actions.GenerateBlock;
import actions.LayoutItemBinder;
import actions.LoadBlock;
import kotlin.jvm.functions.Function2;
import actions.StateAction;
import actions.ViewModelProducer;

import adapters.PageItemBinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import kotlin.collections.CollectionsKt;

import androidx.lifecycle.ViewModelLazy;
import app.config.DisplayConfig;
import com.velritec.pdf.data.model.PdfCreateV2ViewModel;
import com.velritec.pdf.data.model.PdfLayout;

import app.pdf.events.VipStatus;

import kotlinx.coroutines.BuildersKt;

import databinding.PdfCreateV2Binding;

import java.util.ArrayList;

import lambdas.DelegateInitializer;

import kotlin.Lazy;

import recycler.RecyclerKit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import uikit.ViewKit;

import androidx.viewbinding.ViewBindings;

import kotlin.LazyKt;

public final class PdfCreateActivityV2 extends BaseActivity {

    public static final int NONE = 0;

    /**
     * Assigned only in onCreate, after every required view has been found; each later use reads it
     * again and throws UninitializedPropertyAccessException if it is still null.
     */
    public PdfCreateV2Binding binding;

    /**
     * Nothing is created until getValue is first called; after that the same instance is returned
     * on every call.
     */
    public final ViewModelLazy viewModel;

    public final Lazy resultLauncher;


    /**
     * The first call runs the producers passed in the constructor; later calls return the cached
     * view model.
     */
    public final PdfCreateV2ViewModel getViewModel() {
        return (PdfCreateV2ViewModel) this.viewModel.getValue();
    }

    /**
     * ViewModelLazy takes the store producer as its second argument and the factory producer as
     * its third, so ViewModelProducer(this, 1) supplies the store and ViewModelProducer(this, 0)
     * supplies the factory. Neither runs until the view model is first read.
     */
    public PdfCreateActivityV2() {
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 0);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PdfCreateV2ViewModel.class),
                new ViewModelProducer(this, 1),
                factoryProducer);

        // Nothing is built here; DelegateInitializer(2, this) runs only when resultLauncher is
        // first read.
        this.resultLauncher = LazyKt.lazy(new DelegateInitializer(2, this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false; the view is attached later by
        // setContentView.
        View inflate = getLayoutInflater().inflate(2131427372, null, false);
        // viewId always holds the id of the view currently being looked up. When a lookup returns
        // null and the nested ifs fall through, the exception at the end names exactly that view,
        // which is why each id is assigned before its lookup.
        int viewId = 2131230802;
        // Required children are looked up one after another; the first one that is missing ends
        // the search, and the ids after it are never tried.
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131230802);
        if (textView != null) {
            viewId = 2131230842;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, 2131230842);
            if (frameLayout != null) {
                viewId = 2131230862;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131230862);
                if (linearLayout != null) {
                    viewId = 2131230981;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131230981);
                    if (linearLayout2 != null) {
                        viewId = 2131230982;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131230982);
                        if (imageView != null) {
                            viewId = 2131231176;
                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131231176);
                            if (linearLayout3 != null) {
                                viewId = 2131231177;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131231177);
                                if (textView2 != null) {
                                    viewId = 2131231237;
                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131231237);
                                    if (linearLayout4 != null) {
                                        viewId = 2131231239;
                                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131231239);
                                        if (recyclerView != null) {
                                            viewId = 2131231273;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131231273);
                                            if (textView3 != null) {
                                                viewId = 2131231276;
                                                LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131231276);
                                                if (linearLayout5 != null) {
                                                    // The inflated root is used directly as the
                                                    // binding's root LinearLayout and is not looked up
                                                    // by id; a layout whose root is not a LinearLayout
                                                    // would fail here with ClassCastException.
                                                    LinearLayout linearLayout6 = (LinearLayout) inflate;
                                                    viewId = 2131231484;
                                                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131231484);
                                                    if (recyclerView2 != null) {
                                                        viewId = 2131231673;
                                                        LinearLayout linearLayout7 = (LinearLayout) ViewBindings.findChildViewById(inflate, 2131231673);
                                                        if (linearLayout7 != null) {
                                                            viewId = 2131231792;
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131231792);
                                                            if (constraintLayout != null) {
                                                                // The arguments must match the binding constructor's
                                                                // parameter order: several share a type (seven
                                                                // LinearLayouts, three TextViews, two
                                                                // RecyclerViews), so swapping two of them would
                                                                // still compile and bind the wrong views.
                                                                this.binding = new PdfCreateV2Binding(linearLayout6, textView, frameLayout, linearLayout, linearLayout2, imageView, linearLayout3, textView2, linearLayout4, recyclerView, textView3, linearLayout5, recyclerView2, linearLayout7, constraintLayout);


                                                                setContentView(linearLayout6);
                                                                Intent intent = getIntent();
                                                                // The "uris" extra is optional; if it is absent, or
                                                                // the Intent is null, no pages are added.
                                                                ArrayList parcelableArrayListExtra = intent != null ? intent.getParcelableArrayListExtra("uris") : null;
                                                                if (parcelableArrayListExtra != null) {
                                                                    // onCreate runs again with the same Intent whenever
                                                                    // the activity is recreated, so add receives this
                                                                    // same list again each time.
                                                                    getViewModel().add(parcelableArrayListExtra);
                                                                }


                                                                // Content draws edge to edge from here on; the next
                                                                // three calls give the top bar, the bottom bar and
                                                                // the root their own inset handling, each with a
                                                                // different int argument.
                                                                ViewKit.enableEdgeToEdge(this);

                                                                PdfCreateV2Binding insetsBinding = this.binding;
                                                                if (insetsBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                ViewKit.applyInsets((ConstraintLayout) insetsBinding.topBar, 1);

                                                                PdfCreateV2Binding bottomBinding = this.binding;
                                                                if (bottomBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                ViewKit.applyInsets(bottomBinding.bottomBar, 3);

                                                                PdfCreateV2Binding rootBinding = this.binding;
                                                                if (rootBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                View root = rootBinding.root;
                                                                // The "getRoot(...)" text only labels the null
                                                                // check; root is the LinearLayout that was inflated
                                                                // above.
                                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                                ViewKit.applyInsetsDefault(root, 0, 2);

                                                                PdfCreateV2Binding pageBinding = this.binding;
                                                                if (pageBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // The page list is configured with 15 and bound with
                                                                // PageItemBinder(1); unlike the layout list below,
                                                                // it gets no models here.
                                                                RecyclerView pageList = (RecyclerView) pageBinding.pageList;
                                                                RecyclerKit.configure(pageList, 15);
                                                                RecyclerKit.setup(pageList, new PageItemBinder(1));

                                                                PdfCreateV2Binding layoutBinding = this.binding;
                                                                if (layoutBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                RecyclerView layoutList = (RecyclerView) layoutBinding.layoutList;
                                                                RecyclerKit.configure(layoutList, 14);
                                                                // The layout list receives all six PdfLayout values
                                                                // in declaration order, and LayoutItemBinder gets
                                                                // this activity along with 0.
                                                                RecyclerKit.setup(layoutList, new LayoutItemBinder(0, this)).setModels(CollectionsKt.listOf(new PdfLayout[]{PdfLayout.Original, PdfLayout.A4, PdfLayout.Left, PdfLayout.Two_One, PdfLayout.One_Two, PdfLayout.Two_Two}));

                                                                PdfCreateV2Binding backBinding = this.binding;
                                                                if (backBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // Each button gets a ClickAction built from this
                                                                // activity and its own int: back 5, add 0, layout 1,
                                                                // image mode 2, preview 3 and more 4.
                                                                backBinding.backButton.setOnClickListener(new ClickAction(this, 5));
                                                                PdfCreateV2Binding addBinding = this.binding;
                                                                if (addBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                addBinding.addButton.setOnClickListener(new ClickAction(this, 0));

                                                                PdfCreateV2Binding layoutClickBinding = this.binding;
                                                                if (layoutClickBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                layoutClickBinding.layoutButton.setOnClickListener(new ClickAction(this, 1));

                                                                PdfCreateV2Binding modeBinding = this.binding;
                                                                if (modeBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                modeBinding.imageModeButton.setOnClickListener(new ClickAction(this, 2));
                                                                PdfCreateV2Binding previewBinding = this.binding;
                                                                if (previewBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                previewBinding.previewButton.setOnClickListener(new ClickAction(this, 3));
                                                                PdfCreateV2Binding moreBinding = this.binding;
                                                                if (moreBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                moreBinding.moreButton.setOnClickListener(new ClickAction(this, 4));
                                                                PdfCreateV2Binding generateBinding = this.binding;
                                                                if (generateBinding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // The generate button is wired through
                                                                // ViewKit.bindClickFlow instead of a plain listener,
                                                                // which ties it to the IMAGE_TO_PDF display config,
                                                                // the GenerateBlock action, FlowCallback(18) and the
                                                                // flag 8.
                                                                ViewKit.bindClickFlow(generateBinding.generateButton, DisplayConfig.IMAGE_TO_PDF, new GenerateBlock(this, null), new FlowCallback(18), 8);
                                                                // Each observer is tied to this activity's
                                                                // lifecycle, so it is removed when the activity is
                                                                // destroyed, and a new observer receives the latest
                                                                // value right away. StateAction takes a distinct int
                                                                // in the same way ClickAction does, here 1 to 6.
                                                                VipStatus.trialFlag.observe(this, new StateAction(this, 1));
                                                                // Layout-list visibility has two separate observers,
                                                                // StateAction 2 and 3, and both receive every
                                                                // change.
                                                                getViewModel().getLayoutListVisible().observe(this, new StateAction(this, 2));
                                                                getViewModel().getLayoutListVisible().observe(this, new StateAction(this, 3));
                                                                getViewModel().getPreviewPdf().observe(this, new StateAction(this, 4));
                                                                getViewModel().getAllState().observe(this, new StateAction(this, 5));
                                                                getViewModel().getImageMode().observe(this, new StateAction(this, 6));

                                                                // LoadBlock runs in the lifecycle scope, so it is
                                                                // cancelled when the activity is destroyed. It is
                                                                // launched only after every observer is attached, so
                                                                // any state it publishes reaches them.
                                                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (Function2) new LoadBlock(this, null));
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
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; getResourceName turns the
        // saved viewId into the full resource name used in the message.
        String resourceName = inflate.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
