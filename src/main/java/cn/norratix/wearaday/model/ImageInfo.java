/*
 * Holds the settings of an image element of a face layout (text, color, font, date and time
 * formats, frame index and count, width and height strings) on top of BaseInfo. Several BaseInfo
 * accessors are overridden to read and write this class's own fields instead, so size, font size
 * and index live in alignment3, rotation and drawType2. copy builds a new instance and moves each
 * value across through those same setters.
 */
package cn.norratix.wearaday.model;

public class ImageInfo extends BaseInfo {
    String text;
    String gyro;
    String fontHash;
    String color;
    String dateFormat;
    int fontStyle;
    String timeFormat;
    String label;
    int frameIndex;
    int frameCount;
    /**
     * Backs the getSize and setSize overrides; starts at 0.
     */
    int alignment3;
    /**
     * Backs getFontSize and setFontSize; starts null because the constructor does not set it.
     */
    String rotation;
    /**
     * Backs getIndex and setIndex.
     */
    int drawType2;
    String fontName;
    /**
     * Both default to "0"; with no getters, copy reads them as fields directly.
     */
    String widthText = "0";
    String heightText = "0";

    /**
     * Defaults are white color "#ffffff", font style 1, gyro "0" and empty strings for the text
     * fields; fontName stays null and the int fields stay 0.
     */
    public ImageInfo() {
        text = "";
        gyro = "0";
        fontHash = "";
        color = "#ffffff";
        dateFormat = "";
        fontStyle = 1;
        timeFormat = "";
        label = "";
    }

    /**
     * The expression pair crosses over: getSizeExpr goes into setSizeExprAlias and getRawTextSize
     * into setSizeExpr. Because of the overrides, setSize and setIndex here copy alignment3 and
     * drawType2, and setFontSize copies rotation.
     */
    public static ImageInfo copy(ImageInfo baseInfo) {
        ImageInfo result = new ImageInfo();
        result.setSizeExprAlias(baseInfo.getSizeExpr());
        result.setAngleExprAlias(baseInfo.getAngleExpr());
        result.setFontSize(baseInfo.getFontSize());
        result.setInterval(baseInfo.getInterval());
        result.setSizeExpr(baseInfo.getRawTextSize());
        result.setSize(baseInfo.getSize());
        result.setDisplay(baseInfo.getDisplay());
        result.setPadding(baseInfo.getPadding());
        result.setAlignment(baseInfo.getAlignment());
        result.setFixed(baseInfo.isFixed());
        result.setDefaultText(baseInfo.getDefaultText());
        result.setActionType(baseInfo.getActionType());
        result.setIndex(baseInfo.getIndex());
        result.setText(baseInfo.getText());
        result.setGyro(baseInfo.getGyro());
        result.setFontName(baseInfo.getFontName());
        result.setColor(baseInfo.getColor());
        result.setFontHash(baseInfo.getFontHash());
        result.setDateFormat(baseInfo.getDateFormat());
        result.setFontStyle(baseInfo.getFontStyle());
        result.setTimeFormat(baseInfo.getTimeFormat());
        result.setLabel(baseInfo.getLabel());
        result.setFrameCount(baseInfo.getFrameCount());
        result.setFrameIndex(baseInfo.getFrameIndex());
        result.setWidthText(baseInfo.widthText);
        result.setHeightText(baseInfo.heightText);
        return result;
    }

    public String getGyro() {
        return gyro;
    }

    public void setTimeFormat(String timeformat) {
        timeFormat = timeformat;
    }

    public String getFontHash() {
        return fontHash;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor() {
        return color;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getLabel() {
        return label;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Overrides BaseInfo, so a caller holding an ImageInfo as a BaseInfo gets alignment3 rather
     * than whatever BaseInfo keeps.
     */
    @Override
    public int getSize() {
        return alignment3;
    }

    @Override
    public void setSize(int size) {
        alignment3 = size;
    }

    /**
     * The font size string is stored in rotation, the same field getFontSize reads.
     */
    @Override
    public void setFontSize(String size) {
        rotation = size;
    }

    @Override
    public String getFontSize() {
        return rotation;
    }

    @Override
    public void setIndex(int drawType) {
        drawType2 = drawType;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getIndex() {
        return drawType2;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setGyro(String gyro) {
        this.gyro = gyro;
    }

    public void setWidthText(String widthText) {
        this.widthText = widthText;
    }

    public void setHeightText(String heightText) {
        this.heightText = heightText;
    }

    public void setFontHash(String fonthash) {
        fontHash = fonthash;
    }

    public String getText() {
        return text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFontName() {
        return fontName;
    }

    public void setDateFormat(String dateformat) {
        dateFormat = dateformat;
    }
}
