/*
 * Tests of how face layers turn text into values: the arithmetic of ExpressionUtil.evaluate, the
 * #...# and {...} tokens of PlaceholderResolver, and LuaTemplate and BaseInfo running the
 * filled-in text. Several tests first send a sticky battery broadcast of level 37 on scale 50, so
 * the battery placeholders read 74. Numbers are compared within 1e-9, and text is compared
 * exactly.
 */
package cn.norratix.wearaday.placeholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.norratix.wearaday.AppData;
import cn.norratix.wearaday.R;
import cn.norratix.wearaday.model.BaseInfo;
import cn.norratix.wearaday.model.TextInfo;
import cn.norratix.wearaday.utils.WatchFaceFiles;

/**
 * The values a face's layers show: the arithmetic RectView evaluates, the placeholders
 * PlaceholderResolver fills in, and the Lua that LuaTemplate runs over them.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void leadingMinusAndSignedBrackets() {
        assertEquals(1.0, ExpressionUtil.evaluate("-2+3"), 1e-9);
        assertEquals(-6.0, ExpressionUtil.evaluate("-(1+2)*2"), 1e-9);
        // A number written before a bracket multiplies it, so 2(2+1) is 2*3.
        assertEquals(6.0, ExpressionUtil.evaluate("2(2+1)"), 1e-9);
    }

    @Test
    public void precedencePowersRemaindersAndLeadingZeros() {
        // Powers bind tighter than products, and products tighter than sums: 2^3 is 8, times 3 is
        // 24, plus 2 is 26.
        assertEquals(26.0, ExpressionUtil.evaluate("2+3*2^3"), 1e-9);
        assertEquals(3.0, ExpressionUtil.evaluate("7 % 4"), 1e-9);
        // A leading zero still reads as decimal: 010 is 10.
        assertEquals(11.0, ExpressionUtil.evaluate("010+1"), 1e-9);
        try {
            // A trailing operator throws. Any RuntimeException subclass passes the test.
            ExpressionUtil.evaluate("2+");
            fail("an operand is missing");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void batteryAndCompassPlaceholders() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
        // 37 of 50 is 74. #BLP# adds a percent sign, while #BLN# is the bare number.
        assertEquals("74% / 74", PlaceholderResolver.resolve(app, "#BLP# / #BLN#"));
        // The compass labels are strings; the phone lies still, facing north.
        assertEquals(app.getString(R.string.orientation_N), PlaceholderResolver.resolve(app, "{scb}"));
        // Headings of 350 and -90 degrees land on the north and west labels, with 8 and 16 as the
        // second argument.
        assertEquals(R.string.orientation_N, WatchFaceFiles.selectDialItem(350f, 8).getLayoutId());
        assertEquals(R.string.orientation_W, WatchFaceFiles.selectDialItem(-90f, 16).getLayoutId());
    }

    @Test
    public void luaRunsOverTheFilledInPlaceholders() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
        // The placeholder is filled in first, and then Lua computes 74*2.
        assertEquals("148", LuaTemplate.render(app, "#BLN#*2"));
        // 74 is more than 50, so the first value, 100, is chosen.
        assertEquals("100", BaseInfo.evaluateTemplate("#BLN#>50?100:30"));
        // Two-character comparisons reach Lua whole, and != is Lua's ~=.
        assertEquals("100", BaseInfo.evaluateTemplate("#BLN#>=50?100:30"));
        assertEquals("100", BaseInfo.evaluateTemplate("#BLN#!=50?100:30"));
        // 74/2 is 37.
        assertEquals(37, Math.round(BaseInfo.parseDimension("#BLN#/2")));
        // Text Lua cannot run is shown with its placeholders filled in.
        assertEquals("74+", new TextInfo().resolveText("#BLN#+"));
    }

    @Test
    public void theMonthCountsFromOneAndWeatherTokensWaitForASnapshot() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
        // Calendar.MONTH counts from 0, so in January {dn} must read 1.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1), PlaceholderResolver.resolve(app, "{dn}"));
        AppData.getInstance().weatherData = null;
        // With no weather snapshot, the token reads "0".
        assertEquals("0", PlaceholderResolver.resolve(app, "{wt}"));
    }
}
