/*
 * Removes one selected image from the quote reply screen by dropping its file from selectedImages
 * and its wrapper view from imageContainer. If selectedImages held 10 at the click, the stored
 * imageView is first added back into imageContainer.
 */
package cn.norratix.wearaday.ui;

import android.view.View;

import java.io.File;

class QuoteReplyImageRemoveListener implements View.OnClickListener
{
    final CommunityQuoteReplyActivity activity;
    final File imageFile;
    final View wrapperView;
    final View imageView;

    QuoteReplyImageRemoveListener(CommunityQuoteReplyActivity activity, View imageView, File imageFile, View wrapperView)
    {
        this.activity = activity;
        this.imageView = imageView;
        this.imageFile = imageFile;
        this.wrapperView = wrapperView;
    }

    @Override
    public void onClick(View v)
    {
        // The size is checked before the removal, so the re-add happens only when going from 10 to
        // 9. Example: 10 selected, one click, imageView is added and the size becomes 9.
        if (this.activity.selectedImages.size() == 10)
        {
            this.activity.imageContainer.addView(this.imageView);
        }

        // With a null imageFile, selectedImages is left unchanged and only the wrapper view is
        // removed.
        if (this.imageFile != null)
        {
            this.activity.selectedImages.remove(imageFile);
        }

        this.activity.imageContainer.removeView(wrapperView);
    }

}
