/*
 * Defines the lua app's function-flow codes as constants of a BaseCodeMessage subclass, all tagged
 * with the function name LUA_APP, plus a nested reporter. Each reporter method builds a new
 * HashMap of identifying values and passes it with one of those constants to Func.report. No state
 * is shared between calls, so the reports need no particular order.
 */
package app.lua2;

import com.dallevex.ciku.apm.function.Func;

import java.util.HashMap;
import java.util.Map;

import ok.BaseCodeMessage;

/**
 * Function-flow codes of the lua apps (plug-ins run on the live stream), reported under LUA_APP:
 * an app opened, failed to open, or raised an error while running.
 */
public class LuaAppType extends BaseCodeMessage {

    /**
     * Success codes are positive and failure codes negative. Only the three failure constants pass
     * a level, 3, through the three-argument constructor.
     */
    public static final LuaAppType OpenSuccess = new LuaAppType(1000, "lua open success");
    public static final LuaAppType OpenFailed = new LuaAppType(-1001, "lua open failed", 3);
    public static final LuaAppType LuaError = new LuaAppType(-2001, "lua error", 3);
    public static final LuaAppType CloseSuccess = new LuaAppType(1100, "lua close success");
    public static final LuaAppType CloseFailed = new LuaAppType(-1101, "lua close failed", 3);

    public LuaAppType(int code, String msg) {
        super(code, msg);
    }

    public LuaAppType(int code, String msg, int level) {
        super(code, msg, level);
    }

    /**
     * The same name is returned for every constant of this class, so all five codes report under
     * one function.
     */
    @Override
    public String func() {
        return "LUA_APP";
    }

    /**
     * Reports the opening and the errors of a lua app, with what identifies it.
     */
    public static class LuaApmReporter {

        /**
         * memoryDelta is the app's memory growth in bytes measured after it opened.
         */
        public static void reportOpenSuccess(String frontLuaPath, String backLuaPath, String module, String luaId,
                                             long memoryDelta) {
            // The map's values are Objects, so the paths, ids and the Long memory delta share one
            // map. HashMap accepts null values, so a null path is stored as null and not left out.
            Map<String, Object> extra = new HashMap<>();
            extra.put("front", frontLuaPath);
            extra.put("back", backLuaPath);
            extra.put("module", module);
            extra.put("luaId", luaId);
            extra.put("memory", memoryDelta);
            Func.report(OpenSuccess, extra);
        }

        /**
         * Failure reports carry the reason, module and luaId but not the lua paths that the
         * success report sends.
         */
        public static void reportOpenFailure(String reason, String module, String luaId) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("reason", reason);
            extra.put("module", module);
            extra.put("luaId", luaId);
            Func.report(OpenFailed, extra);
        }

        public static void reportCloseSuccess(String module, String luaId) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("module", module);
            extra.put("luaId", luaId);
            Func.report(CloseSuccess, extra);
        }

        public static void reportCloseFailure(String reason, String module, String luaId) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("reason", reason);
            extra.put("module", module);
            extra.put("luaId", luaId);
            Func.report(CloseFailed, extra);
        }

        /**
         * A runtime error is identified only by its tag and text, with no module or luaId.
         */
        public static void reportLuaError(String tag, String error) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("tag", tag);
            extra.put("error", error);
            Func.report(LuaError, extra);
        }
    }
}
