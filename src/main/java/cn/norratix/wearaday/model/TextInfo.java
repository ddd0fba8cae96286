/*
 * Models one text layer: the text itself, its font, size, colors, bold and italic flags, rotation
 * and date format, on top of the BaseInfo values shared by all layers. Three static readers turn
 * differently shaped JSON into an instance, each converting colors and codes in its own way, and
 * toJson writes it back. getDisplayText, getFontSizePixels and getTransformDegrees derive display
 * values from the stored strings on each call. copy duplicates an instance through its setters.
 */
package cn.norratix.wearaday.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import cn.norratix.wearaday.R;

/**
 * Text element of a face layout. Three readers build it, but toJson() always writes the
 * fromJson() layout, so text size goes out as "size" and the font name as "font_hash" whatever the
 * source.
 */
public class TextInfo extends BaseInfo {
    String bgColor;
    boolean bold;
    String dateFormat;
    /**
     * Extra text carried by copy, but not set by any reader and not written by toJson.
     */
    String extraText;
    int fontFamily;
    String fontName;
    /**
     * Text size as a string, written under "size"; it is separate from the inherited value behind
     * setFontSize, which is written as "r".
     */
    String fontSize2;
    String fontColor;
    boolean italic;
    String text;
    /**
     * Rotation as a string; getTransformDegrees parses it with parseDimension.
     */
    String transform;
    /**
     * Drawable resource of the layer icon, set only in the constructor and written nowhere.
     */
    int picId;

    /**
     * Defaults equal the fromJson fallbacks for "bgcolor", "size", "transform" and "color"; the
     * background default has eight hex digits with alpha, and the text color has six.
     */
    public TextInfo() {
        text = "";
        extraText = "";
        italic = false;
        bgColor = "#ffffffff";
        fontSize2 = "14";
        transform = "0";
        bold = false;
        fontColor = "#ffffff";
        fontFamily = 0;
        fontName = "";
        dateFormat = "";
        picId = R.drawable.text_layer_icon;
    }

    /**
     * Copies through the setters, pairing the expression getters with setters the same way
     * fromJson() and toJson() do. Includes the image path, which toJson() does not
     * write.
     */
    public static TextInfo copy(TextInfo textInfo) {
        TextInfo result = new TextInfo();
        result.setSizeExprAlias(textInfo.getSizeExpr());
        result.setAngleExprAlias(textInfo.getAngleExpr());
        // fontSize2 and the inherited font size are two values, so both are copied, here and at
        // setFontSize below.
        result.setFontSize2(textInfo.getFontSize2());
        result.setInterval(textInfo.getInterval());
        result.setTransform(textInfo.getTransform());
        result.setSizeExpr(textInfo.getRawTextSize());
        result.setSize(textInfo.getSize());
        result.setBgColor(textInfo.getBgColor());
        result.setBold(textInfo.isBold());
        result.setItalic(textInfo.isItalic());
        result.setFontFamily(textInfo.getFontFamily());
        result.setFontName(textInfo.getFontName());
        result.setFontColor(textInfo.getFontColor());
        result.setFontSize(textInfo.getFontSize());
        result.setDisplay(textInfo.getDisplay());
        result.setDateFormat(textInfo.getDateFormat());
        result.setDefaultText(textInfo.getDefaultText());
        result.setText(textInfo.getText());
        result.setFixed(textInfo.isFixed());
        result.setActionType(textInfo.getActionType());
        result.setExtraText(textInfo.getExtraText());
        result.setIndex(textInfo.getIndex());
        result.setOpacity(textInfo.getOpacity());
        result.setDescription(textInfo.getDescription());
        result.setDrawType(textInfo.getDrawType());
        result.setPadding(textInfo.getPadding());
        result.setAlignment(textInfo.getAlignment());
        result.setImagePath(textInfo.getImagePath());
        return result;
    }

    public static TextInfo fromJson(JSONObject json) {
        TextInfo textInfo = new TextInfo();
        textInfo.setAlignment(json.optInt("id", 0));
        // The "alignment" number goes into the inherited size field through setSize.
        textInfo.setSize(json.optInt("alignment", 0));
        String text = json.optString("text", "");
        textInfo.setText(text);
        textInfo.setItalic(json.optBoolean("italic", false));
        textInfo.setBgColor(json.optString("bgcolor", "#ffffffff"));
        // Unlike most keys here, "size" goes through optTrimmedString.
        textInfo.setFontSize2(optTrimmedString(json, "size", "14"));
        textInfo.setTransform(json.optString("transform", "0"));
        textInfo.setBold(json.optBoolean("bold", false));
        textInfo.setFontColor(json.optString("color", "#ffffff"));
        textInfo.setFontFamily(json.optInt("font_family", 0));
        // The "r" string goes to setFontSize, not to fontSize2, which comes from "size" above.
        textInfo.setFontSize(json.optString("r", "0"));
        textInfo.setSizeExpr(json.optString("opacity", "100"));
        textInfo.setDefaultText(json.optString("type", "text"));
        textInfo.setSizeExprAlias(json.optString("x", ""));
        textInfo.setAngleExprAlias(json.optString("y", ""));
        textInfo.setFontName(json.optString("font_hash", ""));
        // low_power defaults to true for text, while ShapeInfo.fromJson defaults it to false.
        textInfo.setFixed(json.optBoolean("low_power", true));
        textInfo.setDateFormat(json.optString("dateformat", ""));
        textInfo.setInterval(json.optLong("interval", 1000L));
        textInfo.setDisplay(json.optInt("display", 0));
        textInfo.setIndex(json.optInt("draw_type", 0));
        textInfo.setOpacity(json.optString("gyro", "0"));
        textInfo.setDescription(json.optString("delay_time", "0"));
        textInfo.setDrawType(json.optInt("action", 0));
        return textInfo;
    }

    /**
     * Reads the older layout, with colors as signed decimal ints and booleans possibly as strings;
     * "gyro", "delay_time" and "action" are not read and keep the values of a new TextInfo. A
     * non-numeric bgcolor or color makes Integer.parseInt throw NumberFormatException out of this
     * method.
     */
    public static TextInfo fromJsonLegacy(JSONObject json) {
        TextInfo textInfo = new TextInfo();
        textInfo.setAlignment(json.optInt("id", 0));
        textInfo.setSize(json.optInt("alignment", 0));
        String text = json.optString("text", "");
        // Text containing "-" gets one trailing space, e.g. "a-b" becomes "a-b ". toJson()
        // writes it back with that space.
        if (text.contains("-"))
            text = json.optString("text", "") + " ";
        else
            text = json.optString("text", "");
        textInfo.setText(text);
        textInfo.setItalic(Boolean.parseBoolean(optTrimmedString(json, "italic", "false")));
        String bgColor = json.optString("bgcolor", "");
        // "0" gives opaque white; any other value, including the decimal fallback used when the
        // key is missing, is parsed as a signed int and printed as hex, so "-1" becomes
        // "#ffffffff". The font color below follows the same rules.
        if (bgColor.equals("0"))
            bgColor = "#ffffffff";
        else
            bgColor = "#" + Integer.toHexString(Integer.parseInt(optTrimmedString(json, "bgcolor", "-10336896")));
        textInfo.setBgColor(bgColor);
        textInfo.setFontSize2(optTrimmedString(json, "size", "14"));
        // optInt turns the value into an int and setTransformInt turns it back into text, so 45
        // becomes "45" and a non-numeric transform becomes "0".
        textInfo.setTransformInt(json.optInt("transform", 0));
        textInfo.setBold(json.optBoolean("bold", false));
        String fontColor = json.optString("color", "");
        if (fontColor.equals("0"))
            fontColor = "#ffffffff";
        else
            fontColor = "#" + Integer.toHexString(Integer.parseInt(optTrimmedString(json, "color", "-10336896")));
        textInfo.setFontColor(fontColor);
        textInfo.setFontFamily(json.optInt("font_family", 0));
        textInfo.setFontSize(json.optString("r", "0"));
        textInfo.setSizeExpr(optEvaluatedString(json, "opacity", "100"));
        textInfo.setDefaultText(json.optString("type", "text"));
        textInfo.setSizeExprAlias(optEvaluatedString(json, "x", "150"));
        textInfo.setAngleExprAlias(optEvaluatedString(json, "y", "150"));
        textInfo.setFontName(json.optString("font_hash", ""));
        textInfo.setFixed(json.optBoolean("low_power", true));
        textInfo.setDateFormat(json.optString("dateformat", ""));
        textInfo.setInterval(json.optLong("interval", 1000L));
        textInfo.setDisplay(json.optInt("display", 0));
        // draw_type defaults to 1 here, 0 in fromJson and 2 in fromJsonExtended.
        textInfo.setIndex(json.optInt("draw_type", 1));
        return textInfo;
    }

    /**
     * Reads the extended layout: alignment and display come as codes mapped by gravityCode and
     * alignmentCode, size as "text_size" and rotation as "rotation", and x and y go through the
     * FromExpr setters. "action" is not read.
     */
    public static TextInfo fromJsonExtended(JSONObject json) {
        TextInfo textInfo = new TextInfo();
        textInfo.setAlignment(json.optInt("id", 0));
        textInfo.setSize(gravityCode(json.optString("alignment", "cc")));
        String text = json.optString("text", "");
        if (text.contains("-"))
            text = json.optString("text", "") + " ";
        else
            text = json.optString("text", "");
        textInfo.setText(text);
        textInfo.setItalic(Boolean.parseBoolean(optTrimmedString(json, "italic", "false")));
        String bgColor = json.optString("bgcolor", "");
        // Empty or "0" gives opaque white, a value holding "#" is kept, and any other value gets
        // "#" in front, so "00ff00" becomes "#00ff00". The font color below follows the same
        // rules.
        if (bgColor.equals("0") || TextUtils.isEmpty(json.optString("bgcolor")))
            textInfo.setBgColor("#ffffffff");
        else if (json.optString("bgcolor").contains("#"))
            textInfo.setBgColor(json.optString("bgcolor"));
        else
            textInfo.setBgColor("#" + json.optString("bgcolor"));
        textInfo.setFontSize2(optTrimmedString(json, "text_size", "14"));
        textInfo.setTransformInt(json.optInt("rotation", 0));
        textInfo.setBold(json.optBoolean("bold", false));
        String fontColor = json.optString("color", "");
        if (fontColor.equals("0") || TextUtils.isEmpty(json.optString("color")))
            textInfo.setFontColor("#ffffffff");
        else if (json.optString("color").contains("#"))
            textInfo.setFontColor(json.optString("color"));
        else
            textInfo.setFontColor("#" + json.optString("color"));
        textInfo.setFontFamily(json.optInt("font_family", 0));
        // "r" falls back to an empty string here, not "0" as in the other readers.
        textInfo.setFontSize(json.optString("r", ""));
        textInfo.setSizeExpr(optEvaluatedString(json, "opacity", "100"));
        textInfo.setDefaultText(json.optString("type", "text"));
        textInfo.setSizeFromExpr(optTrimmedString(json, "x", "160"));
        textInfo.setAngleFromExpr(optTrimmedString(json, "y", "160"));
        // ".ttf" is always appended, so "Sans" becomes "Sans.ttf" and a missing "font" gives
        // ".ttf"; toJson later writes this name under "font_hash".
        textInfo.setFontName(json.optString("font") + ".ttf");
        textInfo.setFixed(json.optBoolean("low_power", true));
        textInfo.setDateFormat(json.optString("dateformat", ""));
        // The interval fallback is 1, against 1000 in the other readers.
        textInfo.setInterval(json.optLong("interval", 1L));
        textInfo.setDisplay(alignmentCode(json.optString("display", "bd")));
        textInfo.setIndex(json.optInt("draw_type", 2));
        textInfo.setOpacity(json.optString("gyro", "0"));
        textInfo.setDescription(json.optString("delay_time", "0"));
        return textInfo;
    }

    /**
     * Only draw_type 2, the extended reader's default, runs the text through resolveText; every
     * other index returns the stored text unchanged.
     */
    public String getDisplayText() {
        return getIndex() == 2 ? resolveText(text) : text;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getText() {
        return text;
    }

    public void setFontName(String name) {
        fontName = name;
    }

    public void setDateFormat(String dateformat) {
        dateFormat = dateformat;
    }

    public boolean isItalic() {
        return italic;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * Parses fontSize2 through roundedDimension on each call.
     */
    public int getFontSizePixels() {
        return roundedDimension(fontSize2, false);
    }

    public String getFontSize2() {
        return fontSize2;
    }

    /**
     * Parses transform on every call, so a changed string takes effect at once.
     */
    public float getTransformDegrees() {
        return parseDimension(transform);
    }

    public String getTransform() {
        return transform;
    }

    public boolean isBold() {
        return bold;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getFontFamily() {
        return fontFamily;
    }

    public String getFontName() {
        return fontName;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * getSize() and setSize() use the inherited size field, which toJson() writes as
     * "alignment".
     */
    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * Writes fontSize2 as text, so 18 becomes "18"; this is the same field setFontSize2 sets.
     */
    public void setFontSizeInt(int size) {
        setFontSizeText(String.valueOf(size));
    }

    /**
     * Stores the degree as text, so 90 becomes "90", for getTransformDegrees to parse later.
     */
    public void setTransformInt(int degree) {
        setTransform(String.valueOf(degree));
    }

    public void setFontFamily(int fontFamily) {
        this.fontFamily = fontFamily;
    }

    @Override
    public String toString() {
        // Labels the fields sizeExpr, angleExpr and size as x, y and alignment.
        return "TextInfo{x=" + sizeExpr + "',y="
                + angleExpr + "',alignment=" + size
                + ", text='" + text + '\''
                + ", italic=" + italic + ", bgColor='" + bgColor
                + '\'' + ", fontSize=" + fontSize2
                + ", transform=" + transform + ", bold=" + bold
                + ", fontColor='" + fontColor + '\''
                + ", fontFamily=" + fontFamily
                + ", fontName='" + fontName + '\''
                + ", dateformat='" + dateFormat
                + '\'' + '}';
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setFontSizeText(String size) {
        fontSize2 = size;
    }

    /**
     * extraText, picId, the image path, padding and action type are left out. If put throws
     * JSONException, the trace is printed and null is returned, so callers must check for null.
     */
    public JSONObject toJson() {
        JSONObject finalObj = null;
        try {
            finalObj = new JSONObject();
            finalObj.put("id", getAlignment());
            finalObj.put("type", getDefaultText());
            finalObj.put("r", getFontSize());
            finalObj.put("opacity", getRawTextSize());
            finalObj.put("x", getSizeExpr());
            finalObj.put("y", getAngleExpr());
            finalObj.put("low_power", isFixed());
            finalObj.put("interval", getInterval());
            finalObj.put("display", getDisplay());
            finalObj.put("alignment", getSize());
            finalObj.put("text", getText());
            finalObj.put("italic", isItalic());
            finalObj.put("bgcolor", getBgColor());
            finalObj.put("size", getFontSize2());
            finalObj.put("transform", getTransform());
            finalObj.put("bold", isBold());
            finalObj.put("color", getFontColor());
            finalObj.put("font_family", getFontFamily());
            finalObj.put("font_hash", getFontName());
            finalObj.put("dateformat", getDateFormat());
            finalObj.put("draw_type", getIndex());
            finalObj.put("gyro", getOpacity());
            finalObj.put("delay_time", getDescription());
            finalObj.put("action", getDrawType());
            return finalObj;
        } catch (JSONException ex) {
            ex.printStackTrace();
            finalObj = null;
        }
        return finalObj;
    }

    public void setFontSize2(String fontSize) {
        this.fontSize2 = fontSize;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setTransform(String transform) {
        this.transform = transform;
    }

}
