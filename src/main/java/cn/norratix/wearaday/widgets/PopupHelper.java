/*
 * Builds a popup window that shows one line of text, inflated from the watch face file popup
 * layout and sized to fit its content. The window is returned without being shown, so the caller
 * must position and show it.
 */
package cn.norratix.wearaday.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norratix.wearaday.R;

public class PopupHelper {
    public static PopupWindow createPopup(Context context, String showText) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(
                R.layout.watchface_file_popup, null, true);

        TextView tv_file_name = (TextView) viewGroup.findViewById(R.id.tv_file_name);
        tv_file_name.setText(showText);
        // The final true makes the window focusable, so it receives key events such as back while
        // it is shown.
        PopupWindow popupWindow = new PopupWindow(viewGroup,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // A transparent drawable gives the window a background without covering the inflated
        // layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    popupWindow.setOutsideTouchable(false);
    return popupWindow;
}
}
