/*
 * Applies a choice from a popup list: the string is shown in the style view and stored as the
 * watch face's label. Both clock previews are then redrawn and the popup is dismissed.
 */
package cn.norratix.wearaday.ui;

/**
 * 材质点击选项的回调
 */
class TextureItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    TextureItemClickListener(final WatchItemEditFragment2 fragment, final String[] items, final android.widget.PopupWindow popup) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.popup = popup;
    }

    @Override
    public void onItemClick(final android.widget.AdapterView<?> adapter, final android.view.View view, final int position, final long l) {
        // position indexes items directly, so the popup list must be built from this same array in
        // the same order.
        this.fragment.styleView.setText(this.items[position]);
        ((cn.norratix.wearaday.model.ImageInfo) this.fragment.watchFace).setLabel(this.items[position]);

        ((WatchFaceEditActivity) this.fragment.getActivity()).getAnalogClock().invalidate();
        ((WatchFaceEditActivity) this.fragment.getActivity()).getRectView().invalidate();
        this.popup.dismiss();
    }

    final WatchItemEditFragment2 fragment;
    final String[] items;
    final android.widget.PopupWindow popup;
}
