package cn.norratix.wearaday.ui;

/**
 * Runnable that calls activity.tencent.b with the activity, "get_user_info" and a new
 * UserInfoListener.
 */
class UserInfoRequestTask implements Runnable {
    UserInfoRequestTask(LoginActivity act) {
        this.activity = act;
    }
    final LoginActivity activity;
    @Override
    public void run() {
        activity.tencent.b(activity, "get_user_info", new UserInfoListener(this));
    }
}
