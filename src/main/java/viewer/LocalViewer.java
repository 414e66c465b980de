package viewer;

import java.io.IOException;
import java.io.InputStream;

import config.AppContext;

/**
 * The offline document viewer: a web viewer shipped in the app's assets
 * (office_editor/pdf/web/viewer.html). When it is there, documents it can show are opened from a
 * local copy; otherwise they are uploaded and opened in the online editor.
 */
public final class LocalViewer {
    public static final String VIEWER_ASSET = "office_editor/pdf/web/viewer.html";

    private LocalViewer() {
    }

    /** True when the viewer page is among the app's assets. */
    public static boolean isAvailable() {
        if (AppContext.context == null) {
            return false;
        }
        try (InputStream in = AppContext.context.getAssets().open(VIEWER_ASSET)) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }
}
