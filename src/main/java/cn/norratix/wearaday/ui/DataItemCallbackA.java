/*
 * Receives the DataItemResult of a Wearable DataApi request through the ResultCallback interface
 * and hands it on to handleDataItemResult, where any handling of that result belongs.
 */
package cn.norratix.wearaday.ui;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;

class DataItemCallbackA implements
        ResultCallback<DataApi.DataItemResult> {

    final SettingActivity activity;

    DataItemCallbackA(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DataApi.DataItemResult dataItemResult) {
        handleDataItemResult(dataItemResult);
    }

    public void handleDataItemResult(DataApi.DataItemResult dataItemResult) {

    }

}
