/*
 * Implements one single-argument Kotlin function whose behaviour is chosen by an integer branch
 * fixed at construction. Each branch casts the stored receiver to a specific screen, view, string,
 * collection or LiveData and reacts to the argument, mostly by updating views reached through the
 * receiver's binding. The caller must pair each branch with a receiver of the type that branch
 * casts to, or the cast throws ClassCastException. Most branches return Unit, but branch 7 returns
 * a substring and branch 12 returns a string. Branch values without their own case, including 8 to
 * 10, run branch 18.
 */
package app.picturelist;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.DocMenuFragment;
import app.dialog.LoginOptionsFragment;
import app.dialog.PhoneLoginFragment2;
import app.dialogs.LoadingDialog;
import app.editor.EditorView;
import com.drake.brv.utils.RecyclerUtilsKt;
import app.pdf.events.LocalFileViewModel;
import app.pdf.events.PdfExportViewModel;
import app.pdf.events.PendingPictureChecker;

import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.activity.GuideActivity;
import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.PdfMergeActivity;
import com.velritec.pdf.ui.activity.ViewActivity;
import com.velritec.pdf.ui.fragment.CropFragmentV2;
import com.velritec.pdf.ui.fragment.DocFragment;
import com.velritec.pdf.ui.fragment.PdfPreviewFragment;
import com.velritec.pdf.ui.fragment.PdfShareFragment;
import com.velritec.pdf.ui.fragment.PictureListFragment;
import com.velritec.pdf.ui.widget.DocMenuItemView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.pdfmerge.PdfMergeBinding;

public final class UiCallbackLambda extends Lambda implements Function1 {
    /**
     * Selects the handler that invoke runs; it is final, so one instance always behaves the same
     * way.
     */
    public final int branch;
    /**
     * The object each handler acts on; its runtime type must match the cast made by the chosen
     * branch.
     */
    public final Object receiver;

    public UiCallbackLambda(int branch, Object receiver) {
        // Arity 1 matches Function1, the interface this class implements.
        super(1);
        this.branch = branch;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object value) {
        // Any value not listed below, including 8, 9, 10 and negative numbers, goes to invoke18
        // and so casts the receiver to PhoneLoginFragment2.
        switch (branch) {
            case 0: return invoke0(value);
            case 1: return invoke1(value);
            case 2: return invoke2(value);
            case 3: return invoke3(value);
            case 4: return invoke4(value);
            case 5: return invoke5(value);
            case 6: return invoke6(value);
            case 7: return invoke7(value);
            case 11: return invoke11(value);
            case 12: return invoke12(value);
            case 13: return invoke13(value);
            case 14: return invoke14(value);
            case 15: return invoke15(value);
            case 16: return invoke16(value);
            case 17: return invoke17(value);
            default: return invoke18(value);
        }
    }

    /**
     * Fills the crop fragment's list from the full picture list, passing every shown item through
     * PictureBean.copyOf.
     */
    private final Unit invoke0(Object obj) {
        List<PictureBean> list = (List) obj;
        CropFragmentV2 cropFragmentV2 = (CropFragmentV2) this.receiver;
        int position = cropFragmentV2.position;
        List<PictureBean> listOf;
        // A position of -1 means every item is shown. Otherwise only that item is shown: position
        // 2 of a five-item list gives a one-element list from item 2. A position at or past the
        // list size makes get throw.
        if (position != -1) {
            listOf = kotlin.collections.CollectionsKt.listOf(PictureBean.copyOf(list.get(position)));
        } else {
            // The null check only guards the whole-list path; the single-position path
            // dereferences the list directly.
            Intrinsics.checkNotNull(list);
            listOf = new ArrayList<>(list.size());
            for (PictureBean pictureBean : list) {
                listOf.add(PictureBean.copyOf(pictureBean));
            }
        }
        // The binding must be non-null here, otherwise checkNotNull throws NullPointerException
        // before the adapter is touched.
        Intrinsics.checkNotNull(cropFragmentV2.binding);
        RecyclerView recyclerView = (RecyclerView) cropFragmentV2.binding.list;
        // setModels replaces the adapter's whole model list with the freshly built one.
        RecyclerUtilsKt.getBindingAdapter(recyclerView).setModels(listOf);
        return Unit.INSTANCE;
    }

    /**
     * Picks the text of the view named seventh from two string resources, based on how the
     * incoming list's size compares with docViewModel.files.
     */
    private final Unit invoke1(Object obj) {
        DocFragment fragment = (DocFragment) this.receiver;
        List<Boolean> list = (List) obj;
        Intrinsics.checkNotNull(list);
        if (!list.isEmpty()) {
            LocalFileViewModel docViewModel = fragment.docViewModel;
            if (docViewModel == null) {
                // Reading docViewModel before it is assigned throws
                // UninitializedPropertyAccessException; the following throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
                throw null;
            }
            // The first resource is used only when the sizes are equal: 3 entries against 3 files
            // gives the first text, and 2 against 3 gives the second.
            if (list.size() == docViewModel.files.size()) {
                Intrinsics.checkNotNull(fragment.binding);
                TextView textView2 = (TextView) fragment.binding.seventh;
                textView2.setText(2131820671);
            } else {
                Intrinsics.checkNotNull(fragment.binding);
                TextView textView3 = (TextView) fragment.binding.seventh;
                textView3.setText(2131820853);
            }
        } else {
            // An empty list always gets the second text, even when files is also empty.
            Intrinsics.checkNotNull(fragment.binding);
            TextView textView4 = (TextView) fragment.binding.seventh;
            textView4.setText(2131820853);
        }
        return Unit.INSTANCE;
    }

    /**
     * Reacts to an integer state code. Codes 1 and 3 hide the recycler, show the message and
     * choose its text by isReadyToExport. Code 2 sets a text and starts loading. Any other code
     * changes nothing.
     */
    private final Unit invoke2(Object obj) {
        int intValue = ((Number) obj).intValue();
        PdfPreviewFragment fragment = (PdfPreviewFragment) this.receiver;
        switch (intValue) {
            case 1:
                Intrinsics.checkNotNull(fragment.binding);
                RecyclerView recyclerView = (RecyclerView) fragment.binding.recycler;
                // 8 is View.GONE and 0 is View.VISIBLE, so the list is swapped for the message
                // view.
                recyclerView.setVisibility(8);
                Intrinsics.checkNotNull(fragment.binding);
                TextView textView = (TextView) fragment.binding.msg;
                textView.setVisibility(0);
                PdfExportViewModel pdfExportViewModel = fragment.pdfCreationViewModel;
                if (pdfExportViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                if (pdfExportViewModel.isReadyToExport()) {
                    Intrinsics.checkNotNull(fragment.binding);
                    TextView textView2 = (TextView) fragment.binding.msg;
                    textView2.setText(2131821066);
                    break;
                } else {
                    Intrinsics.checkNotNull(fragment.binding);
                    TextView textView3 = (TextView) fragment.binding.msg;
                    textView3.setText(2131821220);
                    break;
                }
            // Code 2 changes no visibility; it only replaces the message text and starts the
            // loader.
            case 2:
                Intrinsics.checkNotNull(fragment.binding);
                TextView textView4 = (TextView) fragment.binding.msg;
                textView4.setText(2131821220);
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // Running PdfPreviewLoader in the view lifecycle scope ties the coroutine to the
                // fragment's view, so it is cancelled when that view is destroyed.
                kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PdfPreviewLoader(fragment, null));
                break;
            // Matches code 1 except for the text resource shown when export is not ready.
            case 3:
                Intrinsics.checkNotNull(fragment.binding);
                RecyclerView recyclerView2 = (RecyclerView) fragment.binding.recycler;
                recyclerView2.setVisibility(8);
                Intrinsics.checkNotNull(fragment.binding);
                TextView textView5 = (TextView) fragment.binding.msg;
                textView5.setVisibility(0);
                PdfExportViewModel pdfExportViewModel2 = fragment.pdfCreationViewModel;
                if (pdfExportViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                if (pdfExportViewModel2.isReadyToExport()) {
                    Intrinsics.checkNotNull(fragment.binding);
                    TextView textView6 = (TextView) fragment.binding.msg;
                    textView6.setText(2131821066);
                    break;
                } else {
                    Intrinsics.checkNotNull(fragment.binding);
                    TextView textView7 = (TextView) fragment.binding.msg;
                    textView7.setText(2131821057);
                    break;
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * Marks one of the three size options as selected by exact float equality: 1.0 selects large,
     * 0.5 middle and 0.1 small.
     */
    private final Unit invoke3(Object obj) {
        float floatValue = ((Number) obj).floatValue();
        PdfShareFragment pdfShareFragment = (PdfShareFragment) this.receiver;
        Intrinsics.checkNotNull(pdfShareFragment.binding);
        TextView textView = (TextView) pdfShareFragment.binding.large;
        // Each check is independent. Any other value, or one that differs from the 0.1f literal by
        // rounding, leaves all three unselected.
        textView.setSelected(floatValue == 1.0f);
        Intrinsics.checkNotNull(pdfShareFragment.binding);
        TextView textView2 = (TextView) pdfShareFragment.binding.middle;
        textView2.setSelected(floatValue == 0.5f);
        Intrinsics.checkNotNull(pdfShareFragment.binding);
        TextView textView3 = (TextView) pdfShareFragment.binding.small;
        textView3.setSelected(floatValue == 0.1f);
        return Unit.INSTANCE;
    }

    /**
     * Replaces the picture models and then updates the page indicator, using the first visible
     * position and the new item count.
     */
    private final Unit invoke4(Object obj) {
        PictureListFragment pictureListFragment = (PictureListFragment) this.receiver;
        List<Object> list = (List) obj;
        Intrinsics.checkNotNull(pictureListFragment.binding);
        RecyclerView recyclerView = (RecyclerView) pictureListFragment.binding.recyclerPictures;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "pictureList");
        RecyclerUtilsKt.getBindingAdapter(recyclerView).setModels(list);
        // This runs after setModels so that the count passed in is the size of the list just
        // installed.
        PictureListFragment.Companion.updatePageIndicator(pictureListFragment, pictureListFragment.getFirstVisiblePosition(), list.size());
        return Unit.INSTANCE;
    }

    /**
     * Forwards the Boolean to the editor's VIP flag; a null value throws in checkNotNull before
     * setVIP is called.
     */
    private final Unit invoke5(Object obj) {
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNull(bool);
        boolean booleanValue = bool.booleanValue();
        EditorView editorView = (EditorView) this.receiver;
        editorView.setVIP(booleanValue);
        return Unit.INSTANCE;
    }

    /**
     * Receives a Throwable or null as the outcome of some work.
     */
    private final Unit invoke6(Object obj) {
        RecentFilesFragment recentFilesFragment = (RecentFilesFragment) this.receiver;
        Throwable th = (Throwable) obj;
        // The loading dialog is dismissed on both success and failure.
        LoadingDialog.dismissLater();
        // Only a non-null error makes the pager layout visible; a null result leaves it as it was.
        if (th != null) {
            Intrinsics.checkNotNull(recentFilesFragment.binding);
            ((LinearLayout) recentFilesFragment.binding.pager).setVisibility(0);
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the part of the receiver string covered by an inclusive IntRange.
     */
    private final Object invoke7(Object obj) {
        kotlin.ranges.IntRange matchRange = (kotlin.ranges.IntRange) obj;
        Intrinsics.checkNotNullParameter(matchRange, "it");
        String str = (String) this.receiver;
        Intrinsics.checkNotNullParameter(str, "<this>");
        // Adding 1 turns the inclusive last index into subSequence's exclusive end: "abcdef" with
        // 1..3 becomes subSequence(1, 4), which is "bcd".
        return str.subSequence(matchRange.getFirst(), matchRange.getLast() + 1).toString();
    }

    /**
     * Passes the argument through PendingPictureChecker.CHECKER and publishes the result to the
     * receiver LiveData.
     */
    private final Unit invoke11(Object obj) {
        Object value = PendingPictureChecker.CHECKER.transform(obj);
        ((androidx.lifecycle.MutableLiveData) this.receiver).setValue(value);
        return Unit.INSTANCE;
    }

    /**
     * Renders one element when a collection builds its string form.
     */
    private final String invoke12(Object obj) {
        java.util.Collection collection = (java.util.Collection) this.receiver;
        // The identity check stops endless recursion when a collection contains itself: such an
        // element prints as the placeholder. A null element prints as "null" through
        // String.valueOf.
        if (obj == collection) {
            return "(this Collection)";
        }
        return String.valueOf(obj);
    }

    /**
     * Back-press handler for the guide screen. The callback argument is only null-checked.
     */
    private final Unit invoke13(Object obj) {
        OnBackPressedCallback addCallback = (OnBackPressedCallback) obj;
        Intrinsics.checkNotNullParameter(addCallback, "$this$addCallback");
        Intent intent = new Intent((GuideActivity) this.receiver, MainActivity.class);
        GuideActivity guideActivity = (GuideActivity) this.receiver;
        guideActivity.startActivity(intent);
        // Finishing after startActivity removes the guide from the back stack, so pressing back
        // from the main screen does not return to it.
        guideActivity.finish();
        return Unit.INSTANCE;
    }

    /**
     * Shows the merge candidates, toggles between the list and the empty view, and enables sorting
     * only when there are at least two items.
     */
    private final Unit invoke14(Object obj) {
        List<Object> list = (List) obj;
        PdfMergeBinding pdfMergeBinding = ((PdfMergeActivity) this.receiver).binding;
        // The binding is re-read and re-checked before each use; any read made before it is
        // assigned throws UninitializedPropertyAccessException.
        if (pdfMergeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerUtilsKt.getBindingAdapter((RecyclerView) pdfMergeBinding.list).setModels(list);
        // With 0 items the empty view shows and sorting is off. With 1 item the list shows and
        // sorting stays off. With 3 items both the list and sorting are enabled.
        if (list.size() == 0) {
            PdfMergeBinding pdfMergeBinding2 = ((PdfMergeActivity) this.receiver).binding;
            if (pdfMergeBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((RecyclerView) pdfMergeBinding2.list).setVisibility(8);
            PdfMergeBinding pdfMergeBinding3 = ((PdfMergeActivity) this.receiver).binding;
            if (pdfMergeBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) pdfMergeBinding3.emptyView).setVisibility(0);
        } else {
            PdfMergeBinding pdfMergeBinding4 = ((PdfMergeActivity) this.receiver).binding;
            if (pdfMergeBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((RecyclerView) pdfMergeBinding4.list).setVisibility(0);
            PdfMergeBinding pdfMergeBinding5 = ((PdfMergeActivity) this.receiver).binding;
            if (pdfMergeBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) pdfMergeBinding5.emptyView).setVisibility(8);
        }
        PdfMergeBinding pdfMergeBinding6 = ((PdfMergeActivity) this.receiver).binding;
        if (pdfMergeBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) pdfMergeBinding6.sortButton).setClickable(list.size() >= 2);
        PdfMergeBinding pdfMergeBinding7 = ((PdfMergeActivity) this.receiver).binding;
        if (pdfMergeBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) pdfMergeBinding7.sortButton).setSelected(list.size() >= 2);
        return Unit.INSTANCE;
    }

    /**
     * true hides extraIcon and false shows it; a null value throws in checkNotNull.
     */
    private final Unit invoke15(Object obj) {
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNull(bool);
        boolean booleanValue = bool.booleanValue();
        ViewActivity viewActivity = (ViewActivity) this.receiver;
        if (booleanValue) {
            if (viewActivity.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ImageView imageView = (ImageView) viewActivity.binding.extraIcon;
            imageView.setVisibility(8);
        } else {
            if (viewActivity.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ImageView imageView2 = (ImageView) viewActivity.binding.extraIcon;
            imageView2.setVisibility(0);
        }
        return Unit.INSTANCE;
    }

    /**
     * Mirrors the Boolean into the selected state of agreeCheckIcon. The binding is checked before
     * the value, so a missing binding fails first.
     */
    private final Unit invoke16(Object obj) {
        Boolean bool = (Boolean) obj;
        LoginOptionsFragment loginOptionsFragment = (LoginOptionsFragment) this.receiver;
        Intrinsics.checkNotNull(loginOptionsFragment.binding);
        Intrinsics.checkNotNull(bool);
        boolean booleanValue = bool.booleanValue();
        ImageView imageView = (ImageView) loginOptionsFragment.binding.agreeCheckIcon;
        imageView.setSelected(booleanValue);
        return Unit.INSTANCE;
    }

    /**
     * The Boolean's value is ignored: every emission, whether true, false or null, refreshes the
     * menu items named fourth and ninth.
     */
    private final Unit invoke17(Object obj) {
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNull(((DocMenuFragment) this.receiver).binding);
        DocMenuItemView docMenuItemView = (DocMenuItemView) ((DocMenuFragment) this.receiver).binding.fourth;
        docMenuItemView.refresh();
        Intrinsics.checkNotNull(((DocMenuFragment) this.receiver).binding);
        DocMenuItemView docMenuItemView2 = (DocMenuItemView) ((DocMenuFragment) this.receiver).binding.ninth;
        docMenuItemView2.refresh();
        return Unit.INSTANCE;
    }

    /**
     * This is the default branch. It matches invoke16 but targets PhoneLoginFragment2's
     * agreeCheckIcon.
     */
    private final Unit invoke18(Object obj) {
        Boolean bool = (Boolean) obj;
        PhoneLoginFragment2 phoneLoginFragment2 = (PhoneLoginFragment2) this.receiver;
        Intrinsics.checkNotNull(phoneLoginFragment2.binding);
        Intrinsics.checkNotNull(bool);
        boolean booleanValue = bool.booleanValue();
        ImageView imageView = (ImageView) phoneLoginFragment2.binding.agreeCheckIcon;
        imageView.setSelected(booleanValue);
        return Unit.INSTANCE;
    }
}
