/*
 * Shows the content behind a required uri argument in an EditorView placed inside a FrameLayout
 * root. onCreate reads the uri, and onCreateView inflates the layout and wraps the root in a
 * binding. onViewCreated then adds the editor, launches ViewDocxCoroutine on the main dispatcher
 * in the view lifecycle scope, and forwards VipStatus.trialFlag changes to a callback that holds
 * the editor. The binding is valid only between onCreateView and onDestroyView.
 */
package app.picturelist;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

import app.binding.SmsCodeCallback;
import kotlin.jvm.internal.Intrinsics;
import app.editor.EditorView;
import app.pdf.events.VipStatus;

public final class FilePreviewFragment extends Fragment {

    public SmsCodeCallback binding;

    public Uri uri;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When arguments exist but lack a uri, this throws; when there are no arguments at all,
        // uri stays null and nothing here rejects it.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            Uri uri = (Uri) arguments.getParcelable("uri");
            if (uri == null) {
                throw new RuntimeException("未找到uri");
            } else {
                this.uri = uri;
            }
        }

    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View rootView = layoutInflater.inflate(2131427444, viewGroup, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            FrameLayout root = (FrameLayout) rootView;
            // The binding keeps the root in its value field, which onViewCreated reads back to
            // attach the editor.
            this.binding = new SmsCodeCallback(14, root);
            return root;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding stops the fragment from holding the destroyed view hierarchy; code
        // that runs after this point sees null.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A new editor is built for every view, so a view recreated from the back stack gets its
        // own editor instead of the old one.
        EditorView editorView = new EditorView(this.requireActivity());
        SmsCodeCallback binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((FrameLayout) binding.value).addView(editorView);
        LifecycleOwner lifeOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifeOwner, "getViewLifecycleOwner(...)");
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(lifeOwner);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // The view lifecycle scope cancels this coroutine when the view is destroyed; its
        // completion is handed to ItemBindingCallback.SAVE_PDF.
        BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT, new ViewDocxCoroutine(this, editorView, null)).invokeOnCompletion((kotlin.jvm.functions.Function1) ItemBindingCallback.SAVE_PDF);
        androidx.lifecycle.LiveData trialFlag = VipStatus.trialFlag;
        LifecycleOwner owner = this.getViewLifecycleOwner();
        UiCallbackLambda observerCallback = new UiCallbackLambda(5, editorView);
        // Because the observer uses the view lifecycle owner, updates stop once the view is
        // destroyed, and the current value is delivered when the view becomes active.
        trialFlag.observe(owner, new ForwardingObserver(observerCallback, 5));
    }
}
