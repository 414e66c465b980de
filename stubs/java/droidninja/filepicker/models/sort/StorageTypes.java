// Stand-in for the file picker library's storage choice (droidninja.filepicker.models.sort.StorageTypes,
// from a fork no package registry here serves). SPECIAL asks first for the storage access that
// FilePickerPermission grants, COMMON does not, MANAGE goes through the app's all-files permission.
package droidninja.filepicker.models.sort;

public enum StorageTypes {
    SPECIAL,
    COMMON,
    MANAGE
}
