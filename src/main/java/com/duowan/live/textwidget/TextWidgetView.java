/*
 * Callbacks the presenter makes on the editor view: add or edit a text plugin, and deliver audit
 * results.
 */
package com.duowan.live.textwidget;

import com.duowan.live.textwidget.event.CheckPluginResult;
import com.duowan.live.textwidget.model.PluginInfo;

public interface TextWidgetView {
    void updatePlugin(PluginInfo pluginInfo);

    void onCheckResult(CheckPluginResult event);
}
