/*
 * Shows three profile fields read from stored preferences. The views are found once in
 * onCreateView and filled on every onResume, so the text tracks the stored values each time the
 * fragment comes back to the front.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.utils.PrefsUtils;

/**
 * 基本信息: the signed-in user's nickname, email and mobile, as last stored.
 */
public class BasicInfoFragment extends BaseFragment {
    private TextView nicknameView;
    private TextView emailView;
    private TextView phoneView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_basic_info, container, false);
        nicknameView = (TextView) root.findViewById(R.id.user_nick_name);
        emailView = (TextView) root.findViewById(R.id.user_email);
        phoneView = (TextView) root.findViewById(R.id.user_phone);
        return root;
    }

    /**
     * Read on every resume, so details edited on UserCenterDetailActivity show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        nicknameView.setText(getString(R.string.user_center_nick_name, PrefsUtils.getNickname(getActivity())));
        // A missing email or mobile key reads as an empty string, so the label shows with nothing
        // after it.
        emailView.setText(getString(R.string.user_center_email, PrefsUtils.getString(getActivity(), "email", "")));
        phoneView.setText(getString(R.string.user_center_phone, PrefsUtils.getString(getActivity(), "mobile", "")));
    }
}
