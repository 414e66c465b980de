package host;

/**
 * Marks an activity that hosts the document file picker. MainActivity implements it; the picker
 * flows reach the activity itself through this type.
 */
public interface FilePickerHost {
}
