/*
 * Builds a document record from a directory. Plain files directly inside it and the contents of an
 * "origins" subfolder become origin entries, and the contents of a "results" subfolder become
 * result entries. The extension is taken from the first entry. Identity rests on the File alone,
 * so equals and hashCode ignore the collected lists and names.
 */
package app.documents;

import app.media.files.FileInfoFactory;

import com.priratra.globallibs.file.FileInfo;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;


public final class DocumentRecord {
    public final File file;
    public String fileName;
    /**
     * Entries are added in listFiles order, which is unspecified, so the entry that supplies the
     * extension can vary when there are several.
     */
    public final ArrayList origins;
    public final ArrayList results;
    public String extension;
    public DocumentRecord(File file) {
        super();
        this.file = file;
        this.fileName = "";
        this.origins = new ArrayList();
        this.results = new ArrayList();
        this.extension = "";
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        this.fileName = name;
        // listFiles returns null when file is not a readable directory. Both lists then stay empty
        // and extension ends up empty.
        File[] subfiles = file.listFiles();
        if (subfiles != null) {
            for (File sf : subfiles) {
                FileInfo fi = FileInfoFactory.getFileInfo(sf.getPath());
                if (!sf.isDirectory()) {
                    Intrinsics.checkNotNull(fi);
                    this.origins.add(fi);
                } else {
                    File[] subsubfiles;
                    String pathname = fi.fileName;
                    // Subfolders with other names are skipped. Children of origins and results are
                    // added whether or not they are directories themselves, and the scan goes no
                    // deeper.
                    if (Intrinsics.areEqual(pathname, "origins")) {
                        subsubfiles = sf.listFiles();
                        if (subsubfiles != null) {
                            for (File ssf : subsubfiles) {
                                FileInfo info = FileInfoFactory.getFileInfo(ssf.getPath());
                                Intrinsics.checkNotNull(info);
                                this.origins.add(info);
                            }
                        }
                    } else if (Intrinsics.areEqual(fi.fileName, "results")) {
                        subsubfiles = sf.listFiles();
                        if (subsubfiles != null) {
                            for (File ssf : subsubfiles) {
                                FileInfo info = FileInfoFactory.getFileInfo(ssf.getPath());
                                Intrinsics.checkNotNull(info);
                                this.results.add(info);
                            }
                        }
                    }

                }
            }
        }

        // The extension comes from the results when there are any, else from the origins.
        FileInfo first = (FileInfo) firstOf(this.results.isEmpty() ? this.origins : this.results);
        // Example: with no results and origins holding only scan.jpg, the extension is scan.jpg's
        // fileExt. With both lists empty, first is null and the extension is empty.
        String ext = first != null ? first.fileExt : null;
        this.extension = ext != null ? ext : "";
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentRecord)) {
            return false;
        }
        DocumentRecord record = (DocumentRecord) other;
        // Two records for the same File are equal even if their lists were built at different
        // times.
        if (!Intrinsics.areEqual(file, record.file)) {
            return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        return file.hashCode();
    }
    @Override
    public final String toString() {
        // isChecked and visibility are always printed as false.
        return "DocBean(file=" + file + ", name='" + fileName + "', origins=" + origins + ", results=" + results + ", ext='" + extension + "', isChecked=" + false + ", visibility=" + false + ')';
    }

    /** The first item of a list, or null when it is empty. */
    static Object firstOf(ArrayList list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
