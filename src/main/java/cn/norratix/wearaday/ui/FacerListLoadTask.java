/*
 * Parses one face-list page in the background with the fragment's parseFacers. That method appends
 * new faces to the same list the adapter already shows, so on the UI thread it is enough to hide
 * the empty view and refresh the adapter. A null result, from a failure code or an empty page,
 * leaves the screen unchanged.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

class FacerListLoadTask extends AsyncTask<JSONObject, Void, ArrayList> {
    final MyFacerFragment fragment;
    FacerListLoadTask(MyFacerFragment fragment) {
        this.fragment = fragment;
    }
    protected ArrayList loadInBackground(JSONObject... params) {
        JSONObject resultJson = params[0];
        return fragment.parseFacers(resultJson);
    }

    protected void showFacers(ArrayList facers) {
        super.onPostExecute(facers);
        if (facers != null) {
            fragment.emptyView.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected ArrayList doInBackground(JSONObject... params) {
        return FacerListLoadTask.this.loadInBackground(params);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(ArrayList result) {
        FacerListLoadTask.this.showFacers(result);
    }

}
