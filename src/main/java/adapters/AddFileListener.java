package adapters;

/**
 * Told by the feedback photo list when the user taps its add tile.
 */
public interface AddFileListener {
    void onAddFile();
}
