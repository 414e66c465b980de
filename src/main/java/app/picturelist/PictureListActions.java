/*
 * Implements four different two-argument callbacks for a picture list screen in one class,
 * choosing the body by kind. Kind 1 sets up the BindingAdapter: it registers item types, attaches
 * drag reordering through ItemMoveAction, and installs kind 0 as the payload handler and a
 * PictureListObserver as the bind handler. Kind 0 refreshes a row's selection mark and the
 * selected-count text on partial updates. Kind 2 starts OcrLauncher in the view's lifecycle scope.
 * The default kind handles a row click by toggling selection in selection mode or opening the
 * detail screen.
 */
package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import binding.CoverBinding;
import com.velritec.pdf.R;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.fragment.PictureListFragmentV2;
import app.databinding.ScanCardBinding;
import app.files.FileExporter;
import app.pdf.events.PictureListViewModel;
import com.drake.brv.BindingAdapter.BindingViewHolder;
import com.drake.brv.BindingAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class PictureListActions extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Every branch casts to this fragment, and kinds 0 and default also read its lateinit
     * ocrViewModel and either binding or navController.
     */
    public final PictureListFragmentV2 fragment;
    public final int kind;

    public PictureListActions(PictureListFragmentV2 fragment, int i) {
        // Declares an arity of 2 for the Lambda base, matching the two arguments of invoke.
        super(2);
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            ImageView imageView;
            switch (kind) {
                case 0:
                    BindingViewHolder onPayload = (BindingViewHolder) obj;
                    List payloads = (List) obj2;
                    Intrinsics.checkNotNullParameter(onPayload, "$this$onPayload");
                    Intrinsics.checkNotNullParameter(payloads, "payloads");
                    // Only updates that carry payloads are handled here; with an empty list
                    // nothing changes and Unit is returned.
                    if (!payloads.isEmpty()) {
                        Object obj3 = onPayload.getViewBinding();
                        ScanCardBinding scanCardBinding = null;
                        if (obj3 == null) {
                            // binds the item view through the binding's static bind method
                            try {
                                // A missing or inaccessible bind method throws outside the inner
                                // catch and reaches the outer one, which rethrows it.
                                Method method = ScanCardBinding.class.getMethod("bind", View.class);
                                Object invoke = method.invoke(null, onPayload.itemView);
                                if (invoke instanceof ScanCardBinding) {
                                    scanCardBinding = (ScanCardBinding) invoke;
                                }
                                onPayload.setViewBinding(scanCardBinding);
                            } catch (InvocationTargetException e) {
                                scanCardBinding = null;
                            }
                        } else {
                            if (obj3 instanceof ScanCardBinding) {
                                scanCardBinding = (ScanCardBinding) obj3;
                            }
                        }
                        ScanCardBinding scanCardBinding2 = scanCardBinding;
                        // Without a usable binding, the mark is not touched, but the count text
                        // below is still refreshed.
                        if (scanCardBinding2 != null) {
                            PictureBean pictureBean = (PictureBean) onPayload.getModel();
                            PictureListViewModel pictureListViewModel = ((PictureListFragmentV2) this.fragment).ocrViewModel;
                            if (pictureListViewModel == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                                throw null;
                            }
                            // A TRUE flag means selection mode: the bottom image is shown (0 is
                            // VISIBLE) and otherwise removed (8 is GONE), and in both cases its
                            // selected state follows the bean.
                            if (Intrinsics.areEqual(pictureListViewModel.flagLiveData.getValue(), Boolean.TRUE)) {
                                imageView = scanCardBinding2.imageBottom;
                                imageView.setVisibility(0);
                            } else {
                                imageView = scanCardBinding2.imageBottom;
                                imageView.setVisibility(8);
                            }
                            imageView.setSelected(pictureBean.isSelected());
                        }
                        PictureListViewModel pictureListViewModel2 = ((PictureListFragmentV2) this.fragment).ocrViewModel;
                        if (pictureListViewModel2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                            throw null;
                        }
                        // The count is rebuilt from the whole list on every payload, so with 5
                        // pictures of which 2 are selected, "2" becomes the format argument of the
                        // string.
                        ArrayList allPictures = pictureListViewModel2.pictures;
                        ArrayList selected = new ArrayList();
                        for (Object picture : allPictures) {
                            if (((PictureBean) picture).isSelected()) {
                                selected.add(picture);
                            }
                        }
                        String string = ((PictureListFragmentV2) this.fragment).getString(R.string.text_selected_count, String.valueOf(selected.size()));
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        Object obj6 = ((PictureListFragmentV2) this.fragment).binding;
                        // The fragment binding must be present, or checkNotNull throws before the
                        // text is set.
                        Intrinsics.checkNotNull(obj6);
                        ((TextView) ((CoverBinding) obj6).textL).setText(string);
                    }
                    return Unit.INSTANCE;
                case 1:
                    BindingAdapter adapterBuilder = (BindingAdapter) obj;
                    RecyclerView rv = (RecyclerView) obj2;
                    Intrinsics.checkNotNullParameter(adapterBuilder, "$this$setup");
                    Intrinsics.checkNotNullParameter(rv, "it");
                    // Each model class goes into the interface pool if it is an interface and into
                    // the type pool otherwise; String is a class, so it always ends up in the type
                    // pool.
                    if (Modifier.isInterface(PictureBean.class.getModifiers())) {
                        Map map = adapterBuilder.getInterfacePool();
                        map.put(PictureBean.class, new PictureListSetup(2, 10));
                    } else {
                        Map map2 = adapterBuilder.getTypePool();
                        map2.put(PictureBean.class, new PictureListSetup(2, 11));
                    }
                    if (Modifier.isInterface(String.class.getModifiers())) {
                        Map map3 = adapterBuilder.getInterfacePool();
                        map3.put(String.class, new PictureListSetup(2, 12));
                    } else {
                        Map map4 = adapterBuilder.getTypePool();
                        map4.put(String.class, new PictureListSetup(2, 13));
                    }
                    // Kind 0 of ItemMoveAction makes drags reorder ocrViewModel.pictures directly.
                    adapterBuilder.setItemTouchHelper(new ItemTouchHelper(new ItemMoveAction(0, (PictureListFragmentV2) this.fragment)));
                    // The payload handler is this class with kind 0 and the same fragment, so
                    // payload updates go through the branch above.
                    adapterBuilder.onPayload((kotlin.jvm.functions.Function2) new PictureListActions((PictureListFragmentV2) this.fragment, 0));
                    adapterBuilder.onBind((kotlin.jvm.functions.Function1) new PictureListObserver((PictureListFragmentV2) this.fragment, 0));
                    return Unit.INSTANCE;
                case 2:
                    BindingViewHolder onClick = (BindingViewHolder) obj;
                    ((Number) obj2).intValue();
                    Intrinsics.checkNotNullParameter(onClick, "$this$onClick");
                    LifecycleOwner viewLifecycleOwner = ((PictureListFragmentV2) this.fragment).getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    // The lifecycle scope of the view owner cancels the coroutine when the
                    // fragment's view is destroyed, not when the fragment itself is.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OcrLauncher((PictureListFragmentV2) this.fragment, null));
                    return Unit.INSTANCE;
                default:
                    BindingViewHolder onClick2 = (BindingViewHolder) obj;
                    ((Number) obj2).intValue();
                    Intrinsics.checkNotNullParameter(onClick2, "$this$onClick");
                    PictureListViewModel pictures = ((PictureListFragmentV2) this.fragment).ocrViewModel;
                    if (pictures == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                        throw null;
                    }
                    Collection<PictureBean> collection = pictures.pictures;
                    boolean isCollection = collection instanceof Collection;
                    // A click does nothing except show a toast while any picture is still loading
                    // or has no result URI; for example, one pending picture among ten blocks both
                    // selection and navigation.
                    if (!isCollection || !collection.isEmpty()) {
                        for (PictureBean pictureBean2 : collection) {
                            if (pictureBean2.isLoading() || pictureBean2.getResultUri() == null) {
                                FileExporter.notifier.showToast(R.string.text_unrecognized_tip);
                                return Unit.INSTANCE;
                            }
                        }
                    }
                    PictureListViewModel pictures2 = ((PictureListFragmentV2) this.fragment).ocrViewModel;
                    if (pictures2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                        throw null;
                    }
                    // In selection mode the clicked bean's selection is flipped and the row is
                    // notified with payload 0, so the update reaches the kind 0 payload handler,
                    // which also refreshes the selected count.
                    if (Intrinsics.areEqual(pictures2.flagLiveData.getValue(), Boolean.TRUE)) {
                        PictureBean pictureBean3 = (PictureBean) onClick2.getModel();
                        pictureBean3.setSelected(true ^ pictureBean3.isSelected());
                        int layoutPosition = onClick2.getLayoutPosition();
                        Integer num = 0;
                        onClick2.getBindingAdapter().notifyItemChanged(layoutPosition, num);
                    } else {
                        // Outside selection mode, the row's layout position is passed as
                        // "position" to the OCR detail destination.
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", onClick2.getLayoutPosition());
                        NavController navController = ((PictureListFragmentV2) this.fragment).navController;
                        if (navController == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("navController");
                            throw null;
                        }
                        navController.navigate(R.id.ocrDetailFragment, bundle);
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally, so every throwable, including checked ones from
            // reflection, leaves this method unchanged and is not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions from the reflective bind call without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
