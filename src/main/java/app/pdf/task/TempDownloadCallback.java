package app.pdf.task;

import app.callbacks.ResultListener;

import logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The end of the download of an edited document into a temporary file: the temporary file then
 * replaces the document at savePath and is deleted, and the listener gets savePath. A failed
 * download, an unusable url (null result) or a failed copy goes to the listener's onError.
 */
public final class TempDownloadCallback implements ResultListener {
    public final ResultListener listener;
    public final File tempFile;
    public final String savePath;

    public TempDownloadCallback(ResultListener listener, File tempFile, String savePath) {
        this.listener = listener;
        this.tempFile = tempFile;
        this.savePath = savePath;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            listener.onError(null);
            return;
        }
        try (InputStream in = new FileInputStream(tempFile);
             OutputStream out = new FileOutputStream(savePath, false)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Logger2.error(e);
            listener.onError(e);
            return;
        }
        tempFile.delete();
        listener.onResult(savePath);
    }

    @Override
    public void onError(Object error) {
        tempFile.delete();
        listener.onError(error);
    }
}
