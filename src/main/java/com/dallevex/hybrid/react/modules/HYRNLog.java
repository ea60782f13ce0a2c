/*
 * Registered as "KLog", this module lets JS write debug, info and error logs. Each message is
 * prefixed with the module name and bridge identity and then sent to two places: the floating
 * debug console's printer, when one exists, and ReactLog. It also exposes an isDebuggable constant
 * to JS.
 */
package com.dallevex.hybrid.react.modules;

import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.dallevex.hybrid.react.HYReact;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;
import com.dallevex.hybrid.react.debug.menu.RNFloatMenuManager;
import com.dallevex.hybrid.react.debug.windows.console.IConsoleWindow;
import com.dallevex.hybrid.react.debug.windows.console.LogPrinter;

import java.util.HashMap;
import java.util.Map;

import app.safe.SafeMaps;

public final class HYRNLog extends ReactBridgeBaseJavaModule {
    public HYRNLog(ReactApplicationContext reactContext, ReactInstanceManager instanceManager) {
        super(reactContext, instanceManager);
    }

    /**
     * Builds a prefix such as "[HYRN_<module>_<hash>_busi]", or "[TALNOTO_...]" for extensions. The
     * hash part is empty when there is no bridge. If anything throws, "" is returned, so the
     * message is lost instead of the JS call failing.
     */
    private String getCommonLogMessage(String msg) {
        try {
            String prefix;
            HYRNBridge bridge = this.getBridgeCompat();
            // The bridge's hashCode tells apart logs from different bridges that run the same
            // module.
            String bridgeHash = bridge == null ? "" : String.valueOf(bridge.hashCode());
            if (this.isExtension()) {
                prefix = "[TALNOTO_" + getModuleNameSafely() + "_" + bridgeHash + "_busi]";
            } else {
                prefix = "[HYRN_" + getModuleNameSafely() + "_" + bridgeHash + "_busi]";
            }
            return prefix + msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String getName() {
        return "KLog";
    }

    /**
     * The console comes from the floating debug menu; when there is none, null is returned and
     * on-screen output is skipped.
     */
    private static LogPrinter getLogPrinter() {
        IConsoleWindow console = RNFloatMenuManager.getInstance().getConsole();
        return console == null ? null : console.getLogPrinter();
    }

    private static void println(int priority, String tag, String msg) {
        LogPrinter printer = getLogPrinter();
        if (printer != null) printer.println(priority, tag, msg);
    }

    @ReactMethod
    public void debug(String tag, String msg) {
        // The prefix is built once, so both outputs get identical text; if building the prefix
        // fails, both receive "".
        msg = this.getCommonLogMessage(msg);
        println(Log.DEBUG, tag, msg);
        ReactLog.print(Log.DEBUG, tag, msg);
    }

    @ReactMethod
    public void info(String tag, String msg) {
        msg = this.getCommonLogMessage(msg);
        println(Log.INFO, tag, msg);
        ReactLog.print(Log.INFO, tag, msg);
    }

    @ReactMethod
    public void error(String tag, String msg) {
        msg = this.getCommonLogMessage(msg);
        println(Log.ERROR, tag, msg);
        ReactLog.print(Log.ERROR, tag, msg);
    }

    @Override
    public Map<String, Object> getConstants() {

        final Map<String, Object> constants = new HashMap<>();
        // Exposed to JS as a constant on the module object, so scripts can branch on debuggability
        // without a call.
        SafeMaps.safePut(constants, "isDebuggable", HYReact.isDebuggable());
        return constants;
    }

}
