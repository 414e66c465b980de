package com.velritec.pdf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import app.files.MediaFiles;
import com.velritec.pdf.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void eachBottomTabShowsItsPanel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(R.id.home_fragment, activity.navController.getCurrentDestination().getId());
        android.view.View[] tabs = {activity.binding.leftPanel, activity.binding.centerPanel,
                activity.binding.rightPanel, activity.binding.extraPanel};
        int[] panels = {R.id.doc_fragment, R.id.tools_fragment, R.id.user_fragment, R.id.home_fragment};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].performClick();
            idle();
            assertEquals(panels[i], activity.navController.getCurrentDestination().getId());
        }
        assertTrue(activity.binding.homeTab.isSelected());
    }

    @Test
    public void aPdfOpenedInTheAppIsImportedAndAPictureSharedOpensTheWizard() throws Exception {
        File pdf = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "shared-report.pdf");
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            doc.save(pdf);
        }
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pdf), "application/pdf");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        idle();
        File stored = new File(MediaFiles.INSTANCE.getStorageDir(), "shared-report/origins/shared-report.pdf");
        for (long end = System.currentTimeMillis() + 10000; stored.length() != pdf.length() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals("the shared PDF is not in the app's storage", pdf.length(), stored.length());

        File picture = new File(pdf.getParentFile(), "shared-photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture));
        activity.onNewIntent(send);
        idle();
        Intent next;
        do {
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (next != null && !PdfCreationActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("no PDF wizard was opened", next != null);
        List<?> uris = Arrays.asList((Object[]) next.getSerializableExtra("uris") == null
                ? next.getParcelableArrayExtra("uris") : (Object[]) next.getSerializableExtra("uris"));
        assertEquals(Arrays.asList(Uri.fromFile(picture)), uris);
    }
}
