/*
 * Tests the documents panel of the main screen: its tabs list stored documents newest first, and
 * selection mode with select-all deletes them on confirm or keeps them on cancel. Its static
 * helpers are shared with the other UI tests. clear resets storage and the FileProvider's roots,
 * store writes a document folder with a chosen modification time, openDocuments reaches the panel
 * through the left panel tap, and rows switches tab and reads that tab's list models. Each test
 * calls clear first so that documents left in storage by other tests do not change the lists.
 */
package com.velritec.pdf.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.drake.brv.utils.RecyclerUtilsKt;
import com.velritec.pdf.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.documents.DocumentRecord;
import app.files.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class DocFragmentTest {

    /**
     * Empties the app's document storage, which outlives each test's application, and forgets the
     * FileProvider's roots, which it keeps from the first test's application.
     */
    public static void clear() throws Exception {
        kotlin.io.FilesKt.deleteRecursively(new File(MediaFiles.INSTANCE.getStorageDir()));
        // sCache is a private static field, so it is made accessible and read with get(null); the
        // map is cleared in place rather than replaced.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** A document as the app stores it: storageDir/id/origins/id.ext, modified at the given time. */
    public static File store(String id, String ext, long time) throws Exception {
        File origins = new File(MediaFiles.INSTANCE.getStorageDir() + "/" + id + "/origins");
        // mkdirs also creates the id folder above origins, and that new entry changes the id
        // folder's modification time.
        origins.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(origins, id + "." + ext))) {
            out.write(("content of " + id).getBytes());
        }
        File dir = origins.getParentFile();
        // Set only after origins exists and the file is written, so nothing later overwrites it;
        // the tests order documents by this folder time, not by the file's.
        dir.setLastModified(time);
        return dir;
    }

    public static DocFragment openDocuments(MainActivity activity) {
        // After the tap, the main screen's primary navigation fragment hosts the panels, and that
        // host's own primary child is the DocFragment.
        activity.binding.leftPanel.performClick();
        ShadowLooper.idleMainLooper();
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        return (DocFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static List<?> rows(DocFragment docs, int tab) {
        ((ViewPager2) docs.binding.tenth).setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper();
        RecyclerView list = docs.getChildFragmentManager().findFragmentByTag("f" + tab).requireView().findViewById(2131231004);
        // The binding adapter's models are DocumentRecord rows, which names casts without
        // checking.
        return RecyclerUtilsKt.getBindingAdapter(list).getModels();
    }

    static String names(List<?> rows) {
        StringBuilder out = new StringBuilder();
        // The separator is added only once out has content, so rows [a, b] give "a,b" and an empty
        // list gives "", the value used for empty tabs.
        for (Object row : rows) out.append(out.length() == 0 ? "" : ",").append(((DocumentRecord) row).fileName);
        return out.toString();
    }

    @Test
    public void tabsListStoredDocumentsNewestFirstAndSelectedOnesAreDeletedOnConfirm() throws Exception {
        clear();
        store("old", "pdf", 1_000_000_000_000L);
        store("new", "docx", 1_700_000_000_000L);
        store("mid", "txt", 1_500_000_000_000L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DocFragment docs = openDocuments(activity);
        // Derived from the three stores: tab 0 holds all three ordered by folder time (new 1.7e12,
        // mid 1.5e12, old 1.0e12), tab 1 only the docx, tab 4 only the pdf, tab 5 only the txt,
        // and tabs 2, 3 and 6 none.
        String[] expected = {"new,mid,old", "new", "", "", "old", "mid", ""};
        for (int tab = 0; tab < 7; tab++) {
            assertEquals(expected[tab], names(rows(docs, tab)));
            View empty = docs.getChildFragmentManager().findFragmentByTag("f" + tab).requireView().findViewById(2131231308);
            // The empty-state view must be visible exactly for the tabs whose expected string is
            // empty.
            assertEquals(expected[tab].isEmpty(), empty.getVisibility() == View.VISIBLE);
        }
        // Returns to tab 0 so select-all acts on all three rows, not on the last tab visited,
        // which is empty.
        rows(docs, 0);
        com.velritec.pdf.ScreenWords.assertReadable(docs.requireView());
        ((View) docs.binding.fifth).performClick();   // selection mode
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ((View) docs.binding.eighth).getVisibility());
        com.velritec.pdf.ScreenWords.assertReadable(docs.requireView());
        assertEquals("全选", ((android.widget.TextView) docs.binding.seventh).getText().toString());
        ((View) docs.binding.sixth).performClick();   // select all
        ShadowLooper.idleMainLooper();
        assertEquals(3, docs.docViewModel.selectedFiles.size());
        ((View) docs.binding.third).performClick();   // delete, then confirm
        ShadowLooper.idleMainLooper();
        // The confirm dialog is taken to be the last fragment added to the panel's child manager.
        DialogFragment confirm = (DialogFragment) docs.getChildFragmentManager().getFragments().get(docs.getChildFragmentManager().getFragments().size() - 1);
        assertEquals("确定要删除选中的文件吗？", ((app.dialogs.ConfirmDialogFragment) confirm).messageText);
        confirm.requireView().findViewById(2131230803).performClick();
        ShadowLooper.idleMainLooper();
        // Zero entries means whole document folders were removed, not just the files inside them.
        assertEquals(0, new File(MediaFiles.INSTANCE.getStorageDir()).list().length);
        assertEquals("", names(rows(docs, 0)));
    }

    @Test
    public void aCancelledDeleteEndsTheActionAndKeepsTheFilesAndTheSelection() throws Exception {
        clear();
        store("kept", "pdf", 1_000_000_000_000L);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DocFragment docs = openDocuments(activity);
        rows(docs, 0);
        ((View) docs.binding.fifth).performClick();
        ((View) docs.binding.sixth).performClick();
        ((View) docs.binding.third).performClick();
        ShadowLooper.idleMainLooper();
        List<Fragment> shown = docs.getChildFragmentManager().getFragments();
        ((DialogFragment) shown.get(shown.size() - 1)).requireView().findViewById(2131231001).performClick();   // cancel
        ShadowLooper.idleMainLooper();
        // The Job of the panel view's lifecycle scope; having no children shows the delete
        // coroutine finished after the cancel rather than staying suspended.
        kotlinx.coroutines.Job scope = (kotlinx.coroutines.Job) androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(docs.getViewLifecycleOwner())
                .getCoroutineContext().get(kotlinx.coroutines.Job.Key);
        assertEquals(0, kotlin.sequences.SequencesKt.count(scope.getChildren()));   // the delete job ended
        assertEquals("kept", names(rows(docs, 0)));
        // The one selected document stays selected after the cancel.
        assertEquals(1, docs.docViewModel.selectedFiles.size());
    }
}
