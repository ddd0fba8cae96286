/*
 * Cancel listener for a dialog in CommunityPrivateLetterActivity. onCancel has an empty body, so
 * cancelling runs no extra step.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class PrivateLetterCancelListener implements DialogInterface.OnCancelListener
{

    final CommunityPrivateLetterActivity activity;

    PrivateLetterCancelListener(CommunityPrivateLetterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {

    }

}
