/*
 * Loads locally stored watch faces off the main thread for a FaceCollectFragment, writing them to
 * the fragment's faces field during the background step. Back on the main thread it merges each
 * result into AppData's facers and localFaces lists, skipping entries already present by equals.
 * It then binds a new FaceListAdapter over the faces to the fragment's grid. The non-empty and
 * empty paths both end by hiding the fragment's rootView.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.view.View;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.adapter.FaceListAdapter;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.WatchRepository;

import java.util.ArrayList;

class LoadFacesTask extends AsyncTask<Void, Void, ArrayList<Facer>> {
    LoadFacesTask(FaceCollectFragment fragment) {
        this.owner = fragment;
    }
    final FaceCollectFragment owner;

    @Override
    protected ArrayList<Facer> doInBackground(Void... params) {
        owner.faces = WatchRepository.queryLocalWatches(owner.activity);
        return owner.faces;
    }

    @Override
    protected void onPostExecute(ArrayList<Facer> result) {
        super.onPostExecute(result);
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                if (!AppData.getInstance().facers.contains(result.get(i))) {
                    AppData.getInstance().facers.add(result.get(i));
                }
                if (!AppData.getInstance().localFaces.contains(result.get(i))) {
                    AppData.getInstance().localFaces.add(result.get(i));
                }
            }
            owner.adapter = new FaceListAdapter(owner.activity, owner.faces);
            owner.grid.setAdapter(owner.adapter);

            owner.rootView.setVisibility(View.GONE);
        } else {
            owner.rootView.setVisibility(View.GONE);
        }
    }
}
