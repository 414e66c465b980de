/*
 * Click handler for PictureListFragmentV2, where action selects one of eight behaviours. They are:
 * leaving the screen, entering or leaving a mode held in the view model's flag, toggling the
 * selection of all pictures, starting one of three coroutines, or finishing with results. Most
 * branches read the fragment's ocrViewModel, a late-initialized property; reading it before it is
 * set throws. The selection state stored in each PictureBean is shared with the list adapter,
 * which is told to redraw after it changes.
 */
package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.capture.MultiTaskAdapter;
import app.dialog.ExportPrintFragment;
import app.files.DialogUtils;
import app.files.FileExporter;
import binding.CoverBinding;
import host.OcrHost;
import app.pdf.events.PictureListViewModel;

import com.velritec.pdf.R;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.activity.OcrActivity;
import com.velritec.pdf.ui.fragment.PictureListFragmentV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class PictureListClickListener2 implements View.OnClickListener {

    /**
     * Values 0 to 6 have their own branches; any other value runs the export branch.
     */
    public final int action;
    /** The fragment. */
    public final PictureListFragmentV2 fragment;

    /**
     * Creates a [PictureListClickListener2] for the given action.
     */
    public PictureListClickListener2(final PictureListFragmentV2 fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final PictureListFragmentV2 fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final PictureListViewModel viewModel = fragment.ocrViewModel;
                if (viewModel != null) {
                    // Going back is suppressed while the flag is true, so action 0 does nothing in
                    // that mode. A null flag value counts as not true, so the screen goes back.
                    if (!Intrinsics.areEqual(viewModel.flagLiveData.getValue(), true)) {
                        fragment.requireActivity().onBackPressed();
                    }
                    return;
                }
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it in each branch is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                throw null;
            }
            case 1: {
                final PictureListFragmentV2 fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                final PictureListViewModel viewModel2 = fragment2.ocrViewModel;
                if (viewModel2 != null) {
                    if (!Intrinsics.areEqual(viewModel2.flagLiveData.getValue(), true)) {
                        final PictureListViewModel ocrViewModel = fragment2.ocrViewModel;
                        if (ocrViewModel != null) {
                            // With exactly one picture the mode is not entered. For example, with
                            // 3 pictures and the flag unset, the flag becomes true.
                            if (ocrViewModel.pictures.size() != 1) {
                                final PictureListViewModel viewModel3 = fragment2.ocrViewModel;
                                if (viewModel3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                                    throw null;
                                }
                                viewModel3.flagLiveData.setValue(true);
                            }
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                            throw null;
                        }
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                throw null;
            }
            case 2: {
                final PictureListFragmentV2 fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                final PictureListViewModel viewModel4 = fragment3.ocrViewModel;
                if (viewModel4 != null) {
                    // Writes only when the value is not already false, so LiveData observers are
                    // not notified by a repeated set. A null value counts as not false and is set
                    // to false.
                    if (!Intrinsics.areEqual(viewModel4.flagLiveData.getValue(), false)) {
                        final PictureListViewModel viewModel5 = fragment3.ocrViewModel;
                        if (viewModel5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                            throw null;
                        }
                        viewModel5.flagLiveData.setValue(false);
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                throw null;
            }
            case 3: {
                final PictureListFragmentV2 fragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                final PictureListViewModel viewModel6 = fragment4.ocrViewModel;
                if (viewModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                final ArrayList pictures = viewModel6.pictures;
                final ArrayList list = new ArrayList();
                // Collects the selected pictures only so they can be counted.
                for (final Object next : pictures) {
                    if (((PictureBean) next).isSelected()) {
                        list.add(next);
                    }
                }
                final PictureListViewModel viewModel7 = fragment4.ocrViewModel;
                if (viewModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                // Selects all unless all are already selected, in which case it clears all. For
                // example, 2 of 5 selected gives 2 != 5, so all five become selected; 5 of 5 gives
                // false, so all are cleared. An empty list gives 0 == 0 and changes nothing.
                final boolean selectAll = list.size() != viewModel7.pictures.size();
                final PictureListViewModel viewModel8 = fragment4.ocrViewModel;
                if (viewModel8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                final Iterator iterator2 = viewModel8.pictures.iterator();
                while (iterator2.hasNext()) {
                    ((PictureBean)iterator2.next()).setSelected(selectAll);
                }
                final CoverBinding binding = fragment4.binding;
                Intrinsics.checkNotNull(binding);
                final com.drake.brv.BindingAdapter adapter = com.drake.brv.utils.RecyclerUtilsKt.getBindingAdapter((RecyclerView) binding.recyclerView);
                // Redraws every row with payload 0 after all beans are updated, instead of
                // replacing the adapter's models.
                adapter.notifyItemRangeChanged(0, adapter.getModelCount(), 0);
                return;
            }
            case 4: {
                final PictureListFragmentV2 fragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                final LifecycleOwner viewLifecycleOwner = fragment5.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // The coroutine runs in the view lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OcrFilterCoroutine(fragment5, null));
                return;
            }
            case 5: {
                final PictureListFragmentV2 fragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                final androidx.navigation.NavController navController = fragment6.navController;
                // navController is only checked for initialization here; the coroutine receives
                // the fragment, not the controller.
                if (navController != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment6.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OcrTextCollector(fragment6, null));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            case 6: {
                final PictureListFragmentV2 fragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment7, "this$0");
                final LifecycleOwner viewLifecycleOwner2 = fragment7.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OcrItemRunner(fragment7, null));
                return;
            }
            default: {
                final PictureListFragmentV2 fragment8 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment8, "this$0");
                final PictureListViewModel ocrViewModel2 = fragment8.ocrViewModel;
                if (ocrViewModel2 != null) {
                    // true when some picture is still being processed or has no result yet
                    boolean busy = true;
                    // An empty list is never busy, so it goes straight on to the export step.
                    if (ocrViewModel2.pictures instanceof Collection && ocrViewModel2.pictures.isEmpty()) {
                        busy = false;
                    }
                    else {
                        final Iterator iterator3 = ocrViewModel2.pictures.iterator();
                        do {
                            final boolean hasNext = iterator3.hasNext();
                            if (hasNext) {
                                // busy takes the value of hasNext, which is true here. Breaking on
                                // a loading picture or on one with no result therefore keeps busy
                                // true, and reaching the end sets it false. For example, results
                                // for pictures 1 and 2 with picture 3 still loading gives busy
                                // true and a toast.
                                final PictureBean pictureBean = (PictureBean)iterator3.next(); busy = hasNext;
                                if (pictureBean.isLoading() || pictureBean.getResultUri() == null) {
                                    break;
                                }
                            }
                            else {
                                busy = false;
                                break;
                            }
                        } while (true);
                    }
                    // Shows a toast with a fixed message id and returns without exporting.
                    if (busy) {
                        FileExporter.notifier.showToast(2131821695);
                        return;
                    }
                    final PictureListViewModel ocrViewModel3 = fragment8.ocrViewModel;
                    if (ocrViewModel3 != null) {
                        final int pendingIndex = ocrViewModel3.pendingIndex;
                        // A pending index of 1 or 3 hands the pictures back to the activity; any
                        // other value opens the export dialog.
                        if (pendingIndex != 3 && pendingIndex != 1) {
                            final ExportPrintFragment exportPrintFragment = new ExportPrintFragment();
                            exportPrintFragment.setArguments(new Bundle());
                            DialogUtils.setBottomStyle(exportPrintFragment);
                            // The dialog's callback is a MultiTaskAdapter of kind 2 that holds
                            // this fragment.
                            exportPrintFragment.callback = new MultiTaskAdapter(2, fragment8);
                            final FragmentManager childFragmentManager = fragment8.getChildFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                            // Shown through the child fragment manager, so the dialog belongs to
                            // this fragment.
                            DialogUtils.showSafely(exportPrintFragment, childFragmentManager);
                        }
                        else {
                            final ArrayList pictures2 = ocrViewModel3.pictures;
                            // Sized to the picture count; collectionSizeOrDefault falls back to 10
                            // only for non-collections.
                            final ArrayList list2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pictures2, 10));
                            final Iterator iterator4 = pictures2.iterator();
                            while (iterator4.hasNext()) {
                                final PictureBean pictureBean2 = (PictureBean)iterator4.next();
                                Uri resultUri;
                                // Each picture contributes its result uri, or its original uri
                                // when it has no result. The list keeps the pictures' order.
                                if ((resultUri = pictureBean2.getResultUri()) == null) {
                                    resultUri = pictureBean2.getUri();
                                }
                                list2.add(resultUri);
                            }
                            final OcrHost activityListener = fragment8.activityListener;
                            // With no activity listener, nothing is handed back. Otherwise the
                            // listener is cast to OcrActivity, which throws ClassCastException for
                            // any other implementing type.
                            if (activityListener != null) {
                                ((OcrActivity)activityListener).finishWithUris(list2);
                            }
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                throw null;
            }
        }
    }
}
