/*
 * Callback contract for a data load's start and completion, plus wear-app, hidden-icon and notice
 * events.
 */
package cn.norratix.wearaday;

public abstract interface DataCallback
{
  public abstract void onLoadComplete();

  public abstract void onLoadStart();

  public abstract boolean isLoaded();

  public abstract void onWearAppLaunched();

  public abstract void onIconHidden();

  public abstract void onNoticeClicked();
}
