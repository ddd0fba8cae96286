package cn.norratix.wearaday.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.norratix.wearaday.R;
import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.http.AppUrls;
import cn.norratix.wearaday.http.HttpRequests;
import cn.norratix.wearaday.model.AppItem;
import cn.norratix.wearaday.model.Facer;
import cn.norratix.wearaday.ui.DetailActivity;
import cn.norratix.wearaday.ui.FaceDetailActivityV2;
import cn.norratix.wearaday.ui.HelpActivity;

import org.json.JSONObject;

public class SchemeHandler {
    Context context;
    Handler handler;
    /**
     * Static, so every SchemeHandler shares one dialog and each new instance replaces it;
     * dismissDialog acts on the most recently built one.
     */
    private static AlertDialog loadingDialog;

    public SchemeHandler(Context context) {
        super();
        this.context = context;
        // Created on the constructing thread, so posted toasts run on that thread's looper.
        this.handler = new Handler();
        this.initDialog();
    }

    private void initDialog() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_scheme_loading, null);
        ((TextView) view.findViewById(R.id.dialog_text)).setText(R.string.parsing_QR_code);
        SchemeHandler.loadingDialog = new AlertDialog.Builder(this.context).setView(view).setCancelable(true).create();
    }

    private void openAppDetail(JSONObject data) {
        if(data != null) {
            AppItem appItem = AppItem.fromJson(data);
            // contains relies on AppItem equality, so scanning the same app again does not add a
            // duplicate.
            if(!AppData.getInstance().activeDownloads.contains(appItem)) {
                AppData.getInstance().activeDownloads.add(appItem);
            }

            Intent intent = new Intent(this.context, DetailActivity.class);
            intent.setFlags(268435456);
            intent.putExtra("id", appItem.getId());
            intent.putExtra("title", appItem.getTitle());
            intent.putExtra("isAuto", true);
            this.context.startActivity(intent);
        }
    }

    private void openFaceDetail(JSONObject data) {
        if(data != null) {
            Facer facer = Facer.fromJson(data);
            if(facer != null && (!AppData.getInstance().facers.contains(facer))) {
                AppData.getInstance().facers.add(facer);
            }

            // Faces in categories 9, 10 and 11 get a toast instead of a detail screen.
            if(facer.getCategoryId() != 9 && facer.getCategoryId() != 10 && facer.getCategoryId() != 11) {
                Intent intent = new Intent(this.context, FaceDetailActivityV2.class);
                intent.setFlags(268435456);
                intent.putExtra("id", facer.getId());
                intent.putExtra("title", facer.getTitle());
                intent.putExtra("titleEnglish", facer.getEnglishName());
                intent.putExtra("isAuto", true);
                this.context.startActivity(intent);
            }
            else {
                this.handler.post(new ToastRunnable(this));
            }
        }
    }

    private void openHelpPage(JSONObject data) {
        if(data != null) {
            Intent intent = new Intent(this.context, HelpActivity.class);
            intent.setFlags(268435456);
            // optString gives "" when the reply has no url key, so the help page still opens, with
            // an empty url.
            intent.putExtra("type", 3);
            intent.putExtra("title", "");
            intent.putExtra("url", data.optString("url"));
            this.context.startActivity(intent);
        }
    }

    public void showDialog() {
        SchemeHandler.loadingDialog.show();
    }

    final void dismissDialog() {
        SchemeHandler.loadingDialog.dismiss();

    }

    private void requestSchemeData(String path) {
        // Fires the request and returns at once; the outcome arrives later in SchemeCallback,
        // which dismisses the loading dialog on both of its outcomes.
        HttpRequests.requestString(AppUrls.wdnaUrl(this.context, path), "", new SchemeCallback(this));
    }

    public void handleResponse(JSONObject response) {
        // Only code 0 is acted on. An unknown message or a missing data object leaves the screen
        // unchanged, because each open method ignores null data.
        if(response != null && response.optInt("code") == 0) {
            JSONObject data = response.optJSONObject("data");
            switch(response.optString("message")) {
                case "app":{
                    this.openAppDetail(data);
                    break;
                }
                case "facer":{
                    this.openFaceDetail(data);
                    break;
                }
                case "link":{
                    this.openHelpPage(data);
                    break;
                }
            }
        }
    }

    public boolean isSchemeUrl(String url) {
        boolean result = false;
        if(!TextUtils.isEmpty(((CharSequence) url)) && url.contains("wdan://") && (!TextUtils.isEmpty(url.substring("wdan://".length())))) {
            result = true;
        }

        return result;
    }

    public boolean handleScheme(String url) {
        boolean handled = false;
        if(this.isSchemeUrl(url)) {
            url = url.substring("wdan://".length());
            if(!TextUtils.isEmpty(((CharSequence) url))) {
                this.requestSchemeData(url);
                handled = true;
            }
        }

        return handled;
    }
}
