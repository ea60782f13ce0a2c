package com.dallevex.mint.filter.api.beatuty;

/**
 * Messages and errors that a running Lua effect script reports.
 */
public interface BkLuaCallback {
    void onLuaActionCallback(String tag, String data);

    void onLuaError(String tag, String error);
}
