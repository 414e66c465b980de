/*
 * Fills a tools screen: it inflates a layout of ToolsView entries, makes the status bar icons
 * dark, and binds each entry to a DisplayConfig tool type and a click action. onAttach stores the
 * host as a DocMenuActivityHost, onCreateView builds the binding and onViewCreated reads it, so
 * they must run in that order, and onDestroyView clears the binding again. Every action is built
 * with this fragment, a null second argument and an integer selector, and comes from one of two
 * classes, ToolsFragmentAction or ToolFileActionLambda.
 */
package com.velritec.pdf.ui.fragment;

import databinding.ToolsBinding;

import app.ext.MenuItemBinder;

import app.picturelist.ToolFileActionLambda;
import kotlin.coroutines.Continuation;
import app.picturelist.ToolsFragmentAction;

import androidx.viewbinding.ViewBindings;

import app.config.DisplayConfig;

import app.host.DocMenuActivityHost;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.velritec.pdf.ui.widget.ToolsView;

public final class ToolsFragment extends Fragment {
    /**
     * Set in onAttach; it holds the activity reference while the fragment is attached.
     */
    public DocMenuActivityHost listener;
    /**
     * Non-null only from onCreateView until onDestroyView; onViewCreated reads it through
     * checkNotNull, so a read outside that window throws a NullPointerException.
     */
    public ToolsBinding binding;

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements DocMenuActivityHost, so
        // this fragment only attaches to such activities.
        this.listener = (DocMenuActivityHost) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(2131427442, container, false);
        // i is updated just before each lookup, so it always holds the id whose lookup may fail,
        // and the exception at the end can name that view.
        int i = 2131231038;
        // A view found under this id but of another class fails the cast with ClassCastException,
        // not with the missing-view exception.
        ToolsView toolsView = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231038);
        if (toolsView != null) {
            i = 2131231123;
            ToolsView toolsView2 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231123);
            if (toolsView2 != null) {
                i = 2131231124;
                ToolsView toolsView3 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231124);
                if (toolsView3 != null) {
                    i = 2131231125;
                    ToolsView toolsView4 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231125);
                    if (toolsView4 != null) {
                        i = 2131231326;
                        ToolsView toolsView5 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231326);
                        if (toolsView5 != null) {
                            i = 2131231376;
                            ToolsView toolsView6 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231376);
                            if (toolsView6 != null) {
                                i = 2131231377;
                                ToolsView toolsView7 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231377);
                                if (toolsView7 != null) {
                                    i = 2131231378;
                                    ToolsView toolsView8 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231378);
                                    if (toolsView8 != null) {
                                        i = 2131231379;
                                        ToolsView toolsView9 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231379);
                                        if (toolsView9 != null) {
                                            i = 2131231380;
                                            ToolsView toolsView10 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231380);
                                            if (toolsView10 != null) {
                                                i = 2131231381;
                                                ToolsView toolsView11 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231381);
                                                if (toolsView11 != null) {
                                                    i = 2131231383;
                                                    ToolsView toolsView12 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231383);
                                                    if (toolsView12 != null) {
                                                        i = 2131231386;
                                                        ToolsView toolsView13 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231386);
                                                        if (toolsView13 != null) {
                                                            i = 2131231387;
                                                            ToolsView toolsView14 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231387);
                                                            if (toolsView14 != null) {
                                                                i = 2131231388;
                                                                ToolsView toolsView15 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231388);
                                                                if (toolsView15 != null) {
                                                                    i = 2131231392;
                                                                    ToolsView toolsView16 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231392);
                                                                    if (toolsView16 != null) {
                                                                        i = 2131231413;
                                                                        ToolsView toolsView17 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231413);
                                                                        if (toolsView17 != null) {
                                                                            i = 2131231643;
                                                                            // Unlike the lookups around it, this id must resolve
                                                                            // to a ConstraintLayout; it sits between the
                                                                            // ToolsView lookups in the same order as the binding
                                                                            // constructor's arguments.
                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, 2131231643);
                                                                            if (constraintLayout != null) {
                                                                                i = 2131231693;
                                                                                ToolsView toolsView18 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231693);
                                                                                if (toolsView18 != null) {
                                                                                    i = 2131231734;
                                                                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131231734);
                                                                                    if (imageView != null) {
                                                                                        i = 2131231750;
                                                                                        ToolsView toolsView19 = (ToolsView) ViewBindings.findChildViewById(inflate, 2131231750);
                                                                                        if (toolsView19 != null) {
                                                                                            // The root must itself be a LinearLayout; the same
                                                                                            // object becomes the binding's root and the view
                                                                                            // returned to the fragment manager.
                                                                                            LinearLayout linearLayout = (LinearLayout) inflate;
                                                                                            // Views are passed by position and most share the
                                                                                            // ToolsView type, so swapping two arguments still
                                                                                            // compiles but makes a field such as tool18 refer to
                                                                                            // the wrong entry.
                                                                                            this.binding = new ToolsBinding(linearLayout, toolsView, toolsView2, toolsView3, toolsView4, toolsView5, toolsView6, toolsView7, toolsView8, toolsView9, toolsView10, toolsView11, toolsView12, toolsView13, toolsView14, toolsView15, toolsView16, toolsView17, constraintLayout, toolsView18, imageView, toolsView19);
                                                                                            return linearLayout;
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup: if toolsView5 were missing, i would hold its id, set
        // the line before, and getResourceName turns that id into the name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the view references so the fragment, which can outlive its view, does not keep
        // the old tree; onViewCreated relies on a fresh onCreateView having set binding again.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // Dark status bar icons are requested and titleBar keeps the whole root clear of the
        // status bar; init then applies both.
        immersionBar.statusBarDarkFont(true);
        ToolsBinding toolsBinding = this.binding;
        // If binding were null here, this first checkNotNull throws before any tool is bound, so
        // no entry ends up only partly configured.
        Intrinsics.checkNotNull(toolsBinding);
        immersionBar.titleBar(toolsBinding.root);
        immersionBar.init();
        // Each tool view gets its tool type and its action
        ToolsBinding toolsBinding2 = this.binding;
        Intrinsics.checkNotNull(toolsBinding2);
        // Selectors are unique per class: across this method ToolsFragmentAction takes 0 through 6
        // and ToolFileActionLambda 0 through 12, each value once, so a selector identifies one
        // entry.
        MenuItemBinder.bind(toolsBinding2.tool18, DisplayConfig.TOOL18, new ToolsFragmentAction(this, null, 4));
        ToolsBinding toolsBinding3 = this.binding;
        Intrinsics.checkNotNull(toolsBinding3);
        // ToolFileActionLambda selectors start at 6 here and rise by one with each of that class's
        // calls, reaching 12 on tool1.
        MenuItemBinder.bind(toolsBinding3.tool10, DisplayConfig.TOOL10, new ToolFileActionLambda(this, null, 6));
        ToolsBinding toolsBinding4 = this.binding;
        Intrinsics.checkNotNull(toolsBinding4);
        MenuItemBinder.bind(toolsBinding4.tool5, DisplayConfig.TOOL5, new ToolFileActionLambda(this, null, 7));
        ToolsBinding toolsBinding5 = this.binding;
        Intrinsics.checkNotNull(toolsBinding5);
        // The DisplayConfig constant passed with each entry carries the same number as the entry's
        // field name, such as tool8 with TOOL8.
        MenuItemBinder.bind(toolsBinding5.tool8, DisplayConfig.TOOL8, new ToolFileActionLambda(this, null, 8));
        ToolsBinding toolsBinding6 = this.binding;
        Intrinsics.checkNotNull(toolsBinding6);
        MenuItemBinder.bind(toolsBinding6.tool6, DisplayConfig.TOOL6, new ToolFileActionLambda(this, null, 9));
        ToolsBinding toolsBinding7 = this.binding;
        Intrinsics.checkNotNull(toolsBinding7);
        MenuItemBinder.bind(toolsBinding7.tool9, DisplayConfig.TOOL9, new ToolFileActionLambda(this, null, 10));
        ToolsBinding toolsBinding8 = this.binding;
        Intrinsics.checkNotNull(toolsBinding8);
        // tool11 takes ToolsFragmentAction selector 6, the highest of that class, since that
        // class's selectors are not bound in numeric order.
        MenuItemBinder.bind(toolsBinding8.tool11, DisplayConfig.TOOL11, new ToolsFragmentAction(this, null, 6));
        ToolsBinding toolsBinding9 = this.binding;
        Intrinsics.checkNotNull(toolsBinding9);
        // image19 is bound the same way as the tool entries, with its own DisplayConfig constant
        // and ToolFileActionLambda selector 11.
        MenuItemBinder.bind(toolsBinding9.image19, DisplayConfig.IMAGE19, new ToolFileActionLambda(this, null, 11));
        ToolsBinding toolsBinding10 = this.binding;
        Intrinsics.checkNotNull(toolsBinding10);
        MenuItemBinder.bind(toolsBinding10.tool1, DisplayConfig.TOOL1, new ToolFileActionLambda(this, null, 12));
        ToolsBinding toolsBinding11 = this.binding;
        Intrinsics.checkNotNull(toolsBinding11);
        // After 12 the ToolFileActionLambda numbering restarts at 0 on tool16 and climbs again,
        // reaching 5 on tool7.
        MenuItemBinder.bind(toolsBinding11.tool16, DisplayConfig.TOOL16, new ToolFileActionLambda(this, null, 0));
        ToolsBinding toolsBinding12 = this.binding;
        Intrinsics.checkNotNull(toolsBinding12);
        // ToolsFragmentAction selectors 0 to 3 go to tool2, tool4, tool13 and tool3 in that order,
        // interleaved with the file actions.
        MenuItemBinder.bind(toolsBinding12.tool2, DisplayConfig.TOOL2, new ToolsFragmentAction(this, null, 0));
        ToolsBinding toolsBinding13 = this.binding;
        Intrinsics.checkNotNull(toolsBinding13);
        MenuItemBinder.bind(toolsBinding13.tool17, DisplayConfig.TOOL17, new ToolFileActionLambda(this, null, 1));
        ToolsBinding toolsBinding14 = this.binding;
        Intrinsics.checkNotNull(toolsBinding14);
        MenuItemBinder.bind(toolsBinding14.tool4, DisplayConfig.TOOL4, new ToolsFragmentAction(this, null, 1));
        ToolsBinding toolsBinding15 = this.binding;
        Intrinsics.checkNotNull(toolsBinding15);
        MenuItemBinder.bind(toolsBinding15.tool13, DisplayConfig.TOOL13, new ToolsFragmentAction(this, null, 2));
        ToolsBinding toolsBinding16 = this.binding;
        Intrinsics.checkNotNull(toolsBinding16);
        MenuItemBinder.bind(toolsBinding16.tool14, DisplayConfig.TOOL14, new ToolFileActionLambda(this, null, 2));
        ToolsBinding toolsBinding17 = this.binding;
        Intrinsics.checkNotNull(toolsBinding17);
        MenuItemBinder.bind(toolsBinding17.tool12, DisplayConfig.TOOL12, new ToolFileActionLambda(this, null, 3));
        ToolsBinding toolsBinding18 = this.binding;
        Intrinsics.checkNotNull(toolsBinding18);
        MenuItemBinder.bind(toolsBinding18.tool15, DisplayConfig.TOOL15, new ToolFileActionLambda(this, null, 4));
        ToolsBinding toolsBinding19 = this.binding;
        Intrinsics.checkNotNull(toolsBinding19);
        MenuItemBinder.bind(toolsBinding19.tool7, DisplayConfig.TOOL7, new ToolFileActionLambda(this, null, 5));
        ToolsBinding toolsBinding20 = this.binding;
        Intrinsics.checkNotNull(toolsBinding20);
        MenuItemBinder.bind(toolsBinding20.tool3, DisplayConfig.TOOL3, new ToolsFragmentAction(this, null, 3));
        ToolsBinding toolsBinding21 = this.binding;
        Intrinsics.checkNotNull(toolsBinding21);
        // Last binding: tool20 takes ToolsFragmentAction selector 5, the one value from 0 to 6
        // left after tool18 took 4 and tool11 took 6.
        MenuItemBinder.bind(toolsBinding21.tool20, DisplayConfig.TOOL20, new ToolsFragmentAction(this, null, 5));
    }
}
