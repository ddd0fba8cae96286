/*
 * Decides at launch between the full picture guide and a short splash, using the "shown" flag in
 * the "guide" preferences. onCreate inflates one ImageView per GUIDE_PAGES entry into a ViewPager
 * through PageViewAdapter: all of them on a first run, only the first once the flag is set. Page
 * changes go to SplashPageChangeListener. On later starts a Handler posts SplashToMainRunnable
 * after a delay, and a tap on skip or enter stores the flag and runs the same runnable at once.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.norratix.wearaday.MainActivity;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.PageViewAdapter;

import java.util.ArrayList;

/**
 * The launcher. On the first start (and after an update) it shows the four-page guide, whose last
 * page has the button into the app; later starts go straight on to the main screen.
 */
public class SplashActivity extends Activity implements View.OnClickListener {
    /**
     * Page order of the guide; onCreate reads indices 0 to count - 1, so count must never exceed
     * this length.
     */
    private static final int[] GUIDE_PAGES = {R.drawable.splash_guide_1, R.drawable.splash_guide_2,
            R.drawable.splash_guide_3, R.drawable.splash_guide_4};

    View skipView;
    View enterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        skipView = findViewById(R.id.skip);
        enterView = findViewById(R.id.enter);
        skipView.setOnClickListener(this);
        enterView.setOnClickListener(this);

        int count = GUIDE_PAGES.length;
        // The flag defaults to false, so a fresh install, or one whose data was cleared, always
        // gets every page.
        if (getSharedPreferences("guide", MODE_PRIVATE).getBoolean("shown", false)) {
            // The guide was seen: only the first page shows, briefly, unless the app is already
            // up in this process.
            count = 1;
            skipView.setVisibility(View.GONE);
            // 0 ms when MainActivity.splashShown is already set, otherwise 1500 ms. The Handler is
            // created on the main thread in onCreate, so the runnable runs there.
            new Handler().postDelayed(new SplashToMainRunnable(this), MainActivity.splashShown ? 0L : 1500L);
        }
        ArrayList pages = new ArrayList();
        for (int i = 0; i < count; i++) {
            ImageView page = (ImageView) LayoutInflater.from(this).inflate(R.layout.splash_page, null);
            page.setImageResource(GUIDE_PAGES[i]);
            pages.add(page);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new PageViewAdapter(pages));
        pager.setOnPageChangeListener(new SplashPageChangeListener(this));
    }

    /**
     * Skip and enter both leave the guide for good.
     */
    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the flag is stored before the main screen opens; v is
        // not checked because both buttons end the same way.
        getSharedPreferences("guide", MODE_PRIVATE).edit().putBoolean("shown", true).commit();
        new SplashToMainRunnable(this).run();
    }
}
