/*
 * Thin static wrappers over android.os.Trace that check whether tracing is on and set a named
 * counter.
 */
package app.tracing;

import android.os.Trace;

public abstract class TraceHelper {

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    /**
     * The arguments arrive value first and are swapped for Trace.setCounter.
     */
    public static void setCounter(int i, String str) {
        Trace.setCounter(str, i);
    }
}
