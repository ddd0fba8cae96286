/*
 * Deletes every uploaded log file once the log post returns JSON; on failure the files are kept.
 */
package cn.norratix.wearaday.http;

import java.io.File;

import org.json.JSONObject;

import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.utils.FileUtils2;

final class LogUploadCallback implements JsonCallback{
    final File[] files;

    LogUploadCallback(File[] files){
        this.files = files;
    }

    @Override
    public void onSuccess(JSONObject response) {
        for (int i = 0; i < files.length; i++) {
            FileUtils2.deleteFile(files[i].getAbsolutePath());
        }
    }

    @Override
    public void onEmpty() {
        // Leaving the files in place lets a later uploadLogs call send them again.
        return;
    }
}
