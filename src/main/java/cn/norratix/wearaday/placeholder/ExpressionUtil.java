/*
 * Entry point that evaluates an arithmetic string with a fresh ExpressionParser and throws on
 * invalid input.
 */
package cn.norratix.wearaday.placeholder;

public class ExpressionUtil {
    /**
     * 算术表达式求值<br/>
     * 支持 + - * / ^ %运算<br/>
     * 参数省略*号，如2(2+1),效果等同于2*(2+1)<br/>
     */
    public static double evaluate(String expression) {
        return new ExpressionParser(expression).parse();
    }

}
