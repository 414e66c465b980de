package app.filetypes;

import com.velritec.pdf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The file types the app knows by extension. The picker's types are indices into EXTENSIONS and
 * LABELS: 0 all documents, 1 Word, 2 Excel, 3 PowerPoint, 4 PDF, 5 text, 6 pictures, 7 videos, 8 pictures (the
 * scan copy asks for 8; the picker's media query lists audio for 5, nothing for 6 and videos for 7).
 */
public final class FileTypes {
    public static final String[] wordExts = {"doc", "docx", "wps", "rtf"};
    public static final String[] excelExts = {"xls", "xlsx", "et", "csv"};
    public static final String[] pptExts = {"ppt", "pptx", "dps"};
    public static final String[] pdfExts = {"pdf"};
    public static final String[] textExts = {"txt"};
    public static final String[] imageExts = {"jpg", "jpeg", "png", "bmp", "webp", "gif"};

    public static final String[] DOCUMENT_EXTS = join(wordExts, excelExts, pptExts, pdfExts, textExts);
    public static final String[] IMAGE_EXTS = imageExts;
    public static final String[] VIDEO_EXTS = {"mp4", "3gp", "mkv", "avi", "mov", "webm"};
    public static final String[] APK_EXTS = {"apk"};
    public static final String[] ARCHIVE_EXTS = {"zip", "rar", "7z"};

    public static final String[][] EXTENSIONS = {DOCUMENT_EXTS, wordExts, excelExts, pptExts, pdfExts, textExts, imageExts, VIDEO_EXTS, imageExts};
    public static final int[] LABELS = {R.string.all, R.string.word, R.string.excel, R.string.ppt, R.string.pdf, R.string.txt, R.string.img, R.string.video, R.string.img};

    /** The groups a converted document is routed by (the action sheet's convert): office files, PDF, text, images. */
    public static final String[] DOCUMENT = join(wordExts, excelExts, pptExts);
    public static final String[] PDF = pdfExts;
    public static final String[] TEXT = textExts;
    public static final String[] IMAGE = imageExts;
    public static final String[] IMAGES = imageExts;

    /** The documents the in-app editor opens, and those the web-office editor opens. */
    public static final List<String> editorExts = Arrays.asList(join(wordExts, excelExts, pptExts, textExts));
    public static final List<String> altEditorExts = Arrays.asList(pdfExts);

    public static boolean contains(String ext, String[] exts) {
        if (ext == null) return false;
        for (String e : exts) {
            if (e.equalsIgnoreCase(ext)) return true;
        }
        return false;
    }

    /** The extensions of all the given types together. */
    public static String[] extensionsFor(int[] types) {
        String[][] lists = new String[types.length][];
        for (int i = 0; i < types.length; i++) {
            lists[i] = EXTENSIONS[types[i]];
        }
        return join(lists);
    }

    static String[] join(String[]... lists) {
        ArrayList<String> all = new ArrayList<>();
        for (String[] list : lists) {
            for (String e : list) {
                if (!all.contains(e)) all.add(e);
            }
        }
        return all.toArray(new String[0]);
    }
}
