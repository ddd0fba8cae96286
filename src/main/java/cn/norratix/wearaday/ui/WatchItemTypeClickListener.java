/*
 * Opens a WatchFaceFragment for the tapped position in place of the current fragment, with slide
 * animations. The swap is added to the back stack so Back restores the previous fragment.
 */
package cn.norratix.wearaday.ui;

class WatchItemTypeClickListener implements android.widget.AdapterView.OnItemClickListener {
	WatchItemTypeClickListener(final WatchItemTypeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/*
	 * 点击图片图片  去选择图片的封面的界面
	 */
	@Override
	public void onItemClick(final android.widget.AdapterView<?> adapter, final android.view.View view, final int position, final long id) {


		final android.support.v4.app.FragmentTransaction fragmentTransaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
		final WatchFaceFragment watchFaceFragment = WatchFaceFragment.newInstance(position);

		/*
		 * 更新对应的页面
		 */
		fragmentTransaction.setCustomAnimations(cn.norratix.wearaday.R.anim.enter_left_right, cn.norratix.wearaday.R.anim.exit_left_right);

		// getId gives the container this fragment sits in, so the new fragment takes its slot.
		fragmentTransaction.replace(this.fragment.getId(), watchFaceFragment);

		fragmentTransaction.addToBackStack((String) null);
		fragmentTransaction.commit();
	}

	final WatchItemTypeFragment fragment;
}
