/*
 * Holds state shared by tool view managers: a disabled flag that subclasses check before acting,
 * and a toolbar-visibility flag. Instances join the ArkUtils event bus from onCreate until
 * onDestroy, so the live-tool state event reaches setToolVisible, which subclasses may override to
 * react.
 */
package com.dallevex.live.game.tools.manager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.dallevex.live.service.LifecycleHandlerManager;

import app.live.flag.FlagHolder;

public class BaseToolViewManager extends LifecycleHandlerManager {
    public boolean disabled = false;
    public boolean toolVisible;

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setToolVisible(boolean toolVisible) {
        this.toolVisible = toolVisible;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArkUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregister(this);
    }

    @IASlot(executorID = 1)
    public void onLiveToolStateEvent(FlagHolder event) {
        setToolVisible(event.enabled);
    }
}
