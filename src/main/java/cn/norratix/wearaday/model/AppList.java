/*
 * Id-keyed list of AppItem records with lookups by id and by package name. add and remove both
 * identify items by id through contains, so a list filled only through add holds at most one item
 * per id. Reads work on an empty list and return null, rather than throwing, for misses and
 * out-of-range indexes.
 */
package cn.norratix.wearaday.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class AppList
{
  private ArrayList items = new ArrayList();

  public AppItem findByPackageName(String paramString)
  {
    // Returns null for an empty name or an empty list; otherwise a linear scan returns the first
    // match.
    if ((TextUtils.isEmpty(paramString)) || (isEmpty()))
      return null;

    for(int i=0; i< size();i++){
      AppItem item = get(i);
      if(item.getPackageName().equals(paramString)){
        return item;
      }
    }

    return null;
  }

  public void removeById(int paramInt)
  {
    AppItem localAppItem = findById(paramInt);
    if (localAppItem != null)
      remove(localAppItem);
  }

  /**
   * Skips null items and ids that are already present; true when the item was added.
   */
  public boolean add(AppItem paramAppItem)
  {
    if ((this.items != null) && (!contains(paramAppItem)))
      return this.items.add(paramAppItem);
    return false;
  }

  public boolean isEmpty()
  {
    return (this.items == null) || (this.items.size() == 0);
  }

  public int size()
  {
    return this.items == null ? 0 : this.items.size();
  }

  public AppItem findById(int paramInt)
  {
    if (!isEmpty()) {
      int i = this.items.size();
      for (int j = 0; j < i; j++) {
        AppItem localAppItem = (AppItem) this.items.get(j);
        if (localAppItem.id == paramInt) {
          return localAppItem;
        }
      }
      return null;
    }
    return null;
  }

  /**
   * Removes the item with the same id (AppItem.equals compares package names, so it is matched
   * by id here, as contains does).
   */
  public void remove(AppItem paramAppItem)
  {
    if ((isEmpty()) || (!contains(paramAppItem)))
      return;
    for (int i = 0; i < size(); i++) {
      // Removes the first item with that id and stops, since add allows only one item per id.
      if (get(i).getId() == paramAppItem.getId()) {
        this.items.remove(i);
        return;
      }
    }
  }

  public AppItem get(int paramInt)
  {
    // A negative or out-of-range index gives null instead of an exception.
    return (this.items != null) && (paramInt >= 0) && (paramInt < size()) ? (AppItem)this.items.get(paramInt) : null;
  }

  public ArrayList getItems()
  {
    // Returns the backing list itself, so items added through it bypass the id check in add.
    return this.items != null ? this.items : null;
  }

  // A null item counts as contained so that it is never added.
  public boolean contains(AppItem paramAppItem)
  {
    if (paramAppItem == null)
      return true;
    for (int i = 0; i < size(); i++)
    {
      // findItemById scans the same way as findById and returns the first item with that id.
      AppItem localAppItem = findItemById(paramAppItem.getId());
      if ((localAppItem != null) && (localAppItem.getId() == paramAppItem.getId()))
        return true;
    }

    return false;
  }

  public AppItem findItemById(int paramInt)
  {
    if (!isEmpty()) {
      int i = this.items.size();
      for (int j = 0; j < i; j++) {
        AppItem localAppItem = (AppItem) this.items.get(j);
        if (localAppItem.id == paramInt) {
          return localAppItem;
        }
      }
      return null;
    }
    return null;
  }
}
