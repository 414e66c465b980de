/*
 * Saved state for a suspended FileActions.processPdfUri call, keeping the uri, the open
 * PDDocument, a key and two intermediate values. invokeSuspend stores the delivered value, flags
 * the label and calls processPdfUri again with this object, carrying these fields into that call.
 */
package app.pdf.files;

import android.net.Uri;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImageContinuation extends ContinuationImpl {
    public Object value;
    public int label;

    public Object value2;

    public Object value1;
    public Uri uri;


    public PDDocument source;
    public Comparable key;
    public final FileActions owner;

    public ImageContinuation(FileActions fileActions, ContinuationImpl continuation) {
        super(continuation);
        this.owner = fileActions;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // the sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.processPdfUri(null, null, null, null, this);
    }
}
