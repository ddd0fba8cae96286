/*
 * Handles a pick from a numeric options popup in the shape editor: it shows the chosen string,
 * parses it and stores it as the shape's interval, then redraws the previews and closes the popup.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import cn.norratix.wearaday.model.ShapeInfo;

class SizePickListener implements AdapterView.OnItemClickListener {

    final ElementEditFragment2 fragment;
    final String[] options;
    final PopupWindow popup;

    SizePickListener(ElementEditFragment2 watchElementEditFragment2, String[] strArr, PopupWindow popupWindow) {
        this.fragment = watchElementEditFragment2;
        this.options = strArr;
        this.popup = popupWindow;
    }

    /**
     * Each option must be a plain decimal integer string such as "5"; otherwise Long.parseLong
     * throws NumberFormatException after the text field has already been set.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 当用户选择某个选项时，将样式编辑器中的文本设置为该选项的文本
        fragment.styleEdit.setText(options[position]);
        // 将选中的数值作为间隔应用到元素中
        ((ShapeInfo) fragment.watchFace).setInterval(Long.parseLong(options[position]));
        // 将更改应用到手表视图和控制视图
        ((WatchFaceEditActivity) fragment.getActivity()).getAnalogClock().invalidate();
        ((WatchFaceEditActivity) fragment.getActivity()).getRectView().invalidate();
        // 关闭弹出窗口
        popup.dismiss();
    }
}
