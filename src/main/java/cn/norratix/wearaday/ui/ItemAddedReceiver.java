/*
 * Receives broadcasts that add an item to the face being edited. A plain item action adds the
 * serialized item as a layer at once. An image action stores the compress extra in imageMode,
 * records the path as the item's hash and hands the item to CopyFileTask. Both actions mark the
 * face as modified, and intents without an action or a data extra are ignored.
 */
package cn.norratix.wearaday.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.ImageInfo2;

class ItemAddedReceiver extends BroadcastReceiver {

    WatchFaceEditActivity owner;

    ItemAddedReceiver(WatchFaceEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {//如果action不空
            if (TextUtils.equals(action, "cn.norratix.wearaday.watchitem.added")) {//添加表盘项目
                if (intent.getExtras() != null && intent.getSerializableExtra("data") != null) {
                    BaseInfo item = (BaseInfo) intent.getSerializableExtra("data");
                    owner.addLayer(item);
                    owner.modified = true;
                }
            } else if (TextUtils.equals(action, "cn.norratix.wearaday.image.watchitem.added")) {//添加图片项目
                if (intent.getExtras() != null && intent.getSerializableExtra("data") != null) {
                    ImageInfo2 imageItem = (ImageInfo2) intent.getSerializableExtra("data");//序列化数据
                    String path = intent.getStringExtra("path");//获取路径
                    owner.imageMode = intent.getStringExtra("compress");//获取压缩路径
                    if (imageItem != null && !TextUtils.isEmpty(path)) {
                        imageItem.setHash(path);//设置哈希
                        imageItem.setDisplay(0);
                        owner.modified = true;
                        // THREAD_POOL_EXECUTOR lets several copies run in parallel instead of
                        // queuing behind other AsyncTasks on the serial executor.
                        new CopyFileTask(owner).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageItem);//执行并转换线程池
                    }
                }
            }
        }

    }
}
