package progress;

/**
 * State shared by the progress dialog observers; reading it makes sure the holder is initialised.
 */
public class ProgressHolder {
    public static int state;
}
