/*
 * Fragment base holding a settable title and an app name string for subclasses; onAttach only
 * defers to the superclass.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    private String title;
    private static boolean firstRun = true;
    String appName = "WearADay";

    public BaseFragment() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


}
