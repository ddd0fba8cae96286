/*
 * Shows watch faces in one tab per category inside a view pager and drives their loading,
 * filtering and favourite actions. loadFacers either builds tabs from the app-wide cache or
 * requests a category or page URL; FacerListCallback passes the reply on, and the handle methods
 * parse it into the shared AppData lists. Tabs are FaceListFragment instances that ask for more
 * pages through requestFaces and are found by category id. Broadcast and network receivers are
 * registered when the view is made and removed in onDestroy, and a preferences flag limits the
 * first-run guide to one showing.
 */
package cn.norratix.wearaday.ui;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.FragmentsPagerAdapter;
import cn.norratix.wearaday.model.Category;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.FacerList;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.utils.AppInfoUtils;
import cn.norratix.wearaday.utils.AppUtils;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.utils.WatchRepository;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacerListFragment extends BaseFragment implements
        android.support.v4.view.ViewPager.OnPageChangeListener, FaceListRequester {
    /**
     * Set by newInstance and shared by every instance; onCreateView reads its current item, so
     * newInstance must run before the view is made.
     */
    private static ViewPager sharedViewPager;
    private View emptyView;
    NetworkChangeReceiver2 networkReceiver;
    AlertDialog firstRunDialog;
    /**
     * One FaceListFragment per category; it stays null until tabs are built, which is what hasTabs
     * tests.
     */
    List tabFragments;
    public ViewPager viewPager;
    View loadingView;
    cn.norratix.wearaday.adapter.FragmentsPagerAdapter pagerAdapter;
    FacerActionReceiver actionReceiver = null;
    List facerCategories;
    /**
     * True while a request or cache build is under way; reloadIfVisible starts nothing while it is
     * set, and FacerListCallback.onEmpty clears it.
     */
    boolean loading = false;
    /**
     * While this is true, or when there are no tabs or pendingReload is set, loadFacers asks for
     * the category URL rather than a plain page.
     */
    boolean firstPage = true;
    int categoryId;
    private String orderBy = "all";
    private String resolution = "";
    /**
     * Page sent in both request URLs; filterFacers resets it to 1 and requestFaces sets it.
     */
    private int pageIndex = 1;
    /**
     * Static, so one type filter is shared by all instances; onCreateView reloads it from the
     * saved setting.
     */
    public static String filterType = "all";

    private PagerSlidingTabStrip tabStrip;
    /**
     * Cleared when a filter call changes nothing or when tabs are built from the cache.
     */
    public static boolean shouldRefresh = true;
    private boolean isFirstConn = true;
    public boolean pendingReload = false;

    /**
     * Parses a category reply, keeps its categories in facerCategories and stores both categories
     * and faces in the app-wide cache, so a later view can be built without a request. A null
     * reply gives null.
     */
    FacerList handleCategoryResponse(JSONObject json) {
        FacerList result = null;
        if (json != null) {
            FacerList facerList = FacerList.fromJson(json);
            facerCategories = facerList.getCategories();

            AppData.getInstance().facerCache.setCategories(facerCategories);
            AppData.getInstance().facerCache.setFacers(facerList.getFacers());
            result = facerList;
            result.setCategories(this.facerCategories);
        }
        return result;
    }

    /**
     * Only the section number goes into the arguments; the pager goes into the static field and
     * replaces any pager given earlier.
     */
    public static FacerListFragment newInstance(int number, ViewPager pager) {
        FacerListFragment fragment = new FacerListFragment();
        sharedViewPager = pager;
        Bundle args = new Bundle();
        args.putInt("section_number", number);
        fragment.setArguments(args);
        return fragment;
    }

    public static String getFilterType() {
        return filterType;
    }

    private void bindViews(View view) {
        this.viewPager = (ViewPager) view.findViewById(R.id.pagerMain);
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * Asks before removing a favourite. The left button only dismisses, the right one passes the
     * face and the dialog to RemoveFacerClickListener, and cancelling does nothing more.
     */
    void showCollectDialog(final Facer facer) {

        final View alertView = LayoutInflater.from(getActivity()).inflate(
                R.layout.alertdiloag_common, null);

        ((TextView) alertView.findViewById(R.id.title))
                .setText(getString(R.string.cancel_collent_worning));

        ((TextView) alertView.findViewById(R.id.message))
                .setText(getString(R.string.cancel_collect_worning_message));
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setView(alertView)
                .setOnCancelListener(new DialogCancelListener2(this)).create();

        alertDialog.show();

        ((TextView) alertView.findViewById(R.id.leftbtn))
                .setOnClickListener(new DialogDismissListener2(this, alertDialog));

        ((TextView) alertView.findViewById(R.id.rightbtn))
                .setOnClickListener(new RemoveFacerClickListener(this, facer, alertDialog));
    }

    /**
     * Makes one tab per inner list of faces, with this fragment as each tab's loader, then sorts
     * them. The new list replaces any earlier tabs, and sorting needs facerCategories to hold
     * every tab's category.
     */
    void buildTabs(List list) {
        this.tabFragments = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            FaceListFragment faceList = new FaceListFragment();
            faceList.setItems((List) list.get(i));
            faceList.setLoader(this);
            this.tabFragments.add(faceList);
        }
        sortTabs(this.tabFragments);
    }

    // Parses one page of facers and groups it by the known categories
    FacerList handleFacerPageResponse(JSONObject json) {
        FacerList result = null;
        if (json != null) {
            FacerList facerList = new FacerList();
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray items = data.optJSONArray("items");
                if (items != null) {
                    int length = items.length();
                    List facers = new ArrayList();
                    for (int i = 0; i < length; i++) {
                        Facer facer = Facer.fromJson(items.optJSONObject(i));
                        facers.add(facer);
                        // The app-wide list gains each new face once, compared by equals, so
                        // findFacerById can find faces from every page; a null parse result stays
                        // in the page list only.
                        if (facer != null && !AppData.getInstance().facers.contains(facer)) {
                            AppData.getInstance().facers.add(facer);
                        }
                    }
                    // Grouping uses the categories from the last category reply, so a category
                    // reply must have been handled before any page reply.
                    facerList.setCategories(this.facerCategories);
                    facerList.setFacers(FacerList.groupByCategory(this.facerCategories, facers));
                    result = facerList;
                }
            }
        }
        return result;
    }

    private void sortCategories(List list) {
        Collections.sort(list, new ItemOrderComparator(this));
    }

    /**
     * Each tab is matched by its getLastId against a category id; the first match wins, and null
     * means no tab for that category or no tabs yet.
     */
    FaceListFragment findTabById(int id) {
        if (this.tabFragments != null) {
            for (int i = 0; i < this.tabFragments.size(); i++) {
                if (((FaceListFragment) this.tabFragments.get(i)).getLastId() == id) {
                    return (FaceListFragment) this.tabFragments.get(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    void sortTabs(List list) {
        Collections.sort(list, new TabOrderComparator(this));
    }

    /**
     * Linear search over the categories from the last reply or the cache; gives null when none
     * match or none are loaded.
     */
    final Category findCategoryById(int id) {
        if (this.facerCategories != null && this.facerCategories.size() > 0) {
            for (int i = 0; i < this.facerCategories.size(); i++) {
                if (((Category) this.facerCategories.get(i)).getId() == id) {
                    return (Category) this.facerCategories.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Posts a favourite request with category 0, the stored user id and the device id;
     * CollectResultCallback updates the face and its tab when the reply comes.
     */
    final void collectFacer(int facerId) {
        String userId = PrefsUtils.getString(getActivity(), "userid", "");
        HashMap params = new HashMap();
        params.put("userId", userId);
        params.put("facerId", String.valueOf(facerId));
        params.put("categoryId", String.valueOf(0));
        params.put("uniqueId", AppUtils.getUniqueId(getActivity()));
        HttpRequests.postJson(remarkDownloadUrl(), params, "collect_watch", new CollectResultCallback(this, facerId));
    }


    final boolean hasTabs() {
        return this.tabFragments != null;
    }

    /**
     * A null or empty shared list gives null, but a non-empty list without the id gives a new
     * Facer holding only that id, so callers that test for null fall back only when the list is
     * empty.
     */
    final Facer findFacerById(int id) {
        ArrayList data = AppData.getInstance().facers;

        if (data != null && data.size() != 0) {
            int len = data.size();
            for (int i = 0; i < len; i++) {
                Facer facer = (Facer) data.get(i);
                if (facer.getId() == id) {
                    return facer;
                }
            }
            return new Facer(id);
        } else {
            return null;
        }
    }

    /**
     * Reads every stored face from the device repository on each call and returns the one with the
     * id, or null.
     */
    final Facer findLocalFacerById(int id) {
        List localFacers = WatchRepository.queryDownloadFaces(getActivity());
        if (localFacers != null && localFacers.size() != 0) {
            int len = localFacers.size();
            for (int i = 0; i < len; i++) {
                Facer facer = (Facer) localFacers.get(i);
                if (facer.getId() == id) {
                    return facer;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Both lists are sorted by category order before a new adapter is made from them and set on
     * the pager. The tab strip is bound to the pager only after the adapter is set.
     */
    final void refreshTabs() {
        sortCategories(this.facerCategories);
        sortTabs(this.tabFragments);
        this.pagerAdapter = new FragmentsPagerAdapter(getFragmentManager(), this.facerCategories, this.tabFragments, getActivity());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabStrip.setViewPager(this.viewPager);
    }

    /**
     * Sizes are converted through the display metrics so heights and text scale with the screen,
     * and this fragment also hears page changes from the strip.
     */
    private void setupTabStrip() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.tabStrip.setShouldExpand(true);
        this.tabStrip.setDividerColor(0);
        this.tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(1, 1.0f, dm));
        this.tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(1, 2.0f, dm));
        this.tabStrip.setTextSize((int) TypedValue.applyDimension(2, 16.0f, dm));
        this.tabStrip.setIndicatorColorResource(R.color.lenovo_color);
        this.tabStrip.setTextColorResource(R.color.lenovo_tertiary);
        this.tabStrip.setSelectedTextColorResource(R.color.lenovo_color);
        this.tabStrip.setTabBackground(0);
        this.tabStrip.setBackgroundColor(getResources().getColor(R.color.white));
        this.tabStrip.setOnPageChangeListener(this);
    }

    /**
     * Refreshes every tab's adapter without loading data; does nothing before tabs exist.
     */
    final void resetTabs() {
        if (this.tabFragments != null) {
            for (int i = 0; i < this.tabFragments.size(); i++) {
                ((FaceListFragment) this.tabFragments.get(i)).refreshAdapter();
            }
        }
    }

    /**
     * Writes the key that isFirstConn reads with a default of true, so the guide shows until this
     * has run once.
     */
    private void markFirstConnDone() {
        SharedPreferences sp = getActivity().getSharedPreferences("WatchOperation", 32768);
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean("isFirstConn", false);
        e.commit();
    }

    private Boolean isFirstConn() {
        return getActivity().getSharedPreferences("WatchOperation", 32768).getBoolean("isFirstConn", true);
    }

    /**
     * The flag is cleared before the dialog appears, so the guide shows only once even if it is
     * closed early. Each page's button moves to the next page, and the last one dismisses the
     * dialog through firstRunDialog.
     */
    private void showGuideDialog() {
        markFirstConnDone();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.guide_layout, null);
        this.firstRunDialog = new AlertDialog.Builder(getActivity()).setView(rootView).create();
        this.firstRunDialog.show();
        final RelativeLayout guide_first = (RelativeLayout) rootView.findViewById(R.id.guide_new);
        final RelativeLayout guide_second = (RelativeLayout) rootView.findViewById(R.id.guide_achieve);
        final RelativeLayout guide_third = (RelativeLayout) rootView.findViewById(R.id.guide_opera);

        TextView guide_new = (TextView) rootView.findViewById(R.id.guide_new_know);
        TextView guide_achieve = (TextView) rootView.findViewById(R.id.guide_achieve_know);
        TextView guide_opera = (TextView) rootView.findViewById(R.id.guide_opera_know);

        guide_new.setOnClickListener(new TipPageNextListener(this, guide_first, guide_second, guide_third));
        guide_achieve.setOnClickListener(new TipPageClickListener(this, guide_first, guide_second, guide_third));
        guide_opera.setOnClickListener(new DismissDialogListener2(this));
    }

    private void registerNetworkReceiver() {
        this.networkReceiver = new NetworkChangeReceiver2(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(this.networkReceiver, intentFilter);
    }

    /**
     * Same query as buildFacerListUrl, with a fixed page size of 10; only the endpoint differs. It
     * is used for the first page, when there are no tabs, or when pendingReload is set.
     */
    private String buildCategoryUrl() {
        return new StringBuilder()
                .append("http://api.watchfaces.example/v2/facer/getcategory?global=1&pageIndex=").append(this.pageIndex).append("&pageSize=10&resolution=")
                .append(this.resolution).append("&sdkversion=")
                .append(AppInfoUtils.getVersionName(getActivity()))
                .append("&uuid=").append(AppUtils.getUniqueId(getActivity()))
                .append("&refer=FacerList&type=").append(filterType).append("&order=")
                .append(this.orderBy).append("&category=").append(this.categoryId).toString();
    }

    private String buildFacerListUrl() {
        return new StringBuilder()
                .append("http://api.watchfaces.example/v2/facer/SimpleFacerList?global=1&pageIndex=").append(this.pageIndex).append("&pageSize=10&resolution=")
                .append(this.resolution).append("&sdkversion=")
                .append(AppInfoUtils.getVersionName(getActivity()))
                .append("&uuid=")
                .append(AppUtils.getUniqueId(getActivity())).append("&refer=FacerList&type=")
                .append(filterType).append("&order=").append(this.orderBy)
                .append("&category=").append(this.categoryId).toString();
    }

    private String remarkDownloadUrl() {
        return "http://api.watchfaces.example/post/RemarkDownloadFacerLog";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Relies on the tab at each pager position being the list entry at that index, which holds
     * because refreshTabs sorts the list before building the adapter. It resets the shown tab's
     * paging state to more pages and no error.
     */
    @Override
    public void onPageSelected(int position) {
        FaceListFragment fragment = (FaceListFragment) this.tabFragments.get(position);
        fragment.setHasMore(true);
        fragment.setError(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Called by a tab that wants more faces: it stores the category and page, clears pendingReload
     * and loads, which with tabs past the first page requests the plain page URL.
     */
    @Override
    public void requestFaces(int categoryId, int pageIndex, String resolution, String orderBy) {
        this.categoryId = categoryId;
        this.pageIndex = pageIndex;
        this.pendingReload = false;
        loadFacers();
    }

    /**
     * Posts a removal for the given user and face; RemoveFacerCallback receives the face together
     * with the reply.
     */
    public void removeFacer(String userId, final Facer facer) {
        HashMap params = new HashMap();
        params.put("userId", userId);
        params.put("facerId", String.valueOf(facer.getId()));

        HttpRequests.postJson("http://api.watchfaces.example/post/RemoveDownloadFacerLog", params, "collect_delete", new RemoveFacerCallback(this, facer));
    }

    /**
     * Reloads from page 1 unless the call changes nothing. For example, with filterType "all",
     * filterFacers("all", null) fails the second test because order is null and the type is
     * unchanged, so only shouldRefresh is cleared. On a change every tab is emptied and reset to
     * page 1 before the first page is requested.
     */
    public void filterFacers(String type, String order) {
        if ((type != null || !TextUtils.equals(order, this.orderBy)) && (order != null || !TextUtils.equals(type, filterType))) {
            if (type != null) {
                filterType = type;
            }
            if (order != null) {
                this.orderBy = order;
            }
            if (this.tabFragments != null) {
                for (int i = 0; i < this.tabFragments.size(); i++) {
                    ((FaceListFragment) this.tabFragments.get(i)).getItems().clear();
                    ((FaceListFragment) this.tabFragments.get(i)).setPage(1);
                    ((FaceListFragment) this.tabFragments.get(i)).setError(false);
                }
            }
            if (this.pagerAdapter != null) {
                this.pagerAdapter.notifyDataSetChanged();
            }
            this.firstPage = true;
            this.pageIndex = 1;
            loadFacers();
            return;
        }
        shouldRefresh = false;
    }

    public void loadFacers() {
        String api;
        // Login and logout empty the cache (LoginTask, LogoutClickListener) so that it is loaded again.
        if (hasTabs() || AppData.getInstance().facerCache.getFacers() == null
                || AppData.getInstance().facerCache.getFacers().isEmpty()) {
            // Once tabs exist and the first page is past, a request is for the next page of one
            // category, unless pendingReload asks for the category reply again.
            if (!hasTabs() || this.firstPage || this.pendingReload) {
                api = buildCategoryUrl();
            } else {
                api = buildFacerListUrl();
            }
            this.loading = true;
            HttpRequests.requestJson(getActivity(), api, new FacerListCallback(this));
            return;
        }
        // No tabs yet but cached data exists: build the tabs from the cache. The cache holds the
        // first page, so the next load asks for a category's next page (as after LoadTask's first
        // page) and leaves the cache as it is.
        this.facerCategories = AppData.getInstance().facerCache.getCategories();
        buildTabs(AppData.getInstance().facerCache.getFacers());
        refreshTabs();
        this.firstPage = false;
        this.loadingView.setVisibility(View.GONE);
        this.loading = true;
        shouldRefresh = false;
    }

    /**
     * Starts a load only when there are no tabs and no load is under way, showing the loading view
     * meanwhile; in every case the empty view is hidden.
     */
    public void reloadIfVisible() {
        if (hasTabs() || this.loading) {
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.loading = true;
        this.loadingView.setVisibility(View.VISIBLE);
        loadFacers();
        this.emptyView.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        this.loadingView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // filterType is read before loadFacers puts it in the URL. Views are bound and the strip
        // is styled first because building tabs from the cache uses the pager, the strip and the
        // loading view.
        View rootView = inflater.inflate(R.layout.fragment_facerlist, null);
        filterType = AppUtils.getFaceType(getActivity(), "filter_type", "all");
        this.tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.pagerMainHeader);
        this.loadingView = rootView.findViewById(R.id.loadingMain);
        this.emptyView = rootView.findViewById(R.id.emptyMain);
        bindViews(rootView);
        setupTabStrip();
        loadFacers();
        this.isFirstConn = isFirstConn().booleanValue();
        // The guide shows at once only when the shared pager's current item is 2; otherwise
        // setUserVisibleHint shows it once this page becomes visible.
        if (this.isFirstConn && sharedViewPager.getCurrentItem() == 2) {
            showGuideDialog();
        }
        this.actionReceiver = new FacerActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.download.cn");
        filter.addAction("com.action.face.delete.cn");
        filter.addAction("com.action.face.download.zip.cn");
        filter.addAction("com.action.face.download.zip.notify.cn");
        filter.addAction("com.action.clear.finish.cn");
        filter.addAction("cn.action.collect.delete");
        filter.addAction("cn.action.add.collect");

        // Registered on the activity for every action added above, and unregistered in onDestroy.
        getActivity().registerReceiver(this.actionReceiver, filter);
        registerNetworkReceiver();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.actionReceiver != null) {
            getActivity().unregisterReceiver(this.actionReceiver);
        }
        if (this.networkReceiver != null) {
            getActivity().unregisterReceiver(this.networkReceiver);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page made ahead, as the neighbour of the shown one, shows the first-run guide when it
        // becomes the shown page.
        if (isVisibleToUser && getView() != null && isFirstConn().booleanValue()) {
            showGuideDialog();
        }
    }
}
