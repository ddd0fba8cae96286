package cn.norratix.wearaday.ui;

/**
 * Every callback is empty, so page changes trigger nothing here.
 */
class NovicePageChangeListener implements android.support.v4.view.cu {

  final NoviceActicity activity;

  NovicePageChangeListener(NoviceActicity activity) {
    this.activity = activity;
  }

  @Override
  public void a(int state) {

  }

  @Override
  public void a(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void b(int position) {

  }
}
