/*
 * Wraps one FileInfo as a draggable list item. Equality and hash use the file and the drag
 * orientation.
 */
package com.velritec.pdf.data.bean;

import com.drake.brv.item.ItemDrag;

import com.priratra.globallibs.file.FileInfo;

import kotlin.jvm.internal.Intrinsics;
public final class PdfMergeItem implements ItemDrag {
    private final FileInfo fileInfo;
    /**
     * Nothing reassigns this after construction, so getItemOrientationDrag always returns 15.
     */
    private int itemOrientationDrag = 15;

    public PdfMergeItem(FileInfo fileInfo) {
        // A null fileInfo throws here, which keeps hashCode's fileInfo.hashCode() call from
        // failing.
        Intrinsics.checkNotNullParameter(fileInfo, "fileInfo");
        this.fileInfo = fileInfo;
    }

    @Override // ItemDrag
    public int getItemOrientationDrag() {
        return this.itemOrientationDrag;
    }

    public final FileInfo getFileInfo() {
        return this.fileInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PdfMergeItem)) {
            return false;
        }
        PdfMergeItem pdfMergeItem = (PdfMergeItem) obj;
        return Intrinsics.areEqual(this.fileInfo, pdfMergeItem.fileInfo) && this.itemOrientationDrag == pdfMergeItem.itemOrientationDrag;
    }

    @Override
    public int hashCode() {
        return (this.fileInfo.hashCode() * 31) + this.itemOrientationDrag;
    }

    @Override
    public String toString() {
        return "PdfMergeItem(fileInfo=" + this.fileInfo + ", itemOrientationDrag=" + this.itemOrientationDrag + ")";
    }
}
