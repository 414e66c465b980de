/*
 * Starts MainActivity with an ACTION_SEND intent that carries a file URI to a small .docx in the
 * cache folder. It waits for the app to store that file, then checks three things: the stored
 * copy's path and bytes, and the view model's first listed record.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.velritec.pdf.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.documents.DocumentRecord;
import app.files.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class HandleIntentTest {

    @Test
    public void aSharedFileIsStoredAndListed() throws Exception {
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "budget.docx");
        try (FileOutputStream out = new FileOutputStream(shared)) {
            out.write("a shared office file".getBytes());
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Polls up to 100 times, 50 ms apart (about five seconds), until the "budget" folder
        // appears. Each round idles the main looper, so work posted to the main thread during the
        // import can run.
        for (int i = 0; i < 100 && !new File(MediaFiles.INSTANCE.getStorageDir(), "budget").exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One last idle runs main-thread work queued after the folder appeared, so it is done
        // before the assertions read the stored file and the list.
        ShadowLooper.idleMainLooper();
        File stored = new File(MediaFiles.INSTANCE.getStorageDir(), "budget/origins/budget.docx");
        assertTrue(stored.exists());
        assertEquals("a shared office file", new String(java.nio.file.Files.readAllBytes(stored.toPath())));
        // The listed record's name is the shared file's name without its ".docx" extension.
        assertEquals("budget", ((DocumentRecord) activity.docViewModel.files.get(0)).fileName);
    }
}
