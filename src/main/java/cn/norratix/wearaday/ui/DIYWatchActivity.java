/*
 * Lets the user choose one of two watch-face shapes. Tapping a shape starts WatchFaceEditActivity
 * with the "diy_watch_shape" extra set to 1 or 2. Every tap also finishes this screen, so pressing
 * back from the editor skips past it.
 */
package cn.norratix.wearaday.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import cn.norratix.wearaday.R;

public class DIYWatchActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    private View shapeOneView;
    private View shapeTwoView;

    /**
     * Holds 1 or 2. Only onClick changes it, just before the value is put into the intent.
     */
    public int watchShape = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.watch_face_edit_shape);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle(getString(R.string.title_diy_watch));
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        initShapeButtons();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化选择样式按钮
     */
    public void initShapeButtons() {
        shapeOneView = findViewById(R.id.watch_shape_one);
        shapeTwoView = findViewById(R.id.watch_shape_two);


        shapeOneView.setOnClickListener(this);
        shapeTwoView.setOnClickListener(this);
    }

    /**
     * Only the two shape views use this listener, so in practice one of the two cases always runs.
     * For example, tapping the second shape sends diy_watch_shape = 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent(this, WatchFaceEditActivity.class);

        switch (id) {
            case R.id.watch_shape_one:
                watchShape = 1;
                intent.putExtra("diy_watch_shape", watchShape);
                startActivity(intent);
                break;
            case R.id.watch_shape_two:
                watchShape = 2;
                intent.putExtra("diy_watch_shape", watchShape);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Finishing after startActivity removes this chooser from the back stack.
        finish();
    }

}
