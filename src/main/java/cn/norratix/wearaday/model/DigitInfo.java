/*
 * Reads and writes an image-digit element of a face as JSON, mapping each JSON key onto a BaseInfo
 * or ImageInfo2 field through a setter and back through the matching getter. Several keys land in
 * fields with other names, such as "id" in alignment and "alignment" in size. toJson reads each of
 * those keys back from the same field fromJson2 stored it in.
 */
package cn.norratix.wearaday.model;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class DigitInfo extends ImageInfo2 {
   /**
    * Holds the "lead_zero" flag.
    */
   boolean leadZero = true;

   /**
    * Absent keys get these defaults: 320 for width and height, "100" for opacity, "image" for
    * type, "0" for r and delay_time, 1000 for interval, true for low_power and lead_zero, and 0 or
    * "" for the rest. "opacity" goes into rawTextSize through setSizeExpr, while x and y are
    * stored as decimal text in sizeExpr and angleExpr.
    */
   public static DigitInfo fromJson2(JSONObject jsonObject) {
      DigitInfo info = new DigitInfo();
      info.setAlignment(jsonObject.optInt("id", 0));
      info.setHash(jsonObject.optString("hash", ""));
      info.setSize(jsonObject.optInt("alignment", 0));
      info.setHeightValue(jsonObject.optInt("height", 320));
      info.setWidthValue(jsonObject.optInt("width", 320));
      info.setFontSize(jsonObject.optString("r", "0"));
      info.setSizeExpr(jsonObject.optString("opacity", "100"));
      info.setDefaultText(jsonObject.optString("type", "image"));
      info.setSizeFromIntAlias(jsonObject.optInt("x", 0));
      info.setAngleFromIntAlias(jsonObject.optInt("y", 0));
      info.setFixed(jsonObject.optBoolean("low_power", true));
      info.setLeadZero(jsonObject.optBoolean("lead_zero", true));
      info.setInterval(jsonObject.optLong("interval", 1000L));
      info.setDisplay(jsonObject.optInt("display", 0));
      info.setIndex(jsonObject.optInt("draw_type", 0));
      info.setDescription(jsonObject.optString("delay_time", "0"));
      info.setDrawType(jsonObject.optInt("action", 0));
      return info;
   }

   /**
    * Returns null for a null info or when any put throws JSONException. x and y are written as
    * rounded ints from getSizeValue and getAngleValue. The from, to, clockwise, facer, definition,
    * img_picker and zoom keys come from ImageInfo2 getters, and fromJson2 reads none of them.
    */
   public static JSONObject toJson(DigitInfo info) {
      if(info != null) {
         try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", info.getAlignment());
            jsonObject.put("type", info.getDefaultText());
            jsonObject.put("r", info.getFontSize());
            jsonObject.put("opacity", info.getRawTextSize());
            jsonObject.put("x", info.getSizeValue());
            jsonObject.put("y", info.getAngleValue());
            jsonObject.put("low_power", info.isFixed());
            jsonObject.put("interval", info.getInterval());
            jsonObject.put("display", info.getDisplay());
            jsonObject.put("alignment", info.getSize());
            jsonObject.put("width", info.getWidthValue());
            jsonObject.put("height", info.getHeightValue());
            jsonObject.put("hash", info.getHash());
            jsonObject.put("from", info.getFromRegion());
            jsonObject.put("to", info.getToRegion());
            jsonObject.put("clockwise", info.getClockwise());
            jsonObject.put("facer", info.isFacer());
            jsonObject.put("definition", info.getDefinition());
            jsonObject.put("img_picker", info.getImgPicker());
            jsonObject.put("zoom", info.isZoom());
            jsonObject.put("lead_zero", info.isLeadZero());
            jsonObject.put("draw_type", info.getIndex());
            jsonObject.put("delay_time", info.getDescription());
            jsonObject.put("action", info.getDrawType());
            return jsonObject;
         } catch (JSONException jsonException) {
            jsonException.printStackTrace();
         }
      }

      return null;
   }

   public void setLeadZero(boolean leadZero) {
      this.leadZero = leadZero;
   }

   @Override
   public String toString() {
      return "DigitInfo = " + this.getAlignment();
   }

   public boolean isLeadZero() {
      return this.leadZero;
   }
}
