/*
 * Shows the uris passed in the uris argument as a horizontal list that pages one item at a time.
 * onCreate reads the list, and onCreateView wraps the inflated RecyclerView in a ResponseHandler
 * binding. onViewCreated sets a horizontal linear layout, sets up a BindingAdapter with
 * PictureListSetup.stringSetup, gives it each uri as a string, and attaches a PagerSnapHelper.
 */
package app.picturelist;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.BindingAdapter;
import com.drake.brv.utils.RecyclerUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import app.handlers.ResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;

public final class UriListFragment extends Fragment {

    public ResponseHandler binding;

    /**
     * Starts empty and stays empty when there are no arguments or no uris list, so the view shows
     * no items instead of failing.
     */
    public ArrayList uris = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            ArrayList list = arguments.getParcelableArrayList("uris");
            if (list == null) {
                list = new ArrayList();
            }

            this.uris = list;
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(2131427445, container, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            RecyclerView recyclerView = (RecyclerView) rootView;
            // Both binding arguments are the same RecyclerView, which is also the root returned to
            // the fragment.
            this.binding = new ResponseHandler(recyclerView, recyclerView);
            return recyclerView;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ResponseHandler binding = this.binding;
        Intrinsics.checkNotNull(binding);
        RecyclerView recyclerView = (RecyclerView) binding.content;
        RecyclerUtilsKt.linear(recyclerView, RecyclerView.HORIZONTAL);
        BindingAdapter adapter = RecyclerUtilsKt.setup(recyclerView, PictureListSetup.stringSetup);
        Iterable source = this.uris;
        // The capacity is the source's size, or 10 when the size is unknown. Each Uri becomes its
        // toString form in the same order, so two uris give two strings.
        ArrayList uriStrings = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(source, 10));
        Iterator iterator = source.iterator();

        while (iterator.hasNext()) {
            Uri uri = (Uri) iterator.next();
            uriStrings.add(uri.toString());
        }

        adapter.setModels(uriStrings);
        // PagerSnapHelper makes each fling settle on a single item, which gives page-by-page
        // scrolling.
        androidx.recyclerview.widget.SnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
        binding = this.binding;
        Intrinsics.checkNotNull(binding);
        snapHelper.attachToRecyclerView((RecyclerView) binding.content);
    }
}
