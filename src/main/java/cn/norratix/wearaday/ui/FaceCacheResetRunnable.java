package cn.norratix.wearaday.ui;

/**
 * Ends the post-load lock: it clears fetching and inFlight and re-enables the sync area.
 */
class FaceCacheResetRunnable
implements Runnable {
    final FaceCacheTask task;

    FaceCacheResetRunnable(FaceCacheTask faceCacheTask) {
        this.task = faceCacheTask;
    }

    @Override
    public void run() {
        if (this.task.activity.fetching) {
            this.task.activity.fetching = false;
        }
        this.task.activity.inFlight = false;
        this.task.activity.downloadArea.setEnabled(true);
    }
}
