/*
 * Holds the app's shared state in one object. That state is download and install queues, face
 * lists, caches, weather data and screen flags, and activities, receivers and callbacks read and
 * write the fields directly. getInstance creates the object on its first call and restores weather
 * data from weather.json in the data directory at that moment. Every later caller gets the same
 * lists. The static notification manager is fetched from AppContext when the class loads, so
 * AppContext must be ready before AppData is first used. Callers keep lists free of duplicates
 * themselves with contains checks.
 */
package cn.norratix.wearaday;

import android.app.NotificationManager;
import android.text.TextUtils;

import cn.norratix.wearaday.model.AppList;
import cn.norratix.wearaday.model.AppManageInfo;
import cn.norratix.wearaday.model.CityWeather;
import cn.norratix.wearaday.model.EmptyHolder;
import cn.norratix.wearaday.model.FacerList;
import cn.norratix.wearaday.model.HomeData;
import cn.norratix.wearaday.model.HomeData2;
import cn.norratix.wearaday.model.WeatherInfo;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppData
{
  /**
   * Static, so it is looked up once at class load and shared by getNotificationManager and every
   * download screen.
   */
  public static NotificationManager notificationManager = (NotificationManager)AppContext.getInstance().getSystemService("notification");
  public static HomeData2 sharedModel = new HomeData2();
  /**
   * Download items looked up by task id from status broadcasts. Their rank becomes 3 when queued
   * for install, and 4 on success if they are also listed in completedDownloads.
   */
  public AppList activeDownloads = new AppList();
  public ArrayList downloadQueue = new ArrayList();
  /**
   * Only tested for membership: onDownloadSuccess ranks an item 4 when it is found here.
   */
  public AppList completedDownloads = new AppList();
  public ArrayList installQueue = new ArrayList();
  /**
   * CategoryFacers removes and then re-adds each parsed favourite, so a face already present once
   * is moved to the end rather than duplicated.
   */
  public ArrayList facers = new ArrayList();
  public ArrayList updatedApps = new ArrayList();
  public ArrayList pendingApps = new ArrayList();
  public ArrayList removedApps = new ArrayList();
  public EmptyHolder emptyHolder = null;
  /**
   * Items queued for install, added by onInstallTask only when not already present.
   */
  public ArrayList pendingInstalls = new ArrayList();

  public ArrayList facerCategories = new ArrayList();
  public List categoryList = new ArrayList();
  public ArrayList templates = new ArrayList();

  public FacerList facerCache = new FacerList();
  public HomeData homeCache = new HomeData();
  public boolean firstLaunch = true;
  public WeatherInfo weatherData = null;
  /** Entries for the {c1…} watch-face placeholders, first one first. */
  public ArrayList<CityWeather> cityWeatherList = new ArrayList<CityWeather>();
  public ArrayList tabs = new ArrayList();
  public List tabList = new ArrayList();
  public ArrayList collectItems = new ArrayList();
  public ArrayList searchResults = new ArrayList();
  public ArrayList unusedFacers = new ArrayList();
  /**
   * Favourite faces that CategoryFacers adds without duplicates; unlike in facers, an existing
   * entry keeps its position.
   */
  public ArrayList collectedFacers = new ArrayList();
  /**
   * Tag strings from the tag list response, checked on insert so each tag appears once, in
   * first-seen order.
   */
  public ArrayList tags = new ArrayList();
  public ArrayList favorites = new ArrayList();
  public ArrayList recentFacers = new ArrayList();
  public ArrayList selectedFacers = new ArrayList();
  /**
   * Ids (as strings) of the faces the user marked as favourites, from the home data.
   */
  public ArrayList favoriteIds = new ArrayList();
  public ArrayList allFacers = new ArrayList();
  public ArrayList localFaces = new ArrayList();
  public ArrayList watchFaceInfos = new ArrayList();
  public ArrayList items = new ArrayList();
  public ArrayList cache = new ArrayList();
  public ArrayList sortCache = new ArrayList();
  /**
   * The replies (PostItem) of the topic open in the community detail; the quote reply finds the
   * quoted post here.
   */
  public ArrayList postItems = new ArrayList();
  /**
   * False while a private chat is in front: a letter pushed then is shown in the chat instead of
   * as a notification.
   */
  public boolean chatPaused = true;
  /**
   * The installable companion apps (AppDownload), as the install service lists them.
   */
  public List downloadEntries = new ArrayList();
  /**
   * The apps installed on the phone (AppInfo2), filled by the scan at start.
   */
  public ArrayList appInfoList = new ArrayList();
  public ArrayList sourceList = new ArrayList();
  /** Whether the music list screen is in front. */
  public boolean musicListActive = false;
  public ArrayList hotAppList = new ArrayList();
  public ArrayList hotFacerList = new ArrayList();
  public ArrayList managedApps = new ArrayList();
  /**
   * Watch brands (WatchBrandInfo) for the face detail's brand dots and banner.
   */
  public ArrayList brandInfoList = new ArrayList();
  public ArrayList brandItemList = new ArrayList();
  /**
   * The user's own faces (DIY and uploaded) that My faces has shown.
   */
  public ArrayList cachedFacers = new ArrayList();
  /**
   * The apps installed on the phone that ship a watch app (AppManageInfo), for the app manager.
   */
  public ArrayList<AppManageInfo> manageList = new ArrayList<AppManageInfo>();
  public ArrayList selectedItems = new ArrayList();
  public boolean isBootMainActivity = false;
  public boolean isBootMusicActivity = false;
  private static AppData instance = null;

  public Boolean isRefreshing = Boolean.valueOf(false);
  public Boolean isLoading = Boolean.valueOf(false);

  private AppData()
  {
  }

  public static AppData getInstance()
  {
    // The first call creates the object and restores the weather cache; every later call returns
    // that same object without reading the file again.
    if (instance == null) {
      instance = new AppData();
      // Restore the cached weather data on first access
      String file = WatchFaceFiles.getDataDir() + "weather.json";
      String json = WatchFaceFiles.readTextFile(file);
      // A missing or empty file leaves weatherData null.
      if (!(TextUtils.isEmpty(json))) {
        try {
          JSONObject object = new JSONObject(json);
          instance.weatherData = WeatherInfo.fromJson(object);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return instance;
  }

  public NotificationManager getNotificationManager() {
    return notificationManager;
  }
}
