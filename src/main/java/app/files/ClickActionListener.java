package app.files;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.view.View;

import androidx.lifecycle.P_2;
import com.velritec.pdf.data.bean.FuncFlowBean;

import java.util.Map;

import C5.FilteredSequence;
import C5.MappingSequence;
import C5.SeedSequence;
import C5.SequenceIterator;
import E2.AdapterBuilder;
import E2.BindingViewHolder;
import k5.KeyValuePair;
import p5.BaseMappingTransformer;
import app.contracts.BinaryFunction;
import app.contracts.ValueTransformer;
import kotlin.jvm.internal.Intrinsics;
/**
 * Kind 0 launches the permission flow for a view. Any other kind forwards an item click to a
 * listener.
 */
public final class ClickActionListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object callback;

    public ClickActionListener(final Map.Entry entry, final AdapterBuilder adapterBuilder, final BindingViewHolder bindingViewHolder) {
        this.kind = 1;
        this.target = entry;
        this.payload = adapterBuilder;
        this.callback = bindingViewHolder;
    }

    public ClickActionListener(final View view, final FuncFlowBean funcFlowBean, final ValueTransformer valueTransformer) {
        this.kind = 0;
        this.target = view;
        this.payload = funcFlowBean;
        // The transformer is cast here, so an implementation that is not a BaseMappingTransformer
        // throws ClassCastException at construction.
        this.callback = (BaseMappingTransformer)valueTransformer;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final Map.Entry entry = (Map.Entry)this.target;
                final AdapterBuilder adapterBuilder = (AdapterBuilder)this.payload;
                Intrinsics.checkNotNullParameter(adapterBuilder, "this$0");
                final BindingViewHolder bindingViewHolder = (BindingViewHolder)this.callback;
                Intrinsics.checkNotNullParameter(bindingViewHolder, "this$1");
                // The listener stored in this entry's pair wins, and
                // adapterBuilder.itemClickListener is the fallback. With neither, the click is
                // ignored.
                Object listener = (BinaryFunction)((KeyValuePair)entry.getValue()).first;
                if (listener == null) {
                    listener = adapterBuilder.itemClickListener;
                }
                if (listener != null) {
                    ((BinaryFunction)listener).apply(bindingViewHolder, view.getId());
                    break;
                }
                break;
            }
            case 0: {
                final View view2 = (View)this.target;
                Intrinsics.checkNotNullParameter(view2, "$this_setOnClickListener");
                final FuncFlowBean funcFlowBean = (FuncFlowBean)this.payload;
                Intrinsics.checkNotNullParameter(funcFlowBean, "$funcFlow");
                final BaseMappingTransformer baseMappingTransformer = (BaseMappingTransformer)this.callback;
                // Builds lazy sequences seeded with the clicked view and takes the first element
                // that passes the filter as the owner.
                final MappingSequence parents = new MappingSequence(new SeedSequence(0, view2), P_2.d);
                final MappingSequence owners = new MappingSequence(parents, P_2.e);
                final SequenceIterator iterator = new SequenceIterator(new FilteredSequence(0, owners));
                final androidx.lifecycle.v_2 owner = (androidx.lifecycle.v_2)(!iterator.hasNext() ? null : iterator.next());
                // Without an owner the click does nothing. Otherwise the flow runs in a coroutine
                // scope taken from the owner.
                if (owner != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PermissionFlowCoroutine(view2, funcFlowBean, (ValueTransformer)baseMappingTransformer, null));
                    break;
                }
                break;
            }
        }
    }
}
