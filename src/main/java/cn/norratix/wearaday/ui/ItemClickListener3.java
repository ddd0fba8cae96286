/*
 * Handles a tap in the fragment's item list by dispatching on the tapped item's code. Text items
 * open either a name input dialog or a format option dialog. An image item opens the single-image
 * picker. Some codes first copy bundled resources in a background task, and the rest are sent back
 * as added right away before the activity finishes.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.WatchFaceConstants;

class ItemClickListener3 implements AdapterView.OnItemClickListener {
    final WatchFaceFragment fragment;

    ItemClickListener3(WatchFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ((BaseInfo) this.fragment.items.get(position)).getImagePath();
        // Codes: 7 opens name input; 1, 2, 3, 5 and 17 open option dialogs; 8 opens the picker; 4,
        // 6, 9, 11, 12 and 13 copy resources; 10, 14, 15, 16 and 18 are sent directly. Any other
        // code does nothing.
        int type = ((BaseInfo) this.fragment.items.get(position)).getItemCode();
        if (type == 7) {
            // Items with code 7 and with the option codes must be TextInfo, or the cast throws
            // ClassCastException.
            this.fragment.showNameInputDialog((TextInfo) this.fragment.items.get(position));
        } else if (type == 1) {
            this.fragment.showOptionDialog((TextInfo) this.fragment.items.get(position), WatchFaceConstants.timeFormats, WatchFaceConstants.timeSamples);
        } else if (type == 2) {
            this.fragment.showOptionDialog((TextInfo) this.fragment.items.get(position), WatchFaceConstants.dateFormats, WatchFaceConstants.dateSamples);
        } else if (type == 3) {
            this.fragment.showOptionDialog((TextInfo) this.fragment.items.get(position), WatchFaceConstants.batteryFormats, WatchFaceConstants.batterySamples);
        } else if (type == 5) {
            this.fragment.showOptionDialog((TextInfo) this.fragment.items.get(position), WatchFaceConstants.weatherFormats, WatchFaceConstants.weatherSamples);
        } else if (type == 17) {
            this.fragment.showOptionDialog((TextInfo) this.fragment.items.get(position), WatchFaceConstants.dayFormats, WatchFaceConstants.weekSamples);
        } else if (type == 8) {
            // editItem records which item the picked image belongs to, for the result that comes
            // back under request code 102.
            this.fragment.editItem = (BaseInfo) this.fragment.items.get(position);
            Intent intent = new Intent(this.fragment.getActivity(), MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", false);
            // Limits the picker to a single image.
            intent.putExtra("max_select_count", 1);
            intent.putExtra("select_count_mode", 0);
            this.fragment.startActivityForResult(intent, 102);
        } else if (type == 9 || type == 11 || type == 12 || type == 13 || type == 4 || type == 6) {
            // Runs on the thread pool executor, so it does not queue behind other AsyncTasks on
            // the default serial executor.
            new CopyResourcesTask(this.fragment).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (BaseInfo) this.fragment.items.get(position));
        } else if (type == 15 || type == 14 || type == 16 || type == 10) {
            // These codes need no files or input, so the item is sent unchanged and the picker
            // closes.
            AppUtils.sendWatchItemAdded(this.fragment.getActivity(), (BaseInfo) this.fragment.items.get(position));
            this.fragment.getActivity().finish();
        } else if (type == 18) {
            // Code 18 takes the same path as the codes above.
            AppUtils.sendWatchItemAdded(this.fragment.getActivity(), (BaseInfo) this.fragment.items.get(position));
            this.fragment.getActivity().finish();
        }
    }
}
