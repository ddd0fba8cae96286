/*
 * Forwards every received download status broadcast to the fragment's handleStatusIntent, which
 * filters by action and by adapter.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HttpStatusReceiver extends BroadcastReceiver 
{
	final DownloadAppFragment owner;
	
	HttpStatusReceiver(DownloadAppFragment fragment) {
		super();
		owner = fragment;
	}

	  @Override
	  public void onReceive(Context paramContext, Intent paramIntent)
	  {
	    owner.handleStatusIntent(paramIntent);
	  }
	}
