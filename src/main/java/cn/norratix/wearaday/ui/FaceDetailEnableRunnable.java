package cn.norratix.wearaday.ui;

/**
 * Clears the activity's title flag if set, then re-enables REQUEST_PICK.
 */
class FaceDetailEnableRunnable implements Runnable {

	final FaceCacheTaskV2 owner;
	
	FaceDetailEnableRunnable(FaceCacheTaskV2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.activity.title) {
			owner.activity.title = false;
		}
		owner.activity.REQUEST_PICK.setEnabled(true);
	}

}
