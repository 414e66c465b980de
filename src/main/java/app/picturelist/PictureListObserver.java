/*
 * A single Function1 class serves the picture list fragment in four roles, chosen by kind, each
 * reading or writing the fragment's binding and ocrViewModel. The card binder draws one picture
 * from its PictureBean. The list handler switches between a single scan card and the RecyclerView
 * and hands the models to the adapter. The selection-mode handler animates the panels, syncs the
 * Back callback and marks every card changed, and the busy handler dims and locks the buttons.
 * Every branch except the card binder goes through fragment.binding, and checkNotNull throws if it
 * is no longer set.
 */
package app.picturelist;

import androidx.viewbinding.ViewBinding;

import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ScanCardBinding;
import app.files.RotateBitmapTransform;
import binding.CoverBinding;
import app.pdf.events.PictureListViewModel;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.fragment.PictureListFragmentV2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks of {@link PictureListFragmentV2}, chosen by {@code kind}:
 * 0 binds a picture card, 1 shows the picture list, 2 switches selection mode,
 * any other value switches the busy state of the buttons.
 */
public final class PictureListObserver extends Lambda implements Function1 {
    /**
     * Branch selector; the class comment gives the meaning of each value.
     */
    public final int kind;
    /**
     * Owner of the binding, view model and back callback used by the branches.
     */
    public final PictureListFragmentV2 fragment;

    public PictureListObserver(PictureListFragmentV2 fragment, int kind) {
        // Arity 1 for Lambda: invoke receives exactly one argument, whose type depends on kind.
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any throwable, including checked exceptions from the reflective method lookup, leaves
        // invoke unchanged through rethrow; otherwise each branch returns Unit.
        try {
            PictureListFragmentV2 pictureListFragmentV2 = this.fragment;
            switch (this.kind) {
                case 0: {
                    com.drake.brv.BindingAdapter.BindingViewHolder holder = (com.drake.brv.BindingAdapter.BindingViewHolder) obj;
                    Intrinsics.checkNotNullParameter(holder, "$this$onBind");
                    // The binding is cached per holder, so the reflective bind runs only the first
                    // time a recycled holder is bound.
                    Object cachedBinding = holder.getViewBinding();
                    ScanCardBinding scanCardBinding;
                    if (cachedBinding == null) {
                        // bind the card view reflectively and cache the binding on the holder
                        try {
                            Object bound = ScanCardBinding.class.getMethod("bind", View.class).invoke(null, holder.itemView);
                            // A result of any other type is stored as null, so the next bind of
                            // this holder repeats the reflection.
                            scanCardBinding = (ScanCardBinding) (!(bound instanceof ScanCardBinding) ? null : bound);
                            holder.setViewBinding(scanCardBinding);
                        } catch (InvocationTargetException e) {
                            // A failure inside bind leaves this card undrawn for this pass and
                            // stores nothing, so the next bind tries again.
                            scanCardBinding = null;
                        }
                    } else {
                        scanCardBinding = (ScanCardBinding) (!(cachedBinding instanceof ScanCardBinding) ? null : cachedBinding);
                    }
                    if (scanCardBinding != null) {
                        // The model is cast to PictureBean, so the adapter must hold only
                        // PictureBean items for this binder.
                        PictureBean pictureBean = (PictureBean) holder.getModel();
                        PictureListViewModel pictureListViewModel = pictureListFragmentV2.ocrViewModel;
                        if (pictureListViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                            throw null;
                        }
                        // Selection mode counts as on only when flagLiveData holds TRUE; a null
                        // value counts as off.
                        boolean selectMode = Intrinsics.areEqual(pictureListViewModel.flagLiveData.getValue(), Boolean.TRUE);
                        ImageView imageBottom = scanCardBinding.imageBottom;
                        if (selectMode) {
                            // 0 is View.VISIBLE and 8 is View.GONE: the bottom image shows only in
                            // selection mode, and a GONE view takes no layout space.
                            imageBottom.setVisibility(0);
                        } else {
                            imageBottom.setVisibility(8);
                        }
                        // The selected state follows the bean even while the image is hidden, so
                        // it is already correct when selection mode turns on.
                        imageBottom.setSelected(pictureBean.isSelected());
                        boolean loading = pictureBean.isLoading();
                        View scanLine = scanCardBinding.scanLine;
                        if (loading) {
                            // The scan line follows each bean's own isLoading value.
                            scanLine.setVisibility(0);
                        } else {
                            scanLine.setVisibility(8);
                        }
                        Uri resultUri = pictureBean.getResultUri();
                        // The result uri is shown when present; otherwise the bean's original uri
                        // is used.
                        Uri uri = resultUri == null ? pictureBean.getUri() : resultUri;
                        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(holder.itemView).load(uri);
                        float rotation = pictureBean.getRotation();
                        ((com.bumptech.glide.RequestBuilder) request.transform(new RotateBitmapTransform(rotation))).into(scanCardBinding.imageTop);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    // The new picture list; its size decides which of the two views is shown.
                    List list = (List) obj;
                    CoverBinding binding;
                    // Exactly one picture shows the single scan card and hides the RecyclerView.
                    // Zero, two or more pictures do the reverse, so an empty list leaves an empty
                    // RecyclerView visible.
                    if (list.size() == 1) {
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((ScanCardBinding) binding.scanCard).root.setVisibility(0);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((RecyclerView) binding.recyclerView).setVisibility(8);
                        PictureListViewModel pictureListViewModel = pictureListFragmentV2.ocrViewModel;
                        if (pictureListViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                            throw null;
                        }
                        // Selection mode is turned off whenever the list holds exactly one
                        // picture.
                        pictureListViewModel.flagLiveData.setValue(Boolean.FALSE);
                        // first() cannot fail here because the size was just checked to be 1.
                        PictureBean pictureBean = (PictureBean) kotlin.collections.CollectionsKt.first(list);
                        Uri resultUri = pictureBean.getResultUri();
                        Uri uri = resultUri == null ? pictureBean.getUri() : resultUri;
                        // Unlike the card binder, this request is tied to the fragment and applies
                        // no rotation transform.
                        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(pictureListFragmentV2).load(uri);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        request.into(((ScanCardBinding) binding.scanCard).imageTop);
                    } else {
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((ScanCardBinding) binding.scanCard).root.setVisibility(8);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((RecyclerView) binding.recyclerView).setVisibility(0);
                    }
                    binding = pictureListFragmentV2.binding;
                    Intrinsics.checkNotNull(binding);
                    // The adapter receives the list in both branches, so it stays current even
                    // while the RecyclerView is hidden.
                    com.drake.brv.utils.RecyclerUtilsKt.getBindingAdapter((RecyclerView) binding.recyclerView).setModels(list);
                    return Unit.INSTANCE;
                }
                case 2: {
                    // New selection-mode value; checkNotNull below rejects null before it is
                    // unboxed.
                    Boolean bool = (Boolean) obj;
                    OnBackPressedCallback backPressedCallback = pictureListFragmentV2.backPressedCallback;
                    Intrinsics.checkNotNull(bool);
                    // Back is intercepted through the fragment's callback only while selection
                    // mode is on.
                    backPressedCallback.setEnabled(bool);
                    CoverBinding binding;
                    if (bool) {
                        // The panels are made visible first so the in-animations run on shown
                        // views.
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((RelativeLayout) binding.bottomPanel).setVisibility(0);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.topPanel).setVisibility(0);
                        // slide-in animations for the bottom and top panels
                        Animation animationLoadAnimation = AnimationUtils.loadAnimation(pictureListFragmentV2.requireContext(), com.velritec.pdf.R.anim.bottom_panel_in);
                        Animation animationLoadAnimation2 = AnimationUtils.loadAnimation(pictureListFragmentV2.requireContext(), com.velritec.pdf.R.anim.top_panel_in);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((RelativeLayout) binding.bottomPanel).startAnimation(animationLoadAnimation);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.topPanel).startAnimation(animationLoadAnimation2);
                    } else {
                        // slide-out animations for the bottom and top panels
                        Animation animationLoadAnimation3 = AnimationUtils.loadAnimation(pictureListFragmentV2.requireContext(), com.velritec.pdf.R.anim.bottom_panel_out);
                        Animation animationLoadAnimation4 = AnimationUtils.loadAnimation(pictureListFragmentV2.requireContext(), com.velritec.pdf.R.anim.top_panel_out);
                        // The out-animations do not hide the panels here; HideOnAnimationEnd
                        // listeners 0 and 1 are attached to the bottom and top animations and are
                        // notified when each ends.
                        animationLoadAnimation3.setAnimationListener(new HideOnAnimationEnd(pictureListFragmentV2, 0));
                        animationLoadAnimation4.setAnimationListener(new HideOnAnimationEnd(pictureListFragmentV2, 1));
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((RelativeLayout) binding.bottomPanel).startAnimation(animationLoadAnimation3);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.topPanel).startAnimation(animationLoadAnimation4);
                        PictureListViewModel pictureListViewModel = pictureListFragmentV2.ocrViewModel;
                        if (pictureListViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                            throw null;
                        }
                        // Leaving selection mode clears every picture's selected flag in the view
                        // model, so a later entry starts with nothing selected.
                        for (PictureBean pictureBean : (ArrayList<PictureBean>) pictureListViewModel.pictures) {
                            pictureBean.setSelected(false);
                        }
                    }
                    binding = pictureListFragmentV2.binding;
                    Intrinsics.checkNotNull(binding);
                    // The adapter is taken from the RecyclerView itself, the same one that
                    // received the models in the list branch.
                    com.drake.brv.BindingAdapter adapter = com.drake.brv.utils.RecyclerUtilsKt.getBindingAdapter((RecyclerView) binding.recyclerView);
                    // Reports every model as changed with payload 0. With 6 models this covers
                    // positions 0 to 5, so each card's item is marked changed and its bottom image
                    // can follow the new mode.
                    adapter.notifyItemRangeChanged(0, adapter.getModelCount(), Integer.valueOf(0));
                    return Unit.INSTANCE;
                }
                default: {
                    // New busy value; true locks the controls and false restores them.
                    Boolean bool = (Boolean) obj;
                    Intrinsics.checkNotNull(bool);
                    CoverBinding binding;
                    // While busy, both buttons and both labels drop to half opacity and stop
                    // taking clicks, and the scan card's scan line is shown.
                    if (bool) {
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.leftButton).setAlpha(0.5f);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.leftButton).setClickable(false);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.rightButton).setAlpha(0.5f);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.rightButton).setClickable(false);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.leftLabel).setAlpha(0.5f);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.leftLabel).setClickable(false);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.rightLabel).setAlpha(0.5f);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.rightLabel).setClickable(false);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((ScanCardBinding) binding.scanCard).scanLine.setVisibility(0);
                    } else {
                        // Restores exactly the properties changed above to full opacity and
                        // clickability and hides the scan line, so repeated busy and idle switches
                        // leave nothing behind.
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.leftButton).setAlpha(1.0f);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.leftButton).setClickable(true);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.rightButton).setAlpha(1.0f);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearLayout) binding.rightButton).setClickable(true);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.leftLabel).setAlpha(1.0f);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.leftLabel).setClickable(true);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.rightLabel).setAlpha(1.0f);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.rightLabel).setClickable(true);
                        binding = pictureListFragmentV2.binding;
                        Intrinsics.checkNotNull(binding);
                        ((ScanCardBinding) binding.scanCard).scanLine.setVisibility(8);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
