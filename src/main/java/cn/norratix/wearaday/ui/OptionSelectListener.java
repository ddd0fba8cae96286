/*
 * Handles a tap on one option of the format dialog. It stores the matching name and value in the
 * text item, sends the item as added, finishes the activity and dismisses the dialog.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.AppUtils;

class OptionSelectListener implements AdapterView.OnItemClickListener {
    final WatchFaceFragment fragment;
    /**
     * Parallel to values; position indexes both arrays, so each needs an entry for every row
     * shown.
     */
    final String[] names;
    final String[] values;
    final TextInfo item;
    final AlertDialog dialog;

    OptionSelectListener(WatchFaceFragment fragment, String[] names, String[] values, TextInfo item, AlertDialog dialog) {
        this.fragment = fragment;
        this.names = names;
        this.values = values;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String selectedName = names[position];
        String selectedValue = values[position];
        item.setText(selectedName);
        item.setExtraText(selectedValue);
        AppUtils.sendWatchItemAdded(fragment.getActivity(), item);
        fragment.getActivity().finish();
        dialog.dismiss();
    }
}
