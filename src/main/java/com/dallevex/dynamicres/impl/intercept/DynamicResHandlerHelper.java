/*
 * Process-wide registry, kept in static fields, that maps module tags to their DynamicResHandler
 * and records which tags are known. registerTopHandler and registerHandler fill it,
 * registerHandler only on its first call. getDynamicResHandlerByTag hands out the handlers that
 * DynamicResHandler itself uses to reach its dependencies. The static methods that touch the
 * shared collections are synchronized, and isInited is volatile.
 */
package com.dallevex.dynamicres.impl.intercept;

import com.dallevex.dynamicres.api.BusinessIdLoadResInfo;
import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.dynamicres.impl.hyex.MapEx;
import com.dallevex.mtp.api.LoggerApi;
import com.dallevex.mtp.api.MTPApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicResHandlerHelper {

    private final static String TAG = "DynamicResHandlerHelper";

    /**
     * Holds registered handlers only; the fallback handler that getDynamicResHandlerByTag creates
     * is never added.
     */
    private static final Map<String, DynamicResHandler> sHandlerMap = new HashMap<>();

    private static final List<String> sAllDynamicModules = new ArrayList<>();

    private static volatile boolean isInited = false;

    /**
     * Null or empty input counts as contained; otherwise every tag must be registered.
     */
    public static boolean ModulesIsContain(String[] moduleTags) {
        if (moduleTags != null && moduleTags.length != 0) {
            for (String moduleTag : moduleTags) {
                if (!ModulesIsContain(moduleTag)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An unknown tag, or any lookup before registration, logs an error and returns a new handler
     * with no dependencies and no after-load action. That handler is not stored, so each such call
     * gets a separate handler whose state is not shared.
     */
    public static synchronized DynamicResHandler getDynamicResHandlerByTag(String moduleTag) {
        MTPApi.LOGGER.info(TAG, "getDynamicResHandlerByTag: " + moduleTag);
        DynamicResHandler handler = MapEx.get(sHandlerMap, moduleTag, null);
        if (handler != null) {
            return handler;
        } else {
            //异常处理，意外输入moduleTag的时候
            LoggerApi logger = MTPApi.LOGGER;
            logger.error(TAG, "getDynamicResHandlerByTag error!!!!!: " + moduleTag);
            if (!isInited) {
                MTPApi.DEBUGGER.crashIfDebug(TAG, "Illegal getDynamicResHandlerByTag!!! Because not inited!!!");
            } else {
                MTPApi.DEBUGGER.crashIfDebug(TAG, "Illegal interceptModuleTag -> " + moduleTag + " <-Because not input when init or Top init!!!");
            }
            return new DynamicResHandler(moduleTag, null, null);
        }
    }

    /**
     * Runs only once: after the first call, every later call returns at once, even with different
     * maps. Each key of dependencies becomes a handler with its dependency array and the matching
     * after-load action, or null when afterLoadActions has none for that key.
     */
    public static synchronized void registerHandler(final Map<String, String[]> dependencies, Map<String, BusinessIdLoadResInfo.AfterLoadAction> afterLoadActions) {
        if (isInited) {
            return;
        }
        for (Map.Entry entry : MapEx.entrySet(dependencies)) {
            MapEx.put(sHandlerMap, (String) entry.getKey(),
                    new DynamicResHandler((String) entry.getKey(),
                            (String[]) entry.getValue(),
                            MapEx.get(afterLoadActions, (String) entry.getKey(), null)));
            ListEx.add(sAllDynamicModules, (String) entry.getKey());
        }
        isInited = true;
    }

    //初始化所有依赖的时候需要先把Top的初始化器和Tag列表放进去
    public static synchronized void registerTopHandler(String moduleTag, BusinessIdLoadResInfo.AfterLoadAction action) {
        // Not guarded by isInited, so it works before or after registerHandler. An entry with the
        // same tag in the first registerHandler call replaces this handler in the map.
        ListEx.add(sAllDynamicModules, moduleTag);
        MapEx.put(sHandlerMap, moduleTag, new DynamicResHandler(moduleTag, new String[0], action));
    }

    public static synchronized boolean ModulesIsContain(String tmpTag) {
        boolean isContain = ListEx.contains(sAllDynamicModules, tmpTag);
        MTPApi.LOGGER.info(TAG, "ModulesIsContain sAllDynamicModules:%s | tmpTag:%s | isContain:%s", sAllDynamicModules, tmpTag, isContain);
        return isContain;
    }


}
