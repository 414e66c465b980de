/*
 * Drives tiles of the tools panel from tap to result. A test opens the panel through ToolsHarness,
 * taps a tile and hands a file to the picker sheet with pick. It then waits for the output in the
 * app's storage, in the downloads folder or at the print manager. runTile packages this sequence
 * for tiles whose output is a stored file. Two nested classes take the place of the platform media
 * store and print manager, so that what the app writes to them can be read back. The @Before
 * method signs in as a member before every test.
 */
package com.velritec.pdf.ui.fragment;

import static com.velritec.pdf.ui.activity.ToolsHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.velritec.pdf.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The Tools panel's tiles, each on a file of the type its picker offers, picked through the picker sheet. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    @Before
    public void member() throws Exception {
        signInAsMember();
    }

    private static File runTile(java.util.function.Function<ToolsFragment, android.view.View> tile, File pdf) {
        MainActivity main = openTools();
        // The function chooses which view of the shown ToolsFragment to tap, so one helper serves
        // every tile.
        tile.apply(shown(main, ToolsFragment.class)).performClick();
        pick(main, pdf);
        waitFor(() -> !storedFiles().isEmpty());
        // Returns whichever file storedFiles lists first, as soon as the list is non-empty.
        return storedFiles().get(0);
    }

    @Test
    public void thePowerPointTileOffersDecksAndStoresThePickedDeckAsAPdfMadeByTheBackend() throws Exception {
        File deck = new File(RuntimeEnvironment.getApplication().getCacheDir(), "deck.pptx");
        app.dialog.DocMenuFragmentTest.writeSlides(deck, "Sales");
        MainActivity main = openTools();
        shown(main, ToolsFragment.class).binding.tool16.performClick();
        // pick's return value is the list of MIME types the picker offered: the deck type must be
        // offered and PDF must not.
        List<String> offered = List.of(pick(main, deck));
        assertTrue(offered.toString(), offered.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation") && !offered.contains("application/pdf"));
        // Waits for a .pdf rather than any stored file, then loads the first one, the backend's
        // conversion of the one-slide deck.
        waitFor(() -> storedFiles().stream().anyMatch(f -> f.getName().endsWith(".pdf")));
        try (PDDocument doc = PDDocument.load(storedFiles().stream().filter(f -> f.getName().endsWith(".pdf")).findFirst().get())) {
            assertEquals(1, doc.getNumberOfPages());
        }
    }

    @Test
    public void thePdfToPicturesTileOffersPdfsAndOpensTheWizardWithThePagesAsPictures() throws Exception {
        MainActivity main = openTools();
        shown(main, ToolsFragment.class).binding.tool6.performClick();
        assertEquals(List.of("application/pdf"), List.of(pick(main, makePdf("pages.pdf", 2))));
        // Discards the system picker's request, so the next started activity seen is the wizard.
        org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();   // the system picker's request
        waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        com.velritec.pdf.ui.activity.PdfCreationActivity wizard = org.robolectric.Robolectric.buildActivity(
                com.velritec.pdf.ui.activity.PdfCreationActivity.class, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        app.pdf.events.PdfExportViewModel model = wizard.pdfCreationViewModel;
        assertEquals(2, model.getPendingImages().getValue().size());
        // the preview makes the PDF of the two pictures
        wizard.binding.nextButton.performClick();
        waitFor(() -> model.getExportStatus().getValue() == 2);
        try (PDDocument doc = PDDocument.load(model.getOutputFile())) {
            assertEquals(2, doc.getNumberOfPages());
        }
    }

    @Test
    public void rotateTurnsEveryPageAQuarter() throws Exception {
        File out = runTile(t -> t.binding.tool12, makePdf("rot.pdf", 2));
        try (PDDocument doc = PDDocument.load(out)) {
            assertEquals(2, doc.getNumberOfPages());
            // Each of the two pages must carry a rotation of 90 degrees.
            for (PDPage page : doc.getPages()) assertEquals(90, page.getRotation());
        }
    }

    @Test
    public void compressStoresThePageImagesAsJpeg() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage();
            doc.addPage(page);
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            // Each pixel differs from its neighbours, for example (10, 20) becomes rgb(10, 20,
            // 200), so the lossless image makes a large input that a JPEG re-encode should shrink.
            for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) bitmap.setPixel(x, y, Color.rgb(x % 256, y % 256, (x * y) % 256));
            try (PDPageContentStream s = new PDPageContentStream(doc, page)) {
                s.drawImage(LosslessFactory.createFromImage(doc, bitmap), 0, 0);
            }
            doc.save(pdf);
        }
        File out = runTile(t -> t.binding.tool9, pdf);
        try (PDDocument doc = PDDocument.load(out)) {
            PDPage page = doc.getPage(0);
            // Only the first XObject on page 0 is checked; the suffix "jpg" marks a DCT-encoded
            // image.
            COSName name = page.getResources().getXObjectNames().iterator().next();
            assertEquals("jpg", ((PDImageXObject) page.getResources().getXObject(name)).getSuffix());
        }
        assertTrue(out.length() < pdf.length());
    }

    @Test
    public void scanCopyStoresThePictureAsAPdfMadeByTheBackend() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.png");
        // Uses the JVM's BufferedImage and ImageIO to write a real PNG: 300 by 200 pixels with a
        // filled 100-pixel square.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(50, 50, 100, 100);
        javax.imageio.ImageIO.write(image, "png", picture);
        MainActivity main = openTools();
        shown(main, ToolsFragment.class).binding.tool17.performClick();
        pick(main, picture);
        waitFor(() -> storedFiles().stream().anyMatch(f -> f.getName().endsWith(".pdf")));
        File pdf = storedFiles().stream().filter(f -> f.getName().endsWith(".pdf")).findFirst().get();
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertEquals(1, doc.getNumberOfPages());
        }
    }

    /** Android's media store, which Robolectric lacks: keeps what is inserted into it as files of the test (write only). */
    public static class MediaStore extends android.content.ContentProvider {
        /**
         * The export test reads export.pdf from this folder after the app writes through openFile.
         */
        static final File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Download");

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            dir.mkdirs();
            // The display name is appended to the uri, and openFile later uses that last segment
            // as the file name inside dir.
            return uri.buildUpon().appendPath(values.getAsString(android.provider.MediaStore.MediaColumns.DISPLAY_NAME)).build();
        }

        @Override
        public ParcelFileDescriptor openFile(android.net.Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens for writing whatever the mode, which matches the write-only use described
            // above.
            java.io.FileOutputStream file = new java.io.FileOutputStream(new File(dir, uri.getLastPathSegment()));
            // a descriptor on that file whose close needs no access to the JDK's descriptor internals
            return new ParcelFileDescriptor((ParcelFileDescriptor) null) {
                @Override
                public java.io.FileDescriptor getFileDescriptor() {
                    try {
                        return file.getFD();
                    } catch (java.io.IOException e) {
                        throw new AssertionError(e);
                    }
                }

                @Override
                public void close() throws java.io.IOException {
                    file.close();
                }
            };
        }

        /**
         * The remaining provider operations do nothing and return null, 0 or true.
         */
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void exportCopiesThePdfIntoTheDownloadsFolder() throws Exception {
        // Registered under the platform media store authority, so the app's inserts resolve to
        // this class.
        org.robolectric.Robolectric.setupContentProvider(MediaStore.class, android.provider.MediaStore.AUTHORITY);
        MainActivity main = openTools();
        File pdf = makePdf("export.pdf", 2);
        shown(main, ToolsFragment.class).binding.tool15.performClick();
        pick(main, pdf);
        waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(com.velritec.pdf.R.string.success_file_saved), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The exported file must match a two-page makePdf document as compared by widths.
        assertEquals(List.of(200, 201), widths(new File(MediaStore.dir, "export.pdf")));
    }

    /** Android's print manager, which Robolectric leaves without a print service: keeps what the app hands it. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Set by print and read by the test once it is non-null.
         */
        public static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            // The app gets a null PrintJob back; the test drives the adapter itself.
            return null;
        }
    }

    @Test
    @Config(shadows = PrintService.class)
    public void printHandsTheWholeDocumentToThePrintServiceForPreviewAndPrint() throws Exception {
        MainActivity main = openTools();
        shown(main, ToolsFragment.class).binding.tool5.performClick();
        pick(main, makePdf("print.pdf", 3));
        waitFor(() -> PrintService.adapter != null);
        PrintDocumentAdapter adapter = PrintService.adapter;
        // -1 means that no layout result has arrived yet; the wait below ends once the callback
        // stores a count of zero or more.
        AtomicInteger pages = new AtomicInteger(-1);
        adapter.onStart();
        // A null previous attribute set with A4 as the new one; the callback records the page
        // count, which must be 3 for the three-page file.
        adapter.onLayout(null, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build(),
                new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        pages.set(info.getPageCount());
                    }
                }, null);
        waitFor(() -> pages.get() >= 0);
        assertEquals(3, pages.get());
        // the spooler writes once for the preview and again for the printer
        for (String run : new String[]{"preview", "print"}) {
            File out = new File(main.getCacheDir(), run + ".pdf");
            AtomicInteger written = new AtomicInteger();
            try (java.io.FileOutputStream file = new java.io.FileOutputStream(out)) {
                // the spooler's descriptor, on a file of this test
                ParcelFileDescriptor fd = new ParcelFileDescriptor((ParcelFileDescriptor) null) {
                    @Override
                    public java.io.FileDescriptor getFileDescriptor() {
                        try {
                            return file.getFD();
                        } catch (java.io.IOException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] ranges) {
                        written.set(1);
                    }
                });
            }
            // written is checked right after the try block without waiting, so onWrite must report
            // completion before the stream is closed.
            assertEquals(run, 1, written.get());
            // Each run must write all three pages, as compared by widths.
            assertEquals(List.of(200, 201, 202), widths(out));
        }
        // Ends the adapter's lifecycle that onStart began.
        adapter.onFinish();
    }
}
