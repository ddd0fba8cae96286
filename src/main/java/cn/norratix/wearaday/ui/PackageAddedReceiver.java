/*
 * Listens for the app's package-added broadcast and tells each DownloadAppFragment in the
 * activity's groups that the package named in the pkg extra is installed.
 */
package cn.norratix.wearaday.ui;

/**
 * 应用安装的广播接收者
 */
class PackageAddedReceiver extends android.content.BroadcastReceiver {
  PackageAddedReceiver(final AppManagerActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceive(final android.content.Context context, final android.content.Intent intent) {
    final String action = intent.getAction();

    if (intent != null && action.equals("cn.norratix.wearaday.packageAdded")) {
      final String pkgName = intent.getStringExtra("pkg");

      // If the pkg extra is missing, nothing is updated.
      if (pkgName != null) {

        for (int i = 0; i < this.activity.groups.size(); ++i) {
          ((DownloadAppFragment) this.activity.groups.get(i)).markAppInstalled(pkgName);
        }
      }
    }
  }

  final AppManagerActivity activity;
}
