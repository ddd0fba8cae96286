/*
 * Shows the About screen. onCreate sets the layout, then turns the toolbar into the action bar
 * with a back arrow, then wires the four list rows and the company link to their click listeners
 * and fills in the version text. The layout must be set before any findViewById, and the toolbar
 * set before getActionBarCompat is used. The home button finishes the activity.
 */
package cn.norratix.wearaday.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import cn.norratix.wearaday.R;

public class AboutUsActivity extends BaseActivity {

    private void initToolbar() {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setToolbar(tb);
        tb.setTitle(getString(R.string.title_about_us));
        tb.setTitleTextColor(getResources()
                .getColor(R.color.abc_primary_text_material_dark));
        this.setToolbar(tb);
        // These calls rely on the toolbar already being set as the action bar; before that
        // getActionBarCompat has nothing to configure.
        this.getActionBarCompat().setDisplayHomeAsUpEnabled(true);
        this.getActionBarCompat().setDisplayShowHomeEnabled(true);
        this.getActionBarCompat().setHomeButtonEnabled(true);
        this.getActionBarCompat().setHomeAsUpIndicator(R.drawable.ic_back);
    }

    private void setupClickListeners() {
        // Each row gets its own listener object, built with this activity as its context.
        findViewById(R.id.li1).setOnClickListener(new AboutUsLinkListener(this));
        findViewById(R.id.li2).setOnClickListener(new FollowWeiboClickListener(this));
        findViewById(R.id.li3).setOnClickListener(new AboutUsClickListener(this));
        findViewById(R.id.li4).setOnClickListener(new AboutUsLinkClickListener(this));
        TextView version = (TextView) findViewById(R.id.version);
        try {
            String ver = getString(R.string.app_version);
            // The label and the installed versionName are joined, so a label "Version " with
            // versionName "1.2" shows "Version 1.2".
            String versionString = ver + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionString != null)
                version.setText(versionString);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version view keeps the text from the layout.
            e.printStackTrace();
        }
        TextView corp = (TextView) findViewById(R.id.corp_link);
        corp.setOnClickListener(new OpenWebsiteClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity);
        initToolbar();
        setupClickListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home closes the screen, and the item is still passed to the superclass, whose
                // return value is used.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
