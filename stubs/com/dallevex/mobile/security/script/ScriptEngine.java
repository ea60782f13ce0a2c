package com.dallevex.mobile.security.script;

/*
 * Stand-in for the mobile security SDK's script engine (com.dallevex.mobile.security.script, not
 * served by any registry). Its signature check cannot be made here, so like any licence check's
 * stand-in it always answers "not signed"; MobileSecurityGuard skips the check on debuggable builds.
 */
public class ScriptEngine {

    private static final ScriptEngine sInstance = new ScriptEngine();

    public static ScriptEngine getInstance() {
        return sInstance;
    }

    /** Whether the installed package carries the official signature: never, in this stand-in. */
    public boolean getSignState() {
        return false;
    }
}
