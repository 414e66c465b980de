/*
 * Covers two camera screens inside the OCR activities' navigation host. The first test feeds a
 * saved file straight into the shutter callback instead of running the camera. It checks the
 * on-screen count, taps done and checks that the picture list now holds that URI. The second test
 * starts the second camera activity with a task type extra. It checks how the mode and option
 * selectors map onto the view model's task type.
 */
package com.obtevel.ocrlibs_kt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.camera.core.ImageCapture;
import androidx.navigation.fragment.NavHostFragment;

import com.obtevel.ocrlibs_kt.ui.activity.OcrActivity;
import com.obtevel.ocrlibs_kt.ui.activity.OcrActivityV2;

import camera.ShutterClickAction;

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
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFragmentTest {

    /** OcrActivity with default extras opens on the camera; a saved capture is counted and "done" hands it to the picture list. */
    @Test
    public void capturedPictureGoesOnToThePictureList() throws Exception {
        // Granted before the activity is built, so the camera fragment's start-up already finds
        // the camera permission held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(com.obtevel.ocrlibs_kt.R.id.nav_host);
        // The current destination in a nav host is its primary navigation fragment, which here
        // must be the camera.
        CameraFragment camera = (CameraFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Idles 100 ms of looper time so posted and delayed start-up work, such as creating the
        // capture use case, has run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(camera.imageCapture != null);

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        // A 300×400 white PNG is enough for the save path; the saved picture's content is never
        // inspected.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls the saved-image callback directly with the PNG's URI and a null second argument.
        // This exercises the after-capture path without a real camera frame.
        new ShutterClickAction(camera, null).onImageSaved(new ImageCapture.OutputFileResults(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // One saved capture must raise the count text to "1".
        assertEquals("1", camera.binding.countText.getText().toString());

        // The camera block's primary view acts as done. After idling, the picture list is the
        // primary navigation fragment.
        camera.binding.cameraBlock.primaryView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        PictureListFragment list = (PictureListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The list's first item keeps the exact URI given to the callback.
        assertEquals(Uri.fromFile(file), list.ocrViewModel.items.get(0).getUri());
        assertEquals(1, list.getBinding().recyclerView.getAdapter().getItemCount());
    }

    /** OcrActivityV2 opens the second camera on the task type it is given; the selectors change it. */
    @Test
    public void modeSelectorsSetTheTaskType() {
        // Task type 102 is the starting value the selector positions are checked against.
        android.content.Intent start = new android.content.Intent(RuntimeEnvironment.getApplication(), OcrActivityV2.class).putExtra("taskType", 102);
        OcrActivityV2 activity = Robolectric.buildActivity(OcrActivityV2.class, start).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(com.obtevel.ocrlibs_kt.R.id.nav_host);
        CameraV2Fragment camera = (CameraV2Fragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Starting from 102, the mode selector and the option selector both show index 2.
        assertEquals(2, camera.binding.modeSelector.getSelectedIndex());
        assertEquals(2, camera.binding.optionSelector.getSelectedIndex());
        // Mode 2 with option 1 sets task type 101.
        camera.updateModeSelection(2, 1);
        assertEquals(101, camera.ocrViewModel.taskType);
        // Mode 0 sets task type 100 and hides the option selector.
        camera.updateModeSelection(0, 1);
        assertEquals(100, camera.ocrViewModel.taskType);
        assertEquals(android.view.View.GONE, camera.binding.optionSelector.getVisibility());
    }
}
