package cn.norratix.wearaday.ui;

/**
 * Clears the activity's fetching flag if set, then re-enables the send button.
 */
class FaceDetailEnableRunnable implements Runnable {

	final FaceCacheTaskV2 owner;
	
	FaceDetailEnableRunnable(FaceCacheTaskV2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.fetching) {
			owner.activity.fetching = false;
		}
		owner.activity.shareButton.setEnabled(true);
	}

}
