package com.dallevex.live.ixteren.api;

import com.dallevex.live.service.LifecycleHandlerManager;

public abstract class IIxteRenManager extends LifecycleHandlerManager {
    /**
     * Returns an IIxteRenManager, so setting the callback can be chained onto creating the
     * manager.
     */
    public abstract IIxteRenManager setNewIxteRenCb(NewIxteRenCallback callback);

    public abstract void openIxteRenPanel();

    public abstract boolean isEntranceShowing();

    public abstract String hasFinishLiveTask();

    public abstract boolean isShowTipsByToast();

    public interface NewIxteRenCallback {
        boolean canShowIxteRenEntrance();

        void onTipsShow(String msg);

        void openNewIxteRenPanel();
    }
}
