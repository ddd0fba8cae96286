/*
 * Home screen combining an auto-scrolling banner pager, a grid of hot faces, a row of topic
 * banners and a list of face items, all fed from the AppData singleton. onCreateView inflates the
 * layout, binds the grid adapter, attaches the shared pages list to the pager, starts auto-scroll
 * and registers a broadcast receiver. refreshData later rebuilds the pages, topic views and face
 * views from the shared model. Auto-scroll runs on scrollHandler: an AutoScrollTask reposts itself
 * every scrollInterval milliseconds until onDestroyView clears the handler.
 */
package cn.norratix.wearaday.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.AppStorage;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.adapter.DownloadAdapter;
import cn.norratix.wearaday.adapter.FragmentListAdapter;
import cn.norratix.wearaday.callback.TopicClickListener;
import cn.norratix.wearaday.model.AdBanner;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.model.TopicInfo;
import cn.norratix.wearaday.utils.LocaleUtils;
import cn.norratix.wearaday.utils.ViewFinder;
import cn.norratix.wearaday.widgets.InScrollGridView;
import cn.norratix.wearaday.widgets.common.CircleIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

public class HomeFragment extends BaseFragment {

    View rootView;
    private View emptyView;
    /**
     * Static, so the most recently created adapter is shared by all instances; initViews replaces
     * it on each view creation.
     */
    static DownloadAdapter adapter;
    private FaceReceiver receiver = null;
    public static final String actionPrefix = AppStorage.apkPath;


    /**
     * Outer pager set from outside through setViewPager; the two "more" buttons switch it to pages
     * 3 and 2, so it must be set before they are clicked.
     */
    public ViewPager viewPager;
    InScrollGridView faceGrid;
    ScrollView scrollView;
    ViewGroup faceContainer;
    ViewGroup themeContainer;


    CircleIndicator indicator;
    ViewPager pager;

    private FragmentListAdapter pagerAdapter;

    /**
     * Starts at 2 and is replaced by the advert count in loadFaces, but only when at least one
     * advert exists.
     */
    int pageCount = 2;
    /**
     * Last pager scroll state, written by PageIndicatorListener.
     */
    int scrollState;
    Timer timer;
    /**
     * Milliseconds before the first auto-scroll step and between every later step.
     */
    int scrollInterval = 5000;
    int currentIndex;
    /**
     * Raw list shared with the pager adapter; loadFaces clears and refills it in place, and the
     * adapter picks up the new pages on notifyDataSetChanged.
     */
    ArrayList pages = new ArrayList();
    /**
     * Created with the fragment, so it exists before onCreateView posts the first AutoScrollTask.
     */
    FragmentHandler scrollHandler = new FragmentHandler(this);


    /**
     * Linear search of the hot face list by id. Returns null when that list is null or empty, but
     * a new Facer built from the id when the list has entries and none matches, so callers get
     * null only for a missing or empty list.
     */
    Facer findFaceById(int id) {
        ArrayList<Facer> items = AppData.getInstance().hotFacerList;
        if (items == null || items.size() == 0)
            return null;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Facer info = items.get(i);
            if (info.id == id) {
                return info;
            }
        }
        return new Facer(id);
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;

    }

    /**
     * Inflates one topic item, loads its logo and appends it to themeContainer; a null topic adds
     * nothing. The click listener sits on the logo, not on the whole item.
     */
    private void addBannerView(TopicInfo info) {
        if (info != null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View itemview = inflater.inflate(R.layout.layout_theme_item, null);
            ImageView logo = (ImageView) ViewFinder.findViewCached(itemview, R.id.logo);
            AppContext.getInstance().getHelper().loadTopicImage(info.getLogoUrl(), logo);
            logo.setOnClickListener(new TopicClickListener(info, getActivity()));
            themeContainer.addView(itemview);
        }
    }

    private void addFaceView(Facer face) {
        if (face != null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View itemview = inflater.inflate(R.layout.layout_home_face_item2, null);
            ImageView logo = (ImageView) ViewFinder.findViewCached(itemview, R.id.face_logo);
            TextView name = (TextView) ViewFinder.findViewCached(itemview, R.id.face_name);
            // TextUtils.isEmpty covers both null and "", so either falls back to the bundled
            // face_logo drawable.
            if (!TextUtils.isEmpty(face.getIcon())) {
                AppContext.getInstance().getHelper().loadFaceImage(face.getIcon(), logo);
            } else {
                logo.setImageResource(R.drawable.face_logo);
            }
            LocaleUtils.setLocalizedText(getActivity(), face.getTitle(), face.getEnglishName(), name);
            itemview.setOnClickListener(new FaceDetailClickListener(this, face));
            faceContainer.addView(itemview);
        }
    }

    /**
     * Must run after rootView is inflated. The grid adapter wraps AppData's hotFacerList itself,
     * so later changes to that list show once notifyDataSetChanged is called.
     */
    private void initViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.home_scroll);
        emptyView = rootView.findViewById(R.id.empty_view);
        faceGrid = (InScrollGridView) rootView.findViewById(R.id.face_m_grid);
        adapter = new DownloadAdapter(getActivity(), AppData.getInstance().hotFacerList);
        faceGrid.setAdapter(adapter);
        faceContainer = (ViewGroup)rootView.findViewById(R.id.face_group_layout);
        themeContainer = (ViewGroup)rootView.findViewById(R.id.theme_group_layout);

        (rootView.findViewById(R.id.recommend_more)).setOnClickListener(new ToFacesClickListener(this));
        (rootView.findViewById(R.id.collect_more)).setOnClickListener(new ToCollectClickListener(this));
    }

    /**
     * Only the first step is posted here, since AutoScrollTask reposts itself; onDestroyView
     * removes every callback, so each recreated view starts a single new chain.
     */
    private void startAutoScroll() {
        scrollHandler.postDelayed(new AutoScrollTask(this), scrollInterval);
    }

    private void initPager() {
        indicator = (CircleIndicator) rootView.findViewById(R.id.indicator);
        pager = ((ViewPager) rootView.findViewById(R.id.pager));
        // The adapter gets the pages list itself, which stays empty until loadFaces fills it.
        pagerAdapter = new FragmentListAdapter(getFragmentManager(), pages);
        pager.setAdapter(pagerAdapter);
    }

    private void registerReceivers() {
        // Drops any earlier registration first, so recreating the view never leaves two receivers
        // registered.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        receiver = new FaceReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.face.download.cn");
        filter.addAction("com.action.face.delete.cn");
        filter.addAction("com.action.face.download.zip.cn");
        filter.addAction("com.action.face.download.zip.notify.cn");
        filter.addAction("com.action.face.store.unflag.cn");
        filter.addAction("com.action.clear.finish.cn");
        getActivity().registerReceiver(receiver, filter);
    }



    @Override
    public void onDestroyView() {
        // Stops the auto-scroll chain before the view goes, so no queued step runs against a
        // torn-down pager.
        scrollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver outlives view recreation and is only unregistered when the fragment itself
        // is destroyed.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    private void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void sortFaces() {
        FragmentOrderComparator ftc = new FragmentOrderComparator(this);
        Collections.sort(pages, ftc);
    }

    /**
     * Rebuilds the pager from the store adverts: one FacePageFragment per advert, each given its
     * index, then sorted by banner position. With zero adverts nothing changes, so the old pages
     * and pageCount stay. Example: adverts at positions 3, 1, 2 end up as pages ordered 1, 2, 3.
     */
    private void loadFaces() {
        int bannerCount = AppData.getInstance().sharedModel.getStoreAdverts().size();
        if (bannerCount > 0) {
            pageCount = bannerCount;
            pages.clear();
            for (int i = 0; i < bannerCount; i++) {
                AdBanner info = AppData.getInstance().sharedModel.getStoreAdverts().get(i);
                FacePageFragment fragment = FacePageFragment.newInstance(i);
                if (fragment != null && info != null) {
                    fragment.setFace(info);
                }
                if (pages != null) {
                    pages.add(fragment);
                }
            }
            sortFaces();
            pagerAdapter.notifyDataSetChanged();
            // The indicator is cleared and rebound to the pager only after the adapter has seen
            // the new page set.
            indicator.removeAllViews();
            indicator.setViewPager(pager);
            pager.setOnPageChangeListener(new PageIndicatorListener(this));
        }
    }

    /**
     * Clears and refills the topic row from the shared model's special topics, then has
     * TopicListFragment refresh its own adapter.
     */
    private void loadBanners() {
        themeContainer.removeAllViews();
        for (int i = 0; i < AppData.getInstance().sharedModel.getSpecialTopics().size(); i++) {
            TopicInfo topic = AppData.getInstance().sharedModel.getSpecialTopics().get(i);
            addBannerView(topic);
        }
        TopicListFragment.refreshAdapter();
    }

    private void loadFaceViews() {
        // Clears faceContainer and adds one view per hot face, in the shared model's order.
        faceContainer.removeAllViews();
        for (int i = 0; i < AppData.getInstance().sharedModel.getHotFacers().size(); i++) {
            Facer face = AppData.getInstance().sharedModel.getHotFacers().get(i);
            // A face is flagged favorite when its id, as a string, appears in favoriteIds; this
            // loop only sets the flag, never clears it.
            if (AppData.getInstance().favoriteIds != null && AppData.getInstance().favoriteIds.size() > 0) {
                int size1 = AppData.getInstance().favoriteIds.size();
                for (int j = 0; j < size1; j++) {
                    if (AppData.getInstance().favoriteIds.get(j).equals(String.valueOf(face.getId()))) {
                        face.setFavorite(true);
                    }
                }
            }
            addFaceView(face);
        }
    }

    /**
     * Needs onCreateView to have run first, since loadFaces and the loaders use pagerAdapter,
     * indicator, themeContainer and faceContainer without null checks. The grid is notified and
     * the scroll view moved to y=20 before the three sections are rebuilt.
     */
    public void refreshData() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        notifyAdapter();
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 20);
        }
        loadFaces();
        loadBanners();
        loadFaceViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent. initViews has to come before initPager and registerReceivers,
        // which rely on rootView and the views it finds.
        rootView = inflater.inflate(R.layout.fragment_home, null);
        initViews();
        notifyAdapter();
        initPager();
        timer = new Timer();
        startAutoScroll();
        registerReceivers();
        return rootView;
    }
}
