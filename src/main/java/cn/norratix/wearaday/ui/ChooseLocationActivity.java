/*
 * Lets the user pick a city, either from a grid of popular cities or by searching a local city
 * database. The popular cities come from a string array, and each one is marked selected when
 * AppUtils.getCity() contains its name. Search needs a SQLite file in the app's files directory:
 * if the file is missing, CityDbCopyTask is started; otherwise the database is opened at once.
 * queryCities and cursorToCities turn a keyword into NamedValue results, and addSearchResult
 * collects them into the list shown by the search adapter.
 */
package cn.norratix.wearaday.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.CityNameAdapter;
import cn.norratix.wearaday.adapter.LocationListAdapter;
import cn.norratix.wearaday.model.NamedValue;
import cn.norratix.wearaday.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ChooseLocationActivity extends BaseActivity {

	EditText searchEdit;
	GridView hotCityGrid;
	CityNameAdapter citySearchAdapter;
	ListView searchResultList;
	LocationListAdapter hotCityAdapter;
	View emptyView;
	View progressView;
	/**
	 * The same list object is handed to citySearchAdapter, so results added here are what the list
	 * view displays.
	 */
	ArrayList searchResults = new ArrayList();
	/**
	 * Stays null until the database file exists and is opened; until then queryCities returns
	 * null.
	 */
	SQLiteDatabase database;
	CityDbCopyTask cityCopyTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_list_fragment);
		initToolbar();
		// Must run before initHotCities, which sets an adapter on the hotCityGrid found here.
		initViews();
		initHotCities();
		initDatabase();
	}

	private void initToolbar() {
		 Toolbar mToolbar = (Toolbar) findViewById(R.id.my_toolbar);
	        setSupportActionBar(mToolbar);
	        mToolbar.setTitle(getString(R.string.loc_city));
	        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
	        setSupportActionBar(mToolbar); 
	        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	        getSupportActionBar().setDisplayShowHomeEnabled(true);
	        getSupportActionBar().setHomeButtonEnabled(true);
	        getSupportActionBar().setHomeAsUpIndicator(R.drawable.settings_back_selector);
	}
	
	private void initDatabase() {
		if (!new File(getFilesDir(),"cities.db").exists()) {
			cityCopyTask = new CityDbCopyTask(this);
			cityCopyTask.execute();
		} else {
			CityDatabaseHelper dbHelper = new CityDatabaseHelper(this,this);
			database = dbHelper.getWritableDatabase();
		}
	}

	private void initHotCities() {
		String[] hotCities = this.getResources().getStringArray(R.array.hot_city);
		ArrayList cities = new ArrayList();
		for (int i = 0; i < hotCities.length; i ++) {
			NamedValue city = new NamedValue();
			city.setName(hotCities[i]);
			if (AppUtils.getCity().contains(hotCities[i])) {
				city.setSelected(true);
			}
			cities.add(city);
		}
		hotCityAdapter = new LocationListAdapter(this,cities);
		hotCityGrid.setAdapter(hotCityAdapter);
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit);
		hotCityGrid = (GridView) findViewById(R.id.hot_city_grid);
		searchResultList = (ListView) findViewById(R.id.result_list);
		emptyView = findViewById(R.id.search_empty_view);
		progressView = findViewById(R.id.progress_view);
		searchEdit.addTextChangedListener(new CitySearchWatcher(this));
		citySearchAdapter = new CityNameAdapter(this,searchResults);
		searchResultList.setAdapter(citySearchAdapter);
		
	}

	/**
	 * On an empty list the result is added directly; otherwise it is added only if no equal entry
	 * exists, so duplicates are kept out either way.
	 */
	void addSearchResult(NamedValue result) {
		if (searchResults.size() != 0) {
			if (!searchResults.contains(result)) {
				searchResults.add(result);
			} 
		} else {
			searchResults.add(result);
		}
	}

	Cursor queryCities(String keyword) {
		if (keyword != null && database != null) {
			// Lowercased so the pinyin and abbreviation columns match input in any case, for
			// example "BJ" is looked up as "bj". Names match as a substring through LIKE, while
			// pinyin and pym must match exactly.
			keyword = keyword.toLowerCase();
			String sql = " select name_cn from city where name_cn like ? or pinyin=? or pym=? ";
			return database.rawQuery(sql, new String[] { "%" + keyword + "%", keyword, keyword });
		}
		return null;
		
	}

	/**
	 * Returns null for a null cursor and an empty list when there are no rows; the cursor is
	 * closed in both non-null cases. The local list hides the searchResults field and is a
	 * separate list.
	 */
	ArrayList cursorToCities(Cursor cities) {
		ArrayList searchResults = null;
		if (cities != null) {
			searchResults = new ArrayList();
			if (cities.moveToFirst()) {
				do {
					NamedValue result = new NamedValue();
					result.setValue(cities.getString(cities.getColumnIndex("name_cn")));
					searchResults.add(result);
				}while (cities.moveToNext());
			}
			cities.close();
		}
		return searchResults;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a copy still in progress and closes the database if it was opened.
		if (cityCopyTask != null) cityCopyTask.cancel(true);
		if (database != null) database.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.city_name, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.auto_location:
			// Starts location tracking and closes the picker without a manual choice.
			AppUtils.startLocationTracking(this);
			finish();
			break;
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
}
