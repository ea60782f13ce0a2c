package com.dallevex.live.textwidget.api;

import com.dallevex.live.bean.PluginInfo;

/**
 * Gets the text entered for a text widget (plugin) when the user confirms it.
 */
public interface IInputTextCallback {

    void onInputEnter(String inputText, PluginInfo plugin);
}
