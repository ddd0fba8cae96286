package cn.norratix.wearaday.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final SearchActivity activity;
    SearchEditorActionListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // If Enter clicked, start search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyword is sent as typed; AppUrls.searchUrl encodes it once.

            // An empty keyword only shows a toast, and old results stay.
            if (!TextUtils.isEmpty(activity.keyword)) {
                // Clear the old items.
                activity.results.clear();

                activity.search(activity.keyword);

            } else {
                Toast.makeText(activity, "not support empty key word!", Toast.LENGTH_SHORT).show();
            }
        }

        // Returning false leaves the action to default handling as well.
        return false;
    };
}
