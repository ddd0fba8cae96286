/*
 * Models one shape layer: its type code, color, stroke width, size and radius strings, arc start
 * and sweep angles, center flag and polygon side count, plus the BaseInfo values shared by all
 * layers. fromJson, fromJsonLegacy and fromJsonExtended each parse a different JSON layout into a
 * fresh instance, converting colors, shape names and code strings where that layout differs. Pixel
 * sizes are derived on demand from the stored strings through parseSize, with getRadiusPixels
 * falling back to half the width. copy duplicates an instance through its setters, and toJson
 * writes it back out.
 */
package cn.norratix.wearaday.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import cn.norratix.wearaday.R;

/**
 * Shape element of a face layout. Three readers build it from JSON. toJson() always writes
 * the key layout that fromJson() reads, whichever reader built the object. Width, height and
 * radius are kept as strings and turned into pixels by parseSize.
 */
public class ShapeInfo extends BaseInfo {
    /**
     * Arc sweep in degrees; 360 by default and written as "max_degree".
     */
    float maxDegrees;
    int shapeOpt;
    /**
     * Drawable resource of the layer icon, set only in the constructor; toString prints it but
     * toJson does not write it.
     */
    int picId;
    int shapeType;
    String color;
    String height;
    String radius;
    int sides;
    /**
     * Arc start angle in degrees; 0 by default and written as "start_degree".
     */
    float startDegrees;
    int strokeSize;
    String width;
    /**
     * Center flag read from and written to the "center" key; true by default.
     */
    boolean useCenter;
    /**
     * Backs the getSize and setSize overrides; toJson writes it under "alignment", with default 4.
     */
    int alignment2;

    /**
     * These defaults equal the fallbacks fromJson uses for missing keys, so a missing key and a
     * fresh object agree.
     */
    public ShapeInfo() {
        strokeSize = 5;
        color = "#ffffffff";
        shapeOpt = 0;
        radius = "40";
        shapeType = 0;
        sides = 6;
        width = "40";
        height = "40";
        startDegrees = 0.0f;
        maxDegrees = 360.0f;
        useCenter = true;
        alignment2 = 4;
        picId = R.drawable.shape_layer_icon;
    }

    // Maps a shape name to its shape type code, -1 when unknown.
    private static int parseShapeType(String shape) {
        // A null or empty name skips the checks and returns -1; no name yields 2 or 3.
        if (!TextUtils.isEmpty(shape)) {
            if (TextUtils.equals(shape, "Circle"))
                return 0;
            if (TextUtils.equals(shape, "Square"))
                return 1;
            if (TextUtils.equals(shape, "Triangle"))
                return 4;
        }
        return -1;
    }

    /**
     * Copies field by field through the setters. The expression values are paired the same way
     * fromJson() and toJson() pair them: getSizeExpr() goes into setSizeExprAlias() and
     * getRawTextSize() into setSizeExpr().
     */
    public static ShapeInfo copy(ShapeInfo shapeInfo) {
        ShapeInfo result = new ShapeInfo();
        result.setSizeExprAlias(shapeInfo.getSizeExpr());
        result.setAngleExprAlias(shapeInfo.getAngleExpr());
        result.setFontSize(shapeInfo.getFontSize());
        result.setInterval(shapeInfo.getInterval());
        result.setWidth(shapeInfo.getWidth());
        result.setHeight(shapeInfo.getHeight());
        result.setSizeExpr(shapeInfo.getRawTextSize());
        result.setMaxDegrees(shapeInfo.getMaxDegrees());
        result.setStartDegrees(shapeInfo.getStartDegrees());
        result.setRadiusText(shapeInfo.getRadius());
        result.setUseCenter(shapeInfo.isUseCenter());
        result.setColor(shapeInfo.getColor());
        result.setShapeOpt(shapeInfo.getShapeOpt());
        result.setShapeType(shapeInfo.getShapeType());
        result.setSides(shapeInfo.getSides());
        result.setStrokeSize(shapeInfo.getStrokeSize());
        result.setSize(shapeInfo.getSize());
        result.setDisplay(shapeInfo.getDisplay());
        result.setPadding(shapeInfo.getPadding());
        result.setAlignment(shapeInfo.getAlignment());
        result.setFixed(shapeInfo.isFixed());
        result.setDefaultText(shapeInfo.getDefaultText());
        result.setActionType(shapeInfo.getActionType());
        result.setIndex(shapeInfo.getIndex());
        result.setOpacity(shapeInfo.getOpacity());
        result.setDescription(shapeInfo.getDescription());
        result.setDrawType(shapeInfo.getDrawType());
        return result;
    }

    /**
     * toJson() writes each key back from the getter that matches the setter used here, so a
     * key renamed in one place must be renamed in the other. A missing "low_power" reads as false.
     */
    public static ShapeInfo fromJson(JSONObject json) {
        ShapeInfo shapeInfo = new ShapeInfo();
        // Several keys land in BaseInfo setters with other names: "id" to setAlignment, "type" to
        // setDefaultText, "r" to setFontSize, "opacity" to setSizeExpr, "x" and "y" to the
        // expression aliases, "alignment" to setSize, "draw_type" to setIndex, "gyro" to
        // setOpacity, "delay_time" to setDescription and "action" to setDrawType.
        shapeInfo.setAlignment(json.optInt("id", 0));
        shapeInfo.setDefaultText(json.optString("type", "shape"));
        shapeInfo.setHeight(json.optString("height", "40"));
        shapeInfo.setWidth(json.optString("width", "40"));
        shapeInfo.setStrokeSize(json.optInt("stroke_size", 5));
        shapeInfo.setColor(json.optString("color", "#ffffffff"));
        shapeInfo.setFontSize(json.optString("r", "0"));
        shapeInfo.setShapeOpt(json.optInt("shape_opt", 0));
        shapeInfo.setSizeExpr(json.optString("opacity", "100"));
        shapeInfo.setRadiusText(json.optString("radius", "40"));
        shapeInfo.setShapeType(json.optInt("shape_type", 0));
        shapeInfo.setSizeExprAlias(json.optString("x", ""));
        shapeInfo.setAngleExprAlias(json.optString("y", ""));
        shapeInfo.setSides(json.optInt("sides", 6));
        shapeInfo.setFixed(json.optBoolean("low_power"));
        shapeInfo.setInterval(json.optLong("interval", 1000L));
        shapeInfo.setDisplay(json.optInt("display", 0));
        shapeInfo.setStartDegrees((float)json.optDouble("start_degree", 0.0D));
        shapeInfo.setMaxDegrees((float)json.optDouble("max_degree", 360D));
        shapeInfo.setUseCenter(json.optBoolean("center", true));
        shapeInfo.setIndex(json.optInt("draw_type", 0));
        shapeInfo.setSize(json.optInt("alignment", 4));
        shapeInfo.setOpacity(json.optString("gyro", "0"));
        shapeInfo.setDescription(json.optString("delay_time", "0"));
        shapeInfo.setDrawType(json.optInt("action", 0));
        return shapeInfo;
    }

    /**
     * Reads the older layout, where numbers may arrive as strings and colors as signed decimal
     * ints. Integer.parseInt on stroke_size, sides or color throws NumberFormatException for
     * non-numeric text, and nothing here catches it. "gyro", "delay_time" and "action" are not
     * read, so they keep the values of a new ShapeInfo.
     */
    public static ShapeInfo fromJsonLegacy(JSONObject json) {
        ShapeInfo shapeInfo = new ShapeInfo();
        shapeInfo.setAlignment(json.optInt("id", 0));
        shapeInfo.setDefaultText(json.optString("type", "shape"));
        shapeInfo.setWidth(optTrimmedString(json, "width", "40"));
        shapeInfo.setHeight(optTrimmedString(json, "height", "40"));
        shapeInfo.setStrokeSize(Integer.parseInt(optTrimmedString(json, "stroke_size", "5")));
        // A color of "0" means opaque white; anything else, including a missing key (which yields
        // "" and then the decimal fallback), is parsed as a signed int and printed as hex, so "-1"
        // becomes "#ffffffff" and "-16777216" becomes "#ff000000".
        String color = json.optString("color", "");
        if (color.equals("0"))
            color = "#ffffffff";
        else
            color = "#" + Integer.toHexString(Integer.parseInt(optTrimmedString(json, "color", "-10336896")));
        shapeInfo.setColor(color);
        shapeInfo.setFontSize(json.optString("r", "0"));
        shapeInfo.setShapeOpt(json.optInt("shape_opt"));
        shapeInfo.setSizeExpr(optEvaluatedString(json, "opacity", "100"));
        // Radius falls back to "0" here rather than "40", so for a circle or triangle
        // getRadiusPixels then uses half the width.
        shapeInfo.setRadiusText(optTrimmedString(json, "radius", "0"));
        shapeInfo.setShapeType(json.optInt("shape_type"));
        shapeInfo.setSizeExprAlias(optEvaluatedString(json, "x", "150"));
        shapeInfo.setAngleExprAlias(optEvaluatedString(json, "y", "150"));
        shapeInfo.setSides(Integer.parseInt(optTrimmedString(json, "sides", "0")));
        shapeInfo.setFixed(Boolean.parseBoolean(optTrimmedString(json, "low_power", "false")));
        shapeInfo.setInterval(json.optLong("interval", 1000L));
        shapeInfo.setDisplay(json.optInt("display", 0));
        shapeInfo.setStartDegrees((float)json.optDouble("start_degree", 0.0D));
        shapeInfo.setMaxDegrees((float)json.optDouble("max_degree", 360D));
        shapeInfo.setUseCenter(json.optBoolean("center", true));
        shapeInfo.setSize(json.optInt("alignment", 4));
        // draw_type defaults to 1 here, against 0 in fromJson and 2 in fromJsonExtended.
        shapeInfo.setIndex(json.optInt("draw_type", 1));
        return shapeInfo;
    }

    /**
     * Reads the extended layout: width, height and radius pass through toExpression, and x and y
     * through the FromExpr setters. The shape comes as a name, rotation as "rotation" and radius
     * as "o_size", while "display" and "alignment" come as codes mapped by alignmentCode and
     * gravityCode. "action" is not read.
     */
    public static ShapeInfo fromJsonExtended(JSONObject nJson) {
        ShapeInfo shapeInfo = new ShapeInfo();
        shapeInfo.setAlignment(nJson.optInt("id", 0));
        shapeInfo.setDefaultText(nJson.optString("type", "shape"));
        shapeInfo.setWidthScaled(optTrimmedString(nJson, "width", "80"));
        shapeInfo.setHeightScaled(optTrimmedString(nJson, "height", "80"));
        shapeInfo.setStrokeSize(Integer.parseInt(optTrimmedString(nJson, "stroke_size", "5")));
        // Color rules: "0" or empty gives opaque white, a value holding "#" is kept as is, and any
        // other value gets "#" in front, so "ff0000" becomes "#ff0000".
        String color = nJson.optString("color", "");
        if (color.equals("0") || TextUtils.isEmpty(nJson.optString("color", "")))
            color = "#ffffffff";
        else if (nJson.optString("color", "").contains("#"))
            color = nJson.optString("color", "");
        else
            color = "#" + nJson.optString("color", "");
        shapeInfo.setColor(color);
        shapeInfo.setFontSize(nJson.optString("rotation", "0"));
        shapeInfo.setShapeOpt(nJson.optInt("shape_opt"));
        shapeInfo.setSizeExpr(optEvaluatedString(nJson, "opacity", "100"));
        // A missing or unknown shape name becomes type -1, which matches neither circle nor
        // triangle in getRadiusPixels.
        shapeInfo.setShapeType(parseShapeType(nJson.optString("shape")));
        shapeInfo.setRadiusScaled(optTrimmedString(nJson, "o_size", "0"));
        shapeInfo.setSizeFromExpr(optTrimmedString(nJson, "x", "160"));
        shapeInfo.setAngleFromExpr(optTrimmedString(nJson, "y", "160"));
        shapeInfo.setSides(Integer.parseInt(optTrimmedString(nJson, "sides", "0")));
        shapeInfo.setFixed(Boolean.parseBoolean(optTrimmedString(nJson, "low_power", "false")));
        // The interval fallback is 1 here, not the 1000 the other readers use.
        shapeInfo.setInterval(nJson.optLong("interval", 1L));
        shapeInfo.setDisplay(alignmentCode(nJson.optString("display", "bd")));
        shapeInfo.setStartDegrees((float)nJson.optDouble("start_degree", 0.0D));
        shapeInfo.setMaxDegrees((float)nJson.optDouble("max_degree", 360D));
        shapeInfo.setUseCenter(nJson.optBoolean("center", true));
        shapeInfo.setSize(gravityCode(nJson.optString("alignment", "cc")));
        shapeInfo.setIndex(nJson.optInt("draw_type", 2));
        shapeInfo.setOpacity(nJson.optString("gyro", "0"));
        shapeInfo.setDescription(nJson.optString("delay_time", "0"));
        return shapeInfo;
    }

    public float getStartDegrees() {
        return startDegrees;
    }

    /**
     * height then holds whatever toExpression returns; getHeight returns that string and
     * getHeightPixels parses it with parseSize.
     */
    public void setHeightScaled(String px) {
        height = toExpression(px);
    }

    public float getMaxDegrees() {
        return maxDegrees;
    }

    public void setRadiusScaled(String radius) {
        this.radius = toExpression(radius);
    }

    /**
     * Converts the width string through parseSize on each call; nothing is cached.
     */
    public int getWidthPixels() {
        return parseSize(width);
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public int getHeightPixels() {
        return parseSize(height);
    }

    public void setRadiusText(String radius) {
        this.radius = radius;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    /**
     * An empty or null color reads as opaque white, so toJson() never writes an empty
     * color.
     */
    public String getColor() {
        return TextUtils.isEmpty(color) ? "#ffffffff" : color;
    }

    public int getShapeOpt() {
        return shapeOpt;
    }

    // Without an explicit radius, circles and triangles use half the width.
    public int getRadiusPixels() {
        // Radius counts as absent when empty, "0" or "(0)*0.625". A circle with radius "0" and
        // width "40" gives 40 / 2 = 20, while a square (type 1) with radius "0" returns
        // parseSize("0").
        if ((!TextUtils.isEmpty(getRadius()) && !TextUtils.equals(getRadius(), "0") && !TextUtils.equals(getRadius(), "(0)*0.625")) || getShapeType() != 0 && getShapeType() != 4)
            return parseSize(radius);
        return getWidthPixels() / 2;
    }

    public String getRadius() {
        return radius;
    }

    public int getShapeType() {
        return shapeType;
    }

    public int getSides() {
        return sides;
    }

    @Override
    public int getSize() {
        return alignment2;
    }

    public void setStartDegrees(float startDegrees) {
        this.startDegrees = startDegrees;
    }

    @Override
    public void setSize(int alignment) {
        this.alignment2 = alignment;
    }

    public void setMaxDegrees(float maxDegrees) {
        this.maxDegrees = maxDegrees;
    }

    public void setUseCenter(boolean useCenter) {
        this.useCenter = useCenter;
    }

    /**
     * Stores the number as text, so 40 becomes "40"; setHeightInt and setRadiusInt do the same for
     * their fields.
     */
    public void setWidthInt(int width) {
        setWidthText(String.valueOf(width));
    }

    public void setHeightInt(int height) {
        setHeightText(String.valueOf(height));
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }

    public void setShapeOpt(int shapeOpt) {
        this.shapeOpt = shapeOpt;
    }

    public void setRadiusInt(int radius) {
        setRadius(String.valueOf(radius));
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setSides(int sides) {
        this.sides = sides;
    }

    @Override
    public String toString() {
        return "ShapeInfo{strokeSize=" + strokeSize + ", color='" + color
                + '\'' + ", shapeOpt=" + shapeOpt + ", radius=" + radius
                + ", shapeType=" + shapeType + ", sides=" + sides
                + ", width=" + width + ", height=" + height
                + ", startDegrees=" + startDegrees + ", maxDegrees=" + maxDegrees
                + ", useCenter=" + useCenter + ", picId=" + picId + '}';
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Same effect as setWidth; setHeightText matches setHeight and setRadiusText matches
     * setRadius.
     */
    public void setWidthText(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHeightText(String height) {
        this.height = height;
    }

    /**
     * The expression getters are written back under "opacity", "x" and "y". Floats are widened to
     * double by put, so 0.1f is written as 0.10000000149011612. If put throws JSONException, as
     * Android's JSONObject does for a NaN or infinite double such as a NaN startDegrees, the trace
     * is printed and null is returned, so callers must check for null.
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
            finalObj.put("stroke_size", getStrokeSize());
            finalObj.put("color", getColor());
            finalObj.put("shape_opt", getShapeOpt());
            finalObj.put("radius", getRadius());
            finalObj.put("shape_type", getShapeType());
            finalObj.put("sides", getSides());
            finalObj.put("width", getWidth());
            finalObj.put("height", getHeight());
            finalObj.put("start_degree", getStartDegrees());
            finalObj.put("max_degree", getMaxDegrees());
            finalObj.put("center", isUseCenter());
            finalObj.put("alignment", getSize());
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

    /**
     * Accepts null or empty; getColor then reports opaque white, while toString shows the raw
     * value.
     */
    public void setColor(String color) {
        this.color = color;
    }

    public void setWidthScaled(String widthPx) {
        // Width then holds the toExpression result, as height does after setHeightScaled.
        this.width = toExpression(widthPx);
    }

    public boolean isUseCenter() {
        return useCenter;
    }
}
