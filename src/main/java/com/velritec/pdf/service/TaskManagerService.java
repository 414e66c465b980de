/*
 * Foreground service that runs tasks sent in start Intents and tracks them by task id until they
 * finish or are cancelled. A Task extra is stored in runningTasks, the service becomes one of its
 * listeners, and TaskRunBlock is launched in an IO-dispatcher scope; when a task finishes it calls
 * onTaskFinished, which updates notification 1001 and stops the service once no tasks are left.
 * Two action strings change the path through onStartCommand: one only refreshes the foreground
 * notification, and the other cancels a task and deletes its output.
 */
package com.velritec.pdf.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velritec.pdf.data.AppEvents;

import config.AppContext;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;


import events.EventDispatcher;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import notification.NotificationHelper;

import kotlin.jvm.internal.Intrinsics;

import tasks.Task;
import tasks.TaskListener;
import tasks.TaskRunBlock;

public final class TaskManagerService extends Service implements TaskListener {

    public static final int NONE = 0;
    public final CompletableJob taskJob = JobKt.Job(null);
    public final CoroutineScope scope;

    /**
     * Keyed by taskId; an entry stays from acceptance until onTaskFinished removes it, whether the
     * task finished or was cancelled.
     */
    public final ConcurrentHashMap<String, Task> runningTasks;
    public NotificationHelper notificationHelper;

    public TaskManagerService() {
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // Each task coroutine becomes a child of taskJob, so cancelling taskJob in onDestroy
        // cancels every task that is still running.
        this.scope = CoroutineScopeKt.CoroutineScope(dispatcher.plus(this.taskJob));
        this.runningTasks = new ConcurrentHashMap<>();
    }

    /**
     * Removing an unknown id does nothing, but the notification is still refreshed. When the map
     * becomes empty, stopForeground(1) (STOP_FOREGROUND_REMOVE) removes the ongoing notification,
     * and the completion text is then posted as an ordinary one under the same id. Example: with
     * three tasks running, one finishing leaves a message reporting 2 remaining.
     */
    public final void onTaskFinished(String taskId) {
        this.runningTasks.remove(taskId);
        if (this.runningTasks.isEmpty()) {
            stopForeground(1);
            stopSelf();
            showNotification("任务已全部完成");
        } else {
            showNotification("剩余 " + this.runningTasks.size() + " 个任务正在执行...");
        }
    }


    /**
     * Uses id 1001, the same id as the foreground notification, so each call replaces the visible
     * text instead of adding a new notification. Throws if called before onCreate has set
     * notificationHelper.
     */
    public final void showNotification(String content) {
        NotificationHelper helper = this.notificationHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
            throw null;
        }
        Intrinsics.checkNotNullParameter(content, "content");
        String appName = AppContext.appName;
        Intrinsics.checkNotNullExpressionValue(appName, "appName");
        Notification notification = NotificationHelper.build(helper, appName, content);
        ((NotificationManager) helper.notificationManager).notify(1001, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every notification path reads this field; Android calls onCreate before any
        // onStartCommand, so it is set by then.
        this.notificationHelper = new NotificationHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.taskJob.cancel(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Refresh only: goes back to foreground with the running text and returns 2
        // (START_NOT_STICKY) without touching any task.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "ACTION_UPDATE_FOREGROUND")) {
            NotificationHelper helper = this.notificationHelper;
            if (helper != null) {
                String appName = AppContext.appName;
                Intrinsics.checkNotNullExpressionValue(appName, "appName");
                startForeground(1001, NotificationHelper.build(helper, appName, "后台服务运行中"));
                return 2;
            }
            Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
            throw null;
        }

        // If the TASK_ID extra is missing or the id is not in runningTasks, nothing happens and 2
        // is returned.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "ACTION_CANCEL_TASK")) {
            String stringExtra = intent.getStringExtra("TASK_ID");
            if (stringExtra != null) {
                Task task = this.runningTasks.get(stringExtra);
                if (task != null) {
                    // compareAndSet lets only the first cancel request stop the job, call the
                    // listeners and emit the task error; later requests go straight to the output
                    // cleanup.
                    if (task.cancelled.compareAndSet(false, true)) {
                        Job job = task.job;
                        if (job != null) {
                            job.cancel(null);
                        }
                        String taskId = task.taskId;
                        Iterator it = task.listeners.iterator();
                        while (it.hasNext()) {
                            ((TaskManagerService) ((TaskListener) it.next())).onTaskFinished(taskId);
                        }
                        ConcurrentHashMap subscribers = EventDispatcher.subscribers;
                        EventDispatcher.emitWithData(AppEvents.INSTANCE.getTaskError(), taskId);
                    }
                    // Runs on every cancel request, not only the first, deleting the output file
                    // or directory and then asking the document list to refresh.
                    String outputPath = task.outputPath;
                    if (outputPath != null) {
                        FilesKt.deleteRecursively(new File(outputPath));
                        ConcurrentHashMap subscribers = EventDispatcher.subscribers;
                        EventDispatcher.emit(AppEvents.INSTANCE.getDocListRefresh());
                    }
                }
            }
            return 2;
        }

        NotificationHelper helper = this.notificationHelper;
        if (helper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("notificationHelper");
            throw null;
        }
        String appName = AppContext.appName;
        Intrinsics.checkNotNullExpressionValue(appName, "appName");
        // Any other Intent, including a null one, reaches this point; the service enters the
        // foreground before the task extra is checked.
        startForeground(1001, NotificationHelper.build(helper, appName, "后台服务运行中"));

        Task parcelableExtra = intent != null ? (Task) intent.getParcelableExtra("task") : null;


        if (parcelableExtra != null) {
            String taskId = parcelableExtra.taskId;
            // A task id that is already running is ignored, so a redelivered Intent does not
            // launch the same task twice.
            if (!this.runningTasks.containsKey(taskId)) {
                this.runningTasks.put(taskId, parcelableExtra);
                TaskManagerService taskManagerService = this;
                parcelableExtra.listeners.add(taskManagerService);
                CoroutineScope taskScope = this.scope;
                Intrinsics.checkNotNullParameter(taskScope, "scope");
                // A task already marked as cancelled is registered but never launched, so its job
                // stays null.
                if (!parcelableExtra.cancelled.get()) {
                    parcelableExtra.job = BuildersKt.launch(taskScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskRunBlock(parcelableExtra, null));
                }
            }
        }
        // 3 is START_REDELIVER_INTENT: if the process is killed, the last start Intent is
        // delivered again.
        return 3;
    }
}
