/*
 * Turns Chinese text into lowercase, toneless pinyin with pinyin4j, one character at a time, and
 * maps a letter to its index section. The output format is shared by all calls and set up once in
 * the static block.
 */
package cn.norratix.wearaday.utils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text, for the letter index of the music list.
 */
public class PinyinHelper {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Each Chinese character becomes its (first) pinyin without tone, e.g. "北京" gives "beijing";
     * other characters stay as they are.
     */
    public static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] pinyin = null;
            try {
                // pinyin4j returns null for a character that is not a Chinese character, which
                // sends it unchanged to the else branch.
                pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // not reached with this format
            }
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings takes only the first reading the library
                // lists.
                sb.append(pinyin[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The index letter a title sorts under: A to Z, or "#" for anything else.
     */
    public static String getSortKey(String letter) {
        // matches requires the whole string to be one uppercase ASCII letter, so "a", "AB" and ""
        // all give "#". Since toPinyin returns lowercase, its letters must be upper-cased first.
        if (letter != null && letter.matches("[A-Z]")) {
            return letter;
        }
        return "#";
    }
}
