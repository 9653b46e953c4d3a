// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils.task;

/** One queued job, known by its id. */
public abstract class TaskEntity {
    private final String taskId;

    public TaskEntity(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    protected abstract void onExecute(TaskEntity entity);
}
