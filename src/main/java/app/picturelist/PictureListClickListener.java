/*
 * Click handling for the picture list screen, one listener per button with the kind picking the
 * action. Most actions read the shared picture list view model and use the fragment's first
 * visible position to choose the picture. Kind 0 deletes that picture, 1 goes back, 2 and 3 rotate
 * it by a quarter turn, and 4 navigates to another destination. Any other kind starts a coroutine
 * whose completion is handled by a shared callback.
 */
package app.picturelist;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.files.ClickUtilsKt;
import app.pdf.events.PictureListViewModel;
import kotlin.jvm.internal.Intrinsics;
import com.velritec.pdf.databinding.FragmentPictureListBinding;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.fragment.PictureListFragment;

public final class PictureListClickListener implements View.OnClickListener {

    /**
     * Fixed action selector; every value above 4 reaches the default branch.
     */
    public final int kind;
    public final PictureListFragment fragment;

    public PictureListClickListener(PictureListFragment pictureListFragment, int i) {
        this.kind = i;
        this.fragment = pictureListFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        PictureListFragment fragment = this.fragment;
        switch (i) {
            case 0:
                PictureListFragment pictureListFragment = fragment;
                Intrinsics.checkNotNullParameter(pictureListFragment, "this$0");
                if (!ClickUtilsKt.isDebounced("delete")) {
                    FragmentPictureListBinding fragmentPictureListBinding = pictureListFragment.binding;
                    Intrinsics.checkNotNull(fragmentPictureListBinding);
                    // Deletion goes ahead only when the "delete" debounce check returns false and
                    // the list is not being dragged (scroll state 1 is SCROLL_STATE_DRAGGING), so
                    // the visible position is settled when it is read.
                    if (((RecyclerView) fragmentPictureListBinding.recyclerPictures).getScrollState() != 1) {
                        PictureListViewModel pictureListViewModel = pictureListFragment.ocrViewModel;
                        if (pictureListViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                            throw null;
                        }
                        int firstVisiblePosition = pictureListFragment.getFirstVisiblePosition();
                        // At least two pictures must be present and the index must be in range, so
                        // the last picture can never be removed. For example, with 3 pictures and
                        // position 2 the third is removed and 2 remain; with 1 picture nothing
                        // happens.
                        if (pictureListViewModel.pictures.size() > 1 && firstVisiblePosition >= 0 && firstVisiblePosition < pictureListViewModel.pictures.size()) {
                            pictureListViewModel.pictures.remove(firstVisiblePosition);
                            // The same list instance is posted after the in-place removal;
                            // postValue hands it to observers on the main thread later, after this
                            // click returns.
                            pictureListViewModel.picturesLiveData.postValue(pictureListViewModel.pictures);
                            break;
                        }
                    }
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.requireActivity().onBackPressed();
                break;
            case 2:
                PictureListFragment pictureListFragment2 = fragment;
                Intrinsics.checkNotNullParameter(pictureListFragment2, "this$0");
                PictureListViewModel pictureListViewModel2 = pictureListFragment2.ocrViewModel;
                if (pictureListViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                // Rotation is only recorded on the bean, and the value is not wrapped, so four
                // taps give -90, -180, -270 and -360.
                PictureBean pictureBean = (PictureBean) pictureListViewModel2.pictures.get(pictureListFragment2.getFirstVisiblePosition());
                pictureBean.setRotation(pictureBean.getRotation() - 90);
                PictureListViewModel pictureListViewModel3 = pictureListFragment2.ocrViewModel;
                if (pictureListViewModel3 != null) {
                    pictureListViewModel3.setPictures(null);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
            case 3:
                PictureListFragment pictureListFragment3 = fragment;
                Intrinsics.checkNotNullParameter(pictureListFragment3, "this$0");
                PictureListViewModel pictureListViewModel4 = pictureListFragment3.ocrViewModel;
                if (pictureListViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
                PictureBean pictureBean2 = (PictureBean) pictureListViewModel4.pictures.get(pictureListFragment3.getFirstVisiblePosition());
                // Same as the branch above but with +90, so one tap of each button brings the
                // stored value back to where it was.
                pictureBean2.setRotation(pictureBean2.getRotation() + 90);
                PictureListViewModel pictureListViewModel5 = pictureListFragment3.ocrViewModel;
                if (pictureListViewModel5 != null) {
                    pictureListViewModel5.setPictures(null);
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                    throw null;
                }
            case 4:
                PictureListFragment pictureListFragment4 = fragment;
                Intrinsics.checkNotNullParameter(pictureListFragment4, "this$0");
                // Navigates by destination id with no arguments through the fragment's nav
                // controller.
                NavHostFragment.findNavController(pictureListFragment4).navigate(2131230964, null);
                break;
            default:
                PictureListFragment pictureListFragment5 = fragment;
                Intrinsics.checkNotNullParameter(pictureListFragment5, "this$0");
                LifecycleOwner viewLifecycleOwner = pictureListFragment5.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // The loader runs in the view lifecycle scope; invokeOnCompletion runs PRINT_PDF
                // when the job ends, whether it finishes, fails or is cancelled.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OcrResultLoader(pictureListFragment5, null)).invokeOnCompletion((kotlin.jvm.functions.Function1) ItemBindingCallback.PRINT_PDF);
                break;
        }
    }
}
