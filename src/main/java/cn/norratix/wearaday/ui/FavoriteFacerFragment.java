/*
 * Shows the signed-in user's favourite watch faces as one grid page per category in a tabbed
 * pager. On creation it reads the user id, requests the home data whose categories become
 * GridListFragment pages, and registers a receiver for delete, download and update broadcasts.
 * Pages call back through loadPage to fetch more faces of a category, which LoadCategoryDataTask
 * merges into that page. Removing a favourite goes through a confirm dialog, a POST request and
 * RemoveFacerCallback. Parsed faces are also added to the shared AppData lists, which findFacer
 * searches by id.
 */
package cn.norratix.wearaday.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.CategoryFacers;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.TabPagerAdapter2;
import cn.norratix.wearaday.callback.JsonCallback;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.PrefsUtils;
import cn.norratix.wearaday.widgets.common.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteFacerFragment extends BaseFragment
    implements PageLoader {

  private PagerSlidingTabStrip tabStrip;
  private ViewPager viewPager;

  /**
   * Loading indicator; HomeDataCallback hides it on an empty reply and LoadHomeDataTask hides it
   * after applying the home data.
   */
  View loadingView;

  private Activity activity;

  /**
   * Stays 0 unless the user is logged in when the view is created; both request URLs embed it.
   */
  private int userId = 0;
  /**
   * Pages start at 1. loadPage replaces this value.
   */
  private int pageIndex = 1;
  /**
   * Category of the latest loadPage call; LoadCategoryDataTask uses it to find the page when a
   * reply brings no faces.
   */
  int categoryId;
  private FavoriteFacerReceiver receiver;

  /**
   * GridListFragment pages in the order of the parsed categories, built once by setCategoryPages
   * and searched by findPage.
   */
  List categoryPages;
  /**
   * Set from the first home data; LoadHomeDataTask does not replace it while it is non-null.
   */
  TabPagerAdapter2 pagerAdapter;

  @Override public void onAttach(Activity activity) {
    super.onAttach(activity);

    this.activity = activity;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = LayoutInflater.from(activity).inflate(R.layout.favorite_main_frag_loop, null);

    // Without a login the bare layout is returned: no views are bound, nothing is loaded and no
    // receiver is registered.
    if (PrefsUtils.isLoggedIn(activity)) {
      userId = Integer.valueOf(PrefsUtils.getString(getActivity(), "userid", ""));
      bindViews(view);
      setupTabStrip();
      loadHomeData();
      registerReceiver();
    }

    return view;
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // receiver is non-null only after registerReceiver ran, so a fragment created while logged out
    // skips unregistering.
    if (receiver != null) {
      getActivity().unregisterReceiver(receiver);
    }
  }

  /**
   * Called through the loader each page receives in setCategoryPages: stores the requested
   * category and page index, then fetches that page; the two letter arguments are not used.
   */
  @Override public void loadPage(int id, int index, String letter1, String letter2) {
    categoryId = id;
    pageIndex = index;
    loadCategoryData();
  }

  private void registerReceiver() {
    // Unregistering any earlier receiver first keeps repeated calls from leaving two receivers on
    // the activity.
    if (receiver != null) {
      getActivity().unregisterReceiver(receiver);
    }
    receiver = new FavoriteFacerReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.action.face.delete.cn");
    filter.addAction("cn.action.collect.face.download.zip");
    filter.addAction("com.action.face.download.zip.notify.cn");
    filter.addAction("com.action.clear.finish.cn");
    filter.addAction("cn.action.collect.delete.main");
    filter.addAction("cn.action.delete_detail");
    filter.addAction("cn.action.broadcast_update");

    // From API 33 a runtime-registered receiver must state whether it is exported;
    // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      getActivity().registerReceiver(receiver, filter);
    }
  }

  private void bindViews(View v) {
    tabStrip = (PagerSlidingTabStrip) v.findViewById(R.id.tabs);
    viewPager = (ViewPager) v.findViewById(R.id.pager);

    loadingView = v.findViewById(R.id.loading);
  }

  /**
   * Posts the user and face ids to the remove endpoint; RemoveFacerCallback then updates the page
   * and any local record when the reply's Code is 0.
   */
  public void removeFacer(String userId, final Facer facer) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("userId", userId);
    params.put("facerId", String.valueOf(facer.getId()));
    String url = "http://api.facestore.example/post/RemoveDownloadFacerLog";
    String tag = "collect_delete";
    JsonCallback callback = new RemoveFacerCallback(this, facer);
    HttpRequests.postJson(url, params, tag, callback);
  }

  /**
   * Builds the confirm dialog from the download popup layout, reusing its title and message views
   * for the remove text. Listeners are attached after show() to views of the inflated layout:
   * cancel only dismisses, while the confirm button sends the remove request and dismisses.
   */
  void showRemoveDialog(final Facer facer) {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View view = inflater.inflate(R.layout.download_pop_loop, null);

    TextView title = (TextView) view.findViewById(R.id.shangxian);
    title.setText(getString(R.string.title_remove_watch));

    TextView message = (TextView) view.findViewById(R.id.tv_append);
    message.setText(getString(R.string.remove_message));

    DialogInterface.OnCancelListener listener = new DialogCancelListener(this);

    final AlertDialog dialog =
        new AlertDialog.Builder(getActivity()).setView(view).setOnCancelListener(listener).create();

    dialog.show();

    TextView cancel = (TextView) view.findViewById(R.id.tv_close);
    cancel.setOnClickListener(new DialogDismissListener(this, dialog));

    TextView remove = (TextView) view.findViewById(R.id.tv_wait);
    remove.setOnClickListener(new RemoveFacerClickListener(this, facer, dialog));
  }

  /**
   * Creates one GridListFragment per parsed CategoryFacers in list order, giving it that
   * category's session and this fragment as its page loader.
   */
  void setCategoryPages(List set) {
    categoryPages = new ArrayList();
    for (int i = 0; i < set.size(); i++) {
      GridListFragment categoryPage = new GridListFragment();

      ((CategoryFacers) set.get(i)).getFacers();
      categoryPage.setSession((CategoryFacers) set.get(i));
      categoryPage.setLoader(this);
      categoryPages.add(categoryPage);
    }
  }

  /**
   * A null reply yields null, which LoadHomeDataTask treats as nothing to set up.
   */
  List parseCategories(JSONObject json) {
    if (null != json) {
      return CategoryFacers.parseCategories(json);
    }

    return null;
  }

  /**
   * Reads data.items into Facer objects, each marked as a favourite; runs on a background thread
   * from LoadCategoryDataTask. Returns null when the reply, data or items is missing, and an empty
   * list for an empty items array.
   */
  List parseFacers(JSONObject json) {
    List<Facer> facers = null;

    if (null != json) {
      JSONObject data = json.optJSONObject("data");
      if (null != data) {
        JSONArray array = data.optJSONArray("items");
        if (null != array) {
          int length = array.length();
          facers = new ArrayList<>();
          for (int i = 0; i < length; i++) {
            JSONObject o = array.optJSONObject(i);
            Facer facer = Facer.fromJson(o);
            facer.setFavorite(true);
            facers.add(facer);
            // Each face is added to AppData's facers and allFacers unless an equal one is already
            // there, so findFacer can later locate it by id.
            if (null != facer && !AppData.getInstance().facers.contains(facer)) {
              AppData.getInstance().facers.add(facer);
            }

            if (!AppData.getInstance().allFacers.contains(facer)) {
              AppData.getInstance().allFacers.add(facer);
            }
          }
        }
      }
    }

    return facers;
  }

  /**
   * Linear search of AppData's facers by id; when that list is null or empty the result is null
   * rather than a placeholder.
   */
  Facer findFacer(int id) {
    ArrayList<Facer> facers = AppData.getInstance().facers;

    if (null != facers && facers.size() != 0) {
      int size = facers.size();
      for (int i = 0; i < size; i++) {
        Facer facer = facers.get(i);
        if (facer.id == id) {
          return facer;
        }
      }

      // Not cached yet: hand back a placeholder facer with this id.
      return new Facer(id);
    } else {
      return null;
    }
  }

  /**
   * Returns the page whose session category id matches, or null when none matches or the pages are
   * not built yet.
   */
  GridListFragment findPage(int categoryId) {
    if (null != categoryPages) {
      GridListFragment page;
      for (int i = 0; i < categoryPages.size(); i++) {
        page = (GridListFragment) categoryPages.get(i);
        CategoryFacers cf = page.getSession();
        int id = cf.getCategory().getId();
        if (id == categoryId) {
          return page;
        }
      }
    }

    return null;
  }

  /**
   * Styles the tab strip; dp and sp sizes become pixels through the screen metrics, e.g. 2 dp at
   * density 3.0 gives a 6-pixel indicator.
   */
  private void setupTabStrip() {
    DisplayMetrics dm = getResources().getDisplayMetrics();

    tabStrip.setShouldExpand(true);
    tabStrip.setDividerColor(Color.TRANSPARENT);
    tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
    tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
    tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
    tabStrip.setIndicatorColorResource(R.color.signatureColor);
    tabStrip.setTextColorResource(R.color.dark_gray);
    tabStrip.setSelectedTextColorResource(R.color.signatureColor);
    tabStrip.setTabBackground(0);
    tabStrip.setBackgroundColor(getResources().getColor(R.color.white));
  }

  /**
   * categoryPages must be set first, since the adapter pairs the category list with those pages
   * before the tab strip is bound to the pager.
   */
  void setPagerAdapter(List set) {
    pagerAdapter = new TabPagerAdapter2(getFragmentManager(), set, categoryPages, getActivity());
    viewPager.setAdapter(pagerAdapter);
    tabStrip.setViewPager(viewPager);
  }

  /**
   * First request, for the category tabs; the reply goes to HomeDataCallback and then
   * LoadHomeDataTask.
   */
  private void loadHomeData() {
    String url = buildHomeDataUrl();
    JsonCallback callback = new HomeDataCallback(this);
    HttpRequests.requestJson(activity, url, callback);
  }

  /**
   * Fetches one page of one category, using the categoryId and pageIndex that loadPage stored.
   */
  private void loadCategoryData() {
    String url = buildCategoryUrl();
    JsonCallback callback = new CategoryDataCallback(this);
    HttpRequests.requestJson(activity, url, callback);
  }

  /**
   * Redraws every built page; the receiver calls it on the clear-finish broadcast.
   */
  final void refreshPages() {
    if (null != categoryPages) {
      for (int i = 0; i < categoryPages.size(); i++) {
        GridListFragment page = (GridListFragment) categoryPages.get(i);
        page.refreshAdapter();
      }
    }
  }

  /**
   * With the defaults this asks for pageIndex=1 and pageSize=6 for the current user; the page size
   * is fixed at 6.
   */
  private String buildHomeDataUrl() {
    return "http://api.facestore.example"
        + "/v2/facer/GetMyFavoriteFacerHomeData?pageIndex="
        + pageIndex
        + "&pageSize="
        + 6
        + "&userid="
        + userId;
  }

  /**
   * Same fixed page size of 6, filtered by the category stored in loadPage.
   */
  private String buildCategoryUrl() {
    return "http://api.facestore.example"
        + "/v2/facer/GetMyFavoriteFacerList?userId="
        + userId
        + "&categoryId="
        + categoryId
        + "&pageIndex="
        + pageIndex
        + "&pageSize="
        + 6;
  }
}
