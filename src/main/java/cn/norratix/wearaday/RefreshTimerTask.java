/*
 * Each time the timer runs it, sends a location-change broadcast carrying AppUtils.getCity() and a
 * health-from-wear broadcast, both through the activity's context2.
 */
package cn.norratix.wearaday;

import cn.norratix.wearaday.utils.AppUtils;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
	final MainActivity activity;
	RefreshTimerTask(MainActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		AppUtils.sendLocationChangeBroadcast(activity.context2,
				AppUtils.getCity());
		AppUtils.sendHealthFromWearBroadcast(activity.context2);
	}

}
