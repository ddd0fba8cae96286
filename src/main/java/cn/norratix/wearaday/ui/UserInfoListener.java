package cn.norratix.wearaday.ui;

/**
 * Implements com.tencent.tauth.b with three empty overrides, so every callback it receives is
 * ignored.
 */
class UserInfoListener implements com.tencent.tauth.b {
    UserInfoListener(UserInfoRequestTask task) {
        this.owner =  task;
    }
    final UserInfoRequestTask owner;
    @Override
    public void a(Object o) {

    }

    @Override
    public void a(com.tencent.tauth.d error) {

    }

    @Override
    public void a() {

    }
}
