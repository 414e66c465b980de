/*
 * Merges the given PDF files, in list order, into one new file named by the current time in
 * milliseconds under files/myfiles. It uses PdfBox-Android with main-memory buffers only, and on
 * any IOException it prints the trace and returns null.
 */
package com.velritec.pdf.utils;

import android.content.Context;

import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PDFUtil {

    public File PDFMerge(Context mContxt, List<File> listFile) {
        PDFMergerUtility ut = new PDFMergerUtility();
        try {

            String mergePdfFilePath = mContxt.getFilesDir().getAbsolutePath() + "/myfiles/"
                    + System.currentTimeMillis() + ".pdf";
            ut.setDestinationFileName(mergePdfFilePath);
            for (File f : listFile) {
                // Loading and closing each file first makes an unreadable PDF fail before the
                // merge starts.
                PDDocument.load(f).close();
                ut.addSource(f);
            }
            ut.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
            return new File(mergePdfFilePath);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

    }
}
