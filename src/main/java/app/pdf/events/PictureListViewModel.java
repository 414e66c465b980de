package app.pdf.events;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import app.picturelist.ForwardingObserver;
import app.picturelist.UiCallbackLambda;

import android.net.Uri;

import com.velritec.pdf.data.bean.PictureBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Keeps the pictures being edited; every change path hands this.pictures to picturesLiveData
 * again.
 */
public final class PictureListViewModel extends ViewModel {
    public ArrayList pictures;
    public final MutableLiveData picturesLiveData;
    public final MutableLiveData countLiveData;
    public final MutableLiveData indexLiveData;
    public int pendingIndex;
    public final MutableLiveData flagLiveData;
    public final MediatorLiveData mediator;
    public final int maxPictures;
    public final Channel channel;


    public PictureListViewModel() {
        this.maxPictures = 100;
        this.pictures = (new ArrayList());
        this.picturesLiveData = new MutableLiveData(this.pictures);
        this.countLiveData = new MutableLiveData(0);
        this.indexLiveData = new MutableLiveData(0);
        this.flagLiveData = new MutableLiveData(false);
        MediatorLiveData mediator = new MediatorLiveData();
        UiCallbackLambda uiCallbackLambda = new UiCallbackLambda(11, mediator);
        mediator.addSource(this.picturesLiveData, new ForwardingObserver(uiCallbackLambda, 6));
        this.mediator = mediator;
        this.channel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        // Same scope as viewModelScope: a job on the immediate main dispatcher.
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);

        // Launched last, so every field above is assigned before the coroutine can run, even on an
        // immediate dispatcher.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveImagesCoroutine(this, null));
    }


    /**
     * Appends one PictureBean per URI in argument order. With no URIs, neither the list nor
     * picturesLiveData changes.
     */
    public final void addPictures(Uri... uris) {
        List uriList = ArraysKt.asList(uris);
        ArrayList list = new ArrayList(uriList.size());
        Iterator iterator = uriList.iterator();
        while (iterator.hasNext()) {
            list.add(new PictureBean((Uri) iterator.next()));
        }

        PictureBean[] pictures = (PictureBean[]) list.toArray(new PictureBean[0]);
        PictureBean[] picturesCopy = Arrays.copyOf(pictures, pictures.length);
        Intrinsics.checkNotNullParameter(picturesCopy, "pictures");
        if (picturesCopy.length !=0) {
            CollectionsKt.addAll(this.pictures, picturesCopy);
            picturesLiveData.postValue(this.pictures);
        }
    }


    /**
     * Replaces the picture at the index held by indexLiveData; no index means no change. An index
     * outside pictures makes ArrayList.set throw IndexOutOfBoundsException.
     */
    public final void replacePicture(Uri uri) {
        Integer selected = (Integer)this.indexLiveData.getValue();
        if (selected == null) {
            return;
        }

        int position = selected;


        this.pictures.set(position, new PictureBean(uri));
        // Passing null keeps the same list and only republishes it.
        this.setPictures((List)null);
    }


    // Sends the picture into the channel, suspending while the buffer is full.
    public final Object sendPicture(PictureBean bean, SuspendLambda continuation) {
        // The send segment is read once; retries move forward from the segment last used, not from
        // a new read.
        BufferedChannel channel = this.channel;
        AtomicReferenceFieldUpdater sendSegmentUpdater = BufferedChannel.SEND_SEGMENT;
        ChannelSegment segment = (ChannelSegment) sendSegmentUpdater.get(channel);

        while(true) {
            AtomicLongFieldUpdater sendCounter = BufferedChannel.SEND_COUNTER;
            // Each attempt claims a new slot index; a slot left behind by a retry is never reused
            // by this call.
            long counterValue = sendCounter.getAndIncrement(channel);
            // The low 60 bits form the slot index; the whole counter, high bits included, goes to
            // isClosedSend.
            long sendIndex = counterValue & 0xfffffffffffffffL;
            boolean closed = channel.isClosedSend(counterValue, false);
            int segmentSize = ChannelConstants.SEGMENT_SIZE;
            long segmentSizeLong = segmentSize;
            // Example: with a segment size of 32, index 70 falls in segment 2 at cell 6.
            long segmentId = sendIndex / segmentSizeLong;
            int cellIndex = (int)(sendIndex % segmentSizeLong);
            long currentSegmentId = segment.id;
            UnitValue unit = UnitValue.INSTANCE;
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            Object result;
            done:
            {
                ChannelSegment cellSegment;
                if (currentSegmentId != segmentId) {
                    // A null result means no segment exists for that id. A closed channel falls
                    // back to sendSuspend; an open one retries with a fresh index.
                    cellSegment = BufferedChannel.findSegment(channel, segmentId, segment);
                    if (cellSegment == null) {
                        if (closed) {
                            result = channel.sendSuspend(bean, continuation);
                            if (result == suspended) {
                                break done;
                            }
                            result = unit;
                            break done;
                        }
                        continue;
                    }
                } else {
                    cellSegment = segment;
                }

                // Outcome codes: 0 and 1 finish at once, with 0 also calling cleanPrev. 2
                // finishes, or when closed cancels the cell and falls back to sendSuspend. 3
                // suspends, 4 falls back to sendSuspend, and 5 and any other code retry.
                int cellResult = BufferedChannel.updateCellSend(channel, cellSegment, cellIndex, bean, sendIndex, null, closed);
                if (cellResult != 0) {
                    if (cellResult != 1) {
                        if (cellResult != 2) {
                            AtomicLongFieldUpdater receiveCounter = BufferedChannel.RECEIVE_COUNTER;
                            if (cellResult != 3) {
                                if (cellResult != 4) {
                                    if (cellResult == 5) {
                                        cellSegment.cleanPrev();
                                    }
                                    segment = cellSegment;
                                    continue;
                                }

                                // cleanPrev runs only when receivers have already moved past this
                                // index.
                                if (sendIndex < receiveCounter.get(channel)) {
                                    cellSegment.cleanPrev();
                                }

                                result = channel.sendSuspend(bean, continuation);
                                if (result != suspended) {
                                    result = unit;
                                }
                            } else {
                                // Code 3 path: the same cell is offered again, this time with a
                                // cancellable continuation the sender can wait in.
                                CancellableContinuation cancellable = CoroutineLauncher.cancellable(
                                        ContinuationUtils.intercepted(continuation)
                                );

                                suspendedOrResumed:
                                {
                                    try {
                                        // In this second offer, code 3 is treated as impossible
                                        // and throws, while 5 restarts the claim loop with the
                                        // cancellable continuation.
                                        int retryResult = BufferedChannel.updateCellSend(channel, cellSegment, cellIndex, bean, sendIndex, cancellable, false);
                                        resumeWithUnit:
                                        {
                                            if (retryResult != 0) {
                                                if (retryResult != 1) {
                                                    if (retryResult != 2) {
                                                        if (retryResult != 4) {
                                                            if (retryResult != 5) {
                                                                throw new IllegalStateException("unexpected");
                                                            }
                                                            cellSegment.cleanPrev();

                                                            // Same claim loop as above, but each cell is offered
                                                            // the cancellable continuation. Every plain break
                                                            // out of it ends in completeSuspendSend.
                                                            ChannelSegment retrySegment = (ChannelSegment) sendSegmentUpdater.get(channel);

                                                            while(true) {
                                                                long retryCounterValue = sendCounter.getAndIncrement(channel);
                                                                long retryIndex = retryCounterValue & 0xfffffffffffffffL;
                                                                boolean retryClosed = channel.isClosedSend(retryCounterValue, false);
                                                                int retrySegmentSize = ChannelConstants.SEGMENT_SIZE;
                                                                long retrySegmentSizeLong = retrySegmentSize;
                                                                long retrySegmentId = retryIndex / retrySegmentSizeLong;
                                                                int retryCellIndex = (int)(retryIndex % retrySegmentSizeLong);
                                                                ChannelSegment retryCellSegment;
                                                                if (retrySegment.id != retrySegmentId) {
                                                                    retryCellSegment = BufferedChannel.findSegment(channel, retrySegmentId, retrySegment);
                                                                    if (retryCellSegment == null) {
                                                                        if (retryClosed) {
                                                                            break;
                                                                        }
                                                                        continue;
                                                                    }
                                                                } else {
                                                                    retryCellSegment = retrySegment;
                                                                }

                                                                int loopResult = BufferedChannel.updateCellSend(channel, retryCellSegment, retryCellIndex, bean, retryIndex, cancellable, retryClosed);
                                                                if (loopResult != 0) {
                                                                    if (loopResult != 1) {
                                                                        if (loopResult != 2) {
                                                                            if (loopResult == 3) {
                                                                                throw new IllegalStateException("unexpected");
                                                                            }
                                                                            if (loopResult != 4) {
                                                                                if (loopResult == 5) {
                                                                                    retryCellSegment.cleanPrev();
                                                                                }
                                                                                retrySegment = retryCellSegment;
                                                                                continue;
                                                                            }
                                                                            if (retryIndex < receiveCounter.get(channel)) {
                                                                                retryCellSegment.cleanPrev();
                                                                            }
                                                                            break;
                                                                        }
                                                                        if (retryClosed) {
                                                                            retryCellSegment.onCancelled();
                                                                            break;
                                                                        }
                                                                        cancellable.suspendOn(retryCellSegment, retryCellIndex + retrySegmentSize);
                                                                        break suspendedOrResumed;
                                                                    }
                                                                    break resumeWithUnit;
                                                                }
                                                                retryCellSegment.cleanPrev();
                                                                break resumeWithUnit;
                                                            }
                                                        } else if (sendIndex < receiveCounter.get(channel)) {
                                                            cellSegment.cleanPrev();
                                                        }

                                                        BufferedChannel.completeSuspendSend(channel, bean, cancellable);
                                                        break suspendedOrResumed;
                                                    }
                                                    cancellable.suspendOn(cellSegment, cellIndex + segmentSize);
                                                    break suspendedOrResumed;
                                                }
                                            } else {
                                                cellSegment.cleanPrev();
                                            }
                                        }
                                        // Reached for codes 0 and 1: the send finished without
                                        // waiting, so the continuation is resumed with unit before
                                        // its result is read.
                                        cancellable.resume(unit);
                                    } catch (Throwable error) {
                                        // Cancelled before rethrowing so the continuation is not
                                        // left pending.
                                        cancellable.cancel();
                                        throw error;
                                    }
                                }
                                // COROUTINE_SUSPENDED passes through; any other result is
                                // normalised to unit.
                                result = cancellable.getResult();
                                if (result != suspended) {
                                    result = unit;
                                }
                                if (result != suspended) {
                                    result = unit;
                                }
                            }
                        } else {
                            PendingCell cell = cellSegment;
                            if (closed) {
                                cell.onCancelled();
                                result = channel.sendSuspend(bean, continuation);
                                if (result != suspended) {
                                    result = unit;
                                }
                            } else {
                                result = unit;
                            }
                        }
                    } else {
                        result = unit;
                    }
                } else {
                    cellSegment.cleanPrev();
                    result = unit;
                }
            }

            // Callers see only COROUTINE_SUSPENDED or unit.
            if (result == suspended) {
                return result;
            }
            return unit;
        }
    }

    /**
     * A null or empty list keeps the current pictures, so this cannot clear the list. Either way
     * this.pictures is handed to picturesLiveData again.
     */
    public final void setPictures(List list) {
        if (list != null && !list.isEmpty()) {
            this.pictures = new ArrayList(list);
        }

        this.picturesLiveData.postValue(this.pictures);
    }



}
