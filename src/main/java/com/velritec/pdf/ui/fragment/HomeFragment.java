/*
 * Builds the home screen. onCreateView inflates a layout, looks up each required child view by ID
 * and packs them into a ToolsScreenBinding held in binding; if any lookup fails, it throws a
 * NullPointerException naming the ID that was missing. onViewCreated then sets up the status bar,
 * fills the title and configures the recent-files RecyclerView. It attaches handlers to the tool
 * entries through MenuItemBinder, or through a click listener for moreTools. Changes to the
 * activity-scoped LocalFileViewModel's filesLiveData are delivered through a ForwardingObserver
 * wrapping a HomeDocListUpdater, tied to the view lifecycle. The host activity, captured in
 * onAttach, must implement both DocMenuActivityHost and DocMenuListener, and binding is non-null
 * only between onCreateView and onDestroyView.
 */
package com.velritec.pdf.ui.fragment;

import app.picturelist.DispatchClickListener;
import app.picturelist.ForwardingObserver;
import app.picturelist.HomeActionCoroutine;
import app.picturelist.HomeDocListUpdater;
import app.picturelist.HomeFilePickTask;
import kotlin.coroutines.Continuation;
import app.picturelist.HomeSetupLambda;

import androidx.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.velritec.pdf.data.bean.FuncFlowBean;
import com.velritec.pdf.ui.widget.ToolsView;

import config.AppContext;
import app.binding.SmsCodeCallback;
import app.config.DisplayConfig;
import databinding.ToolsPanelBinding;
import app.databinding.ToolsScreenBinding;
import app.ext.MenuItemBinder;
import com.drake.brv.utils.RecyclerUtilsKt;
import app.host.DocMenuActivityHost;
import host.DocMenuListener;
import app.databinding.LinearPanelsBinding;
import provider.ContextProvider;
import app.pdf.events.LocalFileViewModel;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;
/**
 * 主页面Fragment，处理各种PDF相关操作的UI展示
 */
public final class HomeFragment extends Fragment {
    /**
     * The host activity as received in onAttach; it is the same object as toolSelectListener, seen
     * through a different interface.
     */
    public DocMenuActivityHost activityCallback;
    /**
     * Views of the current layout. Set in onCreateView and cleared in onDestroyView, so a read
     * outside that window finds null and fails the checkNotNull calls that guard every use.
     */
    public ToolsScreenBinding binding;
    /**
     * Fetched from the activity's ViewModelProvider, so its filesLiveData outlives this fragment's
     * view and is the same instance any other fragment of that activity gets.
     */
    public LocalFileViewModel docViewModel;
    /**
     * Assigned from the same context as activityCallback, so both fields always point at one
     * activity.
     */
    public DocMenuListener toolSelectListener;

    /**
     * Captures the host in both interface fields. The casts throw ClassCastException when the
     * activity does not implement DocMenuActivityHost and DocMenuListener, so any activity hosting
     * this fragment must implement both.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.activityCallback = (DocMenuActivityHost) context;
        this.toolSelectListener = (DocMenuListener) context;
    }

    /**
     * Inflates with attachToRoot false, because the framework attaches the returned view itself,
     * then checks each child the binding needs in a fixed order, each lookup nested inside the
     * previous success. The view model is fetched only after every view is found, so a layout with
     * a missing view never reaches it.
     */
    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(2131427433, viewGroup, false);
        // i tracks the ID being checked. If titleText is missing, the exception at the end reports
        // this starting value.
        int i = 2131230820;
        TextView titleText = (TextView) ViewBindings.findChildViewById(inflate, 2131230820);
        if (titleText != null) {
            i = 2131230897;
            ToolsView compressTool = (ToolsView) ViewBindings.findChildViewById(inflate, 2131230897);
            if (compressTool != null) {
                i = 2131231004;
                RecyclerView recentList = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131231004);
                if (recentList != null) {
                    i = 2131231038;
                    ToolsView settingsTool = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231038);
                    if (settingsTool != null) {
                        i = 2131231124;
                        View featureView = ViewBindings.findChildViewById(inflate, 2131231124);
                        if (featureView != null) {
                            // The view found at this ID is cast to LinearLayout, so a view of
                            // another type here fails with ClassCastException rather than the
                            // missing-view exception.
                            LinearLayout featureRoot = (LinearLayout) featureView;
                            SmsCodeCallback featurePanel = new SmsCodeCallback(15, featureRoot);
                            i = 2131231256;
                            ToolsView moreTools = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231256);
                            if (moreTools != null) {
                                i = 2131231308;
                                View toolsPanelView = ViewBindings.findChildViewById(inflate, 2131231308);
                                if (toolsPanelView != null) {
                                    // The nested panel is bound through its own binding class;
                                    // onViewCreated later reads its firstTool, secondTool and
                                    // thirdTool fields.
                                    ToolsPanelBinding toolsPanel = ToolsPanelBinding.bind(toolsPanelView);
                                    i = 2131231326;
                                    ToolsView convertTool = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231326);
                                    if (convertTool != null) {
                                        i = 2131231377;
                                        ToolsView jsonToExcel = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231377);
                                        if (jsonToExcel != null) {
                                            i = 2131231379;
                                            ToolsView mergeTool = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231379);
                                            if (mergeTool != null) {
                                                i = 2131231381;
                                                View layoutView = ViewBindings.findChildViewById(inflate, 2131231381);
                                                if (layoutView != null) {
                                                    LinearLayout layoutRoot = (LinearLayout) layoutView;
                                                    ContextProvider layoutPanel = new ContextProvider(22, layoutRoot);
                                                    // From here on, i is not set before each lookup; the
                                                    // else branches further down assign the matching ID
                                                    // instead, so the final message still names the view
                                                    // that came back null.
                                                    ToolsView getAllTool = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231383);
                                                    if (getAllTool != null) {
                                                        View extraView = ViewBindings.findChildViewById(inflate, 2131231384);
                                                        if (extraView != null) {
                                                            LinearLayout extraRoot = (LinearLayout) extraView;
                                                            LinearPanelsBinding extraPanel = new LinearPanelsBinding(extraRoot);
                                                            ConstraintLayout menuLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate,
                                                                    2131231643);
                                                            if (menuLayout != null) {
                                                                ImageView banner = (ImageView) ViewBindings.findChildViewById(inflate,
                                                                        2131231734);
                                                                if (banner != null) {
                                                                    ToolsView scanTool = (ToolsView) ViewBindings.findChildViewById(inflate,
                                                                            2131231750);
                                                                    if (scanTool != null) {
                                                                        LinearLayout root = (LinearLayout) inflate;
                                                                        // Arguments are positional. Several are ToolsView,
                                                                        // so swapping two of them would still compile and
                                                                        // quietly attach handlers to the wrong tools in
                                                                        // onViewCreated.
                                                                        this.binding = new ToolsScreenBinding(root, titleText,
                                                                                compressTool, recentList, settingsTool,
                                                                                featurePanel, moreTools, toolsPanel,
                                                                                convertTool, jsonToExcel, mergeTool,
                                                                                layoutPanel, getAllTool, extraPanel,
                                                                                menuLayout, banner, scanTool);
                                                                        FragmentActivity requireActivity = requireActivity();
                                                                        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                                                                        // Scoping to the activity rather than this fragment
                                                                        // keeps the view model alive when the view is
                                                                        // rebuilt and shares it with other fragments of the
                                                                        // same activity.
                                                                        this.docViewModel = (LocalFileViewModel) new ViewModelProvider(requireActivity).get(LocalFileViewModel.class);
                                                                        ToolsScreenBinding toolsScreenBinding = this.binding;
                                                                        Intrinsics.checkNotNull(toolsScreenBinding);
                                                                        return toolsScreenBinding.root;
                                                                    }
                                                                    i = 2131231750;
                                                                } else {
                                                                    i = 2131231734;
                                                                }
                                                            } else {
                                                                i = 2131231643;
                                                            }
                                                        } else {
                                                            i = 2131231384;
                                                        }
                                                    } else {
                                                        i = 2131231383;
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
        // Reached only when a lookup returned null, since every success path returns above.
        // getResourceName turns i into the resource's full name; for example, if recentList is
        // absent, i is 2131231004 and the message names that entry instead of a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * The fragment can outlive its view, for example on the back stack, so the binding is dropped
     * here to release the old view tree; onCreateView builds a fresh one if the view is recreated.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * Runs after onCreateView has set binding and docViewModel. Every step re-reads binding and
     * null-checks it, and the LiveData registration uses this view's lifecycle, so a recreated
     * view gets its own set of handlers and observers.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // ImmersionBar collects its settings on the builder and applies them in init(), so init
        // has to stay last. menuLayout is passed as the title bar so that bar is adjusted for the
        // status bar.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        ToolsScreenBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        immersionBar.titleBar(binding.menuLayout);
        immersionBar.init();
        ToolsScreenBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        binding2.titleText.setText(AppContext.homeTitle);
        ToolsScreenBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        RecyclerView recyclerView = binding3.recentList;
        // linear() gives the list a linear layout manager, and setup installs the BRV adapter that
        // getBindingAdapter fetches later; the onClick registrations below therefore depend on
        // setup having run first.
        RecyclerUtilsKt.linear(recyclerView);
        RecyclerUtilsKt.setup(recyclerView, new HomeSetupLambda(this, 0));
        ToolsScreenBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        // Tool entries are paired with DisplayConfig beans. Every HomeActionCoroutine here
        // receives this fragment, null and a distinct int (0 to 8), and every HomeFilePickTask
        // likewise receives a distinct int (0 to 4).
        MenuItemBinder.bind(binding4.banner, DisplayConfig.BANNER, new HomeActionCoroutine(this, null, 5));
        ToolsScreenBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        MenuItemBinder.bind(binding5.extraPanel.root, DisplayConfig.EXTRA, new HomeActionCoroutine(this, null, 6));
        ToolsScreenBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        // The feature panel's value is cast to LinearLayout. It is bound to the same COMPRESS bean
        // as compressTool and toolsPanel.firstTool, so three entries share one bean, each with its
        // own handler (ints 7, 0 and 4).
        LinearLayout featureContent = (LinearLayout) binding6.featurePanel.value;
        FuncFlowBean compressBean = DisplayConfig.COMPRESS;
        MenuItemBinder.bind(featureContent, compressBean, new HomeActionCoroutine(this, null, 7));
        ToolsScreenBinding binding7 = this.binding;
        Intrinsics.checkNotNull(binding7);
        // The LAYOUT, JSON_TO_EXCEL, MERGE, SCAN and SETTINGS entries get HomeFilePickTask
        // handlers, while the remaining bound entries get HomeActionCoroutine.
        MenuItemBinder.bind((LinearLayout) binding7.layout.content, DisplayConfig.LAYOUT, new HomeFilePickTask(this, null, 0));
        ToolsScreenBinding binding8 = this.binding;
        Intrinsics.checkNotNull(binding8);
        MenuItemBinder.bind(binding8.getAllTool, DisplayConfig.GET_ALL, new HomeActionCoroutine(this, null, 8));
        ToolsScreenBinding binding9 = this.binding;
        Intrinsics.checkNotNull(binding9);
        MenuItemBinder.bind(binding9.jsonToExcel, DisplayConfig.JSON_TO_EXCEL, new HomeFilePickTask(this, null, 1));
        ToolsScreenBinding binding10 = this.binding;
        Intrinsics.checkNotNull(binding10);
        MenuItemBinder.bind(binding10.mergeTool, DisplayConfig.MERGE, new HomeFilePickTask(this, null, 2));
        ToolsScreenBinding binding11 = this.binding;
        Intrinsics.checkNotNull(binding11);
        MenuItemBinder.bind(binding11.scanTool, DisplayConfig.SCAN, new HomeFilePickTask(this, null, 3));
        ToolsScreenBinding binding12 = this.binding;
        Intrinsics.checkNotNull(binding12);
        MenuItemBinder.bind(binding12.settingsTool, DisplayConfig.SETTINGS, new HomeFilePickTask(this, null, 4));
        ToolsScreenBinding binding13 = this.binding;
        Intrinsics.checkNotNull(binding13);
        MenuItemBinder.bind(binding13.compressTool, compressBean, new HomeActionCoroutine(this, null, 0));
        ToolsScreenBinding binding14 = this.binding;
        Intrinsics.checkNotNull(binding14);
        MenuItemBinder.bind(binding14.convertTool, DisplayConfig.CONVERT, new HomeActionCoroutine(this, null, 1));
        ToolsScreenBinding binding15 = this.binding;
        Intrinsics.checkNotNull(binding15);
        // moreTools is the one tool entry wired with a plain click listener rather than through
        // MenuItemBinder, so it has no DisplayConfig bean.
        binding15.moreTools.setOnClickListener(new DispatchClickListener(1, this));
        ToolsScreenBinding binding16 = this.binding;
        Intrinsics.checkNotNull(binding16);
        MenuItemBinder.bind(binding16.toolsPanel.thirdTool, DisplayConfig.THIRD_TOOL, new HomeActionCoroutine(this, null, 2));
        ToolsScreenBinding binding17 = this.binding;
        Intrinsics.checkNotNull(binding17);
        MenuItemBinder.bind(binding17.toolsPanel.secondTool, DisplayConfig.SECOND_TOOL, new HomeActionCoroutine(this, null, 3));
        ToolsScreenBinding binding18 = this.binding;
        Intrinsics.checkNotNull(binding18);
        MenuItemBinder.bind(binding18.toolsPanel.firstTool, compressBean, new HomeActionCoroutine(this, null, 4));
        ToolsScreenBinding binding19 = this.binding;
        Intrinsics.checkNotNull(binding19);
        // Registers item-level clicks: BRV's onClick attaches the handler to the child view with
        // the given ID inside each list item. The second ID equals the one moreTools was looked up
        // with in onCreateView; inside a list item it refers to that item's own child, not to
        // moreTools.
        RecyclerUtilsKt.getBindingAdapter(binding19.recentList).onClick(new int[]{2131231155}, new HomeSetupLambda(this, 1));
        ToolsScreenBinding binding20 = this.binding;
        Intrinsics.checkNotNull(binding20);
        RecyclerUtilsKt.getBindingAdapter(binding20.recentList).onClick(new int[]{2131231256}, new HomeSetupLambda(this, 2));
        // onCreateView assigns docViewModel before returning, so this branch runs only if
        // onViewCreated is reached without that. Kotlin's helper always throws, so the throw null
        // after it is never executed.
        LocalFileViewModel localFileViewModel = this.docViewModel;
        if (localFileViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
            throw null;
        }
        LiveData filesLiveData = localFileViewModel.filesLiveData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Observing with getViewLifecycleOwner stops delivery and removes the observer when the
        // view is destroyed, so updates never reach an old binding. If filesLiveData already holds
        // a value, it is delivered once the view is started.
        HomeDocListUpdater homeDocListUpdater = new HomeDocListUpdater(this, 1);
        filesLiveData.observe(viewLifecycleOwner, new ForwardingObserver(homeDocListUpdater, 1));
    }
}
