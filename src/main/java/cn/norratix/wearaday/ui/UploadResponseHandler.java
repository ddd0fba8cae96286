/*
 * Handles the server's reply to a face upload. On success with a body, it parses the JSON and
 * passes the Data field with the face's source URL to renameToZip. It then deletes the local DIY
 * record by id, drops the face from the shared facers list, and opens the watch manager if
 * publishAfterUpload is set. On failure the body is parsed but nothing in the editor changes.
 */
package cn.norratix.wearaday.ui;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchRepository;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    WatchFaceEditActivity owner;
    Facer watchFace;

    UploadResponseHandler(WatchFaceEditActivity owner,Facer watchFace){
        this.owner = owner;
        this.watchFace = watchFace;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            if(responseBody!=null&&!responseBody.toString().equals("")){
                String responseStr = new String(responseBody, "utf-8");

                JSONObject jso = new JSONObject(responseStr);
                // A body that is not valid JSON throws JSONException, which is only printed, so
                // none of the steps below run.
                String Data = jso.optString("Data");

                // On success the local copy and its entry in the face list are removed. The result
                // of applyUploadResult is not kept here, unlike in SaveResponseHandler.
                owner.renameToZip(watchFace.getSourceUrl(),Data);
                // The record is deleted by id and the same Facer object is removed from AppData,
                // so both stores drop this face together.
                WatchRepository.deleteDiyWatchById(owner, watchFace.getId());
                AppData.getInstance().facers.remove(watchFace);
                if(owner.publishAfterUpload){
                    owner.openWatchManager();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        try {
            if(responseBody!=null&&!responseBody.toString().equals("")){
                String responseStr = new String(responseBody, "utf-8");

                JSONObject jso = new JSONObject(responseStr);
                String Data = jso.optString("Data");


            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
