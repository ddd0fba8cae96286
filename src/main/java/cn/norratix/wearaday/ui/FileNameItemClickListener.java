package cn.norratix.wearaday.ui;

/**
 * 选择字体点击选项的回调
 */
class FileNameItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    FileNameItemClickListener(final WatchItemEditFragment2 fragment, final String[] items, final android.widget.PopupWindow popup) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.popup = popup;
    }

    @Override
    public void onItemClick(final android.widget.AdapterView<?> adapter, final android.view.View view, final int i, final long l) {
        // Each item must contain a dot: the label drops the extension, e.g. "clock.ttf" shows as
        // "clock", while the ring stores the full file name as its font hash.
        this.fragment.fontView.setText(this.items[i].substring(0, this.items[i].lastIndexOf(".")));
        ((cn.norratix.wearaday.model.ImageInfo) this.fragment.watchFace).setFontHash(this.items[i]);
        ((WatchFaceEditActivity) this.fragment.getActivity()).getAnalogClock().invalidate();
        ((WatchFaceEditActivity) this.fragment.getActivity()).getRectView().invalidate();
        this.popup.dismiss();
    }

    final WatchItemEditFragment2 fragment;
    final String[] items;
    final android.widget.PopupWindow popup;
}
