/*
 * Runnable posted by DataLoadTask that calls onDelayedStart on the task's MainActivity when it
 * runs.
 */
package cn.norratix.wearaday;

class DelayedStartRunnable implements Runnable {
    final DataLoadTask task;

    DelayedStartRunnable(DataLoadTask dataLoadTask) {
        this.task = dataLoadTask;
    }

    @Override
    public void run() {
        this.task.activity.onDelayedStart();
    }
}
