/*
 * Builds a document browser. onCreateView looks up the views into a CountdownBinding and fetches
 * the activity-scoped LocalFileViewModel. onViewCreated gives a ViewPager2 an adapter built from a
 * seven-entry title list and links it to a TabLayout. It also wires three DocClickListeners and a
 * menu binding, registers a back-press callback, and observes the loading flag and the
 * selected-file list. The host activity must implement DocMenuActivityHost. onDestroyView sets the
 * shared loading flag back to false before dropping the binding.
 */
package com.velritec.pdf.ui.fragment;


import app.picturelist.CropItemAction;
import app.picturelist.BackPressCallback;
import app.picturelist.DocClickListener;
import app.picturelist.ForwardingObserver;
import app.picturelist.UiCallbackLambda;
import app.picturelist.ViewActionCoroutine;
import app.picturelist.ViewPagerAdapter;

import app.databinding.CountdownBinding;

import app.ext.MenuItemBinder;

import kotlin.collections.CollectionsKt;

import app.pdf.events.LocalFileViewModel;

import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;

import app.config.DisplayConfig;

import app.host.DocMenuActivityHost;

import kotlin.jvm.internal.Intrinsics;


import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public final class DocFragment extends Fragment {
    /**
     * Valid only between onCreateView and onDestroyView; each read is null-checked.
     */
    public CountdownBinding binding;
    public LocalFileViewModel docViewModel;
    /**
     * The host activity, cast in onAttach; a host that does not implement DocMenuActivityHost
     * makes that cast throw ClassCastException.
     */
    public DocMenuActivityHost listener;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.listener = (DocMenuActivityHost) context;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(2131427429, container, false);
        // id holds the lookup in progress, so the exception at the end names the first missing
        // view; for example, 2131231721 if the ViewPager2 is absent.
        int id = 2131230864;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131230864);
        if (textView != null) {
            id = 2131230982;
            LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view, 2131230982);
            if (layout != null) {
                id = 2131231005;
                TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, 2131231005);
                if (tabLayout != null) {
                    id = 2131231505;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131231505);
                    if (textView2 != null) {
                        id = 2131231507;
                        LinearLayout layout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131231507);
                        if (layout2 != null) {
                            id = 2131231508;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131231508);
                            if (textView3 != null) {
                                id = 2131231509;
                                LinearLayout layout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131231509);
                                if (layout3 != null) {
                                    id = 2131231643;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131231643);
                                    if (constraintLayout != null) {
                                        id = 2131231721;
                                        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, 2131231721);
                                        if (pager != null) {
                                            // The inflated root must be a LinearLayout. The view
                                            // model is fetched only after every lookup has
                                            // succeeded.
                                            LinearLayout layoutRoot = (LinearLayout) view;
                                            this.binding = new CountdownBinding(layoutRoot, textView, layout, tabLayout, textView2,
                                                    layout2, textView3, layout3, constraintLayout, pager);
                                            // Activity-scoped, so other fragments of the same
                                            // activity that ask for LocalFileViewModel share its
                                            // loading flag and selected files.
                                            this.docViewModel = new ViewModelProvider(requireActivity()).get(LocalFileViewModel.class);
                                            CountdownBinding countdownBinding = this.binding;
                                            Intrinsics.checkNotNull(countdownBinding);
                                            LinearLayout root = (LinearLayout) countdownBinding.first;
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LocalFileViewModel localFileViewModel = this.docViewModel;
        if (localFileViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
            throw null;
        }
        // setValue changes the flag at once on the main thread. This fragment's own observers are
        // already inactive here, but the flag stays false for the next view and for any other
        // observer.
        localFileViewModel.loadingFlag.setValue(Boolean.FALSE);
        this.binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        CountdownBinding countdownBinding = this.binding;
        Intrinsics.checkNotNull(countdownBinding);
        ConstraintLayout constraintLayout = (ConstraintLayout) countdownBinding.ninth;
        // titleBar hands the constraint layout to ImmersionBar so it makes room for the status
        // bar. Dark icons are requested first, and init applies both.
        immersionBar.titleBar(constraintLayout);
        immersionBar.init();
        // Seven titles: index 0 comes from a string resource and 1 to 6 are fixed type names. The
        // same list goes to the adapter and to the tab labels, so tab 3 shows "PPT".
        ArrayList arrayList = CollectionsKt.arrayListOf(new String[]{getString(2131820595), "Word", "Excel", "PPT", "PDF", "TXT", "IMG"});
        CountdownBinding countdownBinding2 = this.binding;
        Intrinsics.checkNotNull(countdownBinding2);
        ViewPager2 viewPager2 = (ViewPager2) countdownBinding2.tenth;
        // The adapter must be set before the mediator below is attached, since
        // TabLayoutMediator.attach throws IllegalStateException when the pager has no adapter.
        viewPager2.setAdapter(new ViewPagerAdapter(this, arrayList));
        CountdownBinding countdownBinding3 = this.binding;
        Intrinsics.checkNotNull(countdownBinding3);
        CountdownBinding countdownBinding4 = this.binding;
        Intrinsics.checkNotNull(countdownBinding4);
        TabLayout tabLayout = (TabLayout) countdownBinding3.fourth;
        ViewPager2 pager = (ViewPager2) countdownBinding4.tenth;
        // Each tab takes its title from the same list as the pages. The mediator links pager swipes
        // and tab selection both ways and follows changes to the adapter's data.
        new TabLayoutMediator(tabLayout, pager, (tab, position) -> tab.setText((CharSequence) arrayList.get(position))).attach();
        // Three DocClickListeners differing only in their integer, 0 to 2.
        CountdownBinding countdownBinding5 = this.binding;
        Intrinsics.checkNotNull(countdownBinding5);
        ((TextView) countdownBinding5.fifth).setOnClickListener(new DocClickListener(this, 0));
        CountdownBinding countdownBinding6 = this.binding;
        Intrinsics.checkNotNull(countdownBinding6);
        // Binds the second view with the document display config and a ViewActionCoroutine built
        // with this fragment.
        MenuItemBinder.bind(countdownBinding6.second, DisplayConfig.docConfig, new ViewActionCoroutine(this, null, 1));
        CountdownBinding countdownBinding7 = this.binding;
        Intrinsics.checkNotNull(countdownBinding7);
        ((LinearLayout) countdownBinding7.sixth).setOnClickListener(new DocClickListener(this, 1));
        CountdownBinding countdownBinding8 = this.binding;
        Intrinsics.checkNotNull(countdownBinding8);
        ((LinearLayout) countdownBinding8.third).setOnClickListener(new DocClickListener(this, 2));
        // Registered against the view lifecycle, so the dispatcher drops the callback when the
        // view is destroyed and a new view registers a fresh one. The same instance is also handed
        // to the loading-flag observer below.
        BackPressCallback backPressCallback = new BackPressCallback(this);
        OnBackPressedDispatcher onBackPressedDispatcher = requireActivity().getOnBackPressedDispatcher();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback);
        LocalFileViewModel localFileViewModel = this.docViewModel;
        // The model was set in onCreateView, so this check does not throw in the normal order of
        // calls.
        if (localFileViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
            throw null;
        }
        LiveData isLoading = localFileViewModel.loadingFlag;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        // CropItemAction receives both the back-press callback and this fragment, so loading-flag
        // changes can reach both.
        isLoading.observe(viewLifecycleOwner2, new ForwardingObserver(new CropItemAction(1, backPressCallback, this), 1));
        LocalFileViewModel localFileViewModel2 = this.docViewModel;
        if (localFileViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
            throw null;
        }
        LiveData selectedFiles = localFileViewModel2.selectedFilesLiveData;
        LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
        // Selected-file updates are tied to the view lifecycle like the other observers and go to
        // a UiCallbackLambda built with this fragment.
        selectedFiles.observe(viewLifecycleOwner3, new ForwardingObserver(new UiCallbackLambda(1, this), 1));
    }
}
