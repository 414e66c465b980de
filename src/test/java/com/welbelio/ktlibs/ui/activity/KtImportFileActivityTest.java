/*
 * Seeds a content provider with three files in the cache directory and puts one more file in the
 * app's own storage. It starts the import screen for type codes 2 and 4 and polls until the first
 * page lists items. It then checks two tabs, narrows one by search, lays that page out, taps its
 * first row and checks the returned result.
 */
package com.welbelio.ktlibs.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.file.FileInfo;
import com.velritec.pdf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.dialogs.FakeStorage;
import app.files.MediaFiles;
import app.picker.SelectableListAdapter;

/** The other version's import screen: its tabs list the phone's and the app's files of the asked types, search narrows them, a tap returns one. */
@RunWith(RobolectricTestRunner.class)
public class KtImportFileActivityTest {

    /**
     * Joins the fullName of each visible item on the fragment tagged "f" plus the page index,
     * comma separated; an empty string means nothing is listed yet. The fragment's root view must
     * itself be the RecyclerView, or the cast fails.
     */
    private static String listed(KtImportFileActivity activity, int page) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + page);
        SelectableListAdapter adapter = (SelectableListAdapter) ((RecyclerView) fragment.getView()).getAdapter();
        StringBuilder out = new StringBuilder();
        for (Object o : adapter.visibleItems) out.append(out.length() == 0 ? "" : ",").append(((FileInfo) o).fullName);
        return out.toString();
    }

    @Test
    public void startedForExcelAndPdfItListsThemAndATapReturnsThePick() throws Exception {
        // Clears the shared file list so files left by other tests do not show up.
        FakeStorage.files.clear();
        for (String name : new String[] {"report.docx", "budget.xlsx", "manual.pdf"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            f.createNewFile();
            FakeStorage.files.add(f);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        Robolectric.buildContentProvider(FakeStorage.class).create(info);
        // A file in the app's own storage; it is deleted at the end of the test so later tests
        // don't list it.
        File own = new File(MediaFiles.INSTANCE.getStorageDir(), "doc1/notes.pdf");
        own.getParentFile().mkdirs();
        own.createNewFile();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KtImportFileActivity.class).putExtra("typeList", new int[] {2, 4});
        ActivityController<KtImportFileActivity> controller = Robolectric.buildActivity(KtImportFileActivity.class, intent).setup();
        KtImportFileActivity activity = controller.get();
        // Waits up to 50 rounds of 20 ms sleep plus a looper idle for the first page to fill.
        for (int i = 0; i < 50 && listed(activity, 0).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // report.docx is not listed, while the first tab mixes the two provider files with the
        // app's notes.pdf.
        assertEquals("budget.xlsx,manual.pdf,notes.pdf", listed(activity, 0));
        assertEquals("manual.pdf,notes.pdf", listed(activity, 2));
        ((EditText) activity.findViewById(R.id.search_input)).setText("MAN");
        // "MAN" matches "manual.pdf" despite case, so the search ignores case; notes.pdf drops
        // out.
        assertEquals("manual.pdf", listed(activity, 2));
        RecyclerView pdfs = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("f2").getView();
        // An offscreen page has no view holders until it is measured and laid out.
        pdfs.measure(0, 0);
        pdfs.layout(0, 0, 1000, 1000);   // an offscreen page, laid out to tap its row
        pdfs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The result's data is a content URI under the media authority, not a file path.
        assertEquals(Uri.parse("content://media/external/file/3"), Shadows.shadowOf(activity).getResultIntent().getData());
        own.delete();
    }
}
