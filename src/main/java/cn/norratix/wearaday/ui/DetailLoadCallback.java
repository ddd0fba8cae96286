/*
 * Handles the detail JSON for DetailActivity. It parses the JSON into detailData, binds the
 * fields, gathers the picture URLs into pictureList and builds one thumbnail per URL in
 * galleryLayout. Sharing is switched on only at the end, once everything is bound.
 */
package cn.norratix.wearaday.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.model.AppDetailResponse;

/**
 * Binds the app detail: info, description and the screenshot gallery, then enables sharing.
 */
class DetailLoadCallback implements JsonCallback {
    final DetailActivity activity;

    DetailLoadCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            // A parse failure is logged and returns before anything is bound, leaving the views
            // and the share button as they were.
            activity.detailData = AppDetailResponse.fromJson(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        activity.bindDetail(activity.detailData);
        activity.collectPictures(activity.detailData.getPictures());
        // One thumbnail per screenshot; a tap opens the viewer at that picture.
        int width = (int) activity.getResources().getDimension(R.dimen.detail_picture_width);
        // Reads pictureList after collectPictures, so the thumbnail count follows whatever that
        // call put there.
        for (int i = 0; i < activity.pictureList.size(); i++) {
            ImageView picture = new ImageView(activity);
            // A fixed width from the dimen resource and the full height of the gallery row.
            picture.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            AppContext.getInstance().getHelper().displayImage((String) activity.pictureList.get(i), picture);
            // Each listener keeps its own index i, the picture position handed to the viewer.
            picture.setOnClickListener(new ItemClickListener(activity, i));
            activity.galleryLayout.addView(picture);
        }
        activity.shareView.setEnabled(true);
    }

    /**
     * An empty response leaves the screen unchanged.
     */
    @Override
    public void onEmpty() {
    }
}
