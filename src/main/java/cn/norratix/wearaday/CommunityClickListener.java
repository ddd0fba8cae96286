package cn.norratix.wearaday;

import android.content.Intent;
import android.view.View;

import cn.norratix.wearaday.ui.CommunityBoardActivity;

class CommunityClickListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    CommunityClickListener(NavigationDrawerFragment navigationDrawerFragment) {
        this.fragment = navigationDrawerFragment;
    }

    @Override
    public void onClick(View view) {
        // The drawer closes before the community board opens from the fragment's activity.
        this.fragment.closeDrawer();
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), CommunityBoardActivity.class));
    }
}
