/*
 * Stores a list index that PostItem and TopicBundle compare in equals.
 */
package cn.norratix.wearaday.forum.model;

public class BaseEntry {
  int index;

  public void setIndex(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
}
