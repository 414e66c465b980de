/*
 * Holds the suspended state of MediaFiles.exportFiles between resumes: the file iterator, current
 * and next files, a started flag, an index, the resume result and the label.
 */
package app.files;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;
import java.util.Iterator;

/**
 * Continuation state of MediaFiles.exportFiles.
 */
public final class OwnerScanContinuation extends ContinuationImpl {
    public MediaFiles owner;
    public File currentFile;
    public File nextFile;
    public Iterator fileIterator;
    public boolean started;
    public int index;
    public Object result;
    public int label;
    public final MediaFiles this$0;

    public OwnerScanContinuation(MediaFiles this$0, ContinuationImpl completion) {
        super(completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so exportFiles reads these fields instead of its null and
        // false arguments.
        label |= 0x80000000;
        return this$0.exportFiles(null, null, null, false, this);
    }
}
