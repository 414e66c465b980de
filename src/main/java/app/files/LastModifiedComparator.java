/*
 * Sorts document records by their file's last-modified time, newest first.
 */
package app.files;

import java.util.Comparator;

import app.documents.DocumentRecord;

/**
 * Orders document records by last-modified time, newest first.
 */
public final class LastModifiedComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Long second = ((DocumentRecord) o2).file.lastModified();
        Long first = ((DocumentRecord) o1).file.lastModified();
        // With o1 at 100 and o2 at 200 the result is positive, so the older o1 sorts after.
        return second == first ? 0 : ((Comparable) second).compareTo((Object) first);
    }
}
