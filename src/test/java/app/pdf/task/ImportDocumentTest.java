/*
 * Drives document import end to end under Robolectric. A small text file is written to the cache,
 * and the main activity's document list is opened. The test taps the empty panel's import button
 * and then the picker sheet's system-picker entry. It returns that file as the picked result and
 * polls until the activity's view model holds files. It then checks that the bytes were copied
 * under the app's storage directory and that the list shows one row.
 */
package app.pdf.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velritec.pdf.ui.activity.MainActivity;
import com.velritec.pdf.ui.activity.ViewActivity;
import com.velritec.pdf.ui.fragment.DocFragment;
import com.velritec.pdf.ui.fragment.DocFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.files.MediaFiles;
import app.picker.PickerState;

@RunWith(RobolectricTestRunner.class)
public class ImportDocumentTest {

    @Test
    public void aFileChosenInTheSystemPickerIsStoredAndListed() throws Exception {
        // Runs the shared reset helper before the activity exists. The row count asserted at the
        // end expects exactly one row, so it depends on starting from that state.
        DocFragmentTest.clear();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "agenda.txt");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write("items to discuss".getBytes());
        }
        // Registers an external directory with the environment shadow before the activity is
        // built, so setup already sees it.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DocFragment docs = DocFragmentTest.openDocuments(activity);
        // the empty panel's import button
        Fragment page = docs.getChildFragmentManager().findFragmentByTag("f0");
        ((app.databinding.LinearPanelsBinding) ((app.picturelist.DocListFragment) page).binding.tertiary).rightPanel.performClick();
        ShadowLooper.idleMainLooper();
        // the sheet: choose with the system picker
        ViewGroup sheet = (ViewGroup) PickerState.instance.requireView();
        // The system-picker entry is taken as the sheet's second-to-last child, so reordering the
        // sheet's items would make this tap hit another entry.
        sheet.getChildAt(sheet.getChildCount() - 2).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
        // The tap must have launched an ACTION_OPEN_DOCUMENT intent, which is the request answered
        // below.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // Answers that request with RESULT_OK and a file URI, as the system picker would after a
        // document is chosen.
        Shadows.shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The copy finishes asynchronously, so this waits at most 100 × 50 ms = 5 s, draining the
        // main looper each time, until the view model's file list is non-empty.
        for (int i = 0; i < 100 && activity.docViewModel.files.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The copy is expected at agenda/origins/agenda.txt: a folder named after the file without
        // its extension, then origins, then the original file name.
        File stored = new File(MediaFiles.INSTANCE.getStorageDir(), "agenda/origins/agenda.txt");
        assertEquals("items to discuss", new String(Files.readAllBytes(stored.toPath())));
        assertEquals(1, DocFragmentTest.rows(docs, 0).size());
    }
}
