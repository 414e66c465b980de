/*
 * Shared interpolators and linear interpolation helpers. MotionSpec maps platform interpolators
 * onto the three androidx ones held here.
 */
package app.motion;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import android.animation.TimeInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class MotionUtils {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public static final TimeInterpolator accelerateDecelerateInterpolator = new FastOutSlowInInterpolator();

    public static final TimeInterpolator accelerateInterpolator = new FastOutLinearInInterpolator();

    public static final TimeInterpolator decelerateInterpolator = new LinearOutSlowInInterpolator();

    static {
        new DecelerateInterpolator();
    }

    public static float lerp(float f2, float f3, float f4) {
        // Returns f2 at f4 = 0 and f3 at f4 = 1; for example, lerp(2, 6, 0.25) gives 3.
        return (f3 - f2) * f4 + f2;
    }

    public static float mapRange(float f2, float f3, float f4, float f5, float f6) {
        // Clamps to f2 at or below f4 and to f3 at or above f5, and interpolates in between; for
        // example, mapRange(0, 10, 2, 4, 3) gives 5.
        return f6 <= f4 ? f2 : f6 >= f5 ? f3 : lerp(f2, f3, (f6 - f4) / (f5 - f4));
    }

    public static int lerpInt(int i, float f2, int i2) {
        // Rounds the scaled difference before adding the start; for example, lerpInt(10, 0.25, 20)
        // gives round(2.5) = 3, so 13.
        return Math.round(f2 * (i2 - i)) + i;
    }

}
