package tasks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.Job;

/**
 * A background job that TaskManagerService runs, sent to it as the Parcelable extra "task". It is
 * known by taskId; outputPath, when set, is what the job writes, and is deleted when the job is
 * cancelled. A kind of task says what it does in run() and gives its own CREATOR, writing its own
 * fields after the ones written here.
 */
public abstract class Task implements Parcelable {
    public final String taskId;
    public final String outputPath;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    /** The coroutine running the task, while it runs in the service. */
    public transient Job job;
    /** Told once when the task ends; not sent with the task. */
    public final transient List<TaskListener> listeners = new CopyOnWriteArrayList<>();

    protected Task(String taskId, String outputPath) {
        this.taskId = taskId;
        this.outputPath = outputPath;
    }

    protected Task(Parcel in) {
        this.taskId = in.readString();
        this.outputPath = in.readString();
        this.cancelled.set(in.readInt() != 0);
    }

    /** Does the work, on a background thread; an exception ends the task as failed. */
    public abstract void run() throws Exception;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(outputPath);
        dest.writeInt(cancelled.get() ? 1 : 0);
    }
}
