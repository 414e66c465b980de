package com.velritec.pdf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import com.luck.picture.lib.entity.LocalMedia;
import com.velritec.pdf.ui.fragment.CameraFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.core.dispatch.DispatchCallback;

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
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void picturesFromTheCameraGalleryGoToTheListAndAreEnhanced() throws Exception {
        File png = picture("words.png", "HELLO WORLD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrActivity.class).putExtra("type", 2);
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class, intent).setup().get();
        idle();
        Fragment camera = current(activity);
        System.out.println("SCAN: " + camera);
        LocalMedia media = new LocalMedia();
        media.setPath(Uri.fromFile(png).toString());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        new DispatchCallback(1, camera).onResult(picked);
        idle();
        com.velritec.pdf.ui.fragment.PictureListFragmentV2 list = (com.velritec.pdf.ui.fragment.PictureListFragmentV2) current(activity);
        com.velritec.pdf.data.bean.PictureBean bean = (com.velritec.pdf.data.bean.PictureBean) activity.ocrViewModel.pictures.get(0);
        for (int i = 0; i < 200 && bean.getResultUri() == null; i++) idle();
        System.out.println("SCAN: " + activity.ocrViewModel.pictures);
        ((android.widget.TextView) list.binding.textH).performClick();
        idle();
        for (Fragment f : list.getChildFragmentManager().getFragments()) System.out.println("SCAN: child " + f);
        app.dialog.ExportPrintFragment sheet = (app.dialog.ExportPrintFragment) list.getChildFragmentManager().findFragmentByTag("app.dialog.ExportPrintFragment");
        ((android.view.View) sheet.binding.exportPdf).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) idle();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
        System.out.println("SCAN: result " + shadow.getResultCode() + " " + shadow.getResultIntent());
    }
}
