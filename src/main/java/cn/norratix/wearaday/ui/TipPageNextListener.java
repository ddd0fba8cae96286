/*
 * Click listener for the first page's button in the first-run guide: it hides the first and third
 * pages and shows the second. Setting all three visibilities leaves exactly one page shown,
 * whatever state the views were in before.
 */
package cn.norratix.wearaday.ui;

import android.view.View;
import android.widget.RelativeLayout;

class TipPageNextListener implements View.OnClickListener {
    final FacerListFragment fragment;
    final RelativeLayout first;
    final RelativeLayout second;
    final RelativeLayout third;

    TipPageNextListener(FacerListFragment facerListFragment, RelativeLayout first, RelativeLayout second, RelativeLayout third) {
        this.fragment = facerListFragment;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(View v) {
        this.first.setVisibility(View.GONE);
        this.second.setVisibility(View.VISIBLE);
        this.third.setVisibility(View.GONE);
    }
}
