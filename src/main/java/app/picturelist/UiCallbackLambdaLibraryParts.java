/*
 * Dispatches a branch number to one of three handlers that share one receiver object. Branch 8
 * increments a permit counter; when the count before was negative, it hands the permit to a waiter
 * stored in a segmented array of cells. Branch 9 fills a shared provider instance with the given
 * value and a context derived from the receiver. Branch 10 reads a field of the receiver. Branch
 * and receiver are final, so each instance takes the same path on every call.
 */
package app.picturelist;

import android.content.Context;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library branches split out of UiCallbackLambda (shrinker-merged); nothing in the app reaches them; kept out of the build.
 * Branch 8 is kotlinx.coroutines' semaphore release, branches 9 and 10 are CameraX ProcessCameraProvider lambdas.
 */
final class UiCallbackLambdaLibraryParts {
    /**
     * Only 8, 9 and 10 do anything; any other value makes invoke return null.
     */
    public final int branch;
    /**
     * Cast to K5.d_2 for branch 8, Context for 9 and z.s_2 for 10, so a receiver of another type
     * fails with ClassCastException.
     */
    public final Object receiver;

    UiCallbackLambdaLibraryParts(int branch, Object receiver) {
        this.branch = branch;
        this.receiver = receiver;
    }

    public final Object invoke(Object value) {
        switch (branch) {

            case 8: return invoke8(value);
            case 9: return invoke9(value);
            case 10: return invoke10(value);
            default: return null;
        }
    }

    // Releases one permit of the semaphore when its waiter is cancelled.
    private final Unit invoke8(Object obj) {
        Throwable th = (Throwable) obj;
        K5.d_2 semaphore = (K5.d_2) this.receiver;
        AtomicIntegerFieldUpdater permitsUpdater;
        while (true) {
            permitsUpdater = K5.d_2.d;
            // Three outcomes: a count before of 1 or more goes to the over-release check below, 0
            // just leaves the permit free and returns, and a negative count means a waiter must be
            // resumed.
            int previousPermits = permitsUpdater.getAndIncrement(semaphore);
            if (previousPermits >= 1) {
                break;
            }
            if (previousPermits < 0) {
                AtomicReferenceFieldUpdater headUpdater = K5.d_2.b;
                K5.f_2 head = (K5.f_2) headUpdater.get(semaphore);
                // Each resume takes the next index; the quotient by the segment size picks the
                // segment and the remainder the cell, so with a size of 16, index 35 is segment 2,
                // slot 3.
                long resumeIndex = K5.d_2.c.getAndIncrement(semaphore);
                long segmentId = resumeIndex / K5.e_2.f;
                K5.c_2 segmentFactory = K5.c_2.i;
                Object segmentOrClosed;
                // The lookup loop also moves the shared head forward to the found segment, never
                // backwards, and retries the lookup when found.i() is false.
                findSegment: while (true) {
                    segmentOrClosed = H5.a_2.b(head, segmentId, segmentFactory);
                    if (H5.a_2.e(segmentOrClosed)) {
                        break;
                    }
                    H5.s_2 found = H5.a_2.c(segmentOrClosed);
                    moveHead: while (true) {
                        H5.s_2 current = (H5.s_2) headUpdater.get(semaphore);
                        if (current.c >= found.c) {
                            break;
                        }
                        if (!found.i()) {
                            continue findSegment;
                        }
                        // The compare-and-set is retried only while the head is still the one
                        // read; if another thread moved it, the outer loop compares again.
                        do {
                            if (headUpdater.compareAndSet(semaphore, current, found)) {
                                if (current.e()) {
                                    current.d();
                                }
                                break moveHead;
                            }
                        } while (headUpdater.get(semaphore) == current);
                        if (found.e()) {
                            found.d();
                        }
                    }
                    break;
                }
                K5.f_2 segment = (K5.f_2) H5.a_2.c(segmentOrClosed);
                segment.a();
                long foundId = segment.c;
                int markedBroken = 0;
                int resumed;
                tryResume: {
                    // A segment past the wanted id means that cell no longer exists, so this
                    // resume fails.
                    if (foundId <= segmentId) {
                        int slot = (int) (resumeIndex % K5.e_2.f);
                        m1.c_2 permit = K5.e_2.b;
                        AtomicReferenceArray cells = segment.e;
                        // The permit is put in the cell first; a null previous state means the
                        // waiter has not arrived yet, so the code spins until the cell changes to
                        // K5.e_2.c.
                        Object cellState = cells.getAndSet(slot, permit);
                        if (cellState == null) {
                            int spinLimit = K5.e_2.a;
                            int spin = 0;
                            while (true) {
                                if (spin >= spinLimit) {
                                    m1.c_2 expectedPermit = K5.e_2.b;
                                    m1.c_2 broken = K5.e_2.d;
                                    do {
                                        if (cells.compareAndSet(slot, expectedPermit, broken)) {
                                            markedBroken = 1;
                                            break;
                                        }
                                    } while (cells.get(slot) == expectedPermit);
                                    // If the spin runs out, marking the cell broken makes this
                                    // resume fail; failing to mark it means another thread took
                                    // the permit, which counts as resumed.
                                    resumed = markedBroken ^ 1;
                                    break tryResume;
                                }
                                if (cells.get(slot) == K5.e_2.c) {
                                    break;
                                }
                                spin++;
                            }
                            resumed = 1;
                        } else if (cellState == K5.e_2.e) {
                            resumed = 0;
                        } else {
                            if (!(cellState instanceof E5.d_2)) {
                                String message = ("unexpected: " + cellState).toString();
                                throw new IllegalStateException(message);
                            }
                            E5.d_2 continuation = (E5.d_2) cellState;
                            m1.c_2 token = continuation.j(Unit.INSTANCE, semaphore.a);
                            if (token == null) {
                                resumed = 0;
                            } else {
                                continuation.k(token);
                                resumed = 1;
                            }
                        }
                    } else {
                        resumed = 0;
                    }
                }
                if (resumed == 0) {
                    // A failed resume repeats the whole release, incrementing the counter again.
                    continue;
                }
            }
            return Unit.INSTANCE;
        }
        // The counter is set back to 1 before the throw; for example, a count of 1 becomes 2 and
        // is reset to 1.
        int permits;
        do {
            permits = permitsUpdater.get(semaphore);
        } while (permits > 1 && !permitsUpdater.compareAndSet(semaphore, permits, 1));
        String message = "The number of released permits cannot be greater than 1".toString();
        throw new IllegalStateException(message);
    }

    private final androidx.camera.lifecycle.c_2 invoke9(Object obj) {
        z.s_2 cameraX = (z.s_2) obj;
        // The shared instance is filled in place and returned, so every caller sees the values set
        // last.
        androidx.camera.lifecycle.c_2 cameraProvider = androidx.camera.lifecycle.c_2.g;
        Intrinsics.checkNotNullExpressionValue(cameraX, "cameraX");
        cameraProvider.d = cameraX;
        Context applicationContext = V6.a_2.p((Context) this.receiver);
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(context)");
        cameraProvider.e = applicationContext;
        return cameraProvider;
    }

    private final Object invoke10(Object obj) {
        // The argument is ignored; only the receiver's j field is returned.
        Void r0 = (Void) obj;
        return ((z.s_2) this.receiver).j;
    }
}
