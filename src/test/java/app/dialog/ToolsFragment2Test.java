/*
 * Robolectric tests that open the PDF tools sheet for a stored copy of a generated PDF, tap one of
 * its entries by view id, and check what follows. Each test follows the same path through
 * tapOnSheet: store the PDF, open the tools screen, show ToolsFragment2 with a "path" argument,
 * and click an entry. Some tests then assert on files written to storage. Others take the activity
 * or share intent the tap started, and drive it or inspect it. Every test starts from the member
 * sign-in set up by the Before method.
 */
package app.dialog;

import static com.velritec.pdf.ui.activity.ToolsHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.velritec.pdf.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.files.DialogUtils;

/** The PDF tools sheet of a listed document, opened as the document menu's "more" opens it. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFragment2Test {

    @Before
    public void member() throws Exception {
        // Signs in as a member so that the entries run straight away.
        signInAsMember();
    }

    /**
     * Shows the sheet the same way the document menu does, then clicks the view whose id is tool.
     * It returns the tools activity so that callers can read the intents it started.
     */
    private static MainActivity tapOnSheet(File pdf, int tool) throws Exception {
        File doc = storeAsDocument(pdf);
        MainActivity main = openTools();
        ToolsFragment2 sheet = new ToolsFragment2();
        Bundle args = new Bundle();
        // The sheet finds its document only through this "path" argument, so it is set before the
        // sheet is shown.
        args.putString("path", doc.getPath());
        sheet.setArguments(args);
        DialogUtils.setBottomStyle(sheet);
        DialogUtils.showSafely(sheet, main.getSupportFragmentManager());
        // Runs pending main-thread work so that the sheet's view exists before requireView is
        // called.
        ShadowLooper.idleMainLooper();
        sheet.requireView().findViewById(tool).performClick();
        // Runs once more so that work the click posted to the main looper takes place before the
        // caller checks its results.
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void splitStoresOnePdfPerPageInOrder() throws Exception {
        tapOnSheet(makePdf("split.pdf", 3), 2131231376);
        // Waits until at least three files exist, because the parts may be written one after
        // another.
        waitFor(() -> storedFiles().size() >= 3);
        List<File> parts = new ArrayList<>(storedFiles());
        // The order storedFiles returns is not relied on. Sorting by name gives each part a fixed
        // slot, so that part i is expected to hold a single page of width 200 + i.
        parts.sort((a, b) -> a.getName().compareTo(b.getName()));
        assertEquals(3, parts.size());
        for (int i = 0; i < 3; i++) assertEquals(List.of(200 + i), widths(parts.get(i)));
    }

    /**
     * Waits for the next started activity, checks that its class is cls, then builds that activity
     * from the same intent. Robolectric does not launch it by itself, so the test can then drive
     * the real next screen.
     */
    private static <T extends android.app.Activity> T started(MainActivity main, Class<T> cls) {
        waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void mergeStartsWithTheDocumentAndAppendsTheAddedFile() throws Exception {
        MainActivity main = tapOnSheet(makePdf("first.pdf", 1, 300), 2131231381);
        com.velritec.pdf.ui.activity.PdfMergeActivity merge = started(main, com.velritec.pdf.ui.activity.PdfMergeActivity.class);
        // The merge list must already hold the document the sheet was opened on before a second
        // file is added.
        waitFor(() -> merge.mergeItems.size() == 1);
        merge.binding.addButton.performClick();
        pick(merge, makePdf("second.pdf", 1, 400));
        waitFor(() -> merge.mergeItems.size() == 2);
        merge.binding.sortButton.performClick();
        waitFor(merge::isFinishing);
        assertEquals(1, storedFiles().size());
        // The result keeps the original document first and the added one second, as the page
        // widths show: 300 from first.pdf, then 400 from second.pdf.
        assertEquals(List.of(300, 400), widths(storedFiles().get(0)));
    }

    @Test
    public void deletePagesOpensTheDocumentAndStoresItLessThePage() throws Exception {
        MainActivity main = tapOnSheet(makePdf("pages.pdf", 3), 2131231386);
        com.velritec.pdf.ui.activity.PdfPageDeleteActivity delete = started(main, com.velritec.pdf.ui.activity.PdfPageDeleteActivity.class);
        // The document is loaded off the main thread, so the test waits until the field is set.
        waitFor(() -> delete.document != null);
        androidx.recyclerview.widget.RecyclerView pages = delete.binding.recyclerView;
        // With no real layout pass the RecyclerView has no view holders. Measuring and laying it
        // out by hand is what lets findViewHolderForLayoutPosition(0) return a row.
        pages.measure(1000, 2000);
        pages.layout(0, 0, 1000, 2000);
        pages.findViewHolderForLayoutPosition(0).itemView.performClick();
        delete.binding.deleteButton.performClick();
        waitFor(() -> delete.document.getNumberOfPages() == 2);
        delete.binding.confirmButton.performClick();
        waitFor(delete::isFinishing);
        assertEquals(1, storedFiles().size());
        // The first page (width 200) was removed, which leaves the pages of widths 201 and 202.
        assertEquals(List.of(201, 202), widths(storedFiles().get(0)));
    }

    @Test
    public void encryptStoresACopyThatOpensOnlyWithThePassword() throws Exception {
        tapOnSheet(makePdf("secret.pdf", 2), 2131231378);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        findEdit(dialog).setText("s3cret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !storedFiles().isEmpty());
        File out = storedFiles().get(0);
        // Loading without a password has to throw InvalidPasswordException. If the load succeeds,
        // the AssertionError fails the test, because the catch below does not match it.
        try {
            PDDocument.load(out).close();
            throw new AssertionError("opened without the password");
        } catch (com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException expected) {
            // a password is asked for
        }
        try (PDDocument doc = PDDocument.load(out, "s3cret")) {
            assertTrue(doc.isEncrypted());
            assertEquals(2, doc.getNumberOfPages());
        }
    }

    private static EditText findEdit(AlertDialog dialog) {
        // Searches the dialog's whole view tree, because the password field is not reached through
        // a known id.
        return (EditText) find(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first EditText, checking children in index order. It
     * returns null if the tree holds none.
     */
    private static android.view.View find(android.view.View v) {
        if (v instanceof EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void toImagesStoresOnePicturePerPage() throws Exception {
        tapOnSheet(makePdf("pictures.pdf", 2), 2131231379);
        waitFor(() -> storedFiles().size() >= 2);
        assertEquals(2, storedFiles().size());
        for (File f : storedFiles()) {
            // BitmapFactory returns null for a file it cannot decode, so each stored file must be
            // a readable picture with a positive width.
            android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeFile(f.getPath());
            assertTrue(f.getName(), b != null && b.getWidth() > 0);
        }
    }

    @Test
    public void shareHandsTheDocumentToTheShareSheet() throws Exception {
        MainActivity main = tapOnSheet(makePdf("share.pdf", 1), 2131231392);
        waitFor(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, and the assertions read that inner intent.
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        android.net.Uri stream = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The document is shared through a content URI, not a file URI, and its path ends in
        // source.pdf rather than in the generated file's name.
        assertTrue(stream.getPath(), stream.getPath().endsWith("/source.pdf"));
    }
}
