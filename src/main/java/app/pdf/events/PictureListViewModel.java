/*
 * Holds the user's picture list as PictureBean objects and publishes it through picturesLiveData,
 * which a MediatorLiveData relays through UiCallbackLambda. Count, selected index and a flag are
 * separate LiveData values. addPictures, replacePicture and setPictures each change the list and
 * post it again. A rendezvous channel accepts beans through sendPicture, and the constructor
 * launches SaveImagesCoroutine in viewModelScope alongside it.
 */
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

public final class PictureListViewModel extends ViewModel {
    /**
     * addPictures and replacePicture change this list in place, while setPictures with non-empty
     * input replaces it with a new copy. After that, picturesLiveData's initial value no longer
     * refers to the current list.
     */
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
        // Every change to picturesLiveData passes through UiCallbackLambda into mediator.
        // MediatorLiveData observes its source only while it has active observers itself.
        mediator.addSource(this.picturesLiveData, new ForwardingObserver(uiCallbackLambda, 6));
        this.mediator = mediator;
        // A capacity of 0 makes this a rendezvous channel, so each send suspends until a receiver
        // takes the value. No handler is given for undelivered elements.
        this.channel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        // Same scope as viewModelScope: a job on the immediate main dispatcher.
        CoroutineScope scope = ViewModelKt.getViewModelScope(this);

        // The coroutine is tied to viewModelScope, so it is cancelled when the view model is
        // cleared. CoroutineStart.DEFAULT schedules it immediately.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveImagesCoroutine(this, null));
    }


    /**
     * Each Uri becomes one PictureBean, appended in argument order, and the list is posted once.
     * For example, two Uris add two beans; an empty call adds nothing and posts nothing.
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
     * The position comes from indexLiveData's current value. Null returns without change, and an
     * index outside 0 to size minus 1 makes ArrayList.set throw IndexOutOfBoundsException. With
     * three pictures and index 2, the third is replaced.
     */
    public final void replacePicture(Uri uri) {
        Integer selected = (Integer)this.indexLiveData.getValue();
        if (selected == null) {
            return;
        }

        int position = selected;


        this.pictures.set(position, new PictureBean(uri));
        // Passing null leaves the list as it is and only posts it again, so observers see the
        // replaced bean.
        this.setPictures((List)null);
    }


    // Sends the picture into the channel, suspending while the buffer is full.
    public final Object sendPicture(PictureBean bean, Continuation continuation) {
        return this.channel.send(bean, continuation);
    }

    /**
     * A null or empty list keeps the current pictures, but they are still posted. A non-empty list
     * is copied into a new ArrayList, so later changes to the caller's list do not affect it.
     */
    public final void setPictures(List list) {
        if (list != null && !list.isEmpty()) {
            this.pictures = new ArrayList(list);
        }

        this.picturesLiveData.postValue(this.pictures);
    }



}
