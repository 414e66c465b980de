/*
 * Turns picture paths into one PDF on a worker thread. initImg stores the paths, and doToPdf
 * decodes each picture, recompresses it as JPEG, adds the cover, lays the pictures out on grid
 * pages, optionally encrypts the document and saves it. The settings are static, so all instances
 * share them, and they must be set before doToPdf. The listener hears start at once, then end or
 * error on the main thread. getPdfFile and setSavePath act on the file written by the last
 * successful build.
 */
package com.velritec.pdf.pdfTool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType0Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.velritec.pdf.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds a PDF from pictures with PdfBox, after the settings chosen in the image-to-PDF steps: page size and
 * direction (1 portrait, 2 landscape), page layout (1 to 17; landscape 21 to 37), cover (1 to 9; landscape 11 to
 * 19) with its two titles, picture quality and an optional password.
 * Layout 1 is one picture a page filling it, 2 one picture with a margin, 3 two stacked, 4 two side by side,
 * 5 four; 6 to 17 are grids of columns x rows (see GRIDS). A cover's number picks where its titles stand
 * (top, middle, bottom) and whether the first picture fills it, stands under the titles, or is left out.
 */
public class ImgToPdf {
    public static final PDRectangle A4 = PDRectangle.A4;
    public static final PDRectangle A5 = PDRectangle.A5;
    public static final PDRectangle A6 = PDRectangle.A6;
    /**
     * These swap width and height. build also turns any size to match direction, so A4 with
     * direction 2 gives the same page as A4_land.
     */
    public static final PDRectangle A4_land = new PDRectangle(A4.getHeight(), A4.getWidth());
    public static final PDRectangle A5_land = new PDRectangle(A5.getHeight(), A5.getWidth());
    public static final PDRectangle A6_land = new PDRectangle(A6.getHeight(), A6.getWidth());

    public static PDRectangle now_size = A4;
    public static int now_layout = 1;
    public static int now_cover = 1;
    public static float quality = 1;
    public static int direction = 1;
    public static String password = "";
    public static String cover_title1 = "";
    public static String cover_title2 = "";

    /** columns, rows and margin (points) of layouts 1 to 17. */
    private static final int[][] GRIDS = {{1, 1, 0}, {1, 1, 36}, {1, 2, 24}, {2, 1, 24}, {2, 2, 24},
            {1, 3, 20}, {3, 1, 20}, {2, 3, 20}, {3, 2, 20}, {3, 3, 16}, {1, 4, 16}, {4, 1, 16},
            {2, 4, 16}, {4, 2, 16}, {3, 4, 12}, {4, 3, 12}, {4, 4, 12}};
    /**
     * A new random owner password is made each time the class loads and is never returned or
     * stored, so the user password is the only way to open the file.
     */
    private static final String OWNER_PASSWORD = new BigInteger(130, new SecureRandom()).toString(32);

    public interface TransListener {
        void start();

        void error(String msg);

        void end();
    }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> images = new ArrayList<>();
    private String savePath;
    private File pdfFile;

    public ImgToPdf(String savePath, Activity activity) {
        this.savePath = savePath;
        this.activity = activity;
    }

    public void initImg(List<String> paths) {
        images.clear();
        images.addAll(paths);
    }

    /** The PDF last built, or null before the first build. */
    public File getPdfFile() {
        return pdfFile;
    }

    public String getSavePath() {
        return savePath;
    }

    /** Sets where the PDF is written; a PDF already built moves there. */
    public void setSavePath(String savePath) {
        this.savePath = savePath;
        // If renameTo fails, for example across storage volumes, pdfFile keeps the old file while
        // later builds write to the new path.
        if (pdfFile != null && !pdfFile.getPath().equals(savePath)) {
            File moved = new File(savePath);
            if (pdfFile.renameTo(moved)) {
                pdfFile = moved;
            }
        }
    }

    /** Builds the PDF on a worker thread; the listener is called on the main thread. */
    public void doToPdf(TransListener listener) {
        listener.start();
        // The worker uses a copy, so an initImg call during a build does not change the pictures
        // being laid out.
        List<String> paths = new ArrayList<>(images);
        new Thread(() -> {
            try {
                File out = new File(savePath);
                // getParentFile is null for a bare file name. Any exception this raises reaches
                // the listener through error like any other failure.
                out.getParentFile().mkdirs();
                build(paths, out);
                // pdfFile is set only after a successful save, so after a failure getPdfFile still
                // returns the previous build's file.
                pdfFile = out;
                handler.post(listener::end);
            } catch (Exception e) {
                // String.valueOf turns a missing message into "null".
                handler.post(() -> listener.error(String.valueOf(e.getMessage())));
            }
        }).start();
    }

    private void build(List<String> paths, File out) throws Exception {
        try (PDDocument document = new PDDocument()) {
            PDRectangle size = now_size;
            // direction overrides the orientation of the chosen size. For example, A4 (about 595
            // by 842 points) with direction 2 becomes 842 by 595.
            if (direction == 2 && size.getWidth() < size.getHeight()) {
                size = new PDRectangle(size.getHeight(), size.getWidth());
            } else if (direction == 1 && size.getWidth() > size.getHeight()) {
                size = new PDRectangle(size.getHeight(), size.getWidth());
            }
            List<PDImageXObject> pictures = new ArrayList<>();
            for (String path : paths) {
                // Paths that are not files, and pictures that fail to decode, are skipped
                // silently, so the pages hold only the pictures that could be read.
                if (!new File(path).isFile()) {
                    continue;
                }
                Bitmap bitmap;
                try (InputStream in = new FileInputStream(path)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap != null) {
                    // Each bitmap is recycled right after its JPEG is made, so only one decoded
                    // picture is in memory at a time.
                    pictures.add(JPEGFactory.createFromImage(document, bitmap, quality));
                    bitmap.recycle();
                }
            }
            // The first picture goes to the cover and also stays first in the grid pages below.
            addCover(document, size, pictures.isEmpty() ? null : pictures.get(0));
            // Landscape layouts 21 to 37 map to the same grids as 1 to 17 because of the modulo
            // 20. For example, 25 and 5 both give {2,2,24}. Values 18 to 20 clamp to the last
            // grid, and 0 or below clamps to the first.
            int[] grid = GRIDS[Math.max(0, Math.min(GRIDS.length - 1, (now_layout - 1) % 20))];
            int perPage = grid[0] * grid[1];
            // For example, 7 pictures in a 2 by 2 layout give pages of 4 and 3.
            for (int first = 0; first < pictures.size(); first += perPage) {
                PDPage page = new PDPage(size);
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    float m = grid[2];
                    // Margins sit around and between the cells. On A4 with layout 5, cellW is
                    // (595.28 − 72) / 2 = 261.64 and cellH is (841.89 − 72) / 2 ≈ 384.94.
                    float cellW = (size.getWidth() - m * (grid[0] + 1)) / grid[0];
                    float cellH = (size.getHeight() - m * (grid[1] + 1)) / grid[1];
                    for (int i = 0; i < perPage && first + i < pictures.size(); i++) {
                        int col = i % grid[0];
                        int row = i / grid[0];
                        float x = m + col * (cellW + m);
                        // PDF y grows upward, so this is the bottom edge of the cell. On A4 with
                        // layout 5, row 0 gives about 432.95 and row 1 gives 24.
                        float y = size.getHeight() - (m + (row + 1) * cellH + row * m);
                        drawFit(stream, pictures.get(first + i), x, y, cellW, cellH);
                    }
                }
            }
            // An empty or null password leaves the file unencrypted. Otherwise every permission is
            // granted, with a 128-bit key.
            if (password != null && !password.isEmpty()) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy(OWNER_PASSWORD, password, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                document.protect(policy);
            }
            document.save(out);
        }
    }

    /** Covers 1-9 (11-19 landscape): (n-1)/3 picks the picture (full page, under the titles, none), (n-1)%3 where the titles stand. */
    private void addCover(PDDocument document, PDRectangle size, PDImageXObject picture) throws Exception {
        // Cover numbers 11 to 19 map onto 0 to 8. A value of 10, or 0 and below, falls outside
        // that range and adds no cover. For example, 14 gives 3, which puts the picture under
        // titles at the top.
        int cover = (now_cover - 1) % 10;
        boolean hasTitles = !isEmpty(cover_title1) || !isEmpty(cover_title2);
        // Without titles and without a picture, no cover page is added.
        if (cover < 0 || cover > 8 || (!hasTitles && picture == null)) {
            return;
        }
        PDPage page = new PDPage(size);
        document.addPage(page);
        float w = size.getWidth();
        float h = size.getHeight();
        float titleY = new float[]{h * 0.8f, h * 0.5f, h * 0.2f}[cover % 3];
        try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
            if (picture != null && cover / 3 == 0) {
                drawFit(stream, picture, 0, 0, w, h);
            } else if (picture != null && cover / 3 == 1) {
                // below titles at the top or in the middle, above titles at the bottom
                float bottom = new float[]{0.05f, 0.05f, 0.3f}[cover % 3];
                float height = new float[]{0.65f, 0.38f, 0.65f}[cover % 3];
                // With titles at the top, the picture spans 5% to 70% of the height. With titles
                // in the middle, it spans 5% to 43%. With titles at the bottom, it spans 30% to
                // 95%. In every case it takes the middle 70% of the width.
                drawFit(stream, picture, w * 0.15f, h * bottom, w * 0.7f, h * height);
            }
            if (hasTitles) {
                PDType0Font font;
                // The font is read only when there is a title to draw.
                try (InputStream in = activity.getResources().openRawResource(R.raw.font)) {
                    font = PDType0Font.load(document, in);
                }
                drawCentred(stream, font, 28, cover_title1, w, titleY);
                // The subtitle sits 36 points below the main title, and an empty one is skipped.
                drawCentred(stream, font, 16, cover_title2, w, titleY - 36);
            }
        }
    }

    private static void drawCentred(PDPageContentStream stream, PDType0Font font, float fontSize, String text,
                                    float pageWidth, float y) throws Exception {
        if (isEmpty(text)) {
            return;
        }
        // Glyph widths are in thousandths of the font size. A width of 5000 at size 28 is 140
        // points, so on A4 the text starts at (595.28 − 140) / 2 = 227.64. Text wider than the
        // page starts at 0.
        float textWidth = font.getStringWidth(text) / 1000 * fontSize;
        stream.beginText();
        stream.setFont(font, fontSize);
        stream.newLineAtOffset(Math.max(0, (pageWidth - textWidth) / 2), y);
        stream.showText(text);
        stream.endText();
    }

    private static void drawFit(PDPageContentStream stream, PDImageXObject image, float x, float y, float w, float h)
            throws Exception {
        // The picture is scaled by the tighter ratio and centred, keeping its aspect. For example,
        // a 1000 by 500 picture in a 261.64 by 384.94 cell gets scale 0.26164, is drawn at 261.64
        // by 130.82 and is raised by 127.06.
        float scale = Math.min(w / image.getWidth(), h / image.getHeight());
        float iw = image.getWidth() * scale;
        float ih = image.getHeight() * scale;
        stream.drawImage(image, x + (w - iw) / 2, y + (h - ih) / 2, iw, ih);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
