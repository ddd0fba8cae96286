package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.view.View;

import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.PrefsUtils;

class RemoveFacerClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final Facer facer;
    final FacerListFragment fragment;

    RemoveFacerClickListener(FacerListFragment facerListFragment, Facer facer, AlertDialog dialog) {
        this.fragment = facerListFragment;
        this.facer = facer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String userId = PrefsUtils.getString(this.fragment.getActivity(), "userid", "0");
        this.fragment.removeFacer(userId, this.facer);
        this.dialog.dismiss();
    }
}
