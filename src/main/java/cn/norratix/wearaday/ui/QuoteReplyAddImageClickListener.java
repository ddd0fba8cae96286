/*
 * Click handler for adding an image on the quote reply screen. It opens the picker while fewer
 * than 10 images are selected and shows the add_more_image_tips toast once 10 are chosen.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.ToastUtils;

class QuoteReplyAddImageClickListener implements View.OnClickListener
{
    final CommunityQuoteReplyActivity activity;

    QuoteReplyAddImageClickListener(CommunityQuoteReplyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        // The limit of 10 matches the check in QuoteReplyImageRemoveListener, which puts its
        // imageView back when the count drops from 10.
        if (this.activity.selectedImages.size() < 10)
        {
            this.activity.pickImage();
        }
        else
        {
            ToastUtils.showToast(this.activity, R.string.add_more_image_tips);
        }

    }
}
