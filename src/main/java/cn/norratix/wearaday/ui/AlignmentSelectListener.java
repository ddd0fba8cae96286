/*
 * Handles a pick in the alignment popup: it shows the chosen label, maps the label to a number
 * stored with setSize on the fragment's task (right 2, center 0, left 1), redraws both previews
 * and closes the popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.DownloadTask;

class AlignmentSelectListener implements AdapterView.OnItemClickListener {
    final ElementEditFragment outer;
    final String[] options;
    final PopupWindow popup;

    AlignmentSelectListener(ElementEditFragment outer, String[] options, PopupWindow popup) {
        this.outer = outer;
        this.options = options;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        outer.alignmentText.setText(options[position]);
        // Labels are matched by their localized text, so each option must equal R.string.right,
        // center or left exactly. Any other entry changes only the label, not the stored size.
        if (options[position].equals(outer.getString(R.string.right))) {
            ((DownloadTask) outer.watchFace).setSize(2);
        } else if (options[position].equals(outer.getString(R.string.center))) {
            ((DownloadTask) outer.watchFace).setSize(0);
        } else if (options[position].equals(outer.getString(R.string.left))) {
            ((DownloadTask) outer.watchFace).setSize(1);
        }
        ((WatchFaceEditActivity) outer.getActivity()).getRectView().invalidate();
        ((WatchFaceEditActivity) outer.getActivity()).getAnalogClock().invalidate();
        popup.dismiss();
    }
}
