package cn.norratix.wearaday.ui;

/**
 * Ends the post-load lock: it clears firstLoad and busy and re-enables the sync button.
 */
class FaceCacheResetRunnable
implements Runnable {
    final FaceCacheTask task;

    FaceCacheResetRunnable(FaceCacheTask faceCacheTask) {
        this.task = faceCacheTask;
    }

    @Override
    public void run() {
        if (this.task.activity.firstLoad) {
            this.task.activity.firstLoad = false;
        }
        this.task.activity.busy = false;
        this.task.activity.syncButton.setEnabled(true);
    }
}
