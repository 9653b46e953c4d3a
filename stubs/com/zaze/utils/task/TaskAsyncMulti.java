// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils.task;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A job queue run on a worker pool: execute() starts up to max queued jobs, notifyExecute()
 * (called when a job's work is done) starts up to notifyCount more.
 */
public class TaskAsyncMulti<T> {
    private final LinkedList<TaskEntity> queue = new LinkedList<>();
    private final ExecutorService executor;
    private int max = 1;
    private int notifyCount = 1;

    TaskAsyncMulti(String name) {
        executor = Executors.newCachedThreadPool(r -> new Thread(r, "task-" + name));
    }

    public TaskAsyncMulti<T> setMax(int max) {
        this.max = Math.max(1, max);
        return this;
    }

    public TaskAsyncMulti<T> setNotifyCount(int notifyCount) {
        this.notifyCount = Math.max(1, notifyCount);
        return this;
    }

    /** Queues the job at the tail, replacing a queued job of the same id. */
    public synchronized TaskAsyncMulti<T> push(TaskEntity entity) {
        if (entity != null) {
            removeTask(entity.getTaskId());
            queue.addLast(entity);
        }
        return this;
    }

    /** Queues the job at the head, replacing a queued job of the same id. */
    public synchronized TaskAsyncMulti<T> pushToHead(TaskEntity entity) {
        if (entity != null) {
            removeTask(entity.getTaskId());
            queue.addFirst(entity);
        }
        return this;
    }

    public synchronized void removeTask(String taskId) {
        Iterator<TaskEntity> iterator = queue.iterator();
        while (iterator.hasNext()) {
            String id = iterator.next().getTaskId();
            if (id == null ? taskId == null : id.equals(taskId)) {
                iterator.remove();
            }
        }
    }

    public void execute() {
        run(max);
    }

    public void notifyExecute() {
        run(notifyCount);
    }

    synchronized void clear() {
        queue.clear();
    }

    private void run(int count) {
        for (int i = 0; i < count; i++) {
            final TaskEntity entity;
            synchronized (this) {
                entity = queue.pollFirst();
            }
            if (entity == null) {
                return;
            }
            executor.execute(() -> entity.onExecute(entity));
        }
    }
}
