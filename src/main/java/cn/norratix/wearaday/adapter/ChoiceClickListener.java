/*
 * Applies one weather update frequency chosen in the NumberChoiceAdapter dialog.
 */
package cn.norratix.wearaday.adapter;

import android.view.View;

import cn.norratix.wearaday.utils.AppUtils;

class ChoiceClickListener implements View.OnClickListener {
    final NumberChoiceAdapter adapter;
    final int value;

    ChoiceClickListener(NumberChoiceAdapter numberChoiceAdapter, int value) {
        adapter = numberChoiceAdapter;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        // The value is saved before the broadcast goes out, and the dialog is dismissed last
        // because its context is still needed for the broadcast.
        AppUtils.saveWeatherUpdateFrequency(value);
        AppUtils.sendFrequencyChangeBroadcast(adapter.dialog.getContext(), value);
        adapter.dialog.dismiss();
    }
}
