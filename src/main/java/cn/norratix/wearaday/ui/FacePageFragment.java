/*
 * Pager page showing one AdBanner as a clickable image. The factory puts the section number in the
 * arguments bundle. The banner must be set through setFace before the view is created, because
 * onCreateView reads it once, both to load the banner image through the app helper and to build
 * the click listener. Without a banner the image stays blank but still gets a listener holding
 * null.
 */
package cn.norratix.wearaday.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.ItemClickListener2;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.AdBanner;

public class FacePageFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    private AdBanner face;
    private Context context;
    private ImageView image;

    public static FacePageFragment newInstance(int sectionNumber) {
        FacePageFragment fragment = new FacePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public FacePageFragment() {

    }

    public AdBanner getFace() {
        return face;
    }

    public void setFace(AdBanner face) {
        this.face = face;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View rootView = null;
        // Inflated with no parent, so the layout's root is the ImageView itself, and it is
        // returned as the whole page view.
        image = (ImageView) inflater.inflate(R.layout.layout_face_pageitem,
                null);
        if (face != null) {
            AppContext.getInstance().getHelper().loadBannerImage(face.getLogoUrl(), image);
        }
        image.setOnClickListener(new ItemClickListener2(face, context));
        rootView = image;
        return rootView;
    }
}
