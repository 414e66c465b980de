/*
 * Exercises the multi-step PDF wizard that the main screen launches, under Robolectric with native
 * graphics. The wizard moves through layout, cover, photos, preview and share steps with its next
 * and previous buttons. Each test reads the wizard's PdfExportViewModel for pending images, layout
 * style, export status and output file. Helpers write coloured PNGs into the cache, spin the main
 * looper until a condition holds, report the current destination or fragment, and fake long-press
 * drags on the picture grid. Finished PDFs are loaded with PdfBox to check page count, media box,
 * cover text and each page's image colour. Tests that save a document delete its folder
 * afterwards.
 */
package com.velritec.pdf.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.velritec.pdf.databinding.FragmentPdfCoverBinding;
import com.velritec.pdf.databinding.FragmentPdfLayoutBinding;
import com.velritec.pdf.ui.fragment.PdfCoverFragment;
import com.velritec.pdf.ui.fragment.PdfLayoutFragment;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.files.MediaFiles;
import app.pdf.events.PdfExportViewModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfCreationActivityTest {

    /**
     * Application context from Robolectric, used for the cache directory and for resource strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Three pictures made here, as PNG files in the app's cache. */
    private List<Uri> pictures() throws Exception {
        List<Uri> uris = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // File names are fixed per index, so every call rewrites the same three files. Index 0 is
        // red, 1 green and 2 blue, which pageColors later reads back from the PDF.
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(context.getCacheDir(), "picture" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            uris.add(Uri.fromFile(file));
        }
        return uris;
    }

    /** Runs the main looper while background work (Glide, the export) goes on, until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 400 rounds of 100 ms looper time plus 20 ms of real sleep. The final check
        // fails the test if the condition never held, instead of returning quietly.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int step(PdfCreationActivity activity) {
        // Id of the navigation destination the wizard now shows, compared against the R.id values
        // of the steps.
        return activity.navController.getCurrentDestination().getId();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void theWizardMakesAPdfFromThreePicturesWithACoverAndSavesItAmongTheDocuments() throws Exception {
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        org.robolectric.android.controller.ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // openPdfCreation only records a started activity under Robolectric. The test takes that
        // intent from the shadow and builds the wizard itself.
        main.openPdfCreation(pictures());
        // the wizard covers the main screen, which stops
        mainScreen.pause().stop();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PdfCreationActivity.class.getName(), intent.getComponent().getClassName());
        PdfCreationActivity activity = Robolectric.buildActivity(PdfCreationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        PdfExportViewModel model = activity.pdfCreationViewModel;
        // Three pending images show that the uris carried by the intent reached the view model.
        assertEquals(3, model.getPendingImages().getValue().size());
        // with pictures the wizard opens on the photos step; back twice to the layout step
        assertEquals(com.velritec.pdf.R.id.pdf_photo_fragment, step(activity));
        // Two previous clicks lead from photos to layout, so the steps run layout, cover, photos;
        // next from photos then goes to preview and next again to share.
        activity.binding.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        activity.binding.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(com.velritec.pdf.R.id.pdf_layout_fragment, step(activity));
        // on a phone each size, style and orientation shows its word and takes a tap
        android.view.View screen = activity.getWindow().getDecorView();
        // The checks run on the whole decor view, so they cover the wizard's own buttons as well
        // as the fragment of the current step.
        com.velritec.pdf.ScreenWords.assertReadable(screen);
        com.velritec.pdf.ScreenWords.assertTappable(screen);

        // layout: landscape, the third page size, style 3 (two pictures a page)
        FragmentPdfLayoutBinding layout = ((PdfLayoutFragment) current(activity)).binding;
        layout.layoutHorizontal.performClick();
        layout.a6.performClick();
        layout.baseLayout3.performClick();
        ShadowLooper.idleMainLooper();
        // The tile's select view is what marks the chosen layout. The model value 3 that follows
        // matches the third style tile.
        assertEquals(android.view.View.VISIBLE, layout.baseLayout3.select.getVisibility());
        assertEquals(3, (int) model.getLayoutStyle().getValue());

        // cover: the title-only cover, with a title
        activity.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        FragmentPdfCoverBinding cover = ((PdfCoverFragment) current(activity)).binding;
        // the cover with a picture shows all three inputs; each cover and input reads and takes a tap
        cover.cover7.performClick();
        ShadowLooper.idleMainLooper();
        com.velritec.pdf.ScreenWords.assertReadable(screen);
        com.velritec.pdf.ScreenWords.assertTappable(screen);
        cover.cover2.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.View.VISIBLE, cover.cover2.select.getVisibility());
        ((EditText) cover.title).setText("Holiday");

        // photos, then the preview, which makes the PDF and shows its pages
        activity.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        activity.binding.nextButton.performClick();
        await(() -> model.getExportStatus().getValue() == 2);
        com.velritec.pdf.ui.fragment.PdfPreviewFragment preview = (com.velritec.pdf.ui.fragment.PdfPreviewFragment) current(activity);
        // Preview pages load in the background, so visibility is awaited before the count. 3 pages
        // means the cover plus three pictures at two a page, which is 1 + 2.
        await(() -> preview.binding.recycler.getVisibility() == android.view.View.VISIBLE);
        assertEquals(3, preview.binding.recycler.getAdapter().getItemCount());
        // share step
        activity.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(com.velritec.pdf.R.id.pdf_share_fragment, step(activity));
        com.velritec.pdf.ScreenWords.assertReadable(activity.getWindow().getDecorView());
        // export with the PDF made as previewed shares it
        activity.binding.exportButton.performClick();
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The typed getParcelableExtra(String, Class) overload reads the inner send intent out of
        // the chooser.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        EditText name = activity.findViewById(com.velritec.pdf.R.id.fileName);
        // once named, export makes it anew and saves it among the documents, closing the wizard
        name.setText("holiday");
        activity.binding.exportButton.performClick();
        await(activity::isFinishing);
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());

        // The typed name sets both the folder and the file: <storage>/holiday/origins/holiday.pdf.
        File saved = new File(MediaFiles.INSTANCE.getStorageDir() + "/holiday/origins/holiday.pdf");
        assertTrue(saved.getPath(), saved.isFile());
        try (PDDocument pdf = PDDocument.load(saved)) {
            // the cover, then the three pictures two a page
            assertEquals(3, pdf.getNumberOfPages());
            PDPage first = pdf.getPage(0);
            // A6 landscape
            assertEquals(419.53f, first.getMediaBox().getWidth(), 1f);
            assertEquals(297.64f, first.getMediaBox().getHeight(), 1f);
            assertTrue(new PDFTextStripper().getText(pdf).contains("Holiday"));
            // Each page after the cover must carry at least one XObject, the image drawn from a
            // picture.
            for (int i = 1; i < 3; i++) {
                assertTrue(pdf.getPage(i).getResources().getXObjectNames().iterator().hasNext());
            }
        }
        // the storage folder outlives the test; the next one starts without this document
        kotlin.io.FilesKt.deleteRecursively(saved.getParentFile().getParentFile());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void theAlbumButtonAddsThePickedPicturesToThePhotos() throws Exception {
        // With an empty list the wizard opens on the layout step, unlike the tests that pass
        // pictures.
        PdfCreationActivity activity = openWizard(new ArrayList<>());
        ShadowLooper.idleMainLooper();
        // with no pictures the wizard opens on the layout step; the photos come third
        assertEquals(com.velritec.pdf.R.id.pdf_layout_fragment, step(activity));
        activity.binding.nextButton.performClick();
        activity.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(com.velritec.pdf.R.id.pdf_photo_fragment, step(activity));
        assertTrue(activity.binding.albumLayout.isShown());
        com.velritec.pdf.ScreenWords.assertReadable(activity.getWindow().getDecorView());
        com.velritec.pdf.ScreenWords.assertTappable(activity.getWindow().getDecorView());

        // The album opens an ACTION_GET_CONTENT picker for result.
        activity.binding.albumLayout.performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        List<Uri> picked = pictures();
        Intent result = new Intent();
        // A ClipData with two items stands for a multi-select pick. The third picture is left out,
        // so only the first two may be added, in their picked order.
        result.setClipData(android.content.ClipData.newRawUri("", picked.get(0)));
        result.getClipData().addItem(new android.content.ClipData.Item(picked.get(1)));
        // receiveResult hands the pick back to the activity as if the picker had returned, matched
        // to the intent it started.
        Shadows.shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertEquals(picked.subList(0, 2), activity.pdfCreationViewModel.getPendingImages().getValue());
        // the top bar: select all, whose label then offers to undo it (the step's title stays), and remove the selected
        String title = activity.binding.titleText.getText().toString();
        activity.binding.helpLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("取消全选", activity.binding.title.getText().toString());
        assertEquals(title, activity.binding.titleText.getText().toString());
        // infoLayout removes whatever is selected. With everything selected, the pending list ends
        // empty.
        activity.binding.infoLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.pdfCreationViewModel.getPendingImages().getValue().isEmpty());
    }

    @Test
    public void eachLayoutStyleAndPageSizeMakesItsPagesAfterTheCover() throws Exception {
        PdfCreationActivity activity = openWizard(pictures());
        PdfExportViewModel model = activity.pdfCreationViewModel;
        activity.binding.previousButton.performClick();
        activity.binding.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        // pages for the cover and three pictures: one, one centred, two, two side by side, four pictures a page
        int[] pages = {4, 4, 3, 3, 2};
        // Portrait A4, A5 and A6 in PDF points (1/72 inch), indexed by mode.
        float[][] sizes = {{595.27f, 841.89f}, {419.53f, 595.27f}, {297.64f, 419.53f}};
        for (int style = 1; style <= 5; style++) {
            FragmentPdfLayoutBinding layout = ((PdfLayoutFragment) current(activity)).binding;
            // (style - 1) % 3 cycles the page size. Styles 1 and 4 use A4, styles 2 and 5 use A5,
            // and style 3 uses A6, so every size is checked at least once.
            int mode = (style - 1) % 3;
            new android.view.View[]{layout.a4, layout.a5, layout.a6}[mode].performClick();
            new android.view.View[]{layout.baseLayout1, layout.baseLayout2, layout.baseLayout3, layout.baseLayout4, layout.baseLayout5}[style - 1].performClick();
            activity.binding.nextButton.performClick();
            ShadowLooper.idleMainLooper();
            FragmentPdfCoverBinding cover = ((PdfCoverFragment) current(activity)).binding;
            cover.cover2.performClick();
            // shown again, the cover step holds the title typed last time in its title input
            if (style > 1) assertEquals("Cover " + (style - 1), ((EditText) cover.title).getText().toString());
            ((EditText) cover.title).setText("Cover " + style);
            // Status is back at 0 on the cover step, so each round makes a fresh PDF instead of
            // reading the last one.
            assertEquals(0, (int) model.getExportStatus().getValue());
            activity.binding.nextButton.performClick();
            ShadowLooper.idleMainLooper();
            activity.binding.nextButton.performClick();
            await(() -> model.getExportStatus().getValue() == 2);
            // The output file is the PDF the preview just made, loaded straight from the model
            // without saving.
            try (PDDocument pdf = PDDocument.load(model.getOutputFile())) {
                assertEquals("style " + style, pages[style - 1], pdf.getNumberOfPages());
                for (PDPage page : pdf.getPages()) {
                    assertEquals(sizes[mode][0], page.getMediaBox().getWidth(), 1f);
                    assertEquals(sizes[mode][1], page.getMediaBox().getHeight(), 1f);
                }
                // setEndPage(1) limits extraction to the cover, whose only text must be the title.
                PDFTextStripper cover1 = new PDFTextStripper();
                cover1.setEndPage(1);
                assertEquals("Cover " + style, cover1.getText(pdf).trim());
                for (int i = 1; i < pdf.getNumberOfPages(); i++) {
                    assertTrue(pdf.getPage(i).getResources().getXObjectNames().iterator().hasNext());
                }
            }
            // Three previous clicks go preview, photos, cover, layout, so the next round starts on
            // the layout step again.
            for (int back = 0; back < 3; back++) activity.binding.previousButton.performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void exportWhileThePdfIsStillBeingMadeWaitsAndSavesItAmongTheDocuments() throws Exception {
        PdfCreationActivity activity = openWizard(pictures());
        PdfExportViewModel model = activity.pdfCreationViewModel;
        // the preview starts making the PDF; the share step's export comes before it is done
        activity.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, (int) model.getExportStatus().getValue());
        // Share is reached and export pressed without waiting for status 2, so the export has to
        // wait for the PDF in progress.
        activity.binding.nextButton.performClick();
        activity.binding.exportButton.performClick();
        await(activity::isFinishing);
        assertEquals(1, Shadows.shadowOf(activity).getResultCode());
        // No name is typed here, so the folder and file names come from the model's own file name.
        File saved = new File(MediaFiles.INSTANCE.getStorageDir() + "/" + model.getFileName() + "/origins/" + model.getFileName() + ".pdf");
        try (PDDocument pdf = PDDocument.load(saved)) {
            // No layout or cover is chosen in this test, so the 3 pages reflect the wizard's
            // defaults.
            assertEquals(3, pdf.getNumberOfPages());
        }
        kotlin.io.FilesKt.deleteRecursively(saved.getParentFile().getParentFile());
    }

    /** The wizard as the main screen opens it with these pictures. */
    private static PdfCreationActivity openWizard(List<Uri> pictures) {
        return wizard(pictures).get();
    }

    private static org.robolectric.android.controller.ActivityController<PdfCreationActivity> wizard(List<Uri> pictures) {
        // The main screen is paused and stopped after launching, as it would be when the wizard
        // covers it. The controller is returned so a test can recreate the wizard.
        org.robolectric.android.controller.ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        mainScreen.get().openPdfCreation(pictures);
        Intent intent = Shadows.shadowOf(mainScreen.get()).getNextStartedActivity();
        mainScreen.pause().stop();
        return Robolectric.buildActivity(PdfCreationActivity.class, intent).setup();
    }

    /** Turned (recreated), the wizard opened with pictures shows each of them once, on the step it was on. */
    @Test
    public void turnedTheWizardKeepsItsPicturesOnceAndItsStep() throws Exception {
        List<Uri> picked = pictures();
        org.robolectric.android.controller.ActivityController<PdfCreationActivity> wizard = wizard(picked);
        ShadowLooper.idleMainLooper();
        int shown = step(wizard.get());
        // recreate gives the new instance the same intent. Equality with picked, and not a doubled
        // list, shows the pictures are not added a second time.
        PdfCreationActivity turned = wizard.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(picked, turned.pdfCreationViewModel.getPendingImages().getValue());
        assertEquals(shown, step(turned));
    }

    /** The wizard opened from the main screen without pictures, on its photos step. */
    private static PdfCreationActivity onPhotosStep() {
        PdfCreationActivity activity = openWizard(new ArrayList<>());
        activity.binding.nextButton.performClick();
        activity.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(com.velritec.pdf.R.id.pdf_photo_fragment, step(activity));
        return activity;
    }

    @Test
    public void theCameraButtonOpensTheCameraWhoseFailedCaptureIsToldAndAddsNothing() throws Exception {
        ToolsHarness.signInAsMember();
        PdfCreationActivity activity = onPhotosStep();
        activity.binding.cameraLayout.performClick();
        Intent camera = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera launch carries type 4 in its extras; the scan button's launch is checked for
        // 3 further down.
        assertEquals(4, camera.getIntExtra("type", 0));
        // Permission is granted after the launch intent is captured but before OcrActivity is
        // built with it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        OcrActivity ocr = Robolectric.buildActivity(OcrActivity.class, camera).setup().get();
        // The camera helper is set up in the background, so the test waits for it before pressing
        // anything.
        await(() -> ((com.velritec.pdf.ui.fragment.CameraFragment) OcrActivityTest.current(ocr)).cameraHelper != null);
        com.velritec.pdf.ui.fragment.CameraFragment shutter = (com.velritec.pdf.ui.fragment.CameraFragment) OcrActivityTest.current(ocr);
        ((android.view.View) shutter.binding.eighth).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("No camera"));
        // the camera stays open with nothing taken
        assertEquals(shutter, OcrActivityTest.current(ocr));
        assertTrue(ocr.ocrViewModel.pictures.isEmpty());
        assertTrue(!ocr.isFinishing());
    }

    @Test
    public void theDocumentsButtonAddsThePickedPictureFiles() throws Exception {
        PdfCreationActivity activity = onPhotosStep();
        activity.binding.documentLayout.performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // The documents button picks a single file, handed back through the result intent's data
        // and not through ClipData.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        List<Uri> picked = pictures();
        Shadows.shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picked.get(2)));
        ShadowLooper.idleMainLooper();
        // Only the third picture was returned, so the pending list must be exactly that one uri.
        assertEquals(picked.subList(2, 3), activity.pdfCreationViewModel.getPendingImages().getValue());
    }

    @Test
    public void theScanButtonAddsTheScannedPicturesOcrActivityHandsBack() throws Exception {
        ToolsHarness.signInAsMember();
        // Permission is granted before the photos step, since the scan launch happens
        // asynchronously and is awaited.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        PdfCreationActivity activity = onPhotosStep();
        activity.binding.scanLayout.performClick();
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent scan = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(3, scan.getIntExtra("type", 0));
        OcrActivity ocr = Robolectric.buildActivity(OcrActivity.class, scan).setup().get();
        OcrActivityTest.idle();
        // the camera's gallery hands a picture to the picture list, which enhances it
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(Uri.fromFile(OcrActivityTest.picture("page.png", "PAGE")).toString());
        // DispatchCallback with request 1 feeds the LocalMedia list to the current fragment, the
        // way the camera's gallery returns a pick.
        new app.core.dispatch.DispatchCallback(1, OcrActivityTest.current(ocr)).onResult(new ArrayList<>(List.of(media)));
        OcrActivityTest.idle();
        com.velritec.pdf.data.bean.PictureBean bean = (com.velritec.pdf.data.bean.PictureBean) ocr.ocrViewModel.pictures.get(0);
        // The result uri is filled in once enhancement finishes, and only then is the list
        // confirmed.
        await(() -> bean.getResultUri() != null);
        ((com.velritec.pdf.ui.fragment.PictureListFragmentV2) OcrActivityTest.current(ocr)).binding.textH.performClick();
        await(ocr::isFinishing);
        assertEquals(1, Shadows.shadowOf(ocr).getResultCode());
        // The OCR result intent is delivered to the wizard under the scan request. The enhanced
        // result uri, not the original file, must become the pending image.
        Shadows.shadowOf(activity).receiveResult(scan, 1, Shadows.shadowOf(ocr).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(bean.getResultUri()), activity.pdfCreationViewModel.getPendingImages().getValue());
    }

    /** A finger on the picture grid at (x, y), as the phone hands it to the grid. */
    private static void touch(android.view.View grid, int action, float x, float y, long down) {
        // Every event of one gesture shares the same down time, which is how the grid tells it is
        // one touch. recycle returns the event to the pool once dispatched.
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A long press on the grid at (x, y), dragged along to (to, y), then let go. */
    private static void drag(android.view.View grid, float x, float y, float to) {
        long down = android.os.SystemClock.uptimeMillis();
        touch(grid, android.view.MotionEvent.ACTION_DOWN, x, y, down);
        // One second of looper time passes well beyond Android's long-press timeout, so the hold
        // becomes a drag before any move arrives.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        touch(grid, android.view.MotionEvent.ACTION_MOVE, to, y, down);
        touch(grid, android.view.MotionEvent.ACTION_MOVE, to, y, down);
        touch(grid, android.view.MotionEvent.ACTION_UP, to, y, down);
        // A second of looper time after letting go lets the drop and any item animation settle
        // before the order is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void afterADragTheTappedPictureIsTheOneRemovedAndThePdfKeepsTheOrderShown() throws Exception {
        List<Uri> picked = pictures();
        PdfCreationActivity activity = openWizard(picked);
        PdfExportViewModel model = activity.pdfCreationViewModel;
        androidx.recyclerview.widget.RecyclerView grid = ((com.velritec.pdf.ui.fragment.PdfPhotoFragment) current(activity)).binding.rvPhotos;
        // Tiles are bound in the background, so the test waits for all three children and for the
        // last to have a height before measuring them.
        await(() -> grid.getChildCount() == 3 && grid.getChildAt(2).getHeight() > 0);
        // a long press on the first tile, dragged past the third tile's right edge, then let go
        android.view.View first = grid.getChildAt(0), third = grid.getChildAt(2);
        // to moves the finger by the gap between the first and third tiles' right edges plus one
        // pixel. With 100-pixel tiles at 0, 100 and 200: x = 50 and to = 50 + 300 - 100 + 1 = 251,
        // so the held tile's right edge lands at 301, just past the third's.
        float x = first.getX() + first.getWidth() / 2f, y = first.getY() + first.getHeight() / 2f, to = x + third.getRight() - first.getRight() + 1;
        drag(grid, x, y, to);
        // The first picture moves to the end, so the order becomes green, blue, red.
        assertEquals(List.of(picked.get(1), picked.get(2), picked.get(0)), model.getPendingImages().getValue());
        // a tap on the middle tile selects the picture it shows, and remove takes that one away
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.binding.infoLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(picked.get(1), picked.get(0)), model.getPendingImages().getValue());
        // The wizard opened with pictures is on the photos step, so one next reaches the preview
        // and starts the PDF.
        activity.binding.nextButton.performClick();
        await(() -> model.getExportStatus().getValue() == 2);
        try (PDDocument pdf = PDDocument.load(model.getOutputFile())) {
            // green, then red: one picture a page
            assertEquals(List.of(Color.GREEN, Color.RED), pageColors(pdf));
        }
    }

    /** The middle colour of each page's picture, one a page. */
    private static List<Integer> pageColors(PDDocument pdf) throws Exception {
        List<Integer> colors = new ArrayList<>();
        for (PDPage page : pdf.getPages()) {
            com.tom_roush.pdfbox.pdmodel.PDResources resources = page.getResources();
            // Takes each page's first XObject as its image. A page with none ends the helper with
            // an exception from the empty iterator.
            Bitmap image = ((com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject) resources.getXObject(resources.getXObjectNames().iterator().next())).getImage();
            int pixel = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
            // Integer division by 128 maps each channel to 0 or 1, then to 0 or 255. A channel of
            // 250 becomes 255 and one of 3 becomes 0, so small shifts from encoding still compare
            // equal to Color.RED, GREEN or BLUE, which are opaque like Color.rgb.
            colors.add(Color.rgb(Color.red(pixel) / 128 * 255, Color.green(pixel) / 128 * 255, Color.blue(pixel) / 128 * 255));
        }
        return colors;
    }

    /** Next from the photos step to the preview: the colours of the PDF it made, whose pages it shows. */
    private static List<Integer> preview(PdfCreationActivity activity) throws Exception {
        PdfExportViewModel model = activity.pdfCreationViewModel;
        activity.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        await(() -> model.getExportStatus().getValue() == 2);
        com.velritec.pdf.ui.fragment.PdfPreviewFragment preview = (com.velritec.pdf.ui.fragment.PdfPreviewFragment) current(activity);
        try (PDDocument pdf = PDDocument.load(model.getOutputFile())) {
            // The preview's pages appear in the background, so the test waits until it shows as
            // many as the PDF has before returning.
            await(() -> preview.binding.recycler.getAdapter().getItemCount() == pdf.getNumberOfPages());
            return pageColors(pdf);
        }
    }

    @Test
    public void removeDragAndAddAfterThePreviewEachMakeTheSharedPdfAnewInTheOrderShown() throws Exception {
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        List<Uri> picked = pictures();
        PdfCreationActivity activity = openWizard(picked);
        // Opened with the three pictures, the wizard is on photos, and its first preview keeps the
        // picked order.
        assertEquals(List.of(Color.RED, Color.GREEN, Color.BLUE), preview(activity));

        // back on the photos step: the third picture selected and removed
        activity.binding.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView grid = ((com.velritec.pdf.ui.fragment.PdfPhotoFragment) current(activity)).binding.rvPhotos;
        // Returning to photos rebinds the grid, so the test waits for three tiles before tapping
        // the third.
        await(() -> grid.getChildCount() == 3);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        activity.binding.infoLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(Color.RED, Color.GREEN), preview(activity));

        // the second dragged in front of the first
        activity.binding.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView tiles = ((com.velritec.pdf.ui.fragment.PdfPhotoFragment) current(activity)).binding.rvPhotos;
        await(() -> tiles.getChildCount() == 2 && tiles.getChildAt(1).getHeight() > 0);
        android.view.View first = tiles.getChildAt(0), second = tiles.getChildAt(1);
        // to moves the finger left by the distance between the two tiles' left edges and one pixel
        // more. With tiles at 0 and 100, 100 wide: x = 150 and to = 150 - 100 - 1 = 49, just left
        // of the first tile's centre.
        float x = second.getX() + second.getWidth() / 2f, y = second.getY() + second.getHeight() / 2f, to = x - (second.getLeft() - first.getLeft()) - 1;
        drag(tiles, x, y, to);
        assertEquals(List.of(picked.get(1), picked.get(0)), activity.pdfCreationViewModel.getPendingImages().getValue());
        assertEquals(List.of(Color.GREEN, Color.RED), preview(activity));

        // the blue picture again, through the top bar's album
        activity.binding.previousButton.performClick();
        ShadowLooper.idleMainLooper();
        activity.binding.albumLayout.performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        result.setClipData(android.content.ClipData.newRawUri("", picked.get(2)));
        Shadows.shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        // The picture added through the album goes after those already in the list.
        assertEquals(List.of(Color.GREEN, Color.RED, Color.BLUE), preview(activity));

        // export shares that PDF
        activity.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        activity.binding.exportButton.performClick();
        await(() -> Shadows.shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent share = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // The shared stream is opened through the content resolver. Its colours prove that export
        // shares the newest PDF and not one made before the changes.
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        try (PDDocument pdf = PDDocument.load(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(shared))) {
            assertEquals(List.of(Color.GREEN, Color.RED, Color.BLUE), pageColors(pdf));
        }
    }

    @Test
    public void nextWithNoPictureAsksForPicturesOnThePreviewAndAtExport() throws Exception {
        PdfCreationActivity activity = onPhotosStep();
        // With no pictures the preview still runs and ends in status 3, showing a message in place
        // of pages.
        activity.binding.nextButton.performClick();
        await(() -> activity.pdfCreationViewModel.getExportStatus().getValue() == 3);
        com.velritec.pdf.ui.fragment.PdfPreviewFragment preview = (com.velritec.pdf.ui.fragment.PdfPreviewFragment) current(activity);
        assertEquals("请先添加图片", preview.binding.msg.getText().toString());
        activity.binding.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        // Export on the share step then shows that same message as a toast.
        activity.binding.exportButton.performClick();
        await(() -> "请先添加图片".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPickedPictureThatCannotBeLoadedEndsTheMakingOfThePdfInFailure() throws Exception {
        List<Uri> picked = pictures();
        // the second picture's file was damaged after it was picked: no longer a picture
        try (FileOutputStream out = new FileOutputStream(picked.get(1).getPath())) {
            out.write("not a picture".getBytes());
        }
        PdfCreationActivity activity = openWizard(picked);
        activity.binding.nextButton.performClick();
        await(() -> activity.pdfCreationViewModel.getExportStatus().getValue() == 3);
        com.velritec.pdf.ui.fragment.PdfPreviewFragment preview = (com.velritec.pdf.ui.fragment.PdfPreviewFragment) current(activity);
        // The failed load ends in status 3, and the preview shows the export_not_ready string and
        // not the empty-list message.
        assertEquals(context.getString(com.velritec.pdf.R.string.export_not_ready), preview.binding.msg.getText().toString());
    }

    private static androidx.fragment.app.Fragment current(PdfCreationActivity activity) {
        // The step on screen is the nav host's primary navigation fragment. assertNotNull stops
        // the test at once if the host is missing, rather than failing later on a null.
        androidx.fragment.app.Fragment host = activity.getSupportFragmentManager().findFragmentById(com.velritec.pdf.R.id.pdf_creation_nav_host);
        assertNotNull(host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }
}
