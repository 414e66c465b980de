/*
 * Shows the document list: a linear RecyclerView, a row of three panels and a pull-to-refresh
 * wrapper, all fed from an activity-scoped LocalFileViewModel. onAttach stores the host under two
 * callback interfaces, and onCreate reads the position argument. onCreateView binds the views into
 * a MultiHandler and fetches the view model, and onViewCreated then wires the clicks and
 * observers. The binding exists only between onCreateView and onDestroyView, and each use goes
 * through checkNotNull, so touching it outside that window throws.
 */
package app.picturelist;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.capture.ClickAction;
import app.config.DisplayConfig;
import app.databinding.LinearPanelsBinding;
import app.host.DocMenuActivityHost;
import host.DocMenuListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelProvider;
import app.ext.MenuItemBinder;
import com.drake.brv.utils.RecyclerUtilsKt;
import androidx.viewbinding.ViewBindings;
import app.pdf.events.LocalFileViewModel;
import app.ui.MultiHandler;

public final class DocListFragment extends Fragment {
    /**
     * Set from the attached context; DocListAction reads it and skips its work while it is null.
     */
    public DocMenuActivityHost hostActivity;
    public DocMenuListener hostCallbacks;

    /**
     * Holds the list as primary, the root as secondary, the panels as tertiary and the swipe
     * layout as quaternary; null before onCreateView and after onDestroyView.
     */
    public MultiHandler binding;
    /**
     * Taken from the "position" argument; stays 0 when no arguments were given.
     */
    public int position;

    public LocalFileViewModel docViewModel;

    
    @Override 
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Both casts throw ClassCastException unless the host context implements
        // DocMenuActivityHost and DocMenuListener.
        this.hostActivity = (DocMenuActivityHost) context;
        this.hostCallbacks = (DocMenuListener) context;
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = this.getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent.
            this.position = args.getInt("position");
        }
    }

    @Override 
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflatedView = inflater.inflate(2131427430, container, false);

        // missingId always holds the id currently being looked up, so the exception at the end
        // reports the first required child that was not found.
        int missingId = 2131231004;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflatedView, 2131231004);
        if (recyclerView != null) {
            missingId = 2131231308;
            View panelView = ViewBindings.findChildViewById(inflatedView, 2131231308);
            if (panelView != null) {
                LinearPanelsBinding panels = LinearPanelsBinding.bind(panelView);
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(inflatedView, 2131231458);
                if (swipeRefreshLayout != null) {
                    // The inflated root itself is the FrameLayout that onCreateView returns.
                    FrameLayout rootLayout = (FrameLayout) inflatedView;
                    binding = new MultiHandler(rootLayout, recyclerView, panels, swipeRefreshLayout);

                    FragmentActivity activityViewModelProvider = requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activityViewModelProvider, "requireActivity(...)");

                    // Scoped to the activity rather than the fragment, so every fragment of the
                    // same activity that asks for LocalFileViewModel shares this instance and its
                    // LiveData.
                    this.docViewModel = (LocalFileViewModel) new ViewModelProvider(activityViewModelProvider)
                            .get(LocalFileViewModel.class);

                    MultiHandler currentBinding = binding;
                    Intrinsics.checkNotNull(currentBinding);
                    return (FrameLayout) currentBinding.secondary;

                }
                // Reached only when the swipe layout is missing; the two earlier failures fall
                // through with their own ids already set.
                missingId = 2131231458;
            }
        }
        // getResourceName turns the failing id into its resource name for the message; all three
        // lookups end here on failure.
        String missingIdName = inflatedView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @Override 
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view tree be collected while the fragment itself stays
        // alive.
        this.binding = null;
    }

    @Override 
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        MultiHandler listener = this.binding;
        Intrinsics.checkNotNull(listener);

        RecyclerView recyclerView = (RecyclerView) listener.primary;
        // Installs a linear layout manager. setup then creates the adapter that the onClick calls
        // below read back, so setup must run before them.
        RecyclerUtilsKt.linear(recyclerView);
        RecyclerUtilsKt.setup(recyclerView, (kotlin.jvm.functions.Function2) DocListBinderKt.docListBinder(this, 1));

        listener = this.binding;
        Intrinsics.checkNotNull(listener);
        // Item clicks on the child with this id go to docListBinder code 2; the next call routes
        // clicks on another child id to code 3.
        RecyclerUtilsKt.getBindingAdapter((RecyclerView) listener.primary).onClick(new int[]{2131231155}, (kotlin.jvm.functions.Function2) DocListBinderKt.docListBinder(this, 2));

        listener = this.binding;
        Intrinsics.checkNotNull(listener);
        RecyclerUtilsKt.getBindingAdapter((RecyclerView) listener.primary).onClick(new int[]{2131231256}, (kotlin.jvm.functions.Function2) DocListBinderKt.docListBinder(this, 3));

        listener = this.binding;
        Intrinsics.checkNotNull(listener);
        // Each panel gets a DocListAction whose branch picks the action: the right panel reloads
        // documents, the center panel opens OcrActivity with type 1, and the left panel starts
        // OCR.
        MenuItemBinder.bindClick(((LinearPanelsBinding) listener.tertiary).rightPanel, DisplayConfig.rightPanelConfig, new DocListAction(this, null, 0));

        listener = this.binding;
        Intrinsics.checkNotNull(listener);
        MenuItemBinder.bindClick(((LinearPanelsBinding) listener.tertiary).centerPanel, DisplayConfig.centerPanelConfig, new DocListAction(this, null, 1));

        listener = this.binding;
        Intrinsics.checkNotNull(listener);
        MenuItemBinder.bindClick(((LinearPanelsBinding) listener.tertiary).leftPanel, DisplayConfig.leftPanelConfig, new DocListAction(this, null, 2));

        listener = this.binding;
        Intrinsics.checkNotNull(listener);
        ClickAction refreshAction = new ClickAction(2, this);
        SwipeRefreshLayout multiHandlerWrapper = (SwipeRefreshLayout) listener.quaternary;
        // A pull-down gesture runs ClickAction with code 2 for this fragment.
        multiHandlerWrapper.setOnRefreshListener(refreshAction::run);

        LocalFileViewModel docViewModel;
        docViewModel = this.docViewModel;

        if (docViewModel != null) {
            androidx.lifecycle.LiveData liveData = docViewModel.filesLiveData;
            // Observing with the view lifecycle owner detaches each observer when the view is
            // destroyed, matching the point where binding is cleared.
            LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
            // The three observers differ only in the DocListUpdater code: 1 for the file list, 2
            // for the selection and 3 for the loading flag.
            DocListUpdater observer = new DocListUpdater(this, 1);

            ForwardingObserver observerWrapper = new ForwardingObserver(observer, 2);
            liveData.observe(lifecycleOwner, observerWrapper);
        } else {
            // throwUninitializedPropertyAccessException always throws, so the following throw is
            // never reached; the same holds in the two blocks below.
            Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
            throw (RuntimeException) null;
        }

        docViewModel = this.docViewModel;
        if (docViewModel != null) {
            androidx.lifecycle.LiveData liveData = docViewModel.selectedFilesLiveData;
            LifecycleOwner liveDataOwner = this.getViewLifecycleOwner();
            DocListUpdater observer = new DocListUpdater(this, 2);

            ForwardingObserver observerWrapper = new ForwardingObserver(observer, 2);
            liveData.observe(liveDataOwner, observerWrapper);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
            throw (RuntimeException) null;
        }

        docViewModel = this.docViewModel;
        if (docViewModel != null) {
            androidx.lifecycle.LiveData liveData = docViewModel.loadingFlag;
            LifecycleOwner liveDataOwner = this.getViewLifecycleOwner();
            DocListUpdater observer = new DocListUpdater(this, 3);

            ForwardingObserver observerWrapper = new ForwardingObserver(observer, 2);
            liveData.observe(liveDataOwner, observerWrapper);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("docViewModel");
            throw (RuntimeException) null;
        }
    }
}
