/*
 * Parses a page of topics off the main thread and merges it into CommunityFragment on the main
 * thread. On a non-empty result it appends unseen topics, bumps page and refreshes the adapter. On
 * a null or empty result it sets noMoreData. It clears loading in both cases.
 */
package cn.norratix.wearaday.ui;

import android.os.AsyncTask;

import cn.norratix.wearaday.forum.model.Topic;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 页面加载任务
 */
class PageLoadTask extends AsyncTask<JSONObject,Void,ArrayList<Topic>> {

    CommunityFragment owner;

    PageLoadTask(CommunityFragment owner){
        this.owner = owner;
    }

    @Override
    protected ArrayList<Topic> doInBackground(JSONObject... params) {
        return parseInBackground(params);
    }

    private ArrayList<Topic> parseInBackground(JSONObject[] params){
        if(params[0]!=null){//如果返回的json对象不为空，解析项目，并返回
            return CommunityFragment.parseItemsOf(owner, params[0]);
        }else{
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Topic> topics) {
        applyResult(topics);//应用结果
    }

    private void applyResult(ArrayList<Topic> topics) {
        super.onPostExecute(topics);
        if(topics!=null&&topics.size()>0){
            owner.page++;//增加页
            for(int i=0;i<topics.size();i++){
                // contains compares with Topic's equals, so a topic already shown from an earlier
                // page is not added twice.
                if(!owner.items.contains(topics.get(i))){
                    owner.items.add(topics.get(i));
                }
            }
            owner.notifyAdapter();
        }else{
            owner.noMoreData = true;
        }
        owner.loading = false;//设置为不在加载状态
    }
}
