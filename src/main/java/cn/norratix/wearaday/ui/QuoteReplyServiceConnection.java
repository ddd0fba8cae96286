/*
 * Keeps notifyService of CommunityQuoteReplyActivity set while the local service is bound. On
 * connect the binder is cast to LocalBinder and its service is stored. On disconnect the field is
 * cleared.
 */
package cn.norratix.wearaday.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.norratix.wearaday.utils.signalR.LocalBinder;

class QuoteReplyServiceConnection implements ServiceConnection
{
    final CommunityQuoteReplyActivity activity;

    QuoteReplyServiceConnection(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // The cast holds only for a LocalBinder from a service in this process; any other binder
        // throws ClassCastException.
        LocalBinder binder = (LocalBinder) service;
        this.activity.notifyService = binder.getService();
    }

    /**
     * notifyService is null after a disconnect, and sending reply notices needs it set.
     */
    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        this.activity.notifyService = null;
    }
}
