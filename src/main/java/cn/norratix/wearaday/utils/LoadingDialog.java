/*
 * Shows a waiting dialog with one line of text, built from view_waiting_2 in the constructor.
 * show, dismiss and dismissDelayed all act on that one AlertDialog.
 */
package cn.norratix.wearaday.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.norratix.wearaday.R;

public class LoadingDialog {
    /**
     * Package-private so that DismissRunnable can reach it; it is set before the constructor
     * returns.
     */
    AlertDialog dialog;

    public LoadingDialog(Context context, String text) {
        this.buildDialog(context, text);
    }

    private void buildDialog(Context context, String text) {
        View loadingView = LayoutInflater.from(context)
                .inflate(R.layout.view_waiting_2, null);
        // view_waiting_2 must contain waitingtext, or setText throws NullPointerException.
        TextView tv = (TextView) loadingView.findViewById(R.id.waitingtext);
        tv.setText(text);
        dialog = new AlertDialog.Builder(context)
                .setView(loadingView)
                .setOnCancelListener(new DialogCancelListener2(this))
                .create();
    }

    public void show() {
        this.dialog.show();
    }

    public void dismissDelayed(int delay) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The delay is in milliseconds.
        new Handler().postDelayed(new DismissRunnable(this), delay);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
