package app.timing;

/** When the current timed operation (an editor opening, an upload) started, in ms since the epoch. */
public final class AppTimer {
    public static long startTime;
}
