/*
 * LoadingDialog.dismissDelayed posts this Runnable, which dismisses the owner's dialog when run.
 */
package cn.norratix.wearaday.utils;

class DismissRunnable implements Runnable {
    final LoadingDialog owner;

    DismissRunnable(LoadingDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.dialog.dismiss();
    }
}
