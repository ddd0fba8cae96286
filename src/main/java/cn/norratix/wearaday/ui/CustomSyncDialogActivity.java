/*
 * Shows a dialog-styled screen with a close button and listens for two sync broadcast actions
 * through a SyncResultReceiver tied to this activity. The receiver is registered in onCreate and
 * unregistered in onDestroy, and the custom enter and exit animations run on opening and again on
 * back.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.norratix.wearaday.R;

public class CustomSyncDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.custom_sync_dialog);

        overridePendingTransition(R.anim.activity_anim_enter, R.anim.activity_anim_exit);

        findViewById(R.id.closeButton).setOnClickListener(
                new CloseDialogListener(this));

        registerSyncReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is registered only after onCreate sets up the layout, so this null check
        // covers the activity being destroyed before registration.
        if (syncReceiver != null) {
            unregisterReceiver(syncReceiver);
        }

        CustomSyncDialogActivity.this.finish();
    }

    private SyncResultReceiver syncReceiver;

    /**
     * This is a dynamic registration, so the receiver only gets these actions while the activity
     * is alive. Both action strings must match what the sender broadcasts.
     */
    private void registerSyncReceiver() {
        syncReceiver = new SyncResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.receiver.cn");
        filter.addAction("com.action.face.sync.fail.cn");
        registerReceiver(syncReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.activity_anim_enter, R.anim.activity_anim_exit);
    }
}
