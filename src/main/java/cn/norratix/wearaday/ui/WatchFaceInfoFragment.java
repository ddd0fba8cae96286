/*
 * Inflates a fixed layout for the face editor and holds no state of its own.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norratix.wearaday.R;

/**
 * The editor's default panel, shown while no layer is selected.
 */
public class WatchFaceInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_watch_face_info, container, false);
    }
}
