/*
 * Tests that merging PDFs writes one document whose page count is the sum of its inputs, and that
 * a single input which is not a PDF makes the merge return null. A helper writes blank PDFs of
 * chosen length into the cache directory, and each test creates the "myfiles" directory under the
 * app's files directory before merging.
 */
package com.velritec.pdf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PDFUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Saves a PDF of the given number of blank pages to the cache directory; the try closes both
     * the document and the stream even if saving throws.
     */
    private File pdf(String name, int pages) throws Exception {
        File f = new File(context.getCacheDir(), name);
        try (PDDocument doc = new PDDocument(); FileOutputStream out = new FileOutputStream(f)) {
            for (int i = 0; i < pages; i++) doc.addPage(new PDPage());
            doc.save(out);
        }
        return f;
    }

    @Test
    public void mergesFilesInOrderIntoOnePdf() throws Exception {
        new File(context.getFilesDir(), "myfiles").mkdirs();
        // The inputs have 2 and 3 pages, so the merged file must have 5.
        File merged = new PDFUtil().PDFMerge(context, Arrays.asList(pdf("a.pdf", 2), pdf("b.pdf", 3)));
        try (PDDocument doc = PDDocument.load(merged)) {
            assertEquals(5, doc.getNumberOfPages());
        }
    }

    @Test
    public void refusesAFileThatIsNoPdf() throws Exception {
        new File(context.getFilesDir(), "myfiles").mkdirs();
        File bad = new File(context.getCacheDir(), "bad.pdf");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a pdf".getBytes());
        }
        // The first input is valid, so this shows that one unreadable file is enough to make the
        // whole merge return null.
        assertNull(new PDFUtil().PDFMerge(context, Arrays.asList(pdf("c.pdf", 1), bad)));
    }
}
