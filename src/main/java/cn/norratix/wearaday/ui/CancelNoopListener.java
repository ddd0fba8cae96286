/*
 * Cancel listener with an empty body, so cancelling a dialog that uses it triggers no further
 * action.
 */
package cn.norratix.wearaday.ui;

import android.content.DialogInterface;

class CancelNoopListener implements DialogInterface.OnCancelListener {

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
