/*
 * Lists the apps in AppData's shared appInfoList in two sections by type, with menu actions that
 * clear or invert each app's checked flag and a dialog that sets do-not-disturb start and end
 * times. Each resume checks whether this package appears among the enabled notification listeners
 * in secure settings, and if it does not, shows a dialog that leads to the listener settings
 * screen. Changes to the checked flags are passed on through AppUtils.updateAppInstallState for
 * each package. onStop clears every entry's icon in the shared list.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.BaseItemAdapter;
import cn.norratix.wearaday.model.AppInfo2;
import cn.norratix.wearaday.model.AppItemHolder;
import cn.norratix.wearaday.utils.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class NotificationManagerActivity extends BaseActivity {

    private ListView listView = null; 
    private BaseItemAdapter adapter; 
    Dialog enableDialog = null; 
    Dialog timeDialog = null; 
    
    /**
     * Flipped on each toggleAll call, after which the options menu is invalidated.
     */
    boolean editMode = false; 
    PopupWindow popupMenu = null;
	/**
	 * Uses reflection to read the platform's private mSelectorWheelPaint field and recolor it,
	 * then casts each child to EditText to tint its text. A missing field or a child that is not
	 * an EditText throws; the inner catch prints the trace and ends the loop.
	 */
	private void tintNumberPicker(NumberPicker numberPicker) {
		try {
			int childCount = numberPicker.getChildCount();
			int selectColor = getResources().getColor(R.color.green_app);
			try {
				for (int i = 0; i < childCount; i++) {
					View child = numberPicker.getChildAt(i);
					
					Field selectionDivider = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
					selectionDivider.setAccessible(true);
					((Paint)selectionDivider.get(numberPicker)).setColor(selectColor);
					
					((EditText) child).setTextColor(selectColor);
	
					numberPicker.invalidate();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the hour and minute pickers and the divider through the system "android" id names.
	 * getIdentifier returns 0 for a name it does not find, which leaves a null view; the resulting
	 * NullPointerException is caught either in tintNumberPicker or here.
	 */
	private void tintTimePicker(TimePicker timePicker) {
        try {
            int selectColor = getResources().getColor(R.color.green_app);
        	Resources sys = Resources.getSystem();
        	int hourNumberPickerId = sys.getIdentifier("hour", "id", "android");
        	int minuteNumberPickerId = sys.getIdentifier("minute", "id", "android");
        	int dividerId = sys.getIdentifier("divider", "id", "android");
        	NumberPicker hPicker = (NumberPicker) timePicker.findViewById(hourNumberPickerId); 
        	NumberPicker minutePicker = (NumberPicker) timePicker.findViewById(minuteNumberPickerId);
        	TextView divider = (TextView)timePicker.findViewById(dividerId);
        	
        	tintNumberPicker(hPicker);
        	tintNumberPicker(minutePicker);
        	
        	divider.setTextColor(selectColor);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}
	
    /**
     * Type 2 apps go under the system-app header. The third-party header is added only when that
     * section has entries, and it is followed by type 1 apps other than this package. Apps of any
     * other type are left out, and each app is wrapped in an AppItemHolder.
     */
    private void buildAppList() {
    	adapter = new BaseItemAdapter(NotificationManagerActivity.this);
    	ArrayList dataList1 = new ArrayList();
    	for (int i=0; i<AppData.getInstance().appInfoList.size(); i++) {
    		AppInfo2 info = (AppInfo2) AppData.getInstance().appInfoList.get(i);
			if (info.getType()==2) {
				AppItemHolder holder = new AppItemHolder();
				holder.setItem(info);
				dataList1.add(holder);
    		}
    	}
    	
    	if (dataList1.size()>0) {
    		adapter.addTextItem(getString(R.string.system_app));
    		adapter.addItems(dataList1);
    		adapter.addTextItem(getString(R.string.third_app));
    	}
    	
    	ArrayList dataList2 = new ArrayList();
    	for (int i=0; i<AppData.getInstance().appInfoList.size(); i++) {
    		AppInfo2 info = (AppInfo2) AppData.getInstance().appInfoList.get(i);
    		int flag = info.getType();
    		if (info.getPackageName().equals(getPackageName()) || flag!=1) {
    			continue;
    		}
			AppItemHolder holder = new AppItemHolder();
			holder.setItem((AppInfo2) AppData.getInstance().appInfoList.get(i));
			dataList2.add(holder);
		}
    	
    	adapter.addItems(dataList2);
        listView.setAdapter(adapter);
    }

    /**
     * 初始化视图
     */
    private void initViews () {
        // Also builds the do-not-disturb dialog once, so the menu only has to show it.
        listView = (ListView) findViewById(R.id.notify_list);
        initTimeDialog(); 
    }

    /**
     * The access dialog's confirm: it closes and the listener settings open.
     */
    final void confirmEnableDialog() {
        if (enableDialog != null) {
            enableDialog.dismiss();
        }
        openListenerSettings();
    }

    /**
     * Opens the system screen where the user grants notification-listener access.
     */
    final void openListenerSettings() {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        startActivity(intent);
    }

    /**
     * The secure setting is a colon-separated list of flattened component names. Example:
     * "a.b/.X:my.pkg/.Svc" returns true when the package name is my.pkg. Entries that fail to
     * parse are skipped, and a null or empty setting returns false.
     */
    private boolean isListenerEnabled() {
        String packageName = getPackageName();
        String flat = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            String[] names = flat.split(":");
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a new dialog on every call and replaces the field. Confirm goes to
     * NotificationDismissClickListener, cancel to NotificationFinishClickListener and a back-press
     * cancel to NotificationCancelListener.
     */
    private void showEnableDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_recorded_dialog, null);
        TextView confirmButton = (TextView) contentView.findViewById(R.id.confirm);
        TextView summary = (TextView) contentView.findViewById(R.id.summary);
        summary.setText(getString(R.string.noitice_read_perm));
        TextView runTv = (TextView) contentView.findViewById(R.id.message);
        runTv.setText(getString(R.string.run_notice));

        confirmButton.setOnClickListener(new NotificationDismissClickListener(this));

        TextView cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new NotificationFinishClickListener(this));

        enableDialog = new AlertDialog.Builder(context).setView(contentView).setOnCancelListener(
                new NotificationCancelListener(this)).create();
        enableDialog.show();
    }

    /**
     * Sets every app's checked flag to false, reports each package through
     * AppUtils.updateAppInstallState, then refreshes the list.
     */
    private void turnOffAll() {
    	int size = AppData.getInstance().appInfoList.size();
        for (int i=0; i<size; i++) {
        	AppInfo2 info = (AppInfo2) AppData.getInstance().appInfoList.get(i);
        	info.setChecked(false);
        	AppUtils.updateAppInstallState(context,info.getPackageName()); 
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Inverts each flag separately rather than setting all flags to one value, so [on, off]
     * becomes [off, on]. Each package is reported to AppUtils as in turnOffAll.
     */
    private void toggleAll() {
    	editMode = !editMode; 
    	invalidateOptionsMenu();
    	
    	int size = AppData.getInstance().appInfoList.size();
        for (int i=0; i<size; i++) {
        	AppInfo2 info = (AppInfo2) AppData.getInstance().appInfoList.get(i);
        	info.setChecked(!info.isChecked());
        	AppUtils.updateAppInstallState(context,info.getPackageName()); 
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both pickers use 24-hour mode and start from the hours and minutes that AppUtils returns.
     * The confirm listener receives both pickers, and cancel goes to
     * NotificationPopupDismissListener.
     */
    private void initTimeDialog() {
		View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_disturb,null);
		
        TimePicker start = (TimePicker)dialogView.findViewById(R.id.time_start);
        TimePicker stop = (TimePicker)dialogView.findViewById(R.id.time_stop);
        start.setIs24HourView(true);
        stop.setIs24HourView(true);
        start.setCurrentHour(AppUtils.getDisturbStartHour());
        stop.setCurrentHour(AppUtils.getDisturbEndHour());
        start.setCurrentMinute(AppUtils.getDisturbStartMinute());
        stop.setCurrentMinute(AppUtils.getDisturbEndMinute());
        
        TextView confirmTV  = (TextView)dialogView.findViewById(R.id.confirm);
        tintTimePicker(start);
        tintTimePicker(stop);
        confirmTV.setOnClickListener(new TimePickerConfirmListener(this, start, stop));
        
        TextView cancel = (TextView)dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new NotificationPopupDismissListener(this));
        timeDialog = new AlertDialog.Builder(context).setView(dialogView).create();
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notification_manager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_notify);
        toolbar.setTitle(R.string.text_menu_5);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_drawer);
        // initViews must run first, because buildAppList sets the adapter on listView.
        initViews();
        buildAppList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_notification, menu);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Every item, handled or not, is still passed to the superclass.
    	switch (item.getItemId()) {
			case android.R.id.home:
				finish();
			break;

            case R.id.disturb:
            	timeDialog.show();
            	break;

    		case R.id.turn_off:
    			turnOffAll();
    			break;

    		case R.id.toggle_all:
    			toggleAll();
    			break;
    		default:
    			break;
    	}
    	return super.onOptionsItemSelected(item);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	super.onPrepareOptionsMenu(menu); 
    	// Returning true keeps the menu displayed.
    	return true; 
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 判断程序是否有权限监听通知信息
        if (!isListenerEnabled()) {
            // Runs on every resume, so after the user returns from the settings screen with access
            // granted, the dialog is not shown again.
            showEnableDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // After this screen stops, every entry in the shared list has a null icon until something
        // sets it again.
        int count = AppData.getInstance().appInfoList.size();
        for (int k=0; k<count; k++) {
            AppInfo2 info = (AppInfo2) AppData.getInstance().appInfoList.get(k);
            info.setIcon((Drawable)null);
        }
    }
}
