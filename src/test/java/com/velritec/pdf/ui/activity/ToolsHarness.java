package com.velritec.pdf.ui.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AccountManager;
import app.data.UserInfo;

/** What the tool tests share: PDFs made with PdfBox-Android, a member account, the main screen, the picker, waiting. */
public final class ToolsHarness {

    /** A PDF of pages whose widths are 200, 201, ... points (so their order can be read back), each with a line of text. */
    public static File makePdf(String name, int pages) throws Exception {
        return makePdf(name, pages, 200);
    }

    /** The same, with the first page [width] points wide. */
    public static File makePdf(String name, int pages, int width) throws Exception {
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (PDDocument doc = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                PDPage page = new PDPage(new PDRectangle(width + i, 300));
                doc.addPage(page);
                try (PDPageContentStream s = new PDPageContentStream(doc, page)) {
                    s.beginText();
                    s.setFont(PDType1Font.HELVETICA, 12);
                    s.newLineAtOffset(20, 150);
                    s.showText(name + " page " + (i + 1));
                    s.endText();
                }
            }
            doc.save(file);
        }
        return file;
    }

    /** The page widths of a PDF, in page order. */
    public static List<Integer> widths(File pdf) throws Exception {
        List<Integer> widths = new ArrayList<>();
        try (PDDocument doc = PDDocument.load(pdf)) {
            for (PDPage page : doc.getPages()) widths.add((int) page.getMediaBox().getWidth());
        }
        return widths;
    }

    /** The stored membership set to a paid one, by the test itself; the app's storage starts empty. */
    public static void signInAsMember() throws Exception {
        // the storage folder is fixed once per process, while each test has its own files folder
        com.velritec.pdf.ui.fragment.DocFragmentTest.clear();
        AccountManager.getInstance().setMemberInfo(new UserInfo(new JSONObject(
                "{\"id\":7,\"phone\":\"13900000000\",\"memberinfo\":{\"starttime\":1,\"endtime\":2000000000}}")));
    }

    /** The main screen, with the Tools panel shown. */
    public static MainActivity openTools() {
        // a device has a shared storage volume; Robolectric starts with none
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.binding.centerPanel.performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (cls.isInstance(c)) return cls.cast(c);
        }
        return null;
    }

    /** In the picker sheet that a tool opens, chooses "select file" and answers the system picker with [file]; returns the MIME types it offered. */
    public static String[] pick(Activity activity, File file) {
        waitFor(() -> shown((FragmentActivity) activity, app.picker.PickerState.class) != null);
        View sheet = shown((FragmentActivity) activity, app.picker.PickerState.class).requireView();
        View choose = withText(sheet, activity.getString(com.velritec.pdf.R.string.select_file));
        assertNotNull("the picker offers no system picker", choose);
        choose.performClick();
        ShadowLooper.idleMainLooper();
        Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
        return request.getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The documents in the app's storage, as their stored files (origins and results), but for a document named "source". */
    public static List<File> storedFiles() {
        List<File> files = new ArrayList<>();
        File[] docs = new File(app.files.MediaFiles.INSTANCE.getStorageDir()).listFiles();
        if (docs != null) for (File doc : docs) if (!doc.getName().equals("source")) collect(doc, files);
        return files;
    }

    /** [pdf] stored as the document "source", the way a listed document lies in the app's storage; returns its folder. */
    public static File storeAsDocument(File pdf) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "myfiles2/source/origins");
        dir.mkdirs();
        java.nio.file.Files.copy(pdf.toPath(), new File(dir, "source.pdf").toPath());
        return dir.getParentFile();
    }

    private static void collect(File f, List<File> out) {
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) for (File c : children) collect(c, out);
        } else {
            out.add(f);
        }
    }

    /** Runs the main looper until [done] holds (background work included), for at most 20 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
