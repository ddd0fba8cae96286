/*
 * Stand-in for LuaJava's LuaState, handing on to LuaJ: the members the app calls, with the C API's
 * meaning (a stack of values; LdoString returns 0 or, on an error, 1 with the message pushed;
 * toString gives the text of a string, or of a number as Lua 5.1 writes it ("%.14g"), else null).
 */
package org.keplerproject.luajava;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;
import org.luaj.vm2.lib.jse.LuajavaLib;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

public class LuaState {
    private Globals globals;
    /**
     * Values are only pushed; nothing pops them before close, as LuaJava's pop and setTop are not
     * here.
     */
    private final List<LuaValue> stack = new ArrayList<LuaValue>();

    LuaState() {
        globals = new Globals();
        LoadState.install(globals);
        LuaC.install(globals);
    }

    public void openLibs() {
        globals.load(new JseBaseLib());
        globals.load(new PackageLib());
        globals.load(new Bit32Lib());
        globals.load(new TableLib());
        globals.load(new StringLib());
        globals.load(new CoroutineLib());
        globals.load(new JseMathLib());
        globals.load(new JseIoLib());
        globals.load(new JseOsLib());
        globals.load(new LuajavaLib());
    }

    public int LdoString(String str) {
        try {
            // The chunk's return values are dropped, whereas luaL_dostring leaves them on the
            // stack.
            globals.load(str).call();
            return 0;
        } catch (LuaError e) {
            stack.add(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return 1;
        }
    }

    public void getGlobal(String name) {
        stack.add(globals.get(name));
    }

    public String toString(int idx) {
        int i = idx < 0 ? stack.size() + idx : idx - 1;
        if (i < 0 || i >= stack.size()) {
            return null;
        }
        LuaValue value = stack.get(i);
        if (value.type() == LuaValue.TNUMBER) {
            // The number stays a number on the stack, whereas lua_tostring turns the stack slot
            // itself into a string.
            return formatNumber(value.todouble());
        }
        return value.isstring() ? value.tojstring() : null;
    }

    /** C's "%.14g" (LuaJ itself writes numbers through a float). */
    private static String formatNumber(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return Double.isNaN(d) ? "nan" : d > 0 ? "inf" : "-inf";
        }
        if (d == 0) {
            return "0";
        }
        BigDecimal b = new BigDecimal(d).round(new MathContext(14)).stripTrailingZeros();
        int exp = b.precision() - b.scale() - 1;
        if (exp >= -4 && exp < 14) {
            return b.toPlainString();
        }
        return b.movePointLeft(exp).toPlainString() + (exp < 0 ? "e-" : "e+")
                + (Math.abs(exp) < 10 ? "0" : "") + Math.abs(exp);
    }

    public boolean isClosed() {
        return globals == null;
    }

    public void close() {
        globals = null;
        stack.clear();
    }
}
