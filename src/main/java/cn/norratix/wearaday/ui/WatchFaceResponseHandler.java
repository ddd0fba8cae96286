/*
 * HTTP callback for a watch face download. On success it saves the response body under the
 * activity's watch id. If a zip file then exists, it records that path and asks the activity to
 * load it. Failures are ignored.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.utils.WatchFaceFiles;

import org.apache.http.Header;

class WatchFaceResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final WatchFaceEditActivity activity;

    WatchFaceResponseHandler(WatchFaceEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // watchId is text that must parse as an int, or Integer.valueOf throws
        // NumberFormatException.
        WatchFaceFiles.saveFaceData(Integer.valueOf(activity.watchId).intValue(), response);
        // filePath is set and loading starts only when a zip file is present after saving.
        if (WatchFaceFiles.hasZipFile(activity.watchId)) {
            activity.filePath = WatchFaceFiles.getZipFilePath(activity.watchId);
            activity.loadRemoteWatch();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
    }
}
