/*
 * Holds one image element with width and height strings, a from/to region range with a clockwise
 * flag, an image hash and a condition grid and value, stored partly in fields declared here and
 * partly through BaseInfo setters. It is built in one of three ways: copy clones an existing
 * instance, fromJson reads one key layout, and fromLegacyJson reads another whose strings are
 * converted by gravityCode, alignmentCode and toExpression. toJson writes every key fromJson
 * reads, plus interval, using the getter paired with each setter fromJson calls.
 */
package cn.norratix.wearaday.model;

import org.json.JSONException;
import org.json.JSONObject;
import cn.norratix.wearaday.R;

public class ImageCondInfo extends BaseInfo {
    String width;
    String height;
    int fromRegion;
    int toRegion;
    int clockwise;
    String hash;
    String condGrid;
    String condValue;
    String rotation;
    /**
     * Drawable resource reached through the getPadding and setPadding overrides; it starts as the
     * custom-icon background.
     */
    int resId = R.drawable.watch_bg_custom_icon;
    /**
     * Storage behind the setIndex and getIndex overrides; the "draw_type" key is read and written
     * through them.
     */
    int drawType3;

    /**
     * Copies field by field through the same setter and getter pairs toJson and fromJson use,
     * including interval, action type and the resId carried by getPadding. Width and height
     * strings are copied as stored, so an expression made by setWidthDp stays an expression.
     */
    public static ImageCondInfo copy(ImageCondInfo old) {
        ImageCondInfo newI = new ImageCondInfo();
        newI.setSizeExprAlias(old.getSizeExpr());
        newI.setAngleExprAlias(old.getAngleExpr());
        newI.setFontSize(old.getFontSize());
        newI.setInterval(old.getInterval());
        newI.setWidth(old.getWidth());
        newI.setSizeExpr(old.getRawTextSize());
        newI.setSize(old.getSize());
        newI.setHeight(old.getHeight());
        newI.setClockwise(old.getClockwise());
        newI.setHash(old.getHash());
        newI.setFromRegion(old.getFromRegion());
        newI.setToRegion(old.getToRegion());
        newI.setDisplay(old.getDisplay());
        newI.setPadding(old.getPadding());
        newI.setCondValue(old.getCondValue());
        newI.setCondGrid(old.getCondGrid());
        newI.setAlignment(old.getAlignment());
        newI.setFixed(old.isFixed());
        newI.setDefaultText(old.getDefaultText());
        newI.setActionType(old.getActionType());
        newI.setIndex(old.getIndex());
        newI.setOpacity(old.getOpacity());
        newI.setDescription(old.getDescription());
        newI.setDrawType(old.getDrawType());
        return newI;
    }

    /**
     * Reads each key with a default, so a missing key never throws: an empty object gives a 40 by
     * 40 element with alignment 4, opacity "100", clockwise 1, draw type 0 and display from
     * alignmentCode("bd"). Keys map to BaseInfo setters by position, not by name, e.g. "id" goes
     * to setAlignment and "alignment" to setSize; toJson mirrors the same mapping.
     */
    public static ImageCondInfo fromJson(JSONObject json) {
        ImageCondInfo info = new ImageCondInfo();
        info.setAlignment(json.optInt("id", 0));
        info.setHash(json.optString("hash", ""));
        info.setSize(json.optInt("alignment", 4));
        info.setWidth(json.optString("width", "40"));
        info.setHeight(json.optString("height", "40"));
        info.setSizeExprAlias(json.optString("x", ""));
        info.setAngleExprAlias(json.optString("y", ""));
        info.setFontSize(json.optString("r", "0"));
        info.setSizeExpr(json.optString("opacity", "100"));
        info.setDefaultText(json.optString("type", "image_cond"));
        info.setFixed(json.optBoolean("low_power", false));
        info.setFromRegion(json.optInt("from", 0));
        info.setToRegion(json.optInt("to", 0));
        info.setClockwise(json.optInt("clockwise", 1));
        info.setIndex(json.optInt("draw_type", 0));
        info.setCondGrid(json.optString("cond_grid", ""));
        info.setCondValue(json.optString("cond_value", ""));
        // display arrives as a code string and is converted by alignmentCode before it is stored.
        info.setDisplay(alignmentCode(json.optString("display", "bd")));
        info.setOpacity(json.optString("gyro", "0"));
        info.setDescription(json.optString("delay_time", "0"));
        info.setDrawType(json.optInt("action", 0));
        return info;
    }

    /**
     * Differs from fromJson in key names and conversions: the hash comes from "path", alignment is
     * a code string through gravityCode, width and height are trimmed and passed through
     * toExpression, the font size comes from "rotation", and x and y default to "160" through
     * setSizeFromExpr and setAngleFromExpr. draw_type defaults to 2 and "action" is not read.
     */
    public static ImageCondInfo fromLegacyJson(JSONObject json) {
        ImageCondInfo info = new ImageCondInfo();
        info.setAlignment(json.optInt("id", 0));
        info.setHash(json.optString("path", ""));
        info.setSize(gravityCode(json.optString("alignment", "cc")));
        info.setWidthDp(optTrimmedString(json, "width", "40"));
        info.setHeightDp(optTrimmedString(json, "height", "40"));
        info.setFontSize(json.optString("rotation", "0"));
        info.setSizeExpr(json.optString("opacity", "100"));
        info.setDefaultText(json.optString("type", "image_cond"));
        info.setSizeFromExpr(optTrimmedString(json, "x", "160"));
        info.setAngleFromExpr(optTrimmedString(json, "y", "160"));
        info.setFixed(json.optBoolean("low_power", false));
        info.setFromRegion(json.optInt("from", 0));
        info.setToRegion(json.optInt("to", 0));
        info.setClockwise(json.optInt("clockwise", 1));
        info.setIndex(json.optInt("draw_type", 2));
        info.setCondGrid(json.optString("cond_grid", ""));
        info.setCondValue(json.optString("cond_value", ""));
        info.setDisplay(alignmentCode(json.optString("display", "bd")));
        info.setOpacity(json.optString("gyro", "0"));
        info.setDescription(json.optString("delay_time", "0"));
        return info;
    }

    /**
     * parseSize works on the stored string, which is an expression when it was set by setHeightDp.
     */
    public int getHeightValue() {
        return parseSize(this.height);
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getWidth() {
        return this.width;
    }

    public void setCondGrid(String condGrid) {
        this.condGrid = condGrid;
    }

    public String getHeight() {
        return this.height;
    }

    public void setCondValue(String condValue) {
        this.condValue = condValue;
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

    public String getCondGrid() {
        return this.condGrid;
    }

    public String getCondValue() {
        return this.condValue;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public void setPadding(int resId) {
        this.resId = resId;
    }

    @Override
    public int getPadding() {
        return this.resId;
    }

    @Override
    public void setIndex(int drawType) {
        this.drawType3 = drawType;
    }

    /**
     * Stores the number as text, e.g. 48 becomes "48", the same as setWidth("48").
     */
    public void setWidthValue(int width) {
        this.setWidth(String.valueOf(width));
    }

    public void setHeightValue(int height) {
        this.setHeight(String.valueOf(height));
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
        // Labels follow the JSON keys: size prints as alignment and drawType3 as drawType.
        return "ImageCondInfo{alignment=" + this.size + ", width=" + this.width + ", height=" + this.height + ", r=\'" + this.rotation + '\'' + ", hash=\'" + this.hash + '\'' + ", fromRegion=" + this.fromRegion + ", toRegino=" + this.toRegion + ", clockWise=" + this.clockwise + ", drawType=" + this.drawType3 + ", imgGrid=\'" + this.condGrid + '\'' + ", expression=\'" + this.condValue + '\'' + '}';
    }

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public int getIndex() {
        return this.drawType3;
    }

    public void setWidthDp(String width) {
        this.width = toExpression(width);
    }

    public void setHeightDp(String height) {
        this.height = toExpression(height);
    }

    public void setWidthRaw(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getWidthValue() {
        return parseSize(this.width);
    }

    public void setHeightRaw(String height) {
        this.height = height;
    }

    /**
     * If any put throws JSONException the partly built object is discarded and null returned, so
     * callers must check the result.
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
            json.put("cond_value", this.getCondValue());
            json.put("cond_grid", this.getCondGrid());
            json.put("draw_type", this.getIndex());
            json.put("gyro", this.getOpacity());
            json.put("delay_time", this.getDescription());
            json.put("action", this.getDrawType());
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        return json;
    }
}
