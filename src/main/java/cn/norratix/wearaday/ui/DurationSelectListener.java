/*
 * Handles a pick in the duration popup: it shows the chosen text, stores it as the task's
 * interval, redraws both previews and closes the popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.DownloadTask;

class DurationSelectListener implements AdapterView.OnItemClickListener {
    final ElementEditFragment outer;
    final String[] options;
    final PopupWindow popup;

    DurationSelectListener(ElementEditFragment outer, String[] options, PopupWindow popup) {
        this.outer = outer;
        this.options = options;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int i, long l) {
        // Each option must be a plain decimal integer, because Long.parseLong turns the same text
        // into the stored interval, for example "30" becomes 30L.
        outer.durationInput.setText(options[i]);
        ((DownloadTask) outer.watchFace).setInterval(Long.parseLong(options[i]));
        ((WatchFaceEditActivity) outer.getActivity()).getRectView().invalidate();
        ((WatchFaceEditActivity) outer.getActivity()).getAnalogClock().invalidate();
        popup.dismiss();
    }
}
