package app.motion;

import android.animation.TimeInterpolator;

/**
 * Start delay, duration, interpolator and repeat settings of one animated property of a MotionSpec.
 */
public final class MotionTiming {
    public long delay;
    public long duration;
    public TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;
}
