/*
 * Page change listener for the setup pager whose three callbacks are all empty, so page selection,
 * scrolling and scroll state changes trigger nothing here.
 */
package cn.norratix.wearaday.ui;

class NovicePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

  final NoviceActicity activity;

  NovicePageChangeListener(NoviceActicity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
