/*
 * Watches phone call state changes for a call that rang and then went idle without passing through
 * off-hook, and on that transition steps the app display mode up by one and has the sync service
 * send unread calls.
 */
package cn.norratix.wearaday.service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.norratix.wearaday.AppContext;

public class CallStateListener extends PhoneStateListener {
    final WatchSyncService service;
    private Context context;

    public CallStateListener(WatchSyncService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // The value 1 is TelephonyManager.CALL_STATE_RINGING, so only a ringing-to-idle change
        // gets past this check.
        if (WatchSyncService.syncCounter == 1 && state == TelephonyManager.CALL_STATE_IDLE) {
            AppContext.getInstance().setDisplayMode(AppContext.getInstance().getDisplayMode() + 1);
            service.sendUnreadCalls(AppContext.getInstance().getDisplayMode());
        }
        // The state is saved after the check, so the next callback compares against this one; the
        // field is static and shared with WatchSyncService.
        WatchSyncService.syncCounter = state;
    }
}
