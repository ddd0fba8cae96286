/*
 * Handles a pick from a popup list of strings: the chosen text is shown in the fragment's align
 * view and stored as the watch face's date format, then both clock previews are redrawn and the
 * popup is closed.
 */
package cn.norratix.wearaday.ui;

/**
 * 颜色点击选项的回调
 */
class ColorItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	ColorItemClickListener(final WatchItemEditFragment2 fragment, final String[] items, final android.widget.PopupWindow popup) {
		super();
		this.fragment = fragment;
		this.items = items;
		this.popup = popup;
	}

	@Override
	public void onItemClick(final android.widget.AdapterView<?> adapter, final android.view.View view, final int position, final long id) {
		// position indexes items directly, so the popup list must be built from this same array in
		// the same order.
		this.fragment.alignView.setText(this.items[position]);
		((cn.norratix.wearaday.model.ImageInfo) this.fragment.watchFace).setDateFormat(this.items[position]);
		((WatchFaceEditActivity) this.fragment.getActivity()).getAnalogClock().invalidate();
		((WatchFaceEditActivity) this.fragment.getActivity()).getRectView().invalidate();
		this.popup.dismiss();
	}

	final WatchItemEditFragment2 fragment;
	final String[] items;
	final android.widget.PopupWindow popup;
}
