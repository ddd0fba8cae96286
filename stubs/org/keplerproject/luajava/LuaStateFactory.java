/* Stand-in for LuaJava's LuaStateFactory: makes LuaStates that run on LuaJ. */
package org.keplerproject.luajava;

public final class LuaStateFactory {
    private LuaStateFactory() {
    }

    public static LuaState newLuaState() {
        return new LuaState();
    }
}
