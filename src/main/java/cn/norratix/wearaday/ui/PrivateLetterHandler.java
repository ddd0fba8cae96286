/*
 * Handler for CommunityPrivateLetterActivity. Message 1 hides the loading view; any other code
 * gets only the default dispatch.
 */
package cn.norratix.wearaday.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PrivateLetterHandler extends Handler
{

    final CommunityPrivateLetterActivity activity;

    PrivateLetterHandler(CommunityPrivateLetterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg)
    {
        // super.dispatchMessage runs first, so a posted callback or handleMessage fires before the
        // loading view is hidden.
        super.dispatchMessage(msg);
        switch (msg.what)
        {
        case 1:

            this.activity.loadingView.setVisibility(View.GONE);

            break;

        default:
            break;
        }
    }

}
