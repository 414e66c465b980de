package tasks;

import com.velritec.pdf.data.AppEvents;

import events.EventDispatcher;

import logging.Logger2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body of one task in TaskManagerService: it announces the start (taskStart), runs
 * the task, announces the success (taskSuccess, and a document list refresh) or the failure
 * (taskError), and then tells the task's listeners that it has ended. A task cancelled meanwhile
 * announces nothing more: the cancel request has already told the listeners.
 */
public final class TaskRunBlock implements Function2<Object, Object, Object> {
    public final Task task;

    public TaskRunBlock(Task task, Continuation<?> completion) {
        this.task = task;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        String taskId = task.taskId;
        EventDispatcher.emitWithData(AppEvents.INSTANCE.getTaskStart(), taskId);
        boolean ok;
        try {
            task.run();
            ok = true;
        } catch (Exception e) {
            Logger2.error(e);
            ok = false;
        }
        if (task.cancelled.get()) {
            return Unit.INSTANCE;
        }
        if (ok) {
            EventDispatcher.emitWithData(AppEvents.INSTANCE.getTaskSuccess(), taskId);
            EventDispatcher.emit(AppEvents.INSTANCE.getDocListRefresh());
        } else {
            EventDispatcher.emitWithData(AppEvents.INSTANCE.getTaskError(), taskId);
        }
        for (TaskListener listener : task.listeners) {
            listener.onTaskFinished(taskId);
        }
        return Unit.INSTANCE;
    }
}
