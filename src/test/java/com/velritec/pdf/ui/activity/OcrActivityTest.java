package com.velritec.pdf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.luck.picture.lib.entity.LocalMedia;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.fragment.PictureListFragmentV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.core.dispatch.DispatchCallback;
import app.dialog.ExportPrintFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrActivityTest {

    static File picture(String name, String words) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        canvas.drawText(words, 40, 170, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Fragment current(OcrActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131231327);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Main screen's scan → camera screen → its gallery → picture list (enhanced) → export as PDF back to the caller. */
    @Test
    public void pickedPicturesAreEnhancedAndExportedAsPdf() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.launchOcr();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class, intent).setup().get();
        idle();
        // the camera's gallery button hands its picks to the same callback
        LocalMedia media = new LocalMedia();
        media.setPath(Uri.fromFile(picture("words.png", "HELLO WORLD")).toString());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        new DispatchCallback(1, current(activity)).onResult(picked);
        idle();
        PictureListFragmentV2 list = (PictureListFragmentV2) current(activity);
        PictureBean bean = (PictureBean) activity.ocrViewModel.pictures.get(0);
        for (int i = 0; i < 300 && bean.getResultUri() == null; i++) idle();
        // enhanced by the backend's textin_cropenhance task into a new picture
        assertNotEquals(bean.getUri(), bean.getResultUri());
        assertTrue(new File(bean.getResultUri().getPath()).length() > 0);

        list.binding.textH.performClick();
        idle();
        ExportPrintFragment sheet = (ExportPrintFragment) list.getChildFragmentManager().findFragmentByTag(ExportPrintFragment.class.getName());
        ((View) sheet.binding.exportPdf).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) idle();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        ArrayList<Uri> uris = shadow.getResultIntent().getParcelableArrayListExtra("uris");
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(uris.get(0).getPath())) {
            in.read(head);
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));
    }
}
