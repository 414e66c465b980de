/*
 * Builds per-property animation timings from an animator resource or a list of animators. Each
 * ObjectAnimator contributes its PropertyValuesHolder array and a MotionTiming with delay,
 * duration, interpolator and repeat settings, both keyed by property name. fromResource logs any
 * load failure and returns null, while fromAnimators throws on any child that is not an
 * ObjectAnimator. Equality and hash code compare only the timings map, not the values.
 */
package app.motion;

import androidx.collection.SimpleArrayMap;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

public final class MotionSpec {
    /**
     * Property name to MotionTiming; a later animator for the same property replaces the earlier
     * entry.
     */
    public final SimpleArrayMap timings = new SimpleArrayMap(0);
    /**
     * Property name to PropertyValuesHolder array; this map is left out of equals and hashCode.
     */
    public final SimpleArrayMap values = new SimpleArrayMap(0);

    public static MotionSpec fromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            // Only the set's direct children are read, so a nested AnimatorSet child fails the
            // ObjectAnimator check.
            if (animator instanceof AnimatorSet)
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());

            if (animator != null) {
                ArrayList animatorList = new ArrayList();
                animatorList.add(animator);
                return fromAnimators(animatorList);
            }
        } catch (Exception ex) {
            Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), ex);
        }
        // Reached when loading fails or loadAnimator returns null.
        return null;
    }

    public static MotionSpec fromAnimators(ArrayList animatorList) {
        MotionSpec timingGroup = new MotionSpec();
        int count = animatorList.size();
        for (int i = 0; i < count; i++) {
            Animator animator = (Animator) animatorList.get(i);
            if (animator instanceof ObjectAnimator) {
                String timingKey = ((ObjectAnimator) animator).getPropertyName();
                PropertyValuesHolder[] propertyValues = ((ObjectAnimator) animator).getValues();
                timingGroup.values.put(timingKey, propertyValues);
                timingKey = ((ObjectAnimator) animator).getPropertyName();
                long startDelay = ((ObjectAnimator) animator).getStartDelay();
                long duration = ((ObjectAnimator) animator).getDuration();
                TimeInterpolator interpolator = ((ObjectAnimator) animator).getInterpolator();
                // Platform interpolators are swapped for the shared androidx ones in MotionUtils,
                // a null interpolator counts as accelerate-decelerate, and any other type is kept
                // unchanged.
                if ((interpolator instanceof AccelerateDecelerateInterpolator) || interpolator == null)
                    interpolator = MotionUtils.accelerateDecelerateInterpolator;
                else if (interpolator instanceof AccelerateInterpolator)
                    interpolator = MotionUtils.accelerateInterpolator;
                else if (interpolator instanceof DecelerateInterpolator)
                    interpolator = MotionUtils.decelerateInterpolator;
                MotionTiming timing = new MotionTiming();
                timing.repeatCount = 0;
                timing.repeatMode = 1;
                timing.delay = startDelay;
                timing.duration = duration;
                timing.interpolator = interpolator;
                // The defaults set above are overwritten with the animator's own repeat settings.
                timing.repeatCount = ((ObjectAnimator) animator).getRepeatCount();
                timing.repeatMode = ((ObjectAnimator) animator).getRepeatMode();
                timingGroup.timings.put(timingKey, timing);
            } else {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
        }
        return timingGroup;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof MotionSpec))
            return false;
        return timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return timings.hashCode();
    }

    @Override
    public final String toString() {
        return "\n" + MotionSpec.class.getName() + "{" +
                Integer.toHexString(System.identityHashCode(this)) +
                " timings: " + timings + "}\n";
    }

}
