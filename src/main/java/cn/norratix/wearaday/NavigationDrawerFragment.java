/*
 * Drives a navigation drawer that shows the user's profile, a message badge, a row of shortcut
 * entries and an expandable group of four downloadable items with ids 6, 4, 198 and 5. onCreate
 * registers broadcast receivers for user state and new messages, onDestroy unregisters them, and
 * setUp must supply the DrawerLayout before the drawer helpers can work. The four items' states
 * live in static counters and a static pendingIds queue shared by every instance. processPending
 * looks at the head of that queue and either installs the item's file and moves on through
 * installNext, or calls removeApp to fetch it again. markAppDone records a finished install and
 * schedules a delayed refresh, and each onResume builds a new wearable client and queries
 * connected nodes.
 */
package cn.norratix.wearaday;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norratix.wearaday.http.ApiClient;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.ui.NoviceActicity;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.util.ArrayList;

public class NavigationDrawerFragment extends Fragment {
	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * Shared preference key tracking whether the user has learned the drawer.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * Per-item status for ids 6, 4, 198 and 5 in that order. refreshCounts rereads them from
	 * AppUtils.getUpdateStatus and markAppDone sets them to 2. Because they are static, the values
	 * outlive the fragment and are shared across instances.
	 */
	static int state1Count = 0, state2Count = 0, state3Count = 0, state4Count = 0;
	/**
	 * Queue of Integer item ids waiting to be installed. processPending only reads index 0, and
	 * markAppDone removes an id once its package reports installed. The list is raw, so it must
	 * hold Integer boxes or the casts in processPending throw.
	 */
	static ArrayList pendingIds = new ArrayList();
	private GoogleApiClient googleApiClient;
	/**
	 * Built in the constructor and passed to MainActivity.setNavigationCallbacks in onCreate.
	 */
	private NavigationCallbacks mainListener;
	private ViewPager viewPager;
	private View googleAppView;

	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	DataCallback callbacks;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private View fragmentView;
	private int selectedPosition = 0;
	/**
	 * True when onCreate restored a saved position; setUp then leaves the drawer as it is instead
	 * of opening it.
	 */
	private boolean fromSavedState;
	boolean learnedDrawer;
	/**
	 * Reset to false on every onResume; openNoviceActivity adds the isConnected extra only while
	 * this is true.
	 */
	boolean nodeConnected = false;
	/**
	 * Set by removeApp and cleared in onDestroy. While it is true, processPending does nothing,
	 * and toggleItems ignores taps when the queue is empty.
	 */
	boolean installing = false;
	/**
	 * When true, onResume calls refreshCounts to reread the four item statuses.
	 */
	boolean needsRefresh = false;
	/**
	 * setUp sets this to false when it opens the drawer on a fresh start.
	 */
	boolean drawerClosed = true;
	String nickname = null;
	String headPicUrl = null;

	View profileView;
	TextView titleView;
	View loginView;
	View installView;
	CircleImageView avatarView;
	RelativeLayout avatarLayout;
	TextView nicknameView;
	TextView badgeView;
	TextView versionTextView;

	private View refreshView;
	private View itemsContainer;

	Context appContext;

	private PackageAddedReceiver packageReceiver;

	private UserStateReceiver statusReceiver;

	Intent intent;
	private View hintView;

	MessageCountReceiver messageReceiver;

	/**
	 * The framework recreates fragments through a public no-argument constructor. The listener is
	 * built here so it already exists when onCreate hands it to the activity.
	 */
	public NavigationDrawerFragment() {
		mainListener = new FragmentDeviceListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The receivers registered below use this context, and onDestroy unregisters them from the
		// same one.
		appContext = getActivity();
		learnedDrawer = PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

		// A non-null bundle means the fragment is being recreated, so the saved position is
		// restored and setUp will not force the drawer open.
		if (savedInstanceState != null) {
			selectedPosition = savedInstanceState
					.getInt(STATE_SELECTED_POSITION);
			fromSavedState = true;
		}

		((MainActivity) getActivity()).setNavigationCallbacks(mainListener);
		// This must follow the appContext assignment, since registerStatusReceiver registers on
		// that context.
		registerStatusReceiver();

		messageReceiver = new MessageCountReceiver(this);
		IntentFilter messageFilter = new IntentFilter();
		// Priority 1000 lets this receiver run early among the ordered receivers of the
		// new_message action.
		messageFilter.setPriority(1000);
		messageFilter.addAction("new_message");
		appContext.registerReceiver(messageReceiver, messageFilter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of
		// actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_navigation_drawer,
				container, false);
		// initViews reads preferences through appContext, which onCreate has already set by the
		// time the lifecycle calls onCreateView.
		initViews(rootView);
		return rootView;
	}

	/**
	 * Binds each drawer view to its click listener and fills the header from saved preferences.
	 * With a nonempty nickname, the name and avatar are shown; otherwise the avatar is hidden and
	 * the login link is shown. The avatar image loads only when a head-picture URL is saved.
	 */
	private void initViews(View rootView) {
		profileView = rootView.findViewById(R.id.header_view);
		profileView.setOnClickListener(new DiyWatchClickListener(this));

		final View headerView = rootView
				.findViewById(R.id.navigation_header_container);
		final ImageView headerImageView = (ImageView) rootView
				.findViewById(R.id.navigation_header_bg);
		headerView.setOnClickListener(new ImageClickListener(this,
				headerImageView));

		nicknameView = (TextView) rootView.findViewById(R.id.nickname);
		View nicknameFake = rootView.findViewById(R.id.nickname_fake);
		nicknameFake.setOnClickListener(new NoOpClickListener(this));
		loginView = rootView.findViewById(R.id.navi_login_link);
		avatarView = (CircleImageView) rootView.findViewById(R.id.avatar_pic);
		avatarLayout = (RelativeLayout) rootView
				.findViewById(R.id.avatar_layout);
		loginView.setOnClickListener(new LoginClickListener(this));
		// Preferences are read here, so the header reflects the last saved login each time the
		// view is rebuilt. The empty default sends a never-set nickname into the logged-out
		// branch.
		nickname = PrefsUtils.getString(
				appContext, "nickname", "");
		if (nickname.length() > 0) {
			nicknameView.setText(nickname);
			nicknameView.setOnClickListener(new UserCenterClickListener2(this));
			avatarLayout.setBackgroundResource(R.drawable.avi_bg);
			avatarView.setVisibility(View.VISIBLE);
		} else {
			avatarView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
		}

		headPicUrl = PrefsUtils.getString(
				appContext, "headpic", "");
		if (!TextUtils.isEmpty(headPicUrl)) {
			AppContext.getInstance().getHelper().loadImage(headPicUrl, avatarView);
		}

		avatarView.setOnClickListener(new GuardedUserCenterClickListener(this));
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText(AppUtils.getCity());

		View messageContainer = rootView
				.findViewById(R.id.new_message_container);
		badgeView = (TextView) rootView.findViewById(R.id.new_message_badge);
		versionTextView = (TextView) rootView
				.findViewById(R.id.new_message_badge);
		// With a count of 3, the badge reads 3 followed by the message_count_suffix string; a
		// count of zero or less clears it.
		if (AppUtils.getMessageCount() > 0) {
			badgeView
					.setText(AppUtils.getMessageCount() + getString(R.string.message_count_suffix));
		} else {
			badgeView.setText("");
		}
		messageContainer.setOnClickListener(new UserCenterClickListener(this));

		refreshView = rootView.findViewById(R.id.navigation_header_refresh);
		refreshView.setOnClickListener(new MenuClickListener(this));

		itemsContainer = rootView
				.findViewById(R.id.navigation_items_container_parent);
		View itemsToggle = rootView.findViewById(R.id.navigation_items_header);
		final ImageView refreshIcon = (ImageView) rootView
				.findViewById(R.id.refresh_icon);
		itemsToggle.setOnClickListener(new ImageToggleClickListener(this,
				refreshIcon));
		refreshIcon.setOnClickListener(new ItemClickListener(this));
		rootView.findViewById(R.id.navigation_add_subitem).setOnClickListener(
				new ToastClickListener(this));

		// entry shown only when the Android Wear companion app is installed
		String wearAppPkg = "com.google.android.wearable.app.cn";
		googleAppView = rootView
				.findViewById(R.id.navigation_item_google_store_byme);
		if (!AppUtils.isPackageInstalled(appContext, wearAppPkg)) {
			googleAppView.setVisibility(View.GONE);
		}
		// The listener is attached even when the entry is hidden, because
		// updateGoogleAppVisibility may show the entry later.
		googleAppView.setOnClickListener(new RateAppClickListener(this));

		rootView.findViewById(R.id.navigation_notify_manager).setOnClickListener(
				new NotificationClickListener(this));
		
		rootView.findViewById(R.id.navigation_item_setting).setOnClickListener(
				new WatchManagerClickListener(this));

		installView = rootView.findViewById(R.id.navigation_item_install);
		installView.setEnabled(false);
		installView.setOnClickListener(new AppManagerClickListener(this));

		rootView.findViewById(R.id.navigation_item_advice).setOnClickListener(
				new AdviceClickListener(this));

		rootView.findViewById(R.id.navigation_item_help).setOnClickListener(
				new HelpClickListener(this));

		rootView.findViewById(R.id.navigation_item_music).setOnClickListener(
				new MusicClickListener(this));
		
		rootView.findViewById(R.id.navigation_item_community).setOnClickListener(
				new CommunityClickListener(this));

		hintView = rootView.findViewById(R.id.navigation_item_learn_diy_watch);
		View learnedHint = hintView.findViewById(R.id.navigation_learn_new);
		// The dot under the learn entry shows only when AppUtils reports a new setting;
		// SettingClickListener is given the dot view.
		if (AppUtils.isNewSettingEnabled()) {
			learnedHint.setVisibility(View.VISIBLE);
		}
		hintView.setOnClickListener(new SettingClickListener(this, learnedHint));
	}

	/**
	 * Spins refreshIcon one full turn about its centre in 360 ms at constant speed, after
	 * resetting its drawable level to 0. setFillAfter keeps the final angle, and
	 * ImageAnimationListener receives the animation events.
	 */
	void startRotation(final ImageView refreshIcon) {
		refreshIcon.setVisibility(View.VISIBLE);
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(linearInterpolator);
		rotateAnimation.setDuration(360);// 持续时间
		rotateAnimation.setFillAfter(true);
		refreshIcon.setImageLevel(0);
		refreshIcon.startAnimation(rotateAnimation);
		rotateAnimation.setAnimationListener(new ImageAnimationListener(this,
				refreshIcon));
	}

	/**
	 * Maps a package name back to its item id by comparing it with the package AppUtils reports
	 * for ids 6, 4, 198 and 5 in that order; the first match wins. For example, a key equal to
	 * getAppPackageById(198) returns 198. A null or unmatched key returns -1.
	 */
	private int idForKey(String key) {
		if (key == null) {
			return -1;
		}
		int[] itemIds = new int[] { 6, 4, 198, 5 };
		String[] pkgs = new String[] {
				AppUtils.getAppPackageById(6),
				AppUtils.getAppPackageById(4),
				AppUtils.getAppPackageById(198),
				AppUtils.getAppPackageById(5) };
		for (int i = 0; i < pkgs.length; i++) {
			// Each table value must be non-null here, or equals throws.
			if (pkgs[i].equals(key)) {
				return itemIds[i];
			}
		}
		return -1;
	}

	/**
	 * Handles a tap on the items header. With ids queued, it flips the four item rows between
	 * shown and hidden and sets the icon to level 1. With an empty queue and no install running,
	 * it hides visible rows; if the rows are hidden, it attaches a 360 ms spin and hands the rows,
	 * icon and label to ToggleAnimationListener. While an install runs with an empty queue, only
	 * the icon is made visible.
	 */
	void toggleItems(final ImageView refreshIcon) {
		final View diyView = itemsContainer
				.findViewById(R.id.navigation_item_diy_watch);
		final View clockView = itemsContainer
				.findViewById(R.id.navigation_item_green_menu);
		final View stepView = itemsContainer
				.findViewById(R.id.navigation_item_length_step);
		final View remoteView = itemsContainer
				.findViewById(R.id.navigation_item_control_music);
		final TextView allDone = (TextView) itemsContainer
				.findViewById(R.id.navigation_app_all_done);
		refreshIcon.setVisibility(View.VISIBLE);
		// state1Count 6 -- 4 -- 198 -- 5
		if (pendingIds.size() > 0) {
			// remoteView's visibility stands for the whole group, so the four rows are always
			// switched together.
			if (remoteView.getVisibility() != View.GONE) {
				remoteView.setVisibility(View.GONE);
				diyView.setVisibility(View.GONE);
				clockView.setVisibility(View.GONE);
				stepView.setVisibility(View.GONE);
			} else {
				remoteView.setVisibility(View.VISIBLE);
				diyView.setVisibility(View.VISIBLE);
				clockView.setVisibility(View.VISIBLE);
				stepView.setVisibility(View.VISIBLE);
			}
			refreshIcon.setImageLevel(1);
		} else if (!installing) {
			if (remoteView.getVisibility() != View.GONE) {
				remoteView.setVisibility(View.GONE);
				diyView.setVisibility(View.GONE);
				clockView.setVisibility(View.GONE);
				stepView.setVisibility(View.GONE);
			} else {
				RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				LinearInterpolator linearInterpolator = new LinearInterpolator();
				rotateAnimation.setInterpolator(linearInterpolator);
				rotateAnimation.setDuration(360);// 持续时间
				rotateAnimation.setFillAfter(true);
				refreshIcon.setImageLevel(0);
				refreshIcon.setAnimation(rotateAnimation);
				// A visible all-done label makes this tap both reveal the rows and check
				// completion; with the label hidden, only the spin and its listener are set up.
				if (allDone.getVisibility() == View.VISIBLE) {
					if (remoteView.getVisibility() != View.VISIBLE) {
						remoteView.setVisibility(View.VISIBLE);
						diyView.setVisibility(View.VISIBLE);
						clockView.setVisibility(View.VISIBLE);
						stepView.setVisibility(View.VISIBLE);
					}
					// Example: once all four counters are 2, the icon goes to level 3 and the spin
					// is cancelled. If any counter is not 2, the label is hidden and the icon
					// stays at level 0.
					if (allItemsDone()) {
						refreshIcon.setImageLevel(3);
						rotateAnimation.cancel();
					} else {
						allDone.setVisibility(View.GONE);
						refreshIcon.setImageLevel(0);
					}
				}
				rotateAnimation.setAnimationListener(new ToggleAnimationListener(this, remoteView, diyView, clockView, stepView, refreshIcon, allDone));
			}
		}
	}
	
	/**
	 * Subscribes one UserStateReceiver to the five user-state actions below. It is called from
	 * onCreate after appContext is set, and onDestroy unregisters it.
	 */
	private void registerStatusReceiver() {
		statusReceiver = new UserStateReceiver(this);
		IntentFilter userStateFilter = new IntentFilter();
		userStateFilter.addAction("com.action.location.change");
		userStateFilter.addAction("com.action.save.exit.user.cn");
		userStateFilter.addAction("com.action.login.success.cn");
		userStateFilter.addAction("com.action.upload.photo");
		userStateFilter.addAction("com.action.update.nickname.success.cn");
		appContext.registerReceiver(statusReceiver, userStateFilter);
	}

	private void connectWearable() {
		// A new client is built on every onResume, after the previous one is disconnected. It is
		// never connected yet, so connect() always runs. The node query is issued right after.
		if (googleApiClient != null) {
			googleApiClient.disconnect();
		}
		googleApiClient = new GoogleApiClient.Builder(getActivity())
				.addApi(Wearable.API).build();
		if (!googleApiClient.isConnected()) {
			googleApiClient.connect();
		}

		Wearable.NodeApi.getConnectedNodes(googleApiClient).setResultCallback(
				new ConnectedNodesCallback(this));
	}

	/**
	 * Does nothing until setUp has supplied the layout.
	 */
	final void closeDrawer() {
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(fragmentView);
		}
	}

	final void openNoviceActivity() {
		Intent intent = new Intent(getActivity(), NoviceActicity.class);
		// The extra is left out rather than set to false, so the started activity sees its default
		// when no node is known to be connected.
		if (nodeConnected) {
			intent.putExtra("isConnected", true);
		}
		startActivity(intent);
	}

	/**
	 * True only when all four counters hold 2, the value markAppDone sets when it labels an item
	 * installed. registerPackageReceiver and toggleItems branch on it.
	 */
	private boolean allItemsDone() {
		return 2 == state1Count && 2 == state2Count && 2 == state3Count
				&& 2 == state4Count;
	}

	/**
	 * Works only on the head of pendingIds, and does nothing while the queue is empty or an
	 * install is running. If the item's file exists, it sets the download entry's status to 1,
	 * installs the APK when AppUtils says an update is due, and then calls installNext. Otherwise
	 * removeApp downloads the item again. The id is not removed from the queue here; markAppDone
	 * does that.
	 */
	final void processPending() {
		if (pendingIds.size() > 0 && !installing) {
			Integer id = (Integer) pendingIds.get(0);

			if (AppUtils.isFaceFileExists(id)) {
				AppItem app = AppData.getInstance().activeDownloads.findById(id);
				// A missing download entry is tolerated, and the install step still runs.
				if (app != null)
					app.setInstallStatus(1);
				if (AppUtils.shouldUpdateApp(appContext, id)) {
					AppUtils.installApk(
							appContext,
							AppUtils.getApkPath((Integer) pendingIds.get(0)));
				}
				if (pendingIds.size() > 0) {
					installNext();
				}
			} else {
				removeApp(((Integer) pendingIds.get(0)).intValue());
			}
		}
	}

	/**
	 * Sets installing, which blocks processPending and the expand branch of toggleItems until
	 * onDestroy clears it. Cancels downloads for all four ids, deletes the .apk and its .tmp
	 * sibling, then queues the app and starts a fresh download. An app that is not listed is left
	 * alone.
	 */
	private void removeApp(int id) {
		int[] itemIds = new int[] { 6, 4, 198, 5 };
		AppItem app = AppData.getInstance().activeDownloads.findById(id);
		if (app == null) {
			return;
		}
		installing = true;
		app.setChannel("drawerLayout");
		app.setInstallStatus(1);
		if (AppData.getInstance().completedDownloads.findById(app.getId()) != null) {
			AppData.getInstance().completedDownloads.removeById(
					app.getId());
		}
		for (int i = 0; i < itemIds.length; i++) {
			ApiClient.cancelDownload(appContext, itemIds[i]);
		}
		File file = new File(AppUtils.getApkPath(id));

		if (file.exists()) {
			file.delete();
		}
		// The temporary path swaps .apk for .tmp, so a path ending in x.apk becomes x.tmp. replace
		// acts on every occurrence of .apk in the path.
		File file2 = new File(AppUtils.getApkPath(id).replace(
				".apk", ".tmp"));
		if (file2.exists()) {
			file2.delete();
		}
		AppData.getInstance().completedDownloads.add(app);
		ApiClient.startDownload(appContext, app.getId());
	}

	/**
	 * Shows the learn hint and its dot when AppUtils.getUpdateStatus(410) equals 1. Any other
	 * value leaves both as they are, so this never hides them.
	 */
	final void updateLearnedHint() {
		boolean hasNew = AppUtils
				.getUpdateStatus(410) == 1;
		View learnedHint = hintView.findViewById(R.id.navigation_hint_learn);
		View hintPoint = hintView.findViewById(R.id.navigation_learn_new);
		if (hasNew) {
			learnedHint.setVisibility(View.VISIBLE);
			hintPoint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posts PendingIdsRunnable with the four item ids to run 2000 ms later. new Handler() binds to
	 * the calling thread's Looper, so this must run on a thread that has one, such as the main
	 * thread.
	 */
	final void scheduleRefresh() {
		new Handler().postDelayed(new PendingIdsRunnable(this, new int[] {
				6, 4, 198, 5 }),
				2000L);
	}

	/**
	 * Scans ids 6, 4, 198 and 5 in order. It calls removeApp for the first id whose status is not
	 * 2 and that either has no file or needs no update, then stops, so at most one item restarts
	 * per call. Example: if 6 has status 2 and 4 has no file, only 4 is restarted.
	 */
	final void installNext() {
		int[] itemIds = new int[] { 6, 4, 198, 5 };
		for (int i = 0; i < itemIds.length; i++) {
			if (AppUtils.getUpdateStatus(itemIds[i]) != 2) {
				if (!AppUtils.isFaceFileExists(itemIds[i])) {
					removeApp(itemIds[i]);
					break;
				} else {
					if (!AppUtils.shouldUpdateApp(appContext, itemIds[i])) {
						removeApp(itemIds[i]);
						break;
					}
				}
			}
		}
	}

	/**
	 * Rereads the four statuses into the static counters and shows each as text through
	 * getCategoryName. The pairing of each id to its row and counter must stay the same as in
	 * markAppDone, which writes the same counters and views.
	 */
	final void refreshCounts() {
		// state1Count 6 -- 4 -- 198 -- 5
		TextView item1 = (TextView) itemsContainer
				.findViewById(R.id.navigation_item_diy_watch_sub);
		TextView item2 = (TextView) itemsContainer
				.findViewById(R.id.navigation_item_green_menu_sub);
		TextView item3 = (TextView) itemsContainer
				.findViewById(R.id.navigation_item_length_step_sub);
		TextView item4 = (TextView) itemsContainer
				.findViewById(R.id.navigation_item_control_music_sub);
		state1Count = AppUtils.getUpdateStatus(6);
		item1.setText(AppUtils.getCategoryName(appContext, state1Count));
		state2Count = AppUtils.getUpdateStatus(4);
		item2.setText(AppUtils.getCategoryName(appContext, state2Count));
		state3Count = AppUtils.getUpdateStatus(198);
		item3.setText(AppUtils.getCategoryName(appContext, state3Count));
		state4Count = AppUtils.getUpdateStatus(5);
		item4.setText(AppUtils.getCategoryName(appContext, state4Count));
	}

	/**
	 * Registers a PackageAddedReceiver for the packageAdded action only while some item is not
	 * done, so the counters should be current before this runs. onDestroy unregisters the
	 * receiver.
	 */
	final void registerPackageReceiver() {
		if (!allItemsDone()) {
			packageReceiver = new PackageAddedReceiver(this);
			IntentFilter pkgFilter = new IntentFilter();
			pkgFilter.setPriority(1000);
			pkgFilter.addAction("cn.norratix.wearaday.packageAdded");
			appContext.registerReceiver(packageReceiver, pkgFilter);
		}
	}

	/**
	 * Must be called with the id of this fragment's container and its DrawerLayout. closeDrawer,
	 * toggleDrawer, isDrawerOpen and the options and configuration handlers depend on the fields
	 * set here. On a fresh start, the drawer opens at once.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		fragmentView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the navigation drawer and the action bar app icon.
		drawerToggle = new DrawerToggleListener(
				this, getActivity(), this.drawerLayout, R.drawable.ic_drawer,
				R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		if (!fromSavedState) {
			this.drawerLayout.openDrawer(fragmentView);
			drawerClosed = false;
		}
		// post puts DrawerRefreshRunnable on the layout's message queue, so it runs after setUp
		// returns rather than inside it.
		this.drawerLayout.post(new DrawerRefreshRunnable(this));

		this.drawerLayout.setDrawerListener(drawerToggle);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
	}

	/**
	 * Records that one of the four packages finished installing. If a download entry exists but
	 * its status is not 1, the call does nothing; otherwise the status is reset to 0, and a
	 * missing entry does not stop the call. For a matching package, the row reads installed, the
	 * counter becomes 2, the id leaves pendingIds, and a refresh is scheduled. A package matching
	 * none of the four changes nothing further.
	 */
	public void markAppDone(String pkg) {
		AppItem app = AppData.getInstance().activeDownloads.findById(idForKey(pkg));
		if (app != null) {
			if (app.getInstallStatus() != 1) {
				return;
			} else {
				app.setInstallStatus(0);
			}
		}
		TextView item1 = (TextView) itemsContainer
				.findViewById(R.id.navigation_item_diy_watch_sub);
		TextView item2 = (TextView) itemsContainer
				.findViewById(R.id.navigation_item_green_menu_sub);
		TextView item3 = (TextView) itemsContainer
				.findViewById(R.id.navigation_item_length_step_sub);
		TextView item4 = (TextView) itemsContainer
				.findViewById(R.id.navigation_item_control_music_sub);
		String diyKey = AppUtils.getAppPackageById(6);
		String menuKey = AppUtils.getAppPackageById(4);
		String stepKey = AppUtils.getAppPackageById(198);
		String remoteKey = AppUtils.getAppPackageById(5);
		if (diyKey.equals(pkg)) {
			state1Count = 2;
			item1.setText(R.string.app_state_installed);
			// remove is given Integer.valueOf(6), not 6, so List.remove(Object) runs; remove(6)
			// would remove by index.
			if (pendingIds.contains(6)) {
				pendingIds.remove(Integer.valueOf(6));
			}
			scheduleRefresh();
		} else if (remoteKey.equals(pkg)) {
			state4Count = 2;
			item4.setText(R.string.app_state_installed);
			if (pendingIds.contains(5)) {
				pendingIds.remove(Integer.valueOf(5));
			}
			scheduleRefresh();
		} else if (menuKey.equals(pkg)) {
			state2Count = 2;
			item2.setText(R.string.app_state_installed);
			if (pendingIds.contains(4)) {
				pendingIds.remove(Integer.valueOf(4));
			}
			scheduleRefresh();
		} else if (stepKey.equals(pkg)) {
			item3.setText(R.string.app_state_installed);
			state3Count = 2;
			if (pendingIds.contains(198)) {
				pendingIds.remove(Integer.valueOf(198));
			}
			scheduleRefresh();
		}
	}

	/**
	 * Returns false before setUp.
	 */
	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentView);
	}

	/**
	 * Unlike isDrawerOpen, this needs setUp to have run, since drawerLayout is used without a null
	 * check.
	 */
	public void toggleDrawer() {
		if (drawerLayout.isDrawerOpen(fragmentView)) {
			drawerLayout.closeDrawer(fragmentView);
		} else {
			drawerLayout.openDrawer(fragmentView);
		}
	}

	/**
	 * Rechecks whether the wear companion package is installed and shows or hides the entry to
	 * match. GoogleAppInstalledReceiver calls it, and it needs initViews to have set
	 * googleAppView.
	 */
	public void updateGoogleAppVisibility() {
		String wearAppPkg = "com.google.android.wearable.app.cn";
		if (AppUtils.isPackageInstalled(appContext, wearAppPkg)) {
			googleAppView.setVisibility(View.VISIBLE);
		} else {
			googleAppView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// ActionBarDrawerToggle will take care of this.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// Any item the toggle did not consume closes the drawer first, before the search check or
		// the default handling.
		drawerLayout.closeDrawer(fragmentView);
		boolean isSearchAction = false;
		if (item.getItemId() == R.id.action_search) {
			isSearchAction = true;
		}

		if (isSearchAction) {
			Toast.makeText(getActivity(), "search action.", Toast.LENGTH_SHORT)
					.show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement DataCallback; otherwise attaching fails with the
		// ClassCastException below.
		try {
			callbacks = (DataCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment stops holding the detached activity.
		callbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate, where a saved bundle also sets fromSavedState.
		outState.putInt(STATE_SELECTED_POSITION, selectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cleared before the new node query, so a connection flag from before the pause does not
		// carry over.
		nodeConnected = false;
		connectWearable();
		if (needsRefresh) {
			refreshCounts();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each receiver is unregistered only if it was created. packageReceiver stays null when
		// registerPackageReceiver skipped registration because every item was done.
		if (packageReceiver != null) {
			appContext.unregisterReceiver(packageReceiver);
		}
		if (messageReceiver != null) {
			appContext.unregisterReceiver(messageReceiver);
		}
		if (statusReceiver != null) {
			appContext.unregisterReceiver(statusReceiver);
		}
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
		// Clearing this lets processPending and toggleItems act again.
		installing = false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (null != drawerLayout && isDrawerOpen()) {
		}
		super.onCreateOptionsMenu(menu, inflater);
	}
}
