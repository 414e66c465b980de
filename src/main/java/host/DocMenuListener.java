package host;

import android.net.Uri;

import app.documents.DocumentRecord;

/**
 * What the Home and Documents panels ask of their host activity: load the document list, open a
 * record in the editor or the viewer, and import a picked file.
 */
public interface DocMenuListener {
    void loadDocuments();

    void openDocument(DocumentRecord docBean);

    void openViewer(DocumentRecord docBean);

    void importImageUri(Uri uri);

    void importFileUri(Uri uri);

    void importUriAsDocument(Uri uri);

    void importPdfUri(Uri uri);

    void handleViewUri(Uri uri);
}
