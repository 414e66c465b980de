package app.files;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import B.IntListener;
import B.SurfaceHandle;
import Q3.FailureCallback;
import Z1.ActionHelper;
import n0.StateHolder;
import s.CaptureSessionState;

/**
 * Library branches split out of MultiPurposeRunnable (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * Kind 2 runs an action by number and reports null to a callback (nothing constructs it any more), 3 settles a Material
 * SideSheetBehavior, 4 and 5 hand an int to a state holder or listener, and the default releases the surfaces of CameraX
 * capture sessions.
 */
final class MultiPurposeRunnableLibraryParts implements Runnable {
    public final int kind;
    public final Object arg;
    public final int arg2;

    MultiPurposeRunnableLibraryParts(int kind, Object arg, int arg2) {
        this.kind = kind;
        this.arg = arg;
        this.arg2 = arg2;
    }

    /**
     * Kind 2 stores only the callback; the activity is not kept.
     */
    MultiPurposeRunnableLibraryParts(android.app.Activity activity, int i, FailureCallback failureCallback) {
        this.kind = 2;
        this.arg2 = i;
        this.arg = failureCallback;
    }

    @Override
    public final void run() {
        switch (this.kind) {

            case 2:
                // The callback always gets null, whatever the action did.
                ActionHelper.runAction(this.arg2);
                ((FailureCallback) this.arg).onResult(null);
                return;
            case 3: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.arg;
                View view = (View) sideSheetBehavior.p.get();
                // Nothing happens when p yields no view.
                if (view != null) {
                    sideSheetBehavior.y(view, this.arg2, false);
                }
                return;
            }
            case 4:
                ((StateHolder) this.arg).setState(this.arg2);
                return;
            case 5:
                ((IntListener) this.arg).onValue(this.arg2);
                return;
            // arg is a set of sessions. Only when arg2 is 5 are the surfaces of open sessions
            // released, each under that session's lock.
            default: {
                AbstractCollection sessions = (LinkedHashSet) this.arg;
                int i2 = this.arg2;
                for (CaptureSessionState session : (AbstractCollection<CaptureSessionState>) sessions) {
                    if (i2 == 5) {
                        Object lock = session.lock;
                        synchronized (lock) {
                            if (session.isOpen() && session.surfaces != null) {
                                session.log("Close DeferrableSurfaces for CameraDevice error.");
                                for (SurfaceHandle surface : (ArrayList<SurfaceHandle>) session.surfaces) {
                                    surface.release();
                                }
                            }
                            continue;
                        }
                    }
                    session.getClass();
                }
                return;
            }
        }
    }
}
