/*
 * Drives the second PDF-making screen end to end under Robolectric with native graphics. Three
 * solid-colour PNGs written to the cache go in through the "uris" extra. The last of the six
 * layouts is picked from the layout list, and generate runs until the activity finishes. The test
 * then expects exactly one folder in the storage directory, loads the PDF in its origins
 * subfolder, and checks for a single page. Finally it deletes that folder and logs the account
 * out.
 */
package com.velritec.pdf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.files.MediaFiles;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfCreateActivityV2Test {

    @Test
    public void startedWithPicturesItMakesAPdfOfThemInTheChosenLayoutAmongTheDocuments() throws Exception {
        // The sign-in made here is undone by the logout at the end, so account state does not
        // carry over into later tests in the same process.
        ToolsHarness.signInAsMember();
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Uri> pictures = new ArrayList<>();
        // Each file name carries the colour's int value, so the three files never overwrite one
        // another in the cache.
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = new File(context.getCacheDir(), "v2picture" + color + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(Uri.fromFile(file));
        }
        Intent intent = new Intent(context, PdfCreateActivityV2.class).putParcelableArrayListExtra("uris", pictures);
        PdfCreateActivityV2 activity = Robolectric.buildActivity(PdfCreateActivityV2.class, intent).setup().get();
        // Runs posted work so the page list has bound all three pictures before its item count is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.binding.pageList.getAdapter().getItemCount());

        // the layout button opens the six layouts; four pictures a page is the last
        activity.binding.layoutButton.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView layouts = activity.binding.layoutList;
        assertEquals(View.VISIBLE, layouts.getVisibility());
        // An explicit measure and a 2000-pixel-wide layout make every entry a laid-out child.
        // findViewByPosition returns null for a position that is not laid out, so position 5, the
        // sixth layout, must exist as a view before it can be clicked.
        layouts.measure(0, 0);
        layouts.layout(0, 0, 2000, 200);
        layouts.getLayoutManager().findViewByPosition(5).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, layouts.getVisibility());

        activity.binding.generateButton.performClick();
        // Polls at most 400 times. Each round advances the main looper 100 ms and sleeps 20 ms of
        // real time so background generation can progress. That gives about 8 s of real waiting
        // before the assertTrue below fails.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        // A count of exactly one depends on the storage directory holding no other document when
        // the test starts. The saved file sits at <folder>/origins/<folder>.pdf.
        File[] documents = new File(MediaFiles.INSTANCE.getStorageDir()).listFiles();
        assertEquals(1, documents.length);
        File saved = new File(documents[0], "origins/" + documents[0].getName() + ".pdf");
        try (PDDocument pdf = PDDocument.load(saved)) {
            // the three pictures on one page
            assertEquals(1, pdf.getNumberOfPages());
        }
        // Deleting the folder keeps the next test that counts the storage directory from seeing
        // this document.
        kotlin.io.FilesKt.deleteRecursively(documents[0]);
        app.account.AccountManager.getInstance().logout();
    }
}
