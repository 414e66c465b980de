/*
 * Shows a cover editing screen. onCreateView inflates the layout, checks that its three EditTexts,
 * nine PdfLayoutItemView cover options and a GridLayout are present, and fetches the
 * PdfExportViewModel shared with the host activity. onViewCreated fills the three text fields from
 * the view model and gives each cover option a PdfCoverClickListener with its own index. It then
 * observes the orientation and image-fit LiveData with CoverItemStyleUpdater instances and finally
 * attaches a CoverTextWatcher to each field. binding exists only between onCreateView and
 * onDestroyView, while the view model field, set in onCreateView, is read again at each later
 * step.
 */
package com.velritec.pdf.ui.fragment;

import app.picturelist.CoverItemStyleUpdater;
import app.picturelist.CoverTextWatcher;
import app.picturelist.ForwardingObserver;
import app.picturelist.PdfCoverClickListener;

import base.BaseFragment;

import androidx.viewbinding.ViewBindings;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.velritec.pdf.ui.widget.PdfLayoutItemView;

import com.velritec.pdf.databinding.FragmentPdfCoverBinding;

import app.pdf.events.PdfExportViewModel;

import kotlin.jvm.internal.Intrinsics;
/**
 * PDF封面编辑Fragment
 * 该Fragment用于编辑和展示PDF文档的封面
 */
public final class PdfCoverFragment extends BaseFragment {
    /**
     * Non-null only while the view exists; onViewCreated reads its title, subtitle and author
     * fields and cover1 to cover9 from it.
     */
    public FragmentPdfCoverBinding binding;
    /**
     * Activity-scoped, so the header, footer and title values read in onViewCreated persist when
     * this view is rebuilt. PdfLayoutFragment obtains the same class the same way, so both screens
     * work on one instance under the same activity.
     */
    public PdfExportViewModel pdfCreationViewModel;

    /**
     * 创建视图，加载封面界面并初始化ViewModel
     *
     * @param layoutInflater 视图加载器
     * @param viewGroup      父视图
     * @param savedInstance  保存的状态
     * @return 创建的视图
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attachToRoot false; the root is later cast to FrameLayout, so a layout
        // with a different root type fails with ClassCastException at the binding step.
        View inflate = layoutInflater.inflate(2131427434, viewGroup, false);
        // i holds the ID of the lookup in progress. Each success moves it to the next ID, so a
        // failure leaves it on the ID that came back null.
        int i = 2131230825;
        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, 2131230825);
        if (editText != null) {
            i = 2131230951;
            // The nine cover options use consecutive IDs 2131230951 to 2131230959. Because i is
            // set before each one, the exception names the exact option that is missing.
            PdfLayoutItemView pdfLayoutItemView = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230951);
            if (pdfLayoutItemView != null) {
                i = 2131230952;
                PdfLayoutItemView pdfLayoutItemView2 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230952);
                if (pdfLayoutItemView2 != null) {
                    i = 2131230953;
                    PdfLayoutItemView pdfLayoutItemView3 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230953);
                    if (pdfLayoutItemView3 != null) {
                        i = 2131230954;
                        PdfLayoutItemView pdfLayoutItemView4 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230954);
                        if (pdfLayoutItemView4 != null) {
                            i = 2131230955;
                            PdfLayoutItemView pdfLayoutItemView5 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230955);
                            if (pdfLayoutItemView5 != null) {
                                i = 2131230956;
                                PdfLayoutItemView pdfLayoutItemView6 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230956);
                                if (pdfLayoutItemView6 != null) {
                                    i = 2131230957;
                                    PdfLayoutItemView pdfLayoutItemView7 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230957);
                                    if (pdfLayoutItemView7 != null) {
                                        i = 2131230958;
                                        PdfLayoutItemView pdfLayoutItemView8 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230958);
                                        if (pdfLayoutItemView8 != null) {
                                            i = 2131230959;
                                            PdfLayoutItemView pdfLayoutItemView9 = (PdfLayoutItemView) ViewBindings.findChildViewById(inflate, 2131230959);
                                            if (pdfLayoutItemView9 != null) {
                                                i = 2131231574;
                                                EditText editText2 = (EditText) ViewBindings.findChildViewById(inflate, 2131231574);
                                                if (editText2 != null) {
                                                    i = 2131231592;
                                                    // The GridLayout is required even though
                                                    // onViewCreated never touches it; if it is missing,
                                                    // view creation still aborts.
                                                    GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(inflate, 2131231592);
                                                    if (gridLayout != null) {
                                                        i = 2131231621;
                                                        EditText editText3 = (EditText) ViewBindings.findChildViewById(inflate, 2131231621);
                                                        if (editText3 != null) {
                                                            // Arguments follow FragmentPdfCoverBinding's order: the root,
                                                            // an EditText, nine PdfLayoutItemViews, another
                                                            // EditText, the grid, then a third EditText.
                                                            this.binding = new FragmentPdfCoverBinding((FrameLayout) inflate, editText, pdfLayoutItemView, pdfLayoutItemView2, pdfLayoutItemView3, pdfLayoutItemView4, pdfLayoutItemView5, pdfLayoutItemView6, pdfLayoutItemView7, pdfLayoutItemView8, pdfLayoutItemView9, editText2, gridLayout, editText3);
                                                            FragmentActivity requireActivity = requireActivity();
                                                            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity(...)");
                                                            // Obtained from the activity's ViewModelProvider, so
                                                            // a later onCreateView for a rebuilt view gets the
                                                            // same instance and the same stored values.
                                                            this.pdfCreationViewModel = (PdfExportViewModel) new ViewModelProvider(requireActivity).get(PdfExportViewModel.class);
                                                            FragmentPdfCoverBinding coverBinding = this.binding;
                                                            Intrinsics.checkNotNull(coverBinding);
                                                            return coverBinding.getRoot();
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
        // Reached only when a lookup returned null. For example, if the grid is missing, i is
        // 2131231592 and getResourceName puts that resource's name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * 销毁视图，清理绑定数据
     */
    @Override
    public final void onDestroyView() {
        // The fragment may persist without a view, so the binding is cleared to let the old views
        // go; the next onCreateView creates a new binding.
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * 视图创建完成后的回调
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentPdfCoverBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // Each read of pdfCreationViewModel is followed by its own null check. If any check fails,
        // Kotlin's helper throws UninitializedPropertyAccessException, so the throw null after it
        // is never executed. onCreateView sets the field before returning, so normally every check
        // passes.
        PdfExportViewModel pdfCreationViewModel = this.pdfCreationViewModel;
        // The header text, footer text and title that watchers 0, 1 and 2 write are copied back
        // into title, subtitle and author before any watcher is attached. setText notifies
        // TextWatchers, so attaching them first would make this initial fill run them too.
        if (pdfCreationViewModel != null) {
            String str = pdfCreationViewModel.getHeaderText();
            ((EditText) binding.title).setText(str);
            FragmentPdfCoverBinding binding2 = this.binding;
            Intrinsics.checkNotNull(binding2);
            PdfExportViewModel pdfCreationViewModel2 = this.pdfCreationViewModel;
            if (pdfCreationViewModel2 != null) {
                String str2 = pdfCreationViewModel2.getFooterText();
                ((EditText) binding2.subtitle).setText(str2);
                FragmentPdfCoverBinding binding3 = this.binding;
                Intrinsics.checkNotNull(binding3);
                PdfExportViewModel pdfCreationViewModel3 = this.pdfCreationViewModel;
                if (pdfCreationViewModel3 != null) {
                    String str3 = pdfCreationViewModel3.getTitle();
                    ((EditText) binding3.author).setText(str3);
                    FragmentPdfCoverBinding binding4 = this.binding;
                    Intrinsics.checkNotNull(binding4);
                    ((PdfLayoutItemView) binding4.cover1).setOnClickListener(new PdfCoverClickListener(this, 0));
                    FragmentPdfCoverBinding binding5 = this.binding;
                    Intrinsics.checkNotNull(binding5);
                    ((PdfLayoutItemView) binding5.cover2).setOnClickListener(new PdfCoverClickListener(this, 1));
                    FragmentPdfCoverBinding binding6 = this.binding;
                    Intrinsics.checkNotNull(binding6);
                    ((PdfLayoutItemView) binding6.cover3).setOnClickListener(new PdfCoverClickListener(this, 2));
                    FragmentPdfCoverBinding binding7 = this.binding;
                    Intrinsics.checkNotNull(binding7);
                    ((PdfLayoutItemView) binding7.cover4).setOnClickListener(new PdfCoverClickListener(this, 3));
                    FragmentPdfCoverBinding binding8 = this.binding;
                    Intrinsics.checkNotNull(binding8);
                    ((PdfLayoutItemView) binding8.cover5).setOnClickListener(new PdfCoverClickListener(this, 4));
                    FragmentPdfCoverBinding binding9 = this.binding;
                    Intrinsics.checkNotNull(binding9);
                    ((PdfLayoutItemView) binding9.cover6).setOnClickListener(new PdfCoverClickListener(this, 5));
                    FragmentPdfCoverBinding binding10 = this.binding;
                    Intrinsics.checkNotNull(binding10);
                    ((PdfLayoutItemView) binding10.cover7).setOnClickListener(new PdfCoverClickListener(this, 6));
                    FragmentPdfCoverBinding binding11 = this.binding;
                    Intrinsics.checkNotNull(binding11);
                    ((PdfLayoutItemView) binding11.cover8).setOnClickListener(new PdfCoverClickListener(this, 7));
                    FragmentPdfCoverBinding binding12 = this.binding;
                    Intrinsics.checkNotNull(binding12);
                    ((PdfLayoutItemView) binding12.cover9).setOnClickListener(new PdfCoverClickListener(this, 8));
                    PdfExportViewModel pdfCreationViewModel4 = this.pdfCreationViewModel;
                    if (pdfCreationViewModel4 != null) {
                        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                        // Both observers use the view's lifecycle owner, so they stop at
                        // onDestroyView and a rebuilt view registers fresh ones. A value the
                        // LiveData already holds is passed to the updater once the view is
                        // started.
                        pdfCreationViewModel4.isPortrait().observe(viewLifecycleOwner, new ForwardingObserver(new CoverItemStyleUpdater(this, 0), 4));
                        PdfExportViewModel pdfCreationViewModel5 = this.pdfCreationViewModel;
                        if (pdfCreationViewModel5 != null) {
                            LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                            Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
                            pdfCreationViewModel5.getImageFit().observe(viewLifecycleOwner2, new ForwardingObserver(new CoverItemStyleUpdater(this, 1), 4));
                            FragmentPdfCoverBinding binding13 = this.binding;
                            Intrinsics.checkNotNull(binding13);
                            EditText editText = (EditText) binding13.title;
                            Intrinsics.checkNotNullExpressionValue(editText, "title");
                            // Each field gets its own watcher: title 0, subtitle 1, author 2.
                            // addTextChangedListener adds rather than replaces, so running this
                            // setup twice on the same EditText would stack two watchers on it.
                            editText.addTextChangedListener(new CoverTextWatcher(this, 0));
                            FragmentPdfCoverBinding binding14 = this.binding;
                            Intrinsics.checkNotNull(binding14);
                            EditText editText2 = (EditText) binding14.subtitle;
                            Intrinsics.checkNotNullExpressionValue(editText2, "subtitle");
                            editText2.addTextChangedListener(new CoverTextWatcher(this, 1));
                            FragmentPdfCoverBinding binding15 = this.binding;
                            Intrinsics.checkNotNull(binding15);
                            EditText editText3 = (EditText) binding15.author;
                            Intrinsics.checkNotNullExpressionValue(editText3, "author");
                            editText3.addTextChangedListener(new CoverTextWatcher(this, 2));
                            return;
                        }
                    }
                    // Reached when the fourth or fifth read of pdfCreationViewModel finds null.
                    // All three throw sites report the same property name, so the message alone
                    // does not show which read failed.
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
            }
            // Reached when the second or third read finds null.
            Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
            throw null;
        }
        // Reached when the first read, before any text is filled, finds null.
        Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
        throw null;
    }
}
