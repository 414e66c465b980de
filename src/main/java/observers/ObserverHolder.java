package observers;

/**
 * State shared by the dialog observers; reading it makes sure the holder is initialised.
 */
public class ObserverHolder {
    public static int state;
}
