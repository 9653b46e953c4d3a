// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A named task queue; the same name gives the same queue until clear(). */
public class Task {
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();

    private final String name;
    private TaskAsyncMulti<?> asyncMulti;

    private Task(String name) {
        this.name = name;
    }

    public static Task create(String name) {
        return TASKS.computeIfAbsent(name, Task::new);
    }

    /** The queue run on worker threads, several jobs at a time. */
    @SuppressWarnings("unchecked")
    public synchronized <T> TaskAsyncMulti<T> executeOnAsyncMulti() {
        if (asyncMulti == null) {
            asyncMulti = new TaskAsyncMulti<T>(name);
        }
        return (TaskAsyncMulti<T>) asyncMulti;
    }

    /** Drops the queued jobs of every queue and forgets the queues. */
    public static void clear() {
        for (Task task : TASKS.values()) {
            synchronized (task) {
                if (task.asyncMulti != null) {
                    task.asyncMulti.clear();
                }
            }
        }
        TASKS.clear();
    }
}
