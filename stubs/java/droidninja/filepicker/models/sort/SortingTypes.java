// Stand-in for the file picker library's document order (droidninja.filepicker.models.sort.SortingTypes,
// from a fork no package registry here serves). MTIME: newest first; the system document picker that
// the stand-in opens keeps its own order.
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    MTIME
}
