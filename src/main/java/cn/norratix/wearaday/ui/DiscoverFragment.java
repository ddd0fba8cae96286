package cn.norratix.wearaday.ui;

/**
 * The discover tab of the watch-face manager; its title is set by WatchManagerCenterActivity.
 */
public class DiscoverFragment extends BaseFragment {
}
