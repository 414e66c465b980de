package tasks;

/** Told when a background task ends, whether it succeeded, failed or was cancelled. */
public interface TaskListener {
    void onTaskFinished(String taskId);
}
