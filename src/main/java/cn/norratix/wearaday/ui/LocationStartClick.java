/*
 * Click handler that starts a location lookup. It shows a finding message, starts LocationService,
 * sets the saved success flag to false, then sends a location request.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.service.LocationService;
import cn.norratix.wearaday.utils.AppUtils;

// Start location
class LocationStartClick implements View.OnClickListener {
    final PostEditActivity activity;
    LocationStartClick(PostEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This text is later replaced with the city when LocationChangeReceiver gets the
        // location-change broadcast.
        activity.addPhotoView.setText(R.string.post_location_finding);
        activity.context.startService(new Intent(activity.context, LocationService.class));
        AppUtils.saveLocationSuccess(false);
        AppUtils.sendLocationRequest(activity.context);
    };
}
