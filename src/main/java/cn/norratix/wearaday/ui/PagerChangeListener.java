package cn.norratix.wearaday.ui;

/**
 * Listener whose three callbacks are all empty; it reacts to nothing.
 */
class PagerChangeListener implements android.support.v4.view.cu {
    final AppManagerActivity activity;

    PagerChangeListener(AppManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int value) {
    }

    @Override
    public void a(int position, float offset, int pixels) {
    }

    @Override
    public void b(int value) {
    }
}
