/*
 * Supplies ViewPager2 pages as fragments for two screens, chosen by kind. Kind 0 pages over a list
 * held for the document fragment and gives each page a DocListFragment that is told only its
 * position. Kind 1 pages over the view activity's file groups, picks the page fragment by the
 * first file's extension and passes URIs in its arguments. getItemCount reads the size of the same
 * source on each call.
 */
package app.picturelist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.filetypes.FileTypes;
import com.velritec.pdf.ui.activity.ViewActivity;
import com.velritec.pdf.ui.fragment.DocFragment;
import com.priratra.globallibs.file.FileInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ViewPagerAdapter extends FragmentStateAdapter {
    /**
     * 0 for the list constructor and 1 for the activity constructor; createFragment and
     * getItemCount branch on it.
     */
    public final int kind;
    /**
     * An ArrayList for kind 0 and a ViewActivity for kind 1.
     */
    public final Object source;

    public ViewPagerAdapter(DocFragment docFragment, ArrayList arrayList) {
        // Pages are hosted in the fragment's child fragment manager and follow its lifecycle.
        super(docFragment);
        this.kind = 0;
        this.source = arrayList;
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        Bundle bundle;
        switch (this.kind) {
            case 0:
                fragment = new DocListFragment();
                bundle = new Bundle();
                // The page receives only its index; the list items themselves are not passed.
                bundle.putInt("position", position);
                break;
            default:
                ViewActivity viewActivity = (ViewActivity) this.source;
                List list = (List) viewActivity.fileGroups.get(position);
                // A group is classified by its first file alone; first() throws on an empty group.
                String fileExt = ((FileInfo) kotlin.collections.CollectionsKt.first(list)).fileExt;
                // The checks run in order: PDF, image, text, then preview. An extension found
                // in several sets takes the first match.
                if (!kotlin.collections.ArraysKt.contains(FileTypes.pdfExts, fileExt)) {
                    if (!kotlin.collections.ArraysKt.contains(FileTypes.imageExts, fileExt)) {
                        if (!kotlin.collections.ArraysKt.contains(FileTypes.textExts, fileExt)) {
                            fragment = new FilePreviewFragment();
                            bundle = new Bundle();
                            bundle.putParcelable("uri", ((FileInfo) kotlin.collections.CollectionsKt.first(list)).fileUri);
                        } else {
                            fragment = new UriTextFragment();
                            bundle = new Bundle();
                            bundle.putParcelable("uri", ((FileInfo) kotlin.collections.CollectionsKt.first(list)).fileUri);
                        }
                    } else {
                        fragment = new UriListFragment();
                        bundle = new Bundle();
                        // Capacity matches the group size. An image group of 3 files yields a
                        // "uris" list of 3 in group order, while the other page types receive only
                        // the first file's uri.
                        ArrayList uris = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            uris.add(((FileInfo) iterator.next()).fileUri);
                        }
                        bundle.putParcelableArrayList("uris", new ArrayList<>(uris));
                    }
                } else {
                    fragment = new RecentFilesFragment();
                    bundle = new Bundle();
                    bundle.putParcelable("uri", ((FileInfo) kotlin.collections.CollectionsKt.first(list)).fileUri);
                }
                break;
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // The size is read live, so items added to the list appear once the adapter is
                // notified.
                return ((ArrayList) this.source).size();
            default:
                return ((ViewActivity) this.source).fileGroups.size();
        }
    }

    public ViewPagerAdapter(ViewActivity viewActivity) {
        // Pages use the activity's fragment manager and lifecycle.
        super(viewActivity);
        this.kind = 1;
        this.source = viewActivity;
    }
}
