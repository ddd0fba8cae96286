/*
 * Click handler for a watch face on the home screen: it opens FaceDetailActivityV2 and passes the
 * face's id, title and English name as the "id", "title" and "titleEnglish" extras.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.view.View;
import cn.norratix.wearaday.model.Facer;

// 主界面表盘详情点击
class FaceDetailClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final Facer face;

    FaceDetailClickListener(HomeFragment fragment, Facer face) {
        this.fragment = fragment;
        this.face = face;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be attached, since getActivity() both builds the intent and starts it.
        Intent intent = new Intent(fragment.getActivity(), FaceDetailActivityV2.class);
        intent.putExtra("id", face.getId());
        intent.putExtra("title", face.getTitle());
        intent.putExtra("titleEnglish", face.getEnglishName());
        fragment.getActivity().startActivity(intent);
    }
}
