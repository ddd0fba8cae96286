/*
 * Resolves placeholders in a template and evaluates the result as Lua. render first swaps each
 * known placeholder for its resolved value. It then runs the text as the right side of a Lua
 * assignment and returns that value as a string. Empty input yields null at every stage.
 */
package cn.norratix.wearaday.placeholder;

import android.content.Context;
import android.text.TextUtils;

import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

/**
 * 替换模板中的占位符，并将结果作为lua表达式求值
 */
public class LuaTemplate {
    private static String[] placeholders;

    static {
        // The Lua state is created once when the class loads and is then replaced on every runLua
        // call.
        placeholders = PlaceholderResolver.placeholders;
        initLua();
    }

    public static String replacePlaceholders(Context context,String srcTemplate) {
        String result;
        if (TextUtils.isEmpty(srcTemplate)) {
            result = null;
        } else {
            result = srcTemplate;
            for (int i = 0; i < placeholders.length; i++) {
                if (result.contains(placeholders[i])) {
                    String replaceValue = PlaceholderResolver.resolve(context, placeholders[i]);//根据占位符取到值
                    // A placeholder whose value resolves to null or empty is left in the text
                    // unchanged.
                    if (!TextUtils.isEmpty(replaceValue)) {
                        result = result.replace(placeholders[i], replaceValue);
                    }
                }
            }
        }
        return result;
    }

    public static String runLua(String expression) {
        String result;
        if (TextUtils.isEmpty(expression)) {
            result = null;
        } else {
            // Closing and recreating the state on each call clears all globals, so a varSay left
            // by an earlier expression cannot leak into this result.
            closeLua();
            initLua();
            // For example, "1+2" runs as "varSay = 1+2", and getGlobal pushes 3, which is read
            // from the top of the stack as "3".
            String luaCode = "varSay = " + expression;
            luaState.LdoString(luaCode);
            luaState.getGlobal("varSay");
            result = luaState.toString(-1);
        }
        return result;
    }

    private static LuaState luaState;

    private static void initLua() {
        luaState = LuaStateFactory.newLuaState();
        luaState.openLibs();
    }

    private static void closeLua() {
        if (luaState != null && !luaState.isClosed()) {
            luaState.close();
        }
    }

    public static String render(Context context,String srcTemplate) {
        String result;
        if (TextUtils.isEmpty(srcTemplate)) {
            result = null;
        } else {
            result = replacePlaceholders(context,srcTemplate);
            result = runLua(result);
        }
        return result;
    }

}
