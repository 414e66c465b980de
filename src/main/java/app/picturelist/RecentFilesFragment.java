/*
 * Lists the pages of a PDF, named by a required uri argument, in a vertically laid out
 * RecyclerView. onCreate reads the uri. onCreateView checks for three child views by id and builds
 * a SizeSorter binding. onViewCreated creates a PdfPageAdapter, attaches it to the list and
 * launches LoadDocPreviewCoroutine in the fragment's lifecycle scope. onDestroyView shuts the
 * adapter down and closes the PDDocument in resource if it is set, and it expects onViewCreated to
 * have created the adapter first.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.pdf.preview.PdfPageAdapter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import support.SizeSorter;
import androidx.viewbinding.ViewBindings;

public final class RecentFilesFragment extends Fragment {

    public SizeSorter binding;

    /**
     * Null when no arguments bundle was supplied; a bundle without a uri makes onCreate throw.
     */
    public Uri uri;
    public PdfPageAdapter adapter;
    /**
     * Closed in onDestroyView when it is non-null.
     */
    public PDDocument resource;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
        View view = layoutInflater.inflate(2131427446, viewGroup, false);
        // root1 always holds the id of the lookup in progress, so the exception names the first
        // missing view.
        int root1 = 2131231047;
        LinearLayout root = (LinearLayout) ViewBindings.findChildViewById(view, root1);
        if (root != null) {
            root1 = 2131231194;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, root1);
            if (recyclerView != null) {
                root1 = 2131231459;
                // The label is only checked for presence and is not passed to the binding.
                TextView label = (TextView) ViewBindings.findChildViewById(view, 2131231459);
                if (label != null) {
                    FrameLayout frame = (FrameLayout) view;
                    this.binding = new SizeSorter(frame, root, recyclerView, 9);
                    return frame;
                }
            }

            String resourceName = view.getResources().getResourceName(root1);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(root1)));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        PdfPageAdapter adapter = this.adapter;
        // If onViewCreated never ran, for example because onCreateView threw, this throws
        // UninitializedPropertyAccessException and the document is not closed.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            // The adapter is shut down before the document is closed, and an IOException from
            // close is swallowed so that teardown still completes.
            adapter.shutdown();
            PDDocument resource = this.resource;
            if (resource != null) {
                try { resource.close(); } catch (java.io.IOException e) { }
            }

        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each view gets a new adapter, so a view recreated from the back stack does not reuse the
        // one shut down in onDestroyView.
        this.adapter = new PdfPageAdapter(7, false);
        SizeSorter binding = this.binding;
        Intrinsics.checkNotNull(binding);
        LinearLayoutManager lm = new LinearLayoutManager(this.requireContext());
        ((RecyclerView) binding.topBar).setLayoutManager(lm);
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        PdfPageAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        } else {
            ((RecyclerView) binding.topBar).setAdapter(adapter);
            // The scope is the fragment's lifecycle, not the view's, so the coroutine can outlive
            // this view until the fragment itself is destroyed. Its completion goes to a
            // UiCallbackLambda of kind 6 that holds this fragment.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadDocPreviewCoroutine(this, null)).invokeOnCompletion(new UiCallbackLambda(6, this));
        }
    }
}
