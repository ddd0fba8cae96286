/*
 * Turns the owning listener's button back on; it is posted with a two-second delay after a sync
 * click.
 */
package cn.norratix.wearaday.adapter;

class ReEnableRunnable implements Runnable {
    final DownloadClickListener owner;

    ReEnableRunnable(DownloadClickListener downloadclicklistener) {
        owner = downloadclicklistener;
    }

    public void run() {
        owner.button.setEnabled(true);
    }
}
