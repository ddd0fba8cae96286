/*
 * Chooses between Chinese and English text by the country of the current resource configuration's
 * locale, treating only the country code "CN" as Chinese. The language is never consulted, so a
 * Chinese-language locale with another country gets English when English is supplied.
 */
package cn.norratix.wearaday.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.Locale;

public class LocaleUtils {
    public static Boolean isChinaLocale(Context context)
    {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        // The comparison is exact, so a locale with an empty country counts as non-Chinese.
        if (country.equals("CN"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public static String pickLocalizedText(Context context, String cnText, String enText)
    {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        // Outside CN the English text is returned when supplied; otherwise the Chinese text.
        if (!country.equals("CN") && !TextUtils.isEmpty(enText))
        {
            return enText;
        }
        return cnText;
    }

    public static void setLocalizedText(Context context, String cnText, String enText, TextView textView)
    {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        // Unlike pickLocalizedText this writes into the view, and the early return keeps the
        // English fallback below for non-CN locales only.
        if (country.equals("CN"))
        {
            textView.setText(cnText);
            return;
        }

        if (!TextUtils.isEmpty(enText))
        {
            textView.setText(enText);
        }
        else
        {
            textView.setText(cnText);
        }
    }
}
