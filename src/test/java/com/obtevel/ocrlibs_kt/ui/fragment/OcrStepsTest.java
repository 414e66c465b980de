/*
 * Walks the OCR activity's picture steps using generated photos. In the add path, a picture from
 * the content picker is enhanced, selected and returned as the activity's result list. In the
 * album path, two picks are paged in the crop step, rotated, cut in the single-crop editor and
 * reordered in the sort step, and then go back to the picture list. Image work finishes
 * asynchronously, so both tests drain the main looper with short real sleeps between checks. After
 * each step, the current screen is read from the nav host's primary navigation fragment.
 */
package com.obtevel.ocrlibs_kt.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;

import androidx.navigation.fragment.NavHostFragment;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.obtevel.ocrlibs_kt.ui.activity.OcrActivity;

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
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrStepsTest {

    /**
     * Polls the condition, running 20 ms of main-looper time and sleeping 20 ms per pass, for up
     * to 120 s of wall clock. The final assertTrue re-checks the condition, so a timeout fails the
     * test instead of returning quietly.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** A white page with words on a grey table, as a photo of a document. */
    private static Uri photo() throws Exception {
        return photo("photo.png");
    }

    /**
     * Draws the white page from (100,100) to (500,400), a 400×300 area on a grey 600×500
     * background. An enhancer that finds the page can therefore crop to a smaller picture.
     * Distinct names keep several photos from overwriting each other in the cache.
     */
    private static Uri photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(100, 100, 500, 400, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(40);
        canvas.drawText("RECEIPT", 150, 250, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void addedPicturesAreEnhancedSelectedAndHandedBackAsThePictureList() throws Exception {
        // With this camera type, the activity opens on the picture list instead of the camera, as
        // the cast below requires.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OcrActivity.class).putExtra("cameraType", 11);
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class, start).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(com.obtevel.ocrlibs_kt.R.id.nav_host);
        PictureListFragment list = (PictureListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        // done with nothing picked stays on the screen
        list.getBinding().doneContainer.performClick();
        // With no items, done must leave the activity running.
        assertTrue(!activity.isFinishing());

        list.getBinding().addContainer.performClick();
        // Adding goes through startActivityForResult with an ACTION_GET_CONTENT intent, whose
        // result is answered below.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri original = photo();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(original));
        // A scanned URI on the single item marks the end of enhancement. Only after that are the
        // selection and row count checked.
        await(() -> list.ocrViewModel.items.size() == 1 && list.ocrViewModel.items.get(0).getScannedUri() != null);
        // A newly added picture starts out selected.
        assertTrue(list.ocrViewModel.items.get(0).selected);
        assertEquals(1, list.getBinding().recyclerView.getAdapter().getItemCount());

        list.getBinding().doneContainer.performClick();
        // With a selected item, done finishes the activity and sets its result.
        assertTrue(activity.isFinishing());
        // Uses the typed getParcelableArrayListExtra overload to read the URIs from the
        // pictureList extra.
        ArrayList<Uri> result = shadow.getResultIntent().getParcelableArrayListExtra("pictureList", Uri.class);
        assertEquals(1, result.size());
        // The returned URI differs from the picked one because the list hands back the enhanced
        // copy.
        assertNotEquals(original, result.get(0));
        // the enhanced copy is cropped to the page
        Bitmap enhanced;
        try (FileInputStream in = new FileInputStream(result.get(0).getPath())) {
            enhanced = BitmapFactory.decodeStream(in);
        }
        // Both sides must be below the source's 600×500, showing the copy was cut down toward the
        // 400×300 page.
        assertTrue(enhanced.getWidth() < 600 && enhanced.getHeight() < 500);
    }

    /**
     * Runs 20 rounds of 20 ms looper time plus a 10 ms sleep, about 200 ms of wall clock, for
     * short steps. Unlike await, it checks nothing.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The picture list's album step: the picks are paged in the crop step, turned, cropped, sorted, then go on to the picture list. */
    @Test
    public void albumPicksArePagedTurnedCroppedSortedAndGoOnToThePictureList() throws Exception {
        // Granted before start-up so the album step can read images without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OcrActivity.class).putExtra("cameraType", 11);
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class, start).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(com.obtevel.ocrlibs_kt.R.id.nav_host);
        // the picture picker ignores requests in its first 600 ms of the clock (its double-tap guard)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((PictureListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getBinding().galleryContainer.performClick();
        // Lets the gallery tap open the album before its result listener is used.
        idle();
        LocalMedia media = new LocalMedia();
        media.setPath(photo().toString());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        LocalMedia second = new LocalMedia();
        second.setPath(photo("second.png").toString());
        picked.add(second);
        // Hands both picks to the result listener held in the picker's shared selector config, the
        // way the album returns a confirmed selection.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        idle();
        CropFragment crop = (CropFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The crop step pages through the picks and starts on page "1".
        assertEquals("1", crop.binding.pageIndicator.getText().toString());
        // The right action turns the current page and rewrites the file its item points to, so the
        // same URI is decoded below.
        crop.binding.rightAction.performClick();
        idle();
        Bitmap turned;
        try (FileInputStream in = new FileInputStream(crop.ocrViewModel.items.get(0).getUri().getPath())) {
            turned = BitmapFactory.decodeStream(in);
        }
        // A quarter turn swaps the 600×500 source to 500 wide and 600 tall.
        assertEquals(500, turned.getWidth());
        assertEquals(600, turned.getHeight());
        // the single crop step cuts the framed part out as the page's picture
        ((android.view.View) crop.binding.middleTool).performClick();
        idle();
        SingleCropFragment single = (SingleCropFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The four corners, clockwise from top-left, frame a region 200 wide (x 100 to 300) and
        // 300 tall (y 100 to 400).
        single.binding.cropCanvas.setCropPoints(new Point[]{new Point(100, 100), new Point(300, 100), new Point(300, 400), new Point(100, 400)});
        single.binding.btnDone.performClick();
        idle();
        // Done in the single-crop editor goes back to the crop step.
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof CropFragment);
        Bitmap cut;
        try (FileInputStream in = new FileInputStream(crop.ocrViewModel.items.get(0).getUri().getPath())) {
            cut = BitmapFactory.decodeStream(in);
        }
        // The cut picture must be 200×300, allowing up to 2 pixels either way.
        assertEquals(200, cut.getWidth(), 2);
        assertEquals(300, cut.getHeight(), 2);
        // the sort step moves the second page up, and the new order is applied
        crop = (CropFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The second page's URI is kept to check where it ends up after sorting.
        Uri secondPage = crop.ocrViewModel.items.get(1).getUri();
        ((android.view.View) crop.binding.startTool).performClick();
        idle();
        SortFragment sort = (SortFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // Taps a control in the row at adapter position 1, which moves that page up.
        sort.binding.sortRecycleView.findViewHolderForAdapterPosition(1).itemView.findViewById(2131231002).performClick();
        idle();
        ((android.view.View) sort.binding.filter).performClick();
        idle();
        // The former second page is now first in the view model's items.
        assertEquals(secondPage, crop.ocrViewModel.items.get(0).getUri());
        crop = (CropFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ((android.view.View) crop.binding.endTool).performClick();
        idle();
        // The end tool leaves the crop step and returns to the picture list.
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PictureListFragment);
    }
}
