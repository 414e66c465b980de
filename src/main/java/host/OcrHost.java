package host;

import java.util.List;

import android.net.Uri;

/**
 * The host activity of the OCR, scan and picture-edit screens. finishWithUris returns the
 * pictures to the caller; the other calls come from the picture list's buttons and are optional
 * for a host that shows no such buttons.
 */
public interface OcrHost {
    void finishWithUris(List<Uri> uris);

    default void onOCRPictures() {
    }

    default void onDocScanner(boolean merge) {
    }

    default void onSignIt() {
    }

    default void onNewSelectPictures() {
    }

    default void onMorePictures() {
    }
}
