/*
 * Pager page that shows one drawable resource, passed as the "res" argument, as the background of
 * its image view.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norratix.wearaday.R;

public class ImagePageFragment extends Fragment {
    ImageView image;
    private int resId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout imageLayout = (LinearLayout) inflater.inflate(
                R.layout.fragment_image, null);
        // The arguments must include "res". A missing key reads as 0, and setBackgroundResource(0)
        // leaves the view with no background.
        resId = getArguments().getInt("res");
        image = (ImageView) imageLayout.findViewById(R.id.image);
        image.setBackgroundResource(resId);
        return imageLayout;
    }

}
