package cn.norratix.wearaday.placeholder;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The arithmetic RectView evaluates: signs belong to the first number or bracket only.
 */
public class ExpressionUtilTest {

    @Test
    public void leadingMinusAndSignedBrackets() {
        assertEquals(1.0, ExpressionUtil.evaluate("-2+3"), 1e-9);
        assertEquals(-6.0, ExpressionUtil.evaluate("-(1+2)*2"), 1e-9);
        assertEquals(6.0, ExpressionUtil.evaluate("2(2+1)"), 1e-9);
    }
}
