package com.dallevex.live.ixteren;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.live.ixteren.api.IIxteRenManager;

import java.lang.ref.WeakReference;

/**
 * The new-anchor task entrance of one live room: it asks the room (its NewIxteRenCallback) whether
 * the entrance may show and lets the room open the task panel. Without a callback nothing shows.
 */
public class IxteRenManager extends IIxteRenManager {
    private final WeakReference<FragmentActivity> mActivityRef;
    private NewIxteRenCallback mCallback;

    public IxteRenManager(FragmentActivity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public IIxteRenManager setNewIxteRenCb(NewIxteRenCallback callback) {
        mCallback = callback;
        return this;
    }

    /** Opens the task panel through the room, while its activity is alive. */
    @Override
    public void openIxteRenPanel() {
        NewIxteRenCallback callback = mCallback;
        FragmentActivity activity = mActivityRef.get();
        if (callback != null && activity != null && !activity.isFinishing()) {
            callback.openNewIxteRenPanel();
        }
    }

    @Override
    public boolean isEntranceShowing() {
        NewIxteRenCallback callback = mCallback;
        return callback != null && callback.canShowIxteRenEntrance();
    }

    /** The finished live task's text; empty while none is finished. */
    @Override
    public String hasFinishLiveTask() {
        return "";
    }

    /** Tips go out as toasts when there is no entrance to show them by. */
    @Override
    public boolean isShowTipsByToast() {
        return !isEntranceShowing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallback = null;
    }
}
