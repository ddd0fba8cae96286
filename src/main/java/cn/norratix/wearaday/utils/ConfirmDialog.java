/*
 * Wraps an AlertDialog around the dialog_confirm layout so callers can set its text and button
 * handlers, then show and dismiss it. Button clicks do nothing to the dialog by themselves, so a
 * listener has to call dismiss(). Back-press or outside-touch cancels go through
 * DialogCancelListener, which dismisses the dialog.
 */
package cn.norratix.wearaday.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import cn.norratix.wearaday.R;

public class ConfirmDialog {
    View contentView;
    AlertDialog dialog;

    public ConfirmDialog(Context context) {
        super();
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        this.dialog = new AlertDialog.Builder(context).setView(this.contentView).setOnCancelListener(new DialogCancelListener(this)).create();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public void setCancelListener(View.OnClickListener listener) {
        ((TextView) this.contentView.findViewById(R.id.cancel)).setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        ((TextView) this.contentView.findViewById(R.id.confirm)).setOnClickListener(listener);
    }

    /**
     * The message text goes to the view with id promte, while setTitle writes to the view with id
     * content.
     */
    public void setMessage(String message) {
        ((TextView) this.contentView.findViewById(R.id.promte)).setText(((CharSequence) message));
    }

    public void setTitle(String title) {
        ((TextView) this.contentView.findViewById(R.id.content)).setText(((CharSequence) title));
    }

    public void show() {
        this.dialog.show();
    }
}
