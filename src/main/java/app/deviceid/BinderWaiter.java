/*
 * Turns the asynchronous service-connection callback into a blocking call. onServiceConnected puts
 * the binder into a queue, and takeBinder waits on that queue on the calling thread. Both mode
 * values take identical paths, and the bound flag lets takeBinder run only once per instance.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class BinderWaiter implements ServiceConnection {
    public final int mode;
    /**
     * Set before waiting, so a second takeBinder call throws IllegalStateException even when the
     * first one timed out with no binder.
     */
    public boolean bound;
    public final LinkedBlockingQueue binderQueue;

    public BinderWaiter(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1: {
                this.binderQueue = new LinkedBlockingQueue();
                break;
            }
            default:
            this.binderQueue = new LinkedBlockingQueue();
        }

    }

    // Waits up to five seconds for the connected service's binder; may only be called once.
    public final IBinder takeBinder() throws InterruptedException {
        switch (this.mode) {
            case 1: {
                if (bound) {
                    throw new IllegalStateException();
                }
                bound = true;
                // poll returns null if no binder arrives within the five seconds, and the caller
                // receives that null.
                return (IBinder) binderQueue.poll(5L, TimeUnit.SECONDS);
            }
            default:
            if (bound) {
                throw new IllegalStateException();
            }

            bound = true;
            return (IBinder) binderQueue.poll(5L, TimeUnit.SECONDS);

        }

    }

    @Override
    public final void onServiceConnected(android.content.ComponentName componentName, android.os.IBinder iBinder) {
        switch (this.mode) {
            case 1: {
                try {
                    // The queue is unbounded, so put does not wait for space. If the thread is
                    // interrupted, the exception is ignored and the binder is not queued, so
                    // takeBinder times out.
                    binderQueue.put(iBinder);
                } catch (InterruptedException e) {

                }
                return;
            }
            default:
            try {
                binderQueue.put(iBinder);
            } catch (InterruptedException e) {

            }

        }
    }

    private final void onConnectionBound(ComponentName name) {
    }

    @Override
    public final void onServiceDisconnected(android.content.ComponentName componentName) {
        // Disconnection is ignored, so a binder that is already queued stays in the queue.
        switch (this.mode) {
            case 1: {
                return;
            }
            default:


        }

    }

    private final void onConnectionUnbound(ComponentName name) {
    }
}
