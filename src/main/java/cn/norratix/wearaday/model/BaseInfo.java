/*
 * Stores the settings of one watch-face element, keeping size, angle, font size, opacity and text
 * as strings that may be plain numbers or expressions. Getters such as getSizeValue,
 * getAngleValue, getTextSize and getDescriptionText resolve those strings on each call. Numeric
 * text is parsed directly, and anything else goes through PlaceholderResolver and then
 * LuaTemplate. The static helpers read JSON values, map short alignment and gravity codes to ints,
 * and turn a compact conditional syntax into Lua before rendering. Resolution depends on the
 * AppContext singleton and, through #Ds#, on the clock, so the same expression can give different
 * values on different calls.
 */
package cn.norratix.wearaday.model;

import android.graphics.Rect;
import android.text.TextUtils;

import cn.norratix.wearaday.AppContext;
import cn.norratix.wearaday.placeholder.LuaTemplate;
import cn.norratix.wearaday.placeholder.PlaceholderResolver;
import cn.norratix.wearaday.utils.WatchFaceFiles;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BaseInfo implements Serializable {
    // $left<op>right?then:else$
    private static final Pattern located;
    int actionType;
    /**
     * Expression behind getAngleValue; written by setAngleFromInt, setAngleExpr, setAngleExprAlias
     * and setAngleFromExpr.
     */
    String angleExpr;
    int alignment;
    Rect bounds;
    int display;
    String defaultText;
    boolean fixed;
    /**
     * Resolved to a float by getTextSize; the empty default resolves to 0.
     */
    String fontSize;
    long interval;
    String imagePath;
    public boolean lowPower;
    /**
     * Expression behind getSizeValue; written by setSizeFromInt, setSizeExprRaw, setSizeExprAlias
     * and setSizeFromExpr.
     */
    String sizeExpr;
    int padding;
    int drawType;
    int index;
    String description;
    int size;
    /**
     * Resolved to a float by getAngle.
     */
    String opacity;
    /**
     * Defaults to "100"; written by setSizeExpr, read raw by getRawTextSize and resolved by
     * getDescriptionText.
     */
    String rawTextSize;
    // What the add-item grid does with a preset (text dialog, picture, bundled images...); not
    // saved with the face.
    int itemCode;


    static {
        // Group 1 is the whole $...$ span that evaluateTemplate replaces, groups 2 and 4 the
        // operands, 3 the operator, 5 the then-text and 6 the else-text. "<" is tried before "<=",
        // but because = is not \w the match backtracks to "<=".
        located = Pattern.compile("(\\$(\\w+)(=|!=|>|<|<=|>=)(\\w+)\\?([^:\\r\\n]*):([^$\\r\\n]*)\\$)");
    }

    /**
     * Fields not set here (size, padding, index, itemCode, bounds, imagePath) keep Java defaults
     * of 0 or null.
     */
    public BaseInfo() {
        super();
        this.alignment = 0;
        this.defaultText = "";
        this.fontSize = "";
        this.rawTextSize = "100";
        this.sizeExpr = "0";
        this.angleExpr = "0";
        this.fixed = false;
        this.interval = 1000;
        this.display = 0;
        this.opacity = "0";
        this.description = "";
        this.drawType = 0;
        this.lowPower = false;
        this.actionType = 0;
    }

    /**
     * Returns the value for key s, or s2 when the key is absent, with surrounding whitespace
     * removed, e.g. "  12 " gives "12".
     */
    public static String optTrimmedString(final JSONObject jsonObject, final String s, final String s2) {
        return jsonObject.optString(s, s2).trim();
    }

    /**
     * Values without a "$" are returned unevaluated. Otherwise every "$" is stripped and the rest
     * goes through evaluateTemplate, so a lone "$" becomes "" and then "100".
     */
    public static String optEvaluatedString(final JSONObject jsonObject, final String s, final String s2) {
        String evaluateTemplate;
        final String s3 = jsonObject.optString(s, s2);
        if (s3.contains("$")) {
            evaluateTemplate = evaluateTemplate(s3.replace("$", ""));
        } else {
            evaluateTemplate = s3;
        }
        return evaluateTemplate;
    }

    /**
     * Parses obj directly when WatchFaceFiles.isNumeric accepts it. Otherwise it resolves
     * placeholders, renders the result with LuaTemplate, and parses that if it is numeric. Null,
     * empty, or text that never becomes numeric yields 0.0f.
     */
    public static float parseDimension(String obj) {
        if (!TextUtils.isEmpty(obj)) {
            if (WatchFaceFiles.isNumeric(obj)) {
                return Float.parseFloat(obj);
            }
            final String resolve = PlaceholderResolver.resolve(AppContext.getInstance(), obj);
            final String render = LuaTemplate.render(AppContext.getInstance(), resolve);
            if (!TextUtils.isEmpty(render) && WatchFaceFiles.isNumeric(render)) {
                return Float.parseFloat(render);
            }
        }
        return 0.0f;
    }

    /**
     * Maps "d" to 2 and "b" to 1; null, empty, "db" and any other string give 0.
     */
    public static int alignmentCode(String s) {
        int n = 0;
        if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, "db")) {
            if (TextUtils.equals(s, "d")) {
                n = 2;
            } else if (TextUtils.equals(s, "b")) {
                n = 1;
            }
        }
        return n;
    }


    /**
     * Returns the index of s in the table, from 0 for "br" to 8 for "tl", e.g. "cc" gives 4. Null,
     * empty and unknown strings give 3, the same code as "cr".
     */
    public static int gravityCode(final String s) {
        int i;
        if (TextUtils.isEmpty(s)) {
            i = 3;
        } else {
            final String[] array = {"br", "bc", "bl", "cr", "cc", "cl", "tr", "tc", "tl"};
            int n = 0;
            while (true) {
                if (n >= array.length) {
                    n = 3;
                    break;
                }
                if (TextUtils.equals(array[n], s)) {
                    break;
                }
                ++n;
            }
            i = n;
        }
        return i;
    }

    /**
     * Empty input gives "100", a digits-only string is returned unchanged, and any text containing
     * #WCCI# gives "0". Otherwise placeholders are substituted, one $left op right?then:else$
     * block is collapsed, and the remaining operators are rewritten into Lua syntax before
     * LuaTemplate renders the text.
     */
    public static String evaluateTemplate(String s) {
        String s2;
        if (TextUtils.isEmpty(s)) {
            s2 = "100";
        } else if (isNumeric(s)) {
            s2 = s;
        } else if (s.contains("#WCCI#")) {
            s2 = "0";
        } else {
            final String replace = new String(s).replace("#BLN#", PlaceholderResolver.resolve(AppContext.getInstance().getApplicationContext(), "#BLN#"))
                    .replace("#WCCI#", PlaceholderResolver.resolve(AppContext.getInstance().getApplicationContext(), "#WCCI#"))
                    .replace("#Ds#", String.valueOf(currentSecond()));
            final Matcher matcher = BaseInfo.located.matcher(replace);
            // Only the first match is handled; any further $...$ blocks stay in the text.
            if (matcher.find()) {
                final boolean matches = matcher.group(3).matches("=");
                if (matches) {
                    // Both operands are \w+ and hold no regex metacharacters, so String.matches
                    // acts as plain equality here, e.g. "$a=a?on:off$" becomes "on".
                    if (matcher.group(2).matches(matcher.group(4))) {
                        s = replace.replace(matcher.group(), matcher.group(5));
                    } else {
                        s = replace.replace(matcher.group(), matcher.group(6));
                    }
                } else {
                    // Only ">" is evaluated in this branch. Both operands go through
                    // Integer.parseInt, so they must be integers or NumberFormatException is
                    // thrown; e.g. "$5>3?x:y$" becomes "x". For !=, <, <= and >= the block is left
                    // in place for the rewriting below.
                    s = replace;
                    if (matcher.group(3).matches(">")) {
                        if (Integer.parseInt(matcher.group(2)) > Integer.parseInt(matcher.group(4))) {
                            s = replace.replace(matcher.group(), matcher.group(5));
                        } else {
                            s = replace.replace(matcher.group(), matcher.group(6));
                        }
                    }
                }
            } else {
                s = replace;
            }
            final String s3 = s;
            // At most one equality kind is rewritten, checked in the order >=, <=, !=, =. "!="
            // becomes Lua's "~=" and a bare "=" becomes "==".
            if (s.contains("=")) {
                if (s3.contains(">=")) {
                    s = s3.replace(">=", " >= ");
                } else if (s3.contains("<=")) {
                    s = s3.replace("<=", " <= ");
                } else if (s3.contains("!=")) {
                    s = s3.replace("!=", " ~= ");
                } else {
                    s = s3.replace("=", " == ");
                }
            }
            final String s4 = s;
            // The negative lookaheads skip a "<" or ">" that was already padded as part of "<=" or
            // ">=".
            if (s4.contains("<")) {
                s = s4.replaceAll("<(?!=)", " < ");
            }
            final String s5 = s;
            if (s5.contains(">")) {
                s = s5.replaceAll(">(?!=)", " > ");
            }
            final String s6 = s;
            // Turns c?a:b into Lua's "c and a or b" idiom; e.g. "x>3?1:0" ends up as "x > 3 and 1
            // or 0".
            if (s6.contains("?")) {
                s = s6.replace("?", " and ");
            }
            final String s7 = s;
            if (s7.contains(":")) {
                s = s7.replace(":", " or ");
            }
            s2 = LuaTemplate.render(AppContext.getInstance().getApplicationContext(), s);
        }
        return s2;
    }

    /**
     * True only for a non-empty run of ASCII digits, so "-1", "1.5" and " 7" all give false.
     */
    public static boolean isNumeric(final String input) {
        return !TextUtils.isEmpty(input) && Pattern.compile("[0-9]*").matcher(input).matches();
    }

    /**
     * Resets the calendar shared through PlaceholderResolver.calendar to now and reads field 13,
     * Calendar.SECOND, so the result is 0 to 59. The shared calendar keeps this new time
     * afterwards.
     */
    private static int currentSecond() {
        final GregorianCalendar calendar = PlaceholderResolver.calendar;
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(13);
    }

    public int getSize() {
        return this.size;
    }

    /**
     * Numeric text is parsed and rounded directly, and anything else goes through parseDimension
     * first, so unresolvable text gives 0. Math.round rounds half up, e.g. 12.5 gives 13 and -2.5
     * gives -2.
     */
    public int roundedDimension(final String s, final boolean b) {
        int rounded;
        if (WatchFaceFiles.isNumeric(s)) {
            rounded = Math.round(Float.parseFloat(s));
        } else {
            rounded = Math.round(parseDimension(s));
        }
        return rounded;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public void setInterval(final long interval) {
        this.interval = interval;
    }

    public void setBounds(final Rect bounds) {
        this.bounds = bounds;
    }

    public void setOpacity(final String opacity) {
        this.opacity = opacity;
    }

    public void setFixed(final boolean fixed) {
        this.fixed = fixed;
    }

    public String getOpacity() {
        return this.opacity;
    }

    public void setActionType(final int actionType) {
        this.actionType = actionType;
    }

    public void setImagePath(final String imagePath) {
        this.imagePath = imagePath;
    }

    public void setLowPower(final boolean lowPower) {
        this.lowPower = lowPower;
    }

    /**
     * Resolves the opacity field through parseDimension; with the constructor default "0" this
     * returns 0.
     */
    public float getAngle() {
        return parseDimension(this.opacity);
    }

    public void setDefaultText(final String defaultText) {
        this.defaultText = defaultText;
    }

    public void setPadding(final int padding) {
        this.padding = padding;
    }

    public int getActionType() {
        return this.actionType;
    }

    public void setAlignment(final int alignment) {
        this.alignment = alignment;
    }

    public void setFontSize(final String fontSize) {
        this.fontSize = fontSize;
    }

    public int getPadding() {
        return this.padding;
    }

    /**
     * Stores n as its decimal text, e.g. 40 becomes "40", for getSizeValue to parse later.
     */
    public void setSizeFromInt(final int n) {
        this.sizeExpr = String.valueOf(n);
    }

    public void setSizeExpr(final String rawTextSize) {
        this.rawTextSize = rawTextSize;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public void setAngleFromInt(final int i) {
        this.angleExpr = String.valueOf(i);
    }

    public void setSizeExprRaw(final String sizeExpr) {
        this.sizeExpr = sizeExpr;
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAngleExpr(final String angleExpr) {
        this.angleExpr = angleExpr;
    }

    public void setSizeFromIntAlias(final int sizeFromInt) {
        this.setSizeFromInt(sizeFromInt);
    }

    public String getDefaultText() {
        return this.defaultText;
    }

    public void setAngleFromIntAlias(final int angleFromInt) {
        this.setAngleFromInt(angleFromInt);
    }

    public void setSizeExprAlias(final String sizeExpr) {
        this.sizeExpr = sizeExpr;
    }

    public String getFontSize() {
        return this.fontSize;
    }

    public void setDisplay(final int display) {
        this.display = display;
    }

    /**
     * Stores the scaled expression built by toExpression, so a later getSizeValue evaluates it.
     */
    public void setSizeFromExpr(final String s) {
        this.sizeExpr = this.toExpression(s);
    }

    public float getTextSize() {
        return parseDimension(this.fontSize);
    }

    public void setIndex(final int index) {
        this.index = index;
    }

    public void setAngleFromExpr(final String s) {
        this.angleExpr = this.toExpression(s);
    }

    public String getDescriptionText() {
        return resolveText(this.rawTextSize);
    }

    /**
     * Wraps s so that it is scaled by 0.625 when evaluated: "40" becomes "(40)*0.625",
     * arithmetically 25. That text is not numeric, so parseDimension sends it through LuaTemplate.
     * Null or empty input gives "0".
     */
    public String toExpression(final String s) {
        String s2;
        if (!TextUtils.isEmpty(s)) {
            s2 = "(" + s + ")*" + String.valueOf(0.625f);
        } else {
            s2 = "0";
        }
        return s2;
    }

    public void setDrawType(final int drawType) {
        this.drawType = drawType;
    }

    public String getRawTextSize() {
        return this.rawTextSize;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public int getSizeValue() {
        return this.parseSize(this.sizeExpr);
    }

    public void setAngleExprAlias(final String angleExpr) {
        this.angleExpr = angleExpr;
    }

    public String getSizeExpr() {
        return this.sizeExpr;
    }

    public int parseSize(final String s) {
        return this.roundedDimension(s, false);
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Returns s untouched when it is empty, numeric per WatchFaceFiles.isNumeric, or contains
     * Chinese text. Otherwise it resolves placeholders and renders the result with LuaTemplate,
     * falling back to the resolved text when rendering gives an empty string.
     */
    public String resolveText(final String s) {
        if (!TextUtils.isEmpty(s) && !WatchFaceFiles.isNumeric(s) && !WatchFaceFiles.containsChinese(s)) {
            final String resolve = PlaceholderResolver.resolve(AppContext.getInstance(), s);
            final String render = LuaTemplate.render(AppContext.getInstance(), resolve);
            if (TextUtils.isEmpty(render)) {
                return resolve;
            }
            return render;
        }
        return s;
    }

    public int getAngleValue() {
        return this.parseSize(this.angleExpr);
    }

    public String getAngleExpr() {
        return this.angleExpr;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public long getInterval() {
        return this.interval;
    }

    public int getDisplay() {
        return this.display;
    }

    public boolean isLowPower() {
        return this.lowPower;
    }

    public int getIndex() {
        return this.index;
    }

    public int getDrawType() {
        return this.drawType;
    }

    public int getItemCode() {
        return this.itemCode;
    }

    public void setItemCode(final int itemCode) {
        this.itemCode = itemCode;
    }

    public Rect getBounds() {
        return this.bounds;
    }

    /**
     * Reports only the alignment value, e.g. "baseInfo = 2".
     */
    @Override
    public String toString() {
        return "baseInfo = " + this.getAlignment();
    }
}
