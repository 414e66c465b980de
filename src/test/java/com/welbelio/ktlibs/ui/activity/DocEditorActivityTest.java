/*
 * Holds two tests. The first gets an editor page by opening a real Word document through the main
 * screen, then starts the editor with a "last_open:" prefixed page. It checks the view loaded the
 * bare page, marked the reopen, took the file name and saved a session, and that destroying the
 * activity clears that session. The second shows that with no page to open the editor closes at
 * once.
 */
package com.welbelio.ktlibs.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.documents.DocumentRecord;
import app.storage.KeyValueStore;
import com.velritec.pdf.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DocEditorActivityTest {

    /**
     * Each round runs main-looper tasks due within 20 ms, then sleeps 20 ms of real time so work
     * on other threads can post back; 50 rounds sleep at least 1 s.
     */
    static void idle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The older editor host opens the page the backend gives for a document ("last_open:" marks a reopen) and forgets the session when closed. */
    @Test
    public void opensTheBackendsEditorPageAndClearsItsSessionOnClose() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "docs/memo");
        dir.mkdirs();
        File doc = new File(dir, "memo.docx");
        // a whole Word document: the backend makes the editor's page from it
        java.nio.file.Files.move(com.velritec.pdf.ui.activity.EditActivityTest.document(dir, "Memo").toPath(), doc.toPath());
        // the document goes up to the backend as the main screen's open-in-editor sends it; its answer is the page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen finish its start-up work before the document is opened.
        idle(50);
        main.openDocument(new DocumentRecord(dir));
        Intent started = null;
        // Polls up to 200 times with 5 idle rounds each, so it waits up to about 20 s of sleep for
        // the editor to be started.
        for (int i = 0; i < 200 && (started = Shadows.shadowOf(main).getNextStartedActivity()) == null; i++) idle(5);
        String page = started.getStringExtra("editorUrl");
        // The page comes from a server on the local loopback address at some port.
        assertTrue(page.startsWith("http://127.0.0.1:"));

        // The file size goes in as an int, so the cast truncates sizes above Integer.MAX_VALUE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocEditorActivity.class)
                .putExtra("editor_url", "last_open:" + page).putExtra("file_save_path", doc.getPath()).putExtra("file_size", (int) doc.length());
        ActivityController<DocEditorActivity> controller = Robolectric.buildActivity(DocEditorActivity.class, intent).setup();
        DocEditorActivity editor = controller.get();
        idle(10);
        // The loaded URL is the page without its "last_open:" prefix; the prefix shows up only as
        // the lastOpen flag.
        assertEquals(page, Shadows.shadowOf(editor.editorView).getLastLoadedUrl());
        assertTrue(editor.editorView.lastOpen);
        assertEquals("memo.docx", editor.editorView.fileName);
        // The session entry is saved while the editor is open and names the file.
        assertTrue(KeyValueStore.getString("DocEditorView_SESSION").contains("memo.docx"));

        // Only the full lifecycle down to destroy is expected to clear the session key.
        controller.pause().stop().destroy();
        assertFalse(KeyValueStore.contains("DocEditorView_SESSION"));
    }

    @Test
    public void withoutAPageToOpenTheScreenCloses() {
        // Only a save path is given and no editor page, so the screen must finish during setup.
        DocEditorActivity editor = Robolectric.buildActivity(DocEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DocEditorActivity.class).putExtra("file_save_path", "/x.docx")).setup().get();
        assertTrue(editor.isFinishing());
    }
}
