package app.picturelist;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.data.bean.PictureBean;

import java.lang.reflect.Modifier;

/**
 * Holds several two-argument lambdas in one class, picked by variant: 0 and 1 set up an adapter
 * builder, and every other variant returns a fixed constant.
 */
public final class PictureListSetup extends Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Variant 0 sets up the list for PictureBean items; variant 1 sets it up for String items.
     */
    public static final PictureListSetup pictureSetup = new PictureListSetup(2, 0);

    public static final PictureListSetup stringSetup = new PictureListSetup(2, 1);

    public final int variant;

    public PictureListSetup(final int n, final int variant) {
        super(n);
        this.variant = variant;
    }

    @Override
    public final Object h(final Object o, final Object o2) {
        switch (this.variant) {
            case 0: {
                final com.drake.brv.BindingAdapter adapterBuilder = (com.drake.brv.BindingAdapter) o;
                final RecyclerView recyclerView = (RecyclerView) o2;
                Intrinsics.checkNotNullParameter(adapterBuilder, "$this$setup");
                Intrinsics.checkNotNullParameter(recyclerView, "it");
                // Only one of the two maps gets an entry for the type: interface types get variant
                // 8 in h_2, other types get variant 9 in g.
                if (Modifier.isInterface(PictureBean.class.getModifiers())) {
                    adapterBuilder.getInterfacePool().put(PictureBean.class, new PictureListSetup(2, 8));
                } else {
                    adapterBuilder.getTypePool().put(PictureBean.class, new PictureListSetup(2, 9));
                }
                // The binder is set only after the type entry is registered; both steps run on
                // every call.
                adapterBuilder.onBind((kotlin.jvm.functions.Function1) ItemBindingCallback.SHARE_PDF);
                return Unit.INSTANCE;
            }
            case 1: {
                final com.drake.brv.BindingAdapter adapterBuilder2 = (com.drake.brv.BindingAdapter) o;
                final RecyclerView recyclerView2 = (RecyclerView) o2;
                Intrinsics.checkNotNullParameter(adapterBuilder2, "$this$setup");
                Intrinsics.checkNotNullParameter(recyclerView2, "it");
                // Same split as for PictureBean: interface types get variant 14 in h_2, other
                // types get variant 15 in g.
                if (Modifier.isInterface(String.class.getModifiers())) {
                    adapterBuilder2.getInterfacePool().put(String.class, new PictureListSetup(2, 14));
                } else {
                    adapterBuilder2.getTypePool().put(String.class, new PictureListSetup(2, 15));
                }
                adapterBuilder2.onBind((kotlin.jvm.functions.Function1) ItemBindingCallback.COPY_PDF);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                // Variants share results in groups: 2 and 3, 4 to 7, 8 and 9, 10 and 11, 12 and
                // 13, 14 and default.
                return 2131427453;
            }
            case 3: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427453;
            }
            case 4: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427454;
            }
            case 5: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427454;
            }
            case 6: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427454;
            }
            case 7: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427454;
            }
            case 8: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427461;
            }
            case 9: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427461;
            }
            case 10: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427463;
            }
            case 11: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427463;
            }
            case 12: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427462;
            }
            case 13: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427462;
            }
            case 14: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427452;
            }
            // Also covers variant 15 and any other value.
            default: {
                ((Number) o2).intValue();
                Intrinsics.checkNotNullParameter(o, "$this$null");
                return 2131427452;
            }
        }
    }
}
