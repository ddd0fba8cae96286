/*
 * Parses a store page off the main thread with StoreFragment.parseFaces. Back on the main thread,
 * it hides the loading view and rebinds the list.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import cn.norratix.wearaday.adapter.FaceListAdapter2;

class FaceLoadTask extends AsyncTask {
    final StoreFragment fragment;

    FaceLoadTask(StoreFragment fragment) {
        this.fragment = fragment;
    }

    protected ArrayList loadFaces(JSONObject... response) {
        // Only the first argument is used. A null argument yields null, which showFaces treats as
        // no more pages.
        if (response != null && response[0] != null) {
            return fragment.parseFaces(response[0]);
        }
        return null;
    }


    protected void showFaces(ArrayList facers) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loading = false;
        if (facers != null) {
            // The page counter advances only after a non-null parse. The adapter is rebuilt over
            // the fragment's accumulated faces list, not just this page.
            fragment.page++;
            fragment.adapter = new FaceListAdapter2(fragment.getActivity(), fragment.faces);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.noMore = true;
        }
        super.onPostExecute(facers);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadFaces((JSONObject) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        showFaces((ArrayList) o);
    }
}
