package cn.norratix.wearaday.ui;

import java.io.UnsupportedEncodingException;

import cn.norratix.wearaday.model.Facer;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SaveResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    WatchFaceEditActivity owner;
    Facer watchFace;

    SaveResponseHandler(WatchFaceEditActivity owner,Facer watchFace){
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
            // Only a null body is skipped, since toString() of a byte array is never empty.
            if(responseBody!=null&&!responseBody.toString().equals("")){
                // The body is decoded as UTF-8 and must be a JSON object; a JSONException is only
                // logged.
                String responseStr = new String(responseBody, "utf-8");

                JSONObject jso = new JSONObject(responseStr);
                String Data = jso.optString("Data");
                // Stores the path renameToZip derives from the zip source and the Data field, then
                // ends the save with nothing kept to upload later.
                owner.filePath = owner.renameToZip(watchFace.getSourceUrl(), Data);
                owner.saveWatch((Facer) null);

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
            // A failed upload ends the save with the face kept among the DIY faces,
            // selected reset, to be uploaded when Wi-Fi comes up (WifiStateReceiver).
            if(responseBody!=null&&!responseBody.toString().equals("")){
                String responseStr = new String(responseBody, "utf-8");

                JSONObject jso = new JSONObject(responseStr);
                String Data = jso.optString("Data");

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            watchFace.setSelected(false);
            owner.saveWatch(watchFace);
        }
    }
}
