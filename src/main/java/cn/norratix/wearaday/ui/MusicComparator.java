/*
 * Orders AppInfo entries by ascending status, so lower status values sort first; every compared
 * item must be an AppInfo or the casts fail.
 */
package cn.norratix.wearaday.ui;

import java.util.Comparator;

import cn.norratix.wearaday.model.AppInfo;

public class MusicComparator implements Comparator {

  final MusicListActivity activity;

  public MusicComparator(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    AppInfo left = (AppInfo) lhs;
    AppInfo right = (AppInfo) rhs;
    // For example, statuses 1 and 3 give -2, which places the left item first.
    return left.getStatus() - right.getStatus();
  }
}
