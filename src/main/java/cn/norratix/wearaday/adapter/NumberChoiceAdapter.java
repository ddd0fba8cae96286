/*
 * Lists the weather update frequencies a dialog offers, each row labelled with its number and a
 * localized unit and checked when it equals the saved frequency; tapping a checkbox hands the
 * value to ChoiceClickListener.
 */
package cn.norratix.wearaday.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.ViewFinder;

import java.util.ArrayList;

public class NumberChoiceAdapter extends BaseAdapter {
    AlertDialog dialog;
    /**
     * Each element is an Integer; getView unboxes it.
     */
    private ArrayList values;

    public NumberChoiceAdapter(AlertDialog alertdialog, ArrayList intarraylist) {
        dialog = alertdialog;
        values = intarraylist;
    }

    public int getCount() {
        return values.size();
    }

    public Object getItem(int i) {
        return values.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        if (view == null)
            view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_choice_item, null);
        TextView txtname = (TextView) ViewFinder.findViewCached(view, R.id.choice_text);
        CheckBox checkbox = (CheckBox) ViewFinder.findViewCached(view, R.id.choice_check);
        int i = ((Integer) values.get(position)).intValue();
        txtname.setText((new StringBuilder()).append(i).append(dialog.getContext().getString(R.string.set_update_value)).toString());
        // The check mark is recomputed on every bind, so recycled rows never carry a stale mark;
        // with duplicate values, each matching row is checked.
        if (i == AppUtils.getWeatherUpdateFrequency()) {
            checkbox.setChecked(true);
        } else {
            checkbox.setChecked(false);
        }
        // Only the checkbox reacts to taps, not the rest of the row.
        checkbox.setOnClickListener(new ChoiceClickListener(this, i));
        return view;
    }
}
