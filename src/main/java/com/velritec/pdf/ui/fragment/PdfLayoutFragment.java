/*
 * Sets up the page layout options of the PDF export screen. onCreateView inflates the layout,
 * checks that three TextViews and seven PdfLayoutItemView options are present, and fetches the
 * PdfExportViewModel shared with the host activity. onViewCreated gives all ten views a
 * LayoutOptionClickListener with indexes 0 to 9, then observes the view model's orientation,
 * layout mode and layout style LiveData through three LayoutSelectionUpdater instances. Changes in
 * those values therefore reach the updaters only while the view exists, and the observers are
 * registered afresh for each new view.
 */
package com.velritec.pdf.ui.fragment;

import app.picturelist.LayoutOptionClickListener;
import app.picturelist.LayoutSelectionUpdater;
import app.picturelist.ForwardingObserver;

import base.BaseFragment;

import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.velritec.pdf.ui.widget.PdfLayoutItemView;

import app.pdf.events.PdfExportViewModel;

import com.velritec.pdf.databinding.FragmentPdfLayoutBinding;

import kotlin.jvm.internal.Intrinsics;
/**
 * 用于PDF布局选择的Fragment
 * 处理PDF布局的选择和更新
 */
public final class PdfLayoutFragment extends BaseFragment {

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated reads layoutVertical,
     * layoutHorizontal, a4, a5, a6 and baseLayout1 to baseLayout5 from it.
     */
    public FragmentPdfLayoutBinding binding;
    /**
     * Shared with other fragments that request PdfExportViewModel from the same activity;
     * PdfCoverFragment obtains it the same way, so both see one instance.
     */
    public PdfExportViewModel pdfCreationViewModel;

    /**
     * 创建布局视图，初始化UI元素和数据绑定
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(2131427435, viewGroup, false);
        // i starts at the first TextView's ID and is set before every later lookup, so on a null
        // it still holds the failed ID for the exception message.
        int i = 2131230740;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131230740);
        if (textView != null) {
            i = 2131230741;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131230741);
            if (textView2 != null) {
                i = 2131230742;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131230742);
                if (textView3 != null) {
                    i = 2131230838;
                    PdfLayoutItemView pdfLayoutItemView = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230838);
                    if (pdfLayoutItemView != null) {
                        i = 2131230839;
                        PdfLayoutItemView pdfLayoutItemView2 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230839);
                        if (pdfLayoutItemView2 != null) {
                            i = 2131230840;
                            PdfLayoutItemView pdfLayoutItemView3 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230840);
                            if (pdfLayoutItemView3 != null) {
                                i = 2131230841;
                                PdfLayoutItemView pdfLayoutItemView4 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230841);
                                if (pdfLayoutItemView4 != null) {
                                    i = 2131230842;
                                    PdfLayoutItemView pdfLayoutItemView5 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230842);
                                    if (pdfLayoutItemView5 != null) {
                                        // The last two options use IDs 2131231178 and 2131231180
                                        // rather than continuing the run that ended at 2131230842,
                                        // so each one sets i explicitly instead of counting up.
                                        i = 2131231178;
                                        PdfLayoutItemView pdfLayoutItemView6 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131231178);
                                        if (pdfLayoutItemView6 != null) {
                                            i = 2131231180;
                                            PdfLayoutItemView pdfLayoutItemView7 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131231180);
                                            if (pdfLayoutItemView7 != null) {
                                                // The binding looks up the same views: the root,
                                                // three TextViews, then seven PdfLayoutItemViews.
                                                FragmentPdfLayoutBinding layoutBinding = new FragmentPdfLayoutBinding((FrameLayout) inflate, textView, textView2, textView3, pdfLayoutItemView, pdfLayoutItemView2, pdfLayoutItemView3, pdfLayoutItemView4, pdfLayoutItemView5, pdfLayoutItemView6, pdfLayoutItemView7);
                                                this.binding = layoutBinding;
                                                FragmentActivity requireActivity = requireActivity();
                                                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                                                // Activity scope keeps the chosen layout values when
                                                // this view is rebuilt, because the view model is
                                                // not recreated along with the fragment's view.
                                                this.pdfCreationViewModel = (PdfExportViewModel) new ViewModelProvider(requireActivity).get(PdfExportViewModel.class);
                                                FragmentPdfLayoutBinding layoutBinding2 = this.binding;
                                                Intrinsics.checkNotNull(layoutBinding2);
                                                return layoutBinding2.getRoot();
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
        // Reached only when a lookup returned null. For example, if the seventh option is absent,
        // i is 2131231180 and the message shows that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * 销毁视图，清理绑定数据
     */
    @Override
    public final void onDestroyView() {
        // The binding is dropped with the view, so the fragment does not keep the old views while
        // it persists without one.
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * 视图创建完成后，设置点击事件监听器并观察布局模式及样式的变化
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentPdfLayoutBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((PdfLayoutItemView) binding.layoutVertical).setOnClickListener(new LayoutOptionClickListener(this, 0));
        FragmentPdfLayoutBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((PdfLayoutItemView) binding2.layoutHorizontal).setOnClickListener(new LayoutOptionClickListener(this, 1));
        FragmentPdfLayoutBinding binding3 = this.binding;
        Intrinsics.checkNotNull(binding3);
        ((TextView) binding3.a4).setOnClickListener(new LayoutOptionClickListener(this, 2));
        FragmentPdfLayoutBinding binding4 = this.binding;
        Intrinsics.checkNotNull(binding4);
        ((TextView) binding4.a5).setOnClickListener(new LayoutOptionClickListener(this, 3));
        FragmentPdfLayoutBinding binding5 = this.binding;
        Intrinsics.checkNotNull(binding5);
        ((TextView) binding5.a6).setOnClickListener(new LayoutOptionClickListener(this, 4));
        FragmentPdfLayoutBinding binding6 = this.binding;
        Intrinsics.checkNotNull(binding6);
        ((PdfLayoutItemView) binding6.baseLayout1).setOnClickListener(new LayoutOptionClickListener(this, 5));
        FragmentPdfLayoutBinding binding7 = this.binding;
        Intrinsics.checkNotNull(binding7);
        ((PdfLayoutItemView) binding7.baseLayout2).setOnClickListener(new LayoutOptionClickListener(this, 6));
        FragmentPdfLayoutBinding binding8 = this.binding;
        Intrinsics.checkNotNull(binding8);
        ((PdfLayoutItemView) binding8.baseLayout3).setOnClickListener(new LayoutOptionClickListener(this, 7));
        FragmentPdfLayoutBinding binding9 = this.binding;
        Intrinsics.checkNotNull(binding9);
        ((PdfLayoutItemView) binding9.baseLayout4).setOnClickListener(new LayoutOptionClickListener(this, 8));
        FragmentPdfLayoutBinding binding10 = this.binding;
        Intrinsics.checkNotNull(binding10);
        ((PdfLayoutItemView) binding10.baseLayout5).setOnClickListener(new LayoutOptionClickListener(this, 9));
        // Each LiveData is observed with the view lifecycle owner, so the observers are removed at
        // onDestroyView and a rebuilt view adds its own. A value already held is delivered once
        // the view is started.
        PdfExportViewModel viewModel = this.pdfCreationViewModel;
        if (viewModel != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
            // The three updaters share one class and differ only in the int passed (0, 1 and 2),
            // one for each observed LiveData: orientation, layout mode and layout style.
            viewModel.isPortrait().observe(viewLifecycleOwner, new ForwardingObserver(new LayoutSelectionUpdater(this, 0), 5));
            PdfExportViewModel viewModel2 = this.pdfCreationViewModel;
            if (viewModel2 != null) {
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
                viewModel2.getLayoutMode().observe(viewLifecycleOwner2, new ForwardingObserver(new LayoutSelectionUpdater(this, 1), 5));
                PdfExportViewModel viewModel3 = this.pdfCreationViewModel;
                if (viewModel3 != null) {
                    LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner3, "getViewLifecycleOwner(...)");
                    viewModel3.getLayoutStyle().observe(viewLifecycleOwner3, new ForwardingObserver(new LayoutSelectionUpdater(this, 2), 5));
                    return;
                }
            }
        }
        // Reached if any of the three reads of pdfCreationViewModel finds null. onCreateView sets
        // the field before returning, so normally this does not run; Kotlin's helper always
        // throws, so the throw null is never executed.
        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
        throw null;
    }
}
