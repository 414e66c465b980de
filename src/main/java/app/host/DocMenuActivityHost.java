package app.host;

import java.util.List;

import android.net.Uri;

/**
 * The host activity of the Home, Documents and Tools panels and of the document menu: starts
 * the OCR screen and the PDF creation wizard.
 */
public interface DocMenuActivityHost {
    void launchOcr();

    void openPdfCreation(List<Uri> initUris);
}
