/*
 * On success, appends each entry of the response's "data" array, as a string, to AppData.tags
 * unless already present. An entry that fails to read is logged and skipped, and the loop goes on;
 * an empty response does nothing.
 */
package cn.norratix.wearaday;

import cn.norratix.wearaday.callback.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TagListCallback
  implements JsonCallback
{
  final MainActivity activity;

  TagListCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onSuccess(JSONObject json) {
    JSONArray arr = json.optJSONArray("data");
    for (int i = 0; i < arr.length(); ++i)
      try {
        if (!(AppData.getInstance().tags.contains(arr.get(i).toString())))
          AppData.getInstance().tags.add(arr.get(i).toString());
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
  }

  public void onEmpty()
  {
  }
}
