/*
 * Feeds three solid-colour PNGs into the image step's static path list and opens the image-to-PDF
 * activity. It chooses A5 and a two-per-page layout, sets a password and shares. It waits for the
 * share intent, then opens the kept PDF with PDFBox to check encryption, page count and page size.
 * Opening the file without the password must fail. The static password is set back to empty at the
 * end because static state lasts beyond this test.
 */
package com.velritec.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.velritec.pdf.fragments.imagetopdf.ImageFragment;
import com.velritec.pdf.pdfTool.ImgToPdf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The older app's image-to-PDF screen, opened by intent (nothing in the program starts it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageToPDFActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sharesAPasswordProtectedPdfOfThePicturesInTheChosenSizeAndLayout() throws Exception {
        // three pictures, as the image step's picker leaves them
        ImageFragment.imgPaths = new ArrayList<>();
        // Each colour gets its own file, because the colour value is part of the name. The paths
        // are added in red, green, blue order.
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
            // A solid colour per picture makes the three inputs distinct images.
            bitmap.eraseColor(color);
            File file = new File(context.getCacheDir(), "picture" + color + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageFragment.imgPaths.add(file.getPath());
        }
        ImageToPDFActivity activity = Robolectric.buildActivity(ImageToPDFActivity.class,
                new Intent(context, ImageToPDFActivity.class)).setup().get();
        // layout step: A5, two pictures side by side
        activity.findViewById(R.id.A5).performClick();
        activity.findViewById(R.id.layout_4).performClick();
        activity.findViewById(R.id.image).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.encode)).setText("1234");
        // Sharing builds the PDF asynchronously, so the loop waits up to 300 rounds of 50 ms
        // looper time plus a 20 ms sleep, until an activity has been started.
        activity.findViewById(R.id.share_file).performClick();
        for (int i = 0; i < 300 && Shadows.shadowOf(activity).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The started activity carries the real share intent in EXTRA_INTENT, the way a chooser
        // intent does.
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        // The static converter from this share run holds the written PDF file.
        File pdf = ImageToPDFActivity.imgToPdf.getPdfFile();
        // Opening with "1234", the text typed into the password field, must succeed.
        try (PDDocument document = PDDocument.load(pdf, "1234")) {
            assertTrue(document.isEncrypted());
            // the cover (first picture), then the three pictures two a page
            assertEquals(3, document.getNumberOfPages());
            // Page 1 is the first picture page after the cover. A5 is 148×210 mm, and at 72 points
            // per 25.4 mm that gives 419.53×595.28 points, checked to within 1 point.
            assertEquals(419.53f, document.getPage(1).getMediaBox().getWidth(), 1f);
            assertEquals(595.28f, document.getPage(1).getMediaBox().getHeight(), 1f);
        }
        try {
            // Loading without a password must throw InvalidPasswordException. Reaching the next
            // line fails the test.
            PDDocument.load(pdf).close();
            throw new AssertionError("opened without the password");
        } catch (InvalidPasswordException expected) {
            // the password is needed
        }
        // Sets the static password back to empty so later tests do not start with "1234".
        ImgToPdf.password = "";
    }
}
