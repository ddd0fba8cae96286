/*
 * Plain holder for one selectable option with a code, label, count and value; value has a setter
 * but no getter.
 */
package cn.norratix.wearaday.forum.model;

public class OptionItem {
  int code;
  String label;
  int count;
  String value;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getLabel() {
    return label;
  }
}
