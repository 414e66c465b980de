/*
 * Handles clicks on controls of the document fragment, with kind choosing the action. Kinds 0 and
 * 1 edit state held on the fragment's LocalFileViewModel: kind 0 flips its loadingFlag and empties
 * the selection when turning the flag off, and kind 1 toggles between selecting every file and
 * none. Any other kind starts a DocRefresher coroutine in the fragment's view lifecycle scope. The
 * selection list is changed in place and the same ArrayList is posted back, so observers receive
 * the mutated instance.
 */
package app.picturelist;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.pdf.events.LocalFileViewModel;
import com.velritec.pdf.ui.fragment.DocFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DocClickListener implements View.OnClickListener {
    /**
     * 0 and 1 pick the flag action and the select-all action; every other value starts a refresh.
     */
    public final int kind;
    public final DocFragment fragment;

    public DocClickListener(DocFragment docFragment, int kind) {
        this.kind = kind;
        this.fragment = docFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DocFragment docFragment = this.fragment;
                Intrinsics.checkNotNullParameter(docFragment, "this$0");
                LocalFileViewModel localFileViewModel = docFragment.docViewModel;
                if (localFileViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
                    throw null;
                }
                // The old value is kept because it decides below whether the selection is cleared:
                // true becomes false and clears selectedFiles, while false becomes true and leaves
                // the selection alone.
                boolean loading = localFileViewModel.isLoading();
                boolean newState = !loading;
                LocalFileViewModel localFileViewModel2 = docFragment.docViewModel;
                if (localFileViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
                    throw null;
                }
                // setValue notifies observers at once on the calling thread, while the selection
                // changes below use postValue and reach observers later on the main thread.
                localFileViewModel2.loadingFlag.setValue(Boolean.valueOf(newState));
                if (loading) {
                    LocalFileViewModel localFileViewModel3 = docFragment.docViewModel;
                    if (localFileViewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
                        throw null;
                    }
                    ArrayList arrayList = localFileViewModel3.selectedFiles;
                    arrayList.clear();
                    localFileViewModel3.selectedFilesLiveData.postValue(arrayList);
                    break;
                }
                break;
            case 1:
                DocFragment docFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(docFragment2, "this$0");
                LocalFileViewModel localFileViewModel4 = docFragment2.docViewModel;
                if (localFileViewModel4 != null) {
                    // Compares sizes only. With 4 files and 4 selected, the selection empties;
                    // with 4 files and 1 selected, it is refilled with all 4. Two empty lists
                    // count as all selected and are cleared again.
                    if (localFileViewModel4.files.size() == localFileViewModel4.selectedFiles.size()) {
                        ArrayList arrayList2 = localFileViewModel4.selectedFiles;
                        arrayList2.clear();
                        localFileViewModel4.selectedFilesLiveData.postValue(arrayList2);
                    } else {
                        ArrayList arrayList3 = localFileViewModel4.selectedFiles;
                        arrayList3.clear();
                        // Clearing before addAll keeps the files' order and leaves nothing from
                        // the old selection.
                        arrayList3.addAll(localFileViewModel4.files);
                        localFileViewModel4.selectedFilesLiveData.postValue(arrayList3);
                    }
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
                    throw null;
                }
            default:
                DocFragment docFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(docFragment3, "this$0");
                LifecycleOwner viewLifecycleOwner = docFragment3.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // The view lifecycle owner's lifecycleScope cancels the refresh when the
                // fragment's view is destroyed; getViewLifecycleOwner throws if called while the
                // fragment has no view.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DocRefresher(docFragment3, null));
                break;
        }
    }
}
