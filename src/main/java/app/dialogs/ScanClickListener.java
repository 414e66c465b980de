/*
 * Both actions act on the owning FilePickerDialog. Action 0 passes the adapter's selectedItems
 * list to the dialog's CompleterCallback. Any other action shows the loading dialog and asks
 * MediaScannerConnection to scan the external storage root, with a MediaScanCallback given a fresh
 * counter, the path array and a ClickAction(14) bound to the dialog.
 */
package app.dialogs;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import app.capture.ClickAction;
import config.AppContext;
import app.media.files.MediaScanCallback;
import logging.Logger2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Click listener that either delivers the selected files or scans the
 * external storage for media files.
 */
public final class ScanClickListener implements View.OnClickListener {
    
    public final int action; // 0 = deliver the selection, otherwise = scan external storage
    
    public final FilePickerDialog owner;

    public ScanClickListener(FilePickerDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Hand the selected files to the callback
                {
                    var owner = this.owner;
                    var adapter = owner.adapter;
                    var files = adapter.selectedItems;
                    // The callback is cleared in the dialog's onDestroy, so this works only while
                    // the dialog exists.
                    owner.callback.completeWithList(files);
                }
                break;
            default:
                // Scan the whole external storage
                {
                    var owner = this.owner;
                    LoadingDialog.showDialog(owner.activity);
                    
                    ClickAction callback2 = new ClickAction(14, owner);
                    
                    String exPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    // A one-element path array; MediaScannerConnection.scanFile takes paths as an
                    // array, and the null MIME list lets it infer the types.
                    String[] path = {exPath};
                    Logger2.log("scan path = " + exPath);
                    
                    Context ctx = AppContext.context;
                    AtomicInteger counter = new AtomicInteger();
                    MediaScannerConnection.scanFile(ctx, path, null, new MediaScanCallback(counter, path, callback2));
                }
                break;
        }
    }
}
