/*
 * Handles a system Back press for one of several screens, chosen by the kind code stored with its
 * target object. handleOnBackPressed casts the target to the type that kind expects, so callers
 * must pair them: 0 with a document fragment, 1 with the picture list fragment, 2 with a UI
 * callback, 3 with a FragmentManager, 5 with the editor activity, and any other value with a
 * NavController. Kinds 0 and 1 only reset a Boolean flag on the fragment's view model; the other
 * kinds hand Back to their target.
 */
package app.picturelist;

import androidx.activity.OnBackPressedCallback;

import app.pdf.events.LocalFileViewModel;
import app.pdf.events.PictureListViewModel;
import com.velritec.pdf.ui.fragment.DocFragment;
import com.velritec.pdf.ui.fragment.PictureListFragmentV2;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressCallback extends OnBackPressedCallback {
    /**
     * Selects the branch in handleOnBackPressed; set once by a constructor.
     */
    public final int kind;
    /**
     * Cast in handleOnBackPressed to the type that matches kind; a mismatched pair fails with
     * ClassCastException on the first Back press.
     */
    public final Object target;

    /**
     * General constructor: every kind except 5 starts disabled and must be enabled by its owner
     * before it receives Back.
     */
    public BackPressCallback(int kind, Object obj) {
        super(false);
        this.kind = kind;
        this.target = obj;
        // The editor host's Back (kind 5) goes to its editor page from the start.
        setEnabled(kind == 5);
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                LocalFileViewModel localFileViewModel = ((DocFragment) this.target).docViewModel;
                // The lateinit check throws if the fragment never assigned docViewModel.
                if (localFileViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
                    throw null;
                }
                // Only when isLoading reports true is loadingFlag switched off; otherwise the
                // press is consumed with no effect while the callback stays enabled.
                if (localFileViewModel.isLoading()) {
                    LocalFileViewModel localFileViewModel2 = ((DocFragment) this.target).docViewModel;
                    if (localFileViewModel2 != null) {
                        localFileViewModel2.loadingFlag.setValue(Boolean.FALSE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
                        throw null;
                    }
                }
                return;
            case 1:
                PictureListViewModel pictureListViewModel = ((PictureListFragmentV2) this.target).ocrViewModel;
                if (pictureListViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                Object flag = pictureListViewModel.flagLiveData.getValue();
                Boolean bool = Boolean.TRUE;
                // areEqual against TRUE treats a null flag value as false, so nothing changes
                // until the flag has been set.
                if (Intrinsics.areEqual(flag, bool)) {
                    PictureListViewModel pictureListViewModel2 = ((PictureListFragmentV2) this.target).ocrViewModel;
                    if (pictureListViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                        throw null;
                    }
                    pictureListViewModel2.flagLiveData.setValue(Boolean.FALSE);
                    return;
                }
                return;
            case 2:
                ((UiCallbackLambda) this.target).invoke(this);
                return;
            case 3:
                androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) this.target;
                // Runs queued fragment commits first so the pop acts on a back stack that includes
                // them.
                fragmentManager.executePendingTransactions();
                fragmentManager.popBackStackImmediate();
                return;
            case 5:
                ((com.welbelio.ktlibs.ui.activity.DocEditorActivity) this.target).editorView.onBackPressed();
                return;
            default:
                ((androidx.navigation.NavController) this.target).navigateUp();
                return;
        }
    }

    /**
     * The kind 0 constructor starts enabled, unlike the general one.
     */
    public BackPressCallback(DocFragment docFragment) {
        super(true);
        this.kind = 0;
        this.target = docFragment;
    }

    /**
     * Kind 2 lets the caller choose the starting enabled state.
     */
    public BackPressCallback(boolean enabled, UiCallbackLambda uiCallbackLambda) {
        super(enabled);
        this.kind = 2;
        this.target = uiCallbackLambda;
    }
}
