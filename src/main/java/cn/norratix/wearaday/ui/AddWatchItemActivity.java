/*
 * Hosts a WatchItemTypeFragment in the main load container. The slide-in-left and slide-out-right
 * transition runs when the screen opens, on the system back key and when the back view is tapped.
 */
package cn.norratix.wearaday.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.norratix.wearaday.R;

public class AddWatchItemActivity extends AppDownloadActivity implements View.OnClickListener {
    WatchItemTypeFragment typeFragment = null;

    public void showTypeFragment() {
        View v = findViewById(R.id.main_load_container);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The null check means the fragment is created and committed once per activity instance;
        // later calls do nothing.
        if (typeFragment == null) {
            typeFragment = WatchItemTypeFragment.newInstance(12);
            ft.replace(v.getId(), typeFragment);
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(
                R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // A tap on the back view closes the screen the same way as the system back key, with the
        // same animation.
        finish();
        overridePendingTransition(
                R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.big_load_activity);
        findViewById(R.id.back).setOnClickListener(this);

        // The fragment is added after setContentView, because the container view must exist before
        // its id is read.
        showTypeFragment();
        AddWatchItemActivity.this.overridePendingTransition(
                R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
