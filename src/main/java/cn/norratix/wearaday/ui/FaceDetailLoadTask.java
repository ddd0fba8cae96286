/*
 * Turns a face-detail JSON reply into a Facer off the UI thread and then fills FaceDetailActivity
 * with it. parseFace accepts the reply only when its "code" is 0, defaulting to -1 when absent,
 * and builds the face from its "data" object. onFaceLoaded stores the face, adds it to the shared
 * AppData list if it is not there, derives the titles and calls refreshViews. A null result leaves
 * the activity unchanged.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.utils.LocaleUtils;

import org.json.JSONObject;

class FaceDetailLoadTask
extends AsyncTask {
    final FaceDetailActivity activity;

    FaceDetailLoadTask(FaceDetailActivity faceDetailActivity) {
        this.activity = faceDetailActivity;
    }

    protected Facer parseFace(JSONObject ... arrjSONObject) {
        boolean bl;
        // A null array or a null first element yields null instead of throwing.
        boolean bl2 = arrjSONObject != null;
        bl = false;
        if (bl2) {
            bl = arrjSONObject[0] != null;
        }
        Facer facer = null;
        if (bl && arrjSONObject[0].optInt("code", -1) == 0) {
            JSONObject jSONObject = arrjSONObject[0].optJSONObject("data");
            facer = Facer.fromJson(jSONObject);
        }
        return facer;
    }

    protected void onFaceLoaded(Facer facer) {
        super.onPostExecute(facer);
        if (facer != null) {
            this.activity.face = facer;
            // contains uses Facer equality, so a face equal to one already listed is not added a
            // second time.
            if (!AppData.getInstance().facers.contains(facer)) {
                AppData.getInstance().facers.add(facer);
            }
            this.activity.title = facer.getTitle();
            this.activity.titleEnglish = facer.getEnglishName();
            // Without an English name the plain title fills that slot too, so pickLocalizedText
            // gets the same text for both.
            if (TextUtils.isEmpty(this.activity.titleEnglish)) {
                this.activity.titleEnglish = this.activity.title;
            }
            this.activity.displayTitle = LocaleUtils.pickLocalizedText(this.activity.context, this.activity.title, this.activity.titleEnglish);
            this.activity.refreshViews();
        }
    }

    protected Object doInBackground(Object[] arrobject) {
        return this.parseFace((JSONObject[])arrobject);
    }

    protected void onPostExecute(Object object) {
        this.onFaceLoaded((Facer)object);
    }
}
