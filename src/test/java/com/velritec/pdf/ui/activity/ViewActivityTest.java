/*
 * Drives the document viewer screen under Robolectric for several stored file kinds and checks
 * which first page it shows and what that page ends up displaying. Each test writes documents into
 * the app's storage with DocFragmentTest's helpers. Then page starts the viewer with the document
 * folder as its "path" extra and returns the fragment tagged "f0". Work that finishes off the main
 * thread is waited for with await, which polls a condition while draining the main looper. The
 * static activity field is replaced by every page call, so a later menu tap acts on the most
 * recently opened viewer.
 */
package com.velritec.pdf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.velritec.pdf.ui.fragment.DocFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import app.picturelist.RecentFilesFragment;
import app.picturelist.UriListFragment;
import app.picturelist.UriTextFragment;

@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

    /**
     * Set by each page call; the "open with" check reads its binding and shadow, so that check
     * must follow the page call for the file it is about.
     */
    private static ViewActivity activity;

    private static Fragment page(File doc) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewActivity.class).putExtra("path", doc.getPath());
        activity = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        // Idled after setup() so posted work, such as fragment transactions, runs before the
        // fragment lookup below.
        ShadowLooper.idleMainLooper();
        com.velritec.pdf.ScreenWords.assertReadable(activity.binding.root);
        // The caller casts this to the page type it expects for the file kind, so a wrong first
        // page fails as a ClassCastException.
        return activity.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 50 ms, about 10 seconds, with the looper drained after each sleep
        // so results posted from background threads arrive; the final assertTrue turns a timeout
        // into a failure instead of a silent return.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    private static File origin(File doc) {
        // store creates exactly one child at each level, the origins folder and then id.ext, so
        // index 0 is that file even though listFiles has no defined order.
        return doc.listFiles()[0].listFiles()[0];
    }

    @Test
    public void showsAPdfsPagesGbkTextAndAPictureItOpensWithAnotherApp() throws Exception {
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        File pdf = DocFragmentTest.store("pages", "pdf", 1_600_000_000_000L);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < 3; i++) document.addPage(new PDPage());
            // Overwrites the text that store wrote with a real three-page PDF, which the pages
            // list must show as 3 adapter items.
            document.save(origin(pdf));
        }
        RecentFilesFragment pages = (RecentFilesFragment) page(pdf);
        RecyclerView list = pages.requireView().findViewById(2131231194);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        File text = DocFragmentTest.store("notes", "txt", 1_600_000_000_000L);
        try (FileOutputStream out = new FileOutputStream(origin(text))) {
            // Written as GBK rather than UTF-8, so the assertion below passes only if the text
            // page decodes these bytes correctly.
            out.write("会议记录：第一页".getBytes("GBK"));
        }
        UriTextFragment shown = (UriTextFragment) page(text);
        EditText content = shown.requireView().findViewById(2131231592);
        await(() -> content.getText().toString().contains("会议记录：第一页"));

        File image = DocFragmentTest.store("photo", "jpg", 1_600_000_000_000L);
        File picture = new File(origin(image).getParentFile(), "holiday.jpg");
        // The placeholder photo.jpg is deleted, which leaves origins holding a single picture
        // whose name differs from the folder id.
        origin(image).delete();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        assertTrue(page(image) instanceof UriListFragment);

        // "open with" hands the shown file to another app
        activity.binding.menuButton.performClick();
        ShadowLooper.idleMainLooper();
        // The menu tap must start a chooser that wraps the real intent, and the wrapped intent's
        // stream must be a content uri rather than a file path.
        Intent chooser = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((android.net.Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void anOfficeDocumentIsPreviewedInTheEditorPageTheBackendGives() throws Exception {
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        File doc = new File(app.files.MediaFiles.INSTANCE.getStorageDir(), "letter");
        // Builds the office document's origins folder holding the text "Dear reader"; the preview
        // page's first child view is then read as a WebView.
        EditActivityTest.document(new File(doc, "origins"), "Dear reader");
        Fragment preview = page(doc);
        android.webkit.WebView editor = (android.webkit.WebView) ((android.view.ViewGroup) preview.requireView()).getChildAt(0);
        await(() -> org.robolectric.Shadows.shadowOf(editor).getLastLoadedUrl() != null);
        String url = org.robolectric.Shadows.shadowOf(editor).getLastLoadedUrl();
        // The app.backend system property must name a running backend, because the loaded URL is
        // fetched over the network below and its page must contain the document's text.
        assertTrue(url, url.startsWith(System.getProperty("app.backend")) && url.contains("action=view"));
        try (java.io.InputStream page = new java.net.URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("Dear reader"));
        }
    }
}
