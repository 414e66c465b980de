/*
 * Holds a view, a FuncFlowBean and a ValueTransformer from construction. Each click launches
 * permissionFlowCoroutine with them in the lifecycle scope of the view's owner, so the coroutine
 * is cancelled when that lifecycle is destroyed.
 */
package app.files;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import android.view.View;

import com.velritec.pdf.data.bean.FuncFlowBean;

import app.contracts.ValueTransformer;
import kotlin.jvm.internal.Intrinsics;
/**
 * Launches the permission flow for a view: a click runs the feature flow's checks, then the block.
 */
public final class ClickActionListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object callback;

    public ClickActionListener(final View view, final FuncFlowBean funcFlowBean, final ValueTransformer valueTransformer) {
        this.kind = 0;
        this.target = view;
        this.payload = funcFlowBean;
        this.callback = valueTransformer;
    }

    @Override
    public final void onClick(final View view) {
        final View view2 = (View)this.target;
        // These Kotlin null checks are named after captured variables; a null view or flow throws
        // before anything launches.
        Intrinsics.checkNotNullParameter(view2, "$this_setOnClickListener");
        final FuncFlowBean funcFlowBean = (FuncFlowBean)this.payload;
        Intrinsics.checkNotNullParameter(funcFlowBean, "$funcFlow");
        final ValueTransformer block = (ValueTransformer)this.callback;
        // The owner is the nearest lifecycle owner of the clicked view or its parents.
        final LifecycleOwner owner = ViewTreeLifecycleOwner.get(view2);
        // If the view has no lifecycle owner above it, nothing is launched and the click has no
        // effect.
        if (owner != null) {
            // No extra context is added, so the scope's own dispatcher applies and the coroutine
            // starts at once. The lambda ignores its scope argument and passes its continuation
            // on.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, cont) -> PermissionFlowCoroutineKt.permissionFlowCoroutine(view2, funcFlowBean, block, (Continuation) cont));
        }
    }
}
