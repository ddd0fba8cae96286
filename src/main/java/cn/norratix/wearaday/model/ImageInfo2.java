/*
 * Holds one image element that can step through several pictures: size strings default to 320 by
 * 320, and picList holds picture names split from a backtick-separated string. Four builders fill
 * it: copy from an existing instance, fromJson, fromLegacyJson and fromGifJson each from its own
 * key layout, while toJson writes fromJson's layout back, joining picList with backticks. nextPic
 * walks picList in order, using currentPic to remember the last name it returned and indexOfPic to
 * find the one after it.
 */
package cn.norratix.wearaday.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo2 extends BaseInfo {
    String width = "320";
    String height = "320";
    int fromRegion = 0;
    int toRegion = 0;
    int clockwise = 1;
    String hash = "";
    boolean facer = false;
    String definition = "";
    String imgPicker = "";
    boolean zoom = true;
    String rotation = "0";
    /**
     * Only stored and exposed through getPicMap and setPicMap; copy does not carry it over.
     */
    HashMap picMap = new HashMap();
    /**
     * Names in display order; entries must be Strings because joinPicList casts each one.
     */
    ArrayList picList = new ArrayList();
    /**
     * Last name nextPic returned; starting empty makes the first nextPic call return element 0.
     */
    private String currentPic = "";
    double srcScale = 1.0D;

    /**
     * picList is shared, not duplicated: setPicList stores the list getPicList returns, so adding
     * a name to the copy also adds it to the original. picMap and currentPic are not copied, so
     * the copy's nextPic starts again from the first picture.
     */
    public static ImageInfo2 copy(ImageInfo2 old) {
        ImageInfo2 newI = new ImageInfo2();
        newI.setSizeExprAlias(old.getSizeExpr());
        newI.setAngleExprAlias(old.getAngleExpr());
        newI.setFontSize(old.getFontSize());
        newI.setInterval(old.getInterval());
        newI.setWidth(old.getWidth());
        newI.setHeight(old.getHeight());
        newI.setSizeExpr(old.getRawTextSize());
        newI.setSize(old.getSize());
        newI.setZoom(old.isZoom());
        newI.setClockwise(old.getClockwise());
        newI.setHash(old.getHash());
        newI.setFromRegion(old.getFromRegion());
        newI.setToRegion(old.getToRegion());
        newI.setDisplay(old.getDisplay());
        newI.setPadding(old.getPadding());
        newI.setImgPicker(old.getImgPicker());
        newI.setDefinition(old.getDefinition());
        newI.setFacer(old.isFacer());
        newI.setAlignment(old.getAlignment());
        newI.setDefaultText(old.getDefaultText());
        newI.setFixed(old.isFixed());
        newI.setActionType(old.getActionType());
        newI.setIndex(old.getIndex());
        newI.setPicList(old.getPicList());
        newI.setOpacity(old.getOpacity());
        newI.setSrcScale(old.getSrcScale());
        newI.setDescription(old.getDescription());
        newI.setDrawType(old.getDrawType());
        return newI;
    }

    // Appends the token-separated names to picList; null when pic is empty.
    private ArrayList splitPicList(String pic, String token) {
        if(!TextUtils.isEmpty(pic)) {
            // String.split takes a regular expression, and a backtick has no special meaning
            // there, so "a`b`c" gives [a, b, c]; trailing empty parts are dropped ("a`b`" gives
            // [a, b]) but a leading one stays ("`a" gives ["", a]).
            String[] strs = pic.split(token);

            for(int i = 0; i < strs.length; ++i) {
                this.picList.add(strs[i]);
            }

            return this.picList;
        } else {
            return null;
        }
    }

    /**
     * Every key has a default, so an empty object gives a 320 by 320 element with interval 1000,
     * zoom on, facer off, display 0, draw type 0 and an empty picList; display is read as a number
     * here, unlike the other two readers. Keys map to setters as in toJson, e.g. "id" goes to
     * setAlignment and "alignment" to setSize.
     */
    public static ImageInfo2 fromJson(JSONObject json) {
        ImageInfo2 info = new ImageInfo2();
        info.setAlignment(json.optInt("id", 0));
        info.setHash(json.optString("hash", ""));
        info.setSize(json.optInt("alignment", 0));
        info.setHeight(json.optString("height", "320"));
        info.setWidth(json.optString("width", "320"));
        info.setFontSize(json.optString("r", "0"));
        info.setSizeExpr(json.optString("opacity", "100"));
        info.setDefaultText(json.optString("type", "image"));
        info.setSizeExprAlias(json.optString("x", ""));
        info.setAngleExprAlias(json.optString("y", ""));
        info.setFixed(json.optBoolean("low_power", false));
        info.setFromRegion(json.optInt("from", 0));
        info.setToRegion(json.optInt("to", 0));
        info.setClockwise(json.optInt("clockwise", 1));
        info.setFacer(json.optBoolean("facer", false));
        info.setInterval(json.optLong("interval", 1000));
        info.setDefinition(json.optString("definition", ""));
        info.setImgPicker(json.optString("img_picker", ""));
        info.setZoom(json.optBoolean("zoom", true));
        info.setDisplay(json.optInt("display", 0));
        info.setIndex(json.optInt("draw_type", 0));
        info.splitPicList(json.optString("pic_list", ""), "`");
        info.setOpacity(json.optString("gyro", "0"));
        info.setSrcScale(json.optDouble("src_scale", 1.0D));
        info.setDescription(json.optString("delay_time", "0"));
        info.setDrawType(json.optInt("action", 0));
        return info;
    }

    public static ImageInfo2 fromLegacyJson(JSONObject json) {
        ImageInfo2 info = new ImageInfo2();
        info.setAlignment(json.optInt("id", 0));
        info.setHash(json.optString("hash", ""));
        // optInt without a default gives 0 when "alignment" is missing or not a number.
        info.setSize(json.optInt("alignment"));
        info.setFontSize(json.optString("r", "0"));
        info.setWidth(optTrimmedString(json, "width", "320"));
        info.setHeight(optTrimmedString(json, "height", "320"));
        info.setSizeExpr(optEvaluatedString(json, "opacity", "100"));
        info.setDefaultText(json.optString("type", "image"));
        info.setSizeExprAlias(optEvaluatedString(json, "x", "150"));
        info.setAngleExprAlias(optEvaluatedString(json, "y", "150"));
        info.setFixed(json.optBoolean("low_power", false));
        // Integer.parseInt throws NumberFormatException when the trimmed text is not an integer,
        // e.g. "1.5"; when the key is missing the default "0" is parsed instead.
        info.setFromRegion(Integer.parseInt(optTrimmedString(json, "from", "0")));
        info.setToRegion(Integer.parseInt(optTrimmedString(json, "to", "0")));
        info.setClockwise(Integer.parseInt(optTrimmedString(json, "clockwise", "1")));
        // facer is set to true whatever the JSON holds, since the parsed literal is "true".
        info.setFacer(Boolean.parseBoolean("true"));
        info.setInterval(json.optLong("interval", 1000));
        info.setDefinition(json.optString("definition", ""));
        info.setImgPicker(json.optString("img_picker", ""));
        info.setZoom(json.optBoolean("zoom", true));
        info.setDisplay(json.optInt("display", 0));
        // Unlike fromJson, this reader sets no picList, gyro, description or action, and draw_type
        // defaults to 1.
        info.setIndex(json.optInt("draw_type", 1));
        info.setSrcScale(json.optDouble("src_scale", 1.0D));
        return info;
    }

    /**
     * The "path" string feeds both the hash and picList: "a.png`b.png" stores the whole string as
     * hash and [a.png, b.png] as the pictures. Alignment and display arrive as code strings
     * converted by gravityCode and alignmentCode, width and height go through toExpression, x and
     * y default to "160", and interval comes from "gif_delay" with a default of 1 rather than
     * 1000.
     */
    public static ImageInfo2 fromGifJson(JSONObject json) {
        ImageInfo2 info = new ImageInfo2();
        info.setAlignment(json.optInt("id", 0));
        info.setHash(json.optString("path", ""));
        info.setSize(gravityCode(json.optString("alignment", "cc")));
        info.setWidthDp(optTrimmedString(json, "width", "320"));
        info.setHeightDp(optTrimmedString(json, "height", "320"));
        info.setFontSize(json.optString("rotation", ""));
        info.setSizeExpr(optEvaluatedString(json, "opacity", "100"));
        info.setDefaultText(json.optString("type", "image"));
        info.setSizeFromExpr(optTrimmedString(json, "x", "160"));
        info.setAngleFromExpr(optTrimmedString(json, "y", "160"));
        info.setFixed(json.optBoolean("low_power", false));
        info.setFromRegion(Integer.parseInt(optTrimmedString(json, "from", "0")));
        info.setToRegion(Integer.parseInt(optTrimmedString(json, "to", "0")));
        info.setClockwise(Integer.parseInt(optTrimmedString(json, "clockwise", "1")));
        info.setFacer(Boolean.parseBoolean(optTrimmedString(json, "facer", "false")));
        info.setInterval(json.optLong("gif_delay", 1));
        info.setDefinition(json.optString("definition", ""));
        info.setImgPicker(json.optString("img_picker", ""));
        info.setZoom(json.optBoolean("zoom", true));
        info.setDisplay(alignmentCode(json.optString("display", "bd")));
        info.splitPicList(json.optString("path", ""), "`");
        info.setIndex(json.optInt("draw_type", 2));
        info.setOpacity(json.optString("gyro", "0"));
        info.setSrcScale(json.optDouble("src_scale", 1.0D));
        info.setDescription(json.optString("delay_time", "0"));
        return info;
    }

    /**
     * Inverse of splitPicList: [a, b, c] gives "a`b`c" and an empty list gives "", so no leading
     * or trailing backtick is written.
     */
    private String joinPicList() {
        StringBuilder builder = new StringBuilder();
        int len = this.picList.size();

        for(int i = 0; i < len; ++i) {
            builder.append((String)this.picList.get(i));
            if(i != len - 1) {
                builder.append("`");
            }
        }

        return builder.toString();
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public boolean isZoom() {
        return this.zoom;
    }

    public String getImgPicker() {
        return this.imgPicker;
    }

    public void setHeightRaw(String height) {
        this.height = height;
    }

    public String getDefinition() {
        return this.definition;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getWidthValue() {
        return parseSize(this.width);
    }

    // Index of the picture following picName, wrapping around to 0.
    public int indexOfPic(String picName) {
        // The scan runs to the end, so the last match wins: in [a, b, a] the name a gives index 3,
        // which wraps to 0. No match, or an empty name, also gives 0; with [a, b, c], b gives 2
        // and c wraps to 0.
        int index = 0;
        if(!TextUtils.isEmpty(picName)) {
            int len = this.picList.size();

            for(int i = 0; i < len; ++i) {
                if(TextUtils.equals((CharSequence)this.picList.get(i), picName)) {
                    index = i + 1;
                    if(index >= len) {
                        index = 0;
                    }
                }
            }
        }

        return index;
    }

    public int getHeightValue() {
        return parseSize(this.height);
    }

    public String getWidth() {
        return this.width;
    }

    public String getHeight() {
        return this.height;
    }

    public String getHash() {
        return this.hash;
    }

    public int getFromRegion() {
        return this.fromRegion;
    }

    public int getToRegion() {
        return this.toRegion;
    }

    public int getClockwise() {
        return this.clockwise;
    }

    public boolean isFacer() {
        return this.facer;
    }

    public HashMap getPicMap() {
        return this.picMap;
    }

    public ArrayList getPicList() {
        return this.picList;
    }

    public double getSrcScale() {
        return this.srcScale;
    }

    /**
     * With [a, b] successive calls return a, b, a, b. On an empty list index 0 is not below the
     * size, so currentPic is left as it was and returned, which is the empty string before any
     * picture has been shown.
     */
    public String nextPic() {
        int currentIndex = this.indexOfPic(this.currentPic);
        if(this.picList.size() > currentIndex) {
            this.currentPic = (String)this.picList.get(currentIndex);
        }

        return this.currentPic;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    public void setSrcScale(double srcScale) {
        this.srcScale = srcScale;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    public void setPicList(ArrayList picList) {
        this.picList = picList;
    }

    public void setPicMap(HashMap picMap) {
        this.picMap = picMap;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    public void setFacer(boolean facer) {
        this.facer = facer;
    }

    /**
     * Stores the number as text through setWidthRaw, e.g. 320 becomes "320".
     */
    public void setWidthValue(int width) {
        this.setWidthRaw(String.valueOf(width));
    }

    public void setHeightValue(int height) {
        this.setHeightRaw(String.valueOf(height));
    }

    public void setFromRegion(int fromRegion) {
        this.fromRegion = fromRegion;
    }

    public void setToRegion(int toRegion) {
        this.toRegion = toRegion;
    }

    public void setClockwise(int clockwise) {
        this.clockwise = clockwise;
    }

    @Override
    public String toString() {
        // picList, picMap and srcScale are not printed.
        return "ImageInfo{alignment=" + this.size + ", width=" + this.width + ", height=" + this.height + ", r=\'" + this.rotation + '\'' + ", hash=\'" + this.hash + '\'' + ", fromRegion=" + this.fromRegion + ", toRegino=" + this.toRegion + ", clockWise=" + this.clockwise + ", facer=" + this.facer + ", definition=\'" + this.definition + '\'' + ", imgPicker=\'" + this.imgPicker + '\'' + ", isZoom=" + this.zoom + '}';
    }

    public void setImgPicker(String imgPicker) {
        this.imgPicker = imgPicker;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setWidthRaw(String width) {
        this.width = width;
    }

    /**
     * Stores toExpression of the text rather than the text itself, while setWidth and setWidthRaw
     * store it unchanged; getWidthValue then runs parseSize on whichever was stored.
     */
    public void setWidthDp(String width) {
        this.width = toExpression(width);
    }

    /**
     * Writes the same key names fromJson reads, with picList joined by backticks under "pic_list".
     * JSONObject.put rejects a NaN or infinite srcScale with JSONException, and any such failure
     * makes the method return null instead of a partial object.
     */
    public JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("id", this.getAlignment());
            json.put("type", this.getDefaultText());
            json.put("r", this.getFontSize());
            json.put("opacity", this.getRawTextSize());
            json.put("x", this.getSizeExpr());
            json.put("y", this.getAngleExpr());
            json.put("low_power", this.isFixed());
            json.put("interval", this.getInterval());
            json.put("display", this.getDisplay());
            json.put("alignment", this.getSize());
            json.put("width", this.getWidth());
            json.put("height", this.getHeight());
            json.put("hash", this.getHash());
            json.put("from", this.getFromRegion());
            json.put("to", this.getToRegion());
            json.put("clockwise", this.getClockwise());
            json.put("facer", this.isFacer());
            json.put("definition", this.getDefinition());
            json.put("img_picker", this.getImgPicker());
            json.put("zoom", this.isZoom());
            json.put("draw_type", this.getIndex());
            json.put("pic_list", this.joinPicList());
            json.put("gyro", this.getOpacity());
            json.put("src_scale", this.getSrcScale());
            json.put("delay_time", this.getDescription());
            json.put("action", this.getDrawType());
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        return json;
    }

    public void setHeightDp(String height) {
        this.height = toExpression(height);
    }
}
