/*
 * Robolectric tests of the in-app file picker, running over four empty files that FakeStorage
 * serves. Before each test the same four names are registered, so their ids always run 1 to 4 in
 * that order. Tests start a pick, choose the in-app picker from the first sheet (browse), then
 * read and tap FilePickerDialog's adapter rows directly. Results arrive in the static result slot
 * through a CompleterCallback, or as a started activity. The After method clears the static dialog
 * and sheet instances, so that each test finds fresh ones.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priratra.globallibs.file.FileInfo;
import com.velritec.pdf.R;
import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.PdfCreationActivity;
import com.velritec.pdf.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.files.CompleterCallback;
import app.picker.PickerState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/** The in-app file picker on the phone's storage (FakeStorage): its tabs, search, selection and the WeChat folder grant. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerDialogTest {

    @org.junit.After
    public void forgetThePicker() {
        FilePickerDialog.instance = null;   // the static picker outlives the test's activity
        // PickerState's static instance is cleared for the same reason.
        PickerState.instance = null;
    }

    @Before
    public void storage() throws Exception {
        // Clearing first keeps ids stable: report.docx is 1, budget.xlsx 2, manual.pdf 3 and
        // invoice.pdf 4.
        FakeStorage.files.clear();
        for (String name : new String[] {"report.docx", "budget.xlsx", "manual.pdf", "invoice.pdf"}) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            f.createNewFile();
            FakeStorage.files.add(f);
        }
        ProviderInfo info = new ProviderInfo();
        // One provider serves both authorities, separated by a semicolon, so the media queries and
        // the tree queries reach the same files.
        info.authority = "media;com.android.externalstorage.documents";
        Robolectric.buildContentProvider(FakeStorage.class).create(info);
        // Without an external directory the environment reports no shared storage.
        ShadowEnvironment.addExternalDir("sdcard");
        // Granted by default so that the picker lists files without asking. The explanation test
        // revokes it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * About 400 ms of real time in 20 rounds. Each round lets background threads post their
     * results, then runs them on the main looper.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The names the picker lists. */
    private static String listed() {
        StringBuilder out = new StringBuilder();
        // Joins the visible full names with commas and no leading separator. An empty list gives
        // an empty string.
        for (Object o : FilePickerDialog.instance.adapter.visibleItems) out.append(out.length() == 0 ? "" : ",").append(((FileInfo) o).fullName);
        return out.toString();
    }

    /** Taps the row of [name] in the picker's list. */
    private static void tap(String name) {
        List<?> rows = FilePickerDialog.instance.adapter.visibleItems;
        for (int i = 0; i < rows.size(); i++) {
            // Calls the adapter's item listener instead of clicking a view, so no layout is
            // needed. Every row with that name is tapped.
            if (((FileInfo) rows.get(i)).fullName.equals(name)) FilePickerDialog.instance.adapter.itemListener.onItemClick(FilePickerDialog.instance.adapter, i);
        }
    }

    /** In the sheet a pick starts with, chooses the in-app picker. */
    private static void browse() throws Exception {
        // Expects the pick's first sheet to be showing and every child of it to be a TextView. It
        // clicks the row whose text is file_picker_recent.
        ViewGroup sheet = (ViewGroup) PickerState.instance.requireView();
        for (int i = 0; i < sheet.getChildCount(); i++) {
            TextView row = (TextView) sheet.getChildAt(i);
            if (row.getText().toString().equals(row.getContext().getString(R.string.file_picker_recent))) row.performClick();
        }
        idle();
    }

    @Test
    public void homeLayoutToolPicksAPdfInTheInAppPickerAndHandsItOn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((LinearLayout) home.binding.layout.content).performClick();
        idle();
        browse();
        // Only the two PDFs are listed for this tool, in storage order.
        assertEquals("manual.pdf,invoice.pdf", listed());
        // makePdf is called with the listed file's name before the tap. The storage entries
        // themselves were created empty.
        com.velritec.pdf.ui.activity.ToolsHarness.makePdf("invoice.pdf", 1);
        tap("invoice.pdf");
        // Polls for up to 50 idle rounds (about 20 seconds) until the activity records a start.
        for (int i = 0; i < 50 && Shadows.shadowOf(activity).peekNextStartedActivity() == null; i++) idle();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfCreationActivity.class.getName(), next.getComponent().getClassName());
        // the wizard gets the picked PDF's page as a picture
        Parcelable[] uris = next.getParcelableArrayExtra("uris");
        assertEquals(1, uris.length);
        assertTrue(uris[0].toString().endsWith(".jpg"));
        // Handing the pick on also clears the picker's static instance.
        assertEquals(null, FilePickerDialog.instance);
    }

    /**
     * A single slot that the continuation writes. receiver() resets it, so a stale pick from an
     * earlier call cannot pass.
     */
    private static final Object[] result = new Object[1];

    private static CompleterCallback receiver() {
        result[0] = null;
        // Stores whatever resumeWith receives. The test later reads it as the list of picked
        // FileInfo.
        return new CompleterCallback(new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object r) { result[0] = r; }
        }, 2);
    }

    @Test
    public void tabsNarrowTheTypesSearchFiltersAndTwoPickedFilesAreDelivered() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FilePickerDialog.requestPicker(2, 2, receiver(), activity, new int[] {1, 2, 3, 4});
        idle();
        browse();
        // With all four types allowed, the recent tab lists every file in storage order.
        assertEquals("report.docx,budget.xlsx,manual.pdf,invoice.pdf", listed());
        ViewGroup tabs = FilePickerDialog.instance.shortcutContainer;
        tabs.getChildAt(4).performClick();   // PDF
        idle();
        assertEquals("manual.pdf,invoice.pdf", listed());
        // The filter applies without a submit or idle, and ignores case: "INV" matches
        // invoice.pdf.
        FilePickerDialog.instance.searchView.setQuery("INV", false);
        assertEquals("invoice.pdf", listed());
        FilePickerDialog.instance.searchView.setQuery("", false);
        tabs.getChildAt(0).performClick();   // recent, all types
        idle();
        // The bottom bar, where the picks are confirmed, is visible in the picker.
        assertEquals(View.VISIBLE, FilePickerDialog.instance.bottomBar.getVisibility());
        tap("report.docx");
        tap("manual.pdf");
        tap("budget.xlsx");                  // a third is not taken
        // Clicks the view with this id in the picker's root. The callback is then expected to hold
        // exactly the two accepted picks, in tap order.
        FilePickerDialog.instance.rootView.findViewById(2131230888).performClick();
        idle();
        List<?> picked = (List<?>) result[0];
        assertEquals(2, picked.size());
        assertEquals("report.docx", ((FileInfo) picked.get(0)).fullName);
        assertEquals("manual.pdf", ((FileInfo) picked.get(1)).fullName);
    }

    /** A Chinese user without storage access: as the system asks for it, the in-app picker's explanation shows 存储权限 over its message. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN-w360dp-h760dp")
    public void withoutStorageAccessTheInAppPickerExplainsTheRequest() throws Exception {
        // Both routes to storage are closed: the permission is denied, and the all-files app op is
        // set to errored.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FilePickerDialog.requestPicker(2, 1, receiver(), activity, new int[] {2, 4});
        idle();
        browse();
        MessageDialogFragment explanation = com.velritec.pdf.ui.activity.ToolsHarness.shown(activity, MessageDialogFragment.class);
        com.velritec.pdf.ScreenWords.assertReadable(explanation.requireDialog().getWindow().getDecorView());
        com.velritec.pdf.ScreenWords.assertTappable(explanation.requireDialog().getWindow().getDecorView());
        assertEquals("存储权限", ((TextView) explanation.binding.titleText).getText().toString());
        int[] title = new int[2];
        int[] message = new int[2];
        ((View) explanation.binding.titleText).getLocationInWindow(title);
        ((View) explanation.binding.messageText).getLocationInWindow(message);
        // Compares window coordinates. For example, a title at y=100 with height 40 needs the
        // message at y ≥ 140.
        assertTrue("the title sits above its message", title[1] + ((View) explanation.binding.titleText).getHeight() <= message[1]);
    }

    @Test
    public void theWeChatFolderIsListedOnceTheSystemGrantsItsTree() throws Exception {
        // SDK_INT is a static field shared by all tests, so the real value is kept and put back in
        // the finally block.
        int sdk = Build.VERSION.SDK_INT;
        try {
            // the explanation and the tree request are for Android 8 to 12 (13 and later show a help page)
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            FilePickerDialog.requestPicker(2, 1, receiver(), activity, new int[] {2, 4});
            idle();
            browse();
            // the chip tables hold only the media store, so the WeChat source is asked for as its chip would
            FilePickerDialog.instance.requestStorageAccess(1);
            idle();
            // Clicks the view with this id in the latest dialog, and expects the document-tree
            // request to follow.
            ShadowDialog.getLatestDialog().findViewById(2131231098).performClick();
            ShadowLooper.idleMainLooper();
            org.robolectric.shadows.ShadowActivity.IntentForResult request = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, request.intent.getAction());
            assertEquals(11289, request.requestCode);
            Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            // Returns the granted tree with a read grant, as the system's tree picker would.
            Shadows.shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            idle();
            // The picker has kept the grant as a persisted permission for that tree.
            assertEquals(tree, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
            // The listing now comes from the tree's children query and leaves out report.docx. The
            // replace lets the two PDFs appear in either order.
            assertEquals("budget.xlsx,manual.pdf,invoice.pdf", listed().replace("invoice.pdf,manual.pdf", "manual.pdf,invoice.pdf"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
