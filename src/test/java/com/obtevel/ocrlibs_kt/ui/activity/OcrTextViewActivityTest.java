/*
 * Starts the OCR text viewer with a text file path and a list of picture URIs as intent extras,
 * and checks what it shows. It checks both tab labels and the recognised text in the first page's
 * edit field. It then checks that the second tab moves the pager to the pictures page and that the
 * action text opens the pictures dialog.
 */
package com.obtevel.ocrlibs_kt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import app.picturelist.UriTextFragment;
import util.DialogShowHelper;

/**
 * NATIVE graphics mode makes Bitmap drawing and PNG encoding produce real pixels, which the
 * picture file written below relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrTextViewActivityTest {

    /** Started with a recognised text and its picture: the text page, the pictures page, and the pictures full screen. */
    @Test
    public void showsTheTextAndItsPictures() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File text = new File(dir, "ocr.txt");
        // The file holds only the words the first page must show after trimming.
        Files.write(text.toPath(), "HELLO WORLD".getBytes(StandardCharsets.UTF_8));
        File picture = new File(dir, "page.png");
        // A small 60×40 ARGB bitmap, compressed to PNG, gives a real, decodable image for the
        // pictures page.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(picture));
        // These extra names must match the keys the activity reads: the text goes as a file path,
        // and the pictures go as a parcelable list of URIs.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OcrTextViewActivity.class)
                .putExtra("textPath", text.getPath()).putParcelableArrayListExtra("imageUris", uris);
        OcrTextViewActivity activity = Robolectric.buildActivity(OcrTextViewActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();

        // Both tab labels are compared with string resources looked up by id, so changing the
        // resource text does not break the test.
        assertEquals(activity.getString(2131821564), activity.binding.firstTabText.getText().toString());
        assertEquals(activity.getString(2131820830), activity.binding.secondTabText.getText().toString());
        // The pager adapter tags each page fragment "f" plus its id, so f0 is the first page, the
        // text page.
        UriTextFragment page = (UriTextFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        // trim lets the field hold surrounding whitespace or line breaks around the text.
        assertEquals("HELLO WORLD", ((EditText) page.getView().findViewById(2131231592)).getText().toString().trim());

        activity.binding.secondTabText.performClick();
        ShadowLooper.idleMainLooper();
        // Tapping the second tab must move the pager to item 1. Items count from 0.
        assertEquals(1, activity.binding.pager.getCurrentItem());
        activity.binding.actionText.performClick();
        ShadowLooper.idleMainLooper();
        // The pictures dialog is found by its class name, which is the tag it is shown under.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(DialogShowHelper.ImagesDialog.class.getName()));
    }
}
