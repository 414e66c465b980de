/*
 * Robolectric end-to-end tests of the scan screen, OcrActivity, reached from the main screen. Most
 * tests tap a Home tile and check the intent it starts, then build OcrActivity from that same
 * intent. Pictures go in through the picture selector's result listener, a DispatchCallback or a
 * CameraImageImporter run in the camera fragment's scope, and the tests then follow the navigation
 * destinations and `ocrViewModel.pictures`. The account, the selector config and the selector's
 * last-click time are static and shared across tests, so sign-in comes before `main()`,
 * `allowPicker()` comes before the tap that opens the selector, and `signOut` resets both
 * singletons afterwards.
 */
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
import com.velritec.pdf.ScreenWords;
import com.velritec.pdf.data.bean.PictureBean;
import com.velritec.pdf.ui.fragment.PictureListFragmentV2;

import org.junit.After;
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

import app.account.AccountManager;
import app.core.dispatch.DispatchCallback;
import app.picturelist.CameraImageImporter;
import app.picturelist.UriTextFragment;

import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.velritec.pdf.ui.fragment.CameraFragment;
import com.velritec.pdf.ui.fragment.CropFragment;
import com.velritec.pdf.ui.fragment.CropFragmentV2;
import com.velritec.pdf.ui.fragment.HomeFragment;
import com.velritec.pdf.ui.fragment.SingleCropFragment;

import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.dialog.ExportPrintFragment;

/**
 * Native graphics mode makes Bitmap, Canvas and BitmapFactory really draw, encode and decode
 * pixels, which the size checks on saved PNGs depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrActivityTest {

    /**
     * Writes an 800 by 300 PNG of black text on white into the cache folder, overwriting any file
     * of the same name; the size assertions below expect these dimensions or their quarter-turned
     * 300 by 800.
     */
    static File picture(String name, String words) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        // A 64 px font on a baseline at y 170 sits inside the 300 px height, starting 40 px from
        // the left edge.
        canvas.drawText(words, 40, 170, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Fragment current(OcrActivity activity) {
        // The numeric id is used as it stands; a missing host or a fragment of another type here
        // throws, which fails the test.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(2131231327);
        // The host's primary navigation fragment is the destination now shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The main screen, with a shared storage volume as a phone has. */
    static MainActivity main() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the main screen posted while starting, so that its fragments exist before
        // a test reads them.
        ShadowLooper.idleMainLooper();
        return main;
    }

    static HomeFragment home(MainActivity main) {
        // Goes two levels down through primary navigation fragments; the cast fails if Home is not
        // the destination on top.
        return (HomeFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps a tile of the main screen and opens the scan screen it asks for, which must be of [type]. */
    public static OcrActivity open(MainActivity main, View tile, int type) throws Exception {
        tile.performClick();
        // The tap may start the activity only after posted work runs, so this pumps the looper
        // until a started intent is queued.
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivityForResult() != null);
        // Taking the intent removes it from the queue, so a later peek sees only the next started
        // activity.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        // A missing extra reads as -1 and so fails this check.
        assertEquals(type, intent.getIntExtra("type", -1));
        // Building the screen from the tap's own intent gives it the same extras the main screen
        // sent.
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void launch(Fragment fragment, Object block) {
        // The block is run as a coroutine in the view's lifecycle scope, so it must be a Function2
        // and is cancelled if the view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) block);
    }

    /** The picture selector's request that the screen made last. */
    static SelectorConfig picker() {
        // The screen sets the listener when it asks for the selector; `signOut` resets the config,
        // so a listener left by an earlier test cannot satisfy this wait.
        waitFor(() -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        return SelectorProviders.getInstance().getSelectorConfig();
    }

    /** The selector ignores a second request within 600 ms of the last one, on a clock each test starts again. */
    static void allowPicker() throws Exception {
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // With the clock near zero, now minus -600000 is about 600000 ms, far past the 600 ms gap,
        // so the next request is not ignored.
        last.setLong(null, -600_000L);
    }

    /** A member's scan from Home: the camera's gallery hands these pictures to the picture list. */
    static OcrActivity listOf(File... pictures) throws Exception {
        // Membership is set before the main screen is built so the tile opens the scan screen
        // directly.
        ToolsHarness.signInAsMember();
        // Media permission is granted up front so the gallery button need not stop at a permission
        // request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = main();
        // Type 2 is what the compress tile must request.
        OcrActivity activity = open(main, home(main).binding.compressTool, 2);
        // Must come before the click below, or the selector could drop the request as a double
        // click.
        allowPicker();
        ((CameraFragment) current(activity)).binding.sixth.performClick();
        // Calls the listener the way the selector would after the user picks these files.
        picker().onResultCallListener.onResult(media(pictures));
        waitFor(() -> current(activity) instanceof PictureListFragmentV2);
        return activity;
    }

    /**
     * Sets only each item's path, as a file Uri string; every other field keeps LocalMedia's
     * default.
     */
    static ArrayList<LocalMedia> media(File... files) {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setPath(Uri.fromFile(file).toString());
            picked.add(media);
        }
        return picked;
    }

    /**
     * Decodes the file behind a file Uri and returns {width, height}; it reads `uri.getPath()`, so
     * it suits only file Uris.
     */
    static int[] size(Uri uri) {
        byte[] bytes;
        try {
            bytes = java.nio.file.Files.readAllBytes(new File(uri.getPath()).toPath());
        } catch (java.io.IOException e) {
            // A read failure becomes an AssertionError, failing the test without a checked
            // exception.
            throw new AssertionError(e);
        }
        Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    /** Runs the main looper (and its clock) until [done] holds, for at most 4 minutes. */
    static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time, 240000 ms or four minutes, because background work runs
        // on real threads.
        long end = System.currentTimeMillis() + 240_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass moves the looper's clock 20 ms and then sleeps 20 ms of real time, so
            // delayed messages and worker threads both make progress.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @After
    public void signOut() {
        // The account manager and selector providers are process-wide singletons, so each test's
        // sign-in and picker config are cleared here before the next test.
        AccountManager.getInstance().logout();
        SelectorProviders.getInstance().reset();
    }

    static void idle() throws Exception {
        // Twenty rounds advance the looper clock about 400 ms in all and sleep about as long in
        // real time, with no condition to wait on.
        for (int i = 0; i < 20; i++) {
            // the task client asks again after a second of the looper's clock
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Main screen's scan → camera screen → its gallery, three pictures → list (enhanced) → export as PDF → the main screen stores it among the documents. */
    @Test
    public void pickedPicturesAreEnhancedAndExportedAsPdf() throws Exception {
        // Empties the app's storage so the PDF looked for at the end can only come from this test.
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        MainActivity main = main();
        main.launchOcr();
        // `launchOcr` starts the scan screen without a request code, so it is read with
        // `getNextStartedActivity` rather than the for-result queue.
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class, intent).setup().get();
        idle();
        // the camera's gallery button hands its picks to the same callback
        new DispatchCallback(1, current(activity)).onResult(media(picture("w1.png", "HELLO WORLD"), picture("w2.png", "SECOND PAGE"), picture("w3.png", "THIRD PAGE")));
        idle();
        PictureListFragmentV2 list = (PictureListFragmentV2) current(activity);
        // The first picture is kept before enhancement so its original Uri can be compared with
        // the result.
        PictureBean bean = (PictureBean) activity.ocrViewModel.pictures.get(0);
        // Enhancement finishes in the background for each picture, so this waits until every bean
        // has a result Uri.
        waitFor(() -> activity.ocrViewModel.pictures.stream().allMatch(b -> ((PictureBean) b).getResultUri() != null));
        // enhanced by the backend's textin_cropenhance task into a new picture
        assertNotEquals(bean.getUri(), bean.getResultUri());
        assertTrue(new File(bean.getResultUri().getPath()).length() > 0);

        // In this flow the list's done button opens the export sheet as a child fragment.
        list.binding.textH.performClick();
        idle();
        // The sheet is looked up by the tag it is shown with, its class name.
        ExportPrintFragment sheet = (ExportPrintFragment) list.getChildFragmentManager().findFragmentByTag(ExportPrintFragment.class.getName());
        // The export row's first child is the label that must carry the export-as-PDF text.
        assertEquals("导出PDF", ((android.widget.TextView) ((android.view.ViewGroup) sheet.binding.exportPdf).getChildAt(0)).getText().toString());
        ((View) sheet.binding.exportPdf).performClick();
        // Exporting finishes the scan screen, which then carries its result.
        waitFor(activity::isFinishing);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Result code 1 is what the main screen is handed below together with the same result
        // intent.
        assertEquals(1, shadow.getResultCode());
        ArrayList<Uri> uris = shadow.getResultIntent().getParcelableArrayListExtra("uris");
        assertTrue(uris.get(0).getPath(), uris.get(0).getPath().endsWith(".pdf"));
        // Delivers the scan screen's result to the main screen as if it had returned, which makes
        // the main screen store the PDF.
        Shadows.shadowOf(main).receiveResult(intent, 1, shadow.getResultIntent());
        waitFor(() -> ToolsHarness.storedFiles().stream().anyMatch(f -> f.getName().endsWith(".pdf")));
        File stored = ToolsHarness.storedFiles().stream().filter(f -> f.getName().endsWith(".pdf")).findFirst().get();
        // A PDF file begins with the five ASCII bytes "%PDF-", so reading only these bytes checks
        // that the stored file is a PDF.
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(stored)) {
            in.read(head);
        }
        assertEquals("%PDF-", new String(head, "US-ASCII"));
    }

    /** Home's convert tile (text_translate) → a picture enters the camera → list → its text button shows the picture's words. */
    @Test
    public void theTextScreenShowsThePicturesWords() throws Exception {
        ToolsHarness.signInAsMember();
        MainActivity main = main();
        // Type 0 is what the convert tile must request.
        OcrActivity activity = open(main, home(main).binding.convertTool, 0);
        CameraFragment camera = (CameraFragment) current(activity);
        // The importer, run in the camera's scope, brings a picture in as the camera would, and
        // the screen then moves to the picture list.
        launch(camera, new CameraImageImporter(camera, Uri.fromFile(picture("text.png", "HELLO WORLD")), null));
        waitFor(() -> current(activity) instanceof PictureListFragmentV2);
        ((PictureListFragmentV2) current(activity)).binding.layoutE.performClick();
        // The text screen's binding is set only once its view exists, so both the destination and
        // the binding are awaited before reading.
        waitFor(() -> current(activity) instanceof UriTextFragment && ((UriTextFragment) current(activity))._binding != null);
        String text = ((EditText) ((UriTextFragment) current(activity))._binding.b).getText().toString();
        // The recognised text is passed as the assertion message so a failure shows what was read.
        assertTrue(text, text.contains("HELLO WORLD"));
    }

    /** Home's picture tile (text_extract) → album (a member picks up to 10) → crop: turned, whole picture, cropped → back to the caller. */
    @Test
    public void anAlbumPictureIsTurnedCroppedAndReturned() throws Exception {
        ToolsHarness.signInAsMember();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = main();
        // Here opening the screen goes straight to the selector, so the selector's click clock is
        // reset before the tile is tapped.
        allowPicker();
        OcrActivity activity = open(main, home(main).binding.toolsPanel.secondTool, 1);
        SelectorConfig config = picker();
        // A member may pick up to ten pictures.
        assertEquals(10, config.maxSelectNum);
        config.onResultCallListener.onResult(media(picture("page.png", "PAGE")));
        // The crop view loads its bitmap in the background; clicks before that would act on an
        // empty view.
        waitFor(() -> current(activity) instanceof CropFragment && ((CropFragment) current(activity)).binding.cropImageView.getBitmap() != null);
        CropFragment crop = (CropFragment) current(activity);
        // back, turn left and right, whole picture and save read what they do
        ScreenWords.assertReadable(crop.requireView());
        ((View) crop.binding.thirdLayout).performClick();
        ((View) crop.binding.firstLayout).performClick();
        ((View) crop.binding.secondImage).performClick();
        waitFor(activity::isFinishing);
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        ArrayList<Uri> uris = Shadows.shadowOf(activity).getResultIntent().getParcelableArrayListExtra("uris");
        // The 800 by 300 picture comes back 300 wide and 800 high: turned a quarter, with the
        // whole picture kept.
        assertEquals(300, size(uris.get(0))[0]);
        assertEquals(800, size(uris.get(0))[1]);
    }

    /** Home's picture tile (text_extract) → album, two pictures → the crop saves the first turned → both reach the picture list, which hands them back. */
    @Test
    public void twoAlbumPicturesAreCroppedIntoTheList() throws Exception {
        ToolsHarness.signInAsMember();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = main();
        allowPicker();
        OcrActivity activity = open(main, home(main).binding.toolsPanel.secondTool, 1);
        // Two pictures are picked, but the crop screen shows only the first.
        picker().onResultCallListener.onResult(media(picture("one.png", "ONE"), picture("two.png", "TWO")));
        waitFor(() -> current(activity) instanceof CropFragment && ((CropFragment) current(activity)).binding.cropImageView.getBitmap() != null);
        CropFragment crop = (CropFragment) current(activity);
        ((View) crop.binding.thirdLayout).performClick();
        ((View) crop.binding.firstLayout).performClick();
        ((View) crop.binding.secondImage).performClick();
        // Waits for the list's binding as well, since the list may be current before its view is
        // made.
        waitFor(() -> current(activity) instanceof PictureListFragmentV2 && ((PictureListFragmentV2) current(activity)).binding != null);
        // Both pictures reach the list: the cropped first one and the untouched second.
        assertEquals(2, activity.ocrViewModel.pictures.size());
        // The first picture's width of 300, from the original 800 by 300, shows it was saved
        // turned.
        assertEquals(300, size(((PictureBean) activity.ocrViewModel.pictures.get(0)).getUri())[0]);
        // Enhancement is awaited before the done button so that each picture has a result to hand
        // back.
        waitFor(() -> activity.ocrViewModel.pictures.stream().allMatch(b -> ((PictureBean) b).getResultUri() != null));
        ((PictureListFragmentV2) current(activity)).binding.textH.performClick();
        waitFor(activity::isFinishing);
        // Both pictures are handed back in the result intent.
        assertEquals(2, Shadows.shadowOf(activity).getResultIntent().getParcelableArrayListExtra("uris").size());
    }

    /** Home's scan tile → camera's gallery, two pictures → list: a picture tapped opens the single crop step, whose frame becomes that picture. */
    @Test
    public void aListPictureIsCroppedInTheSingleCropStep() throws Exception {
        // Starts in the picture list with two pictures brought in through the camera's gallery.
        OcrActivity activity = listOf(picture("s1.png", "FIRST"), picture("s2.png", "SECOND"));
        // The tap is made only after the enhanced copies exist.
        waitFor(() -> activity.ocrViewModel.pictures.stream().allMatch(b -> ((PictureBean) b).getResultUri() != null));
        RecyclerView rv = ((PictureListFragmentV2) current(activity)).binding.recyclerI;
        // Without a measure and layout pass the RecyclerView creates no view holders, so the item
        // at position 1 could not be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The numeric id is used as it stands, on the second picture's item view.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(2131231155).performClick();
        waitFor(() -> current(activity) instanceof SingleCropFragment && ((SingleCropFragment) current(activity)).binding.cropCanvas.getBitmap() != null);
        SingleCropFragment single = (SingleCropFragment) current(activity);
        // The corners span x 20 to 420 and y 50 to 250, so the cut picture should be 400 by 200.
        single.binding.cropCanvas.setCropPoints(new android.graphics.Point[]{new android.graphics.Point(20, 50), new android.graphics.Point(420, 50), new android.graphics.Point(420, 250), new android.graphics.Point(20, 250)});
        single.binding.btnDone.performClick();
        waitFor(() -> current(activity) instanceof PictureListFragmentV2);
        // The cropped picture replaces the second one in place at index 1.
        PictureBean cut = (PictureBean) activity.ocrViewModel.pictures.get(1);
        // 420 minus 20 gives the width of 400, and 250 minus 50 the height of 200.
        assertEquals(400, size(cut.getUri())[0]);
        assertEquals(200, size(cut.getUri())[1]);
        // the list makes the new picture's enhanced copy as it did the others'
        waitFor(() -> cut.getResultUri() != null);
    }

    /** Signed in without membership, the album lets one picture be picked and offers membership at that limit. */
    @Test
    public void theAlbumOffersMembershipAtItsLimit() throws Exception {
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        // This account has no membership info, so it counts as signed in without membership.
        AccountManager.getInstance().setMemberInfo(new app.data.UserInfo(new org.json.JSONObject("{\"id\":8,\"phone\":\"13900000001\"}")));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = main();
        // For this account the picture tile first offers membership before opening anything.
        home(main).binding.toolsPanel.secondTool.performClick();
        waitFor(() -> ToolsHarness.shown(main, app.dialog.MembershipFragment.class) != null);
        // Closing the offer lets the tile go on to start the scan screen.
        ToolsHarness.shown(main, app.dialog.MembershipFragment.class).binding.closeBtn.performClick();
        waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivityForResult() != null);
        allowPicker();
        // The scan screen is built from the intent the main screen queued once the offer was
        // closed.
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class, Shadows.shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        SelectorConfig config = picker();
        // Without membership the selector allows one picture.
        assertEquals(1, config.maxSelectNum);
        // Reaching the limit of one calls the limit-tips listener, which must report that it
        // handled the tip.
        assertTrue(config.onSelectLimitTipsListener.onSelectLimitTips(activity, null, config, 1));
        waitFor(() -> ToolsHarness.shown(activity, app.dialog.MembershipFragment.class) != null);
        ToolsHarness.shown(activity, app.dialog.MembershipFragment.class).binding.closeBtn.performClick();
        // Closing the offer must dismiss it before the limit and toast are checked.
        waitFor(() -> ToolsHarness.shown(activity, app.dialog.MembershipFragment.class) == null);
        // Declining the offer leaves the limit at one.
        assertEquals(1, config.maxSelectNum);
        // The screen's last toast must be the app's members-only tip string.
        assertEquals(activity.getString(com.velritec.pdf.R.string.tips_only_vip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Home's capture tile → the camera binds; its gallery button asks the selector; a capture enters the list, whose button hands the pictures back to the main screen. */
    @Test
    public void theCameraTakesAPictureInAndTheListHandsItBack() throws Exception {
        ToolsHarness.signInAsMember();
        // The camera permission is granted as well, so the capture screen can bind the camera.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = main();
        // Type 3 is what the capture tile must request.
        OcrActivity activity = open(main, home(main).binding.toolsPanel.thirdTool, 3);
        CameraFragment camera = (CameraFragment) current(activity);
        // The camera helper is set only once the camera binds, so the checks below wait for it.
        waitFor(() -> camera.cameraHelper != null);
        // back, the two modes, the shutter and the album read what they do
        ScreenWords.assertReadable(camera.requireView());
        allowPicker();
        camera.binding.sixth.performClick();
        // one picture at a time until the count mode is switched on
        assertEquals(1, picker().maxSelectNum);
        // A picture comes in through the importer as a capture would.
        launch(camera, new CameraImageImporter(camera, Uri.fromFile(picture("shot.png", "SHOT")), null));
        waitFor(() -> current(activity) instanceof PictureListFragmentV2);
        PictureBean bean = (PictureBean) activity.ocrViewModel.pictures.get(0);
        waitFor(() -> bean.getResultUri() != null);
        // back, select, read text and done read what they do
        ScreenWords.assertReadable(current(activity).requireView());
        ((PictureListFragmentV2) current(activity)).binding.textH.performClick();
        waitFor(activity::isFinishing);
        // The request is the scan screen's own intent, since `open` built the screen from the
        // intent the main screen started.
        Shadows.shadowOf(main).receiveResult(activity.getIntent(), 1, Shadows.shadowOf(activity).getResultIntent());
        idle();
        // With the pictures back, the main screen starts the PDF creation screen.
        Intent next = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PdfCreationActivity.class.getName(), next.getComponent().getClassName());
        // The enhanced copy, not the captured original, is what is passed on.
        assertEquals(bean.getResultUri(), ((android.os.Parcelable[]) next.getParcelableArrayExtra("uris"))[0]);
    }

    /** Home's scan tile → camera's gallery → three pictures in the list: one dragged to the end, one selected and deleted once confirmed, the rest saved as images and printed. */
    @Test
    public void theListReordersDeletesSavesImagesAndPrints() throws Exception {
        OcrActivity activity = listOf(picture("a.png", "A"), picture("b.png", "B"), picture("c.png", "C"));
        PictureListFragmentV2 list = (PictureListFragmentV2) current(activity);
        // A snapshot of the pictures as first listed, since the view model's list is then
        // reordered and trimmed.
        ArrayList<?> p = new ArrayList<>(activity.ocrViewModel.pictures);
        waitFor(() -> p.stream().allMatch(b -> ((PictureBean) b).getResultUri() != null));
        RecyclerView rv = list.binding.recyclerI;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The item touch helper keeps its callback in a private field, read here so a drag can be
        // applied without touch events.
        java.lang.reflect.Field callback = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((androidx.recyclerview.widget.ItemTouchHelper.Callback) callback.get(com.drake.brv.utils.RecyclerUtilsKt.getBindingAdapter(rv).getItemTouchHelper()))
                .onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(2));
        // Moving position 0 to 2 turns [a, b, c] into [b, c, a].
        assertEquals(java.util.Arrays.asList(p.get(1), p.get(2), p.get(0)), activity.ocrViewModel.pictures);

        // This button switches the list into selecting mode.
        list.binding.textG.performClick();
        idle();
        // while selecting: cancel, select all and delete read what they do
        ScreenWords.assertReadable(list.requireView());
        // The layout pass is repeated so that the holders shown in selecting mode exist.
        rv.layout(0, 0, 1080, 1920);
        // Selects the picture now at position 0, which is b.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(2131231155).performClick();
        list.binding.layoutF.performClick();
        waitFor(() -> list.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof app.dialogs.ConfirmDialogFragment));
        ((app.dialogs.ConfirmDialogFragment) list.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof app.dialogs.ConfirmDialogFragment).findFirst().get()).callback.onConfirm();
        idle();
        // With b gone, [b, c, a] becomes [c, a].
        assertEquals(java.util.Arrays.asList(p.get(2), p.get(0)), activity.ocrViewModel.pictures);

        list.binding.textH.performClick();
        idle();
        ExportPrintFragment sheet = (ExportPrintFragment) list.getChildFragmentManager().findFragmentByTag(ExportPrintFragment.class.getName());
        // the gallery (MediaStore) takes the pictures it is given
        org.robolectric.shadows.ShadowContentResolver gallery = Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // Inserts are numbered from 1, so the two saved pictures go to the registered Uris ending
        // /1 and /2.
        gallery.setNextDatabaseIdForInserts(1);
        java.io.ByteArrayOutputStream second = new java.io.ByteArrayOutputStream();
        // The first picture's stream is registered but not kept; the second is kept so the wait
        // below can see it written.
        gallery.registerOutputStream(Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new java.io.ByteArrayOutputStream());
        gallery.registerOutputStream(Uri.parse(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/2"), second);
        ((View) sheet.binding.exportImage).performClick();
        // Bytes in the second stream show the second picture was written.
        waitFor(() -> second.size() > 0);
        // One insert for each of the two remaining pictures.
        assertEquals(2, gallery.getInsertStatements().size());
        // The sheet must close before it is opened again for printing.
        waitFor(() -> list.getChildFragmentManager().findFragmentByTag(ExportPrintFragment.class.getName()) == null);
        list.binding.textH.performClick();
        waitFor(() -> list.getChildFragmentManager().findFragmentByTag(ExportPrintFragment.class.getName()) != null);
        sheet = (ExportPrintFragment) list.getChildFragmentManager().findFragmentByTag(ExportPrintFragment.class.getName());
        // A one-element array lets the lambda below keep the dialog it first sees, even after the
        // static field changes.
        android.app.Dialog[] progress = new android.app.Dialog[1];
        ((View) sheet.binding.print).performClick();
        // the print's completion closes its progress dialog
        waitFor(() -> (progress[0] = progress[0] != null ? progress[0] : app.dialog.ProgressDialogHelper.dialog) != null && !progress[0].isShowing());
    }

    /** The list's batch crop screen: a picture turned a quarter is saved turned. */
    @Test
    public void theBatchCropSavesATurnedPicture() throws Exception {
        ToolsHarness.signInAsMember();
        MainActivity main = main();
        // Type 2 is what the compress tile must request.
        OcrActivity activity = open(main, home(main).binding.compressTool, 2);
        CameraFragment camera = (CameraFragment) current(activity);
        launch(camera, new CameraImageImporter(camera, Uri.fromFile(picture("turn.png", "TURN")), null));
        waitFor(() -> current(activity) instanceof PictureListFragmentV2);
        PictureBean bean = (PictureBean) activity.ocrViewModel.pictures.get(0);
        waitFor(() -> bean.getResultUri() != null);
        // The enhanced picture's {width, height} before cropping.
        int[] before = size(bean.getResultUri());
        // nothing in the list leads here yet: the graph's action does
        ((PictureListFragmentV2) current(activity)).navController.navigate(com.velritec.pdf.R.id.action_picture_list_to_crop);
        waitFor(() -> current(activity) instanceof CropFragmentV2);
        CropFragmentV2 crop = (CropFragmentV2) current(activity);
        // The list needs a measure and layout pass before it creates its item views.
        RecyclerView rv = (RecyclerView) crop.binding.list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        ((View) crop.binding.bottomBar).performClick();
        ((View) crop.binding.preview).performClick();
        waitFor(() -> current(activity) instanceof PictureListFragmentV2);
        PictureBean saved = (PictureBean) activity.ocrViewModel.pictures.get(0);
        // A quarter turn swaps the sides: a result of {w, h} before comes back as {h, w}.
        assertEquals(before[1], size(saved.getResultUri())[0]);
        assertEquals(before[0], size(saved.getResultUri())[1]);
    }
}
