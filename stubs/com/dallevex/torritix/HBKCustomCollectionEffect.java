package com.dallevex.torritix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the beauty SDK's custom collection node (the SDK is not served by any registry): a
 * scripted effect package (stickers, text stickers, mini games) with initial parameters that its
 * script reads once at forceInit, custom attributes that the app and the script set and read back
 * at any time, commands pushed to the script, an event listener per name and a log callback. The
 * stand-in runs no script: forceInit only hands the initial parameters over to the attributes,
 * and commands are queued for the script.
 */
public class HBKCustomCollectionEffect extends HNode {
    private final Map<String, Object> initialParams = new HashMap<>();
    private final Map<String, Object> customAttributes = new HashMap<>();
    private final Map<String, List<String>> customArrays = new HashMap<>();
    private final Map<String, HBKCallback2> eventListeners = new HashMap<>();
    private final List<String> pendingCommands = new ArrayList<>();
    private final List<HNode> childEffects = new ArrayList<>();
    private final HNativePointer state = new HNativePointer();
    private HBKCallback1 logCallback;
    private boolean debuggerEnable;
    private String debuggerStartCmd;

    public HBKCustomCollectionEffect(long ptr) {
        super(ptr);
    }

    public void setInitialIntParam(String key, int value) {
        initialParams.put(key, value);
    }

    public void setInitialFloatParam(String key, float value) {
        initialParams.put(key, value);
    }

    public void setInitialBoolParam(String key, boolean value) {
        initialParams.put(key, value);
    }

    public void setInitialStringParam(String key, String value) {
        initialParams.put(key, value);
    }

    /** Starts the script with the initial parameters given so far. */
    public void forceInit() {
        for (Map.Entry<String, Object> param : initialParams.entrySet()) {
            if (!customAttributes.containsKey(param.getKey())) {
                customAttributes.put(param.getKey(), param.getValue());
            }
        }
    }

    public void setCustomIntAttribute(String key, int value) {
        customAttributes.put(key, value);
    }

    public void setCustomFloatAttribute(String key, float value) {
        customAttributes.put(key, value);
    }

    public void setCustomBoolAttribute(String key, boolean value) {
        customAttributes.put(key, value);
    }

    public void setCustomStringAttribute(String key, String value) {
        customAttributes.put(key, value);
    }

    public int getCustomIntAttribute(String key, int defValue) {
        Object value = customAttributes.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }

    public float getCustomFloatAttribute(String key, float defValue) {
        Object value = customAttributes.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defValue;
    }

    public boolean getCustomBoolAttribute(String key, boolean defValue) {
        Object value = customAttributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    /** Appends value to the string array attribute key, creating it on first use. */
    public void addString2CustomArray(String key, String value) {
        List<String> array = customArrays.get(key);
        if (array == null) {
            array = new ArrayList<>();
            customArrays.put(key, array);
        }
        array.add(value);
    }

    public void removeCustomAttribute(String key) {
        customAttributes.remove(key);
        customArrays.remove(key);
    }

    /** Drops every custom attribute and array. */
    public void clearParams() {
        customAttributes.clear();
        customArrays.clear();
    }

    public void pushCommand(String command) {
        pendingCommands.add(command);
    }

    public void setEventListener(String name, HBKCallback2 listener) {
        if (listener == null) {
            eventListeners.remove(name);
        } else {
            eventListeners.put(name, listener);
        }
    }

    public void setEffectLogCallback(HBKCallback1 callback) {
        this.logCallback = callback;
    }

    public void setDebuggerEnable(boolean enable) {
        this.debuggerEnable = enable;
    }

    public void setDebuggerStartCmd(String cmd) {
        this.debuggerStartCmd = cmd;
    }

    /**
     * Waits up to timeoutMs for the package at path to be synced from the remote debugger; true
     * when it is there. Without a debugger, a package that exists locally is there at once.
     */
    public boolean waitRemoteEffectFileSync(String path, int timeoutMs) {
        return path != null && new java.io.File(path).exists();
    }

    /** The script's state (its interpreter), 0 while no script runs. */
    public HNativePointer getState() {
        return state;
    }

    /** Adds another effect node into this collection. */
    public void addEffect(HNode effect) {
        if (effect != null) {
            childEffects.add(effect);
        }
    }
}
