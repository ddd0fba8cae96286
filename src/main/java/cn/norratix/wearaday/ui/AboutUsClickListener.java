/*
 * Opens a QQ group QR code when the about page button is clicked, passing the held activity and a
 * fixed key to AppUtils.openQqQrCode.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.utils.AppUtils;

/**
 * 关于我们页面按钮点击监听者
 */
class AboutUsClickListener implements View.OnClickListener{

    final AboutUsActivity activity;

    AboutUsClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openQqQrCode(activity, "QQ_GROUP_KEY_PLACEHOLDER");
    }
}
