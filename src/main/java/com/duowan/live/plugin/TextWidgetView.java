/*
 * Callbacks for reporting plugin check results and input requests.
 */
package com.duowan.live.plugin;

import com.duowan.live.one.module.live.LiveCallback;
import com.dallevex.live.bean.PluginInfo;

public interface TextWidgetView {

    void onCheckPluginRes(LiveCallback.CheckPluginRes res);

    void enterInput(PluginInfo info);
}
