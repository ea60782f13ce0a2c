package com.dallevex.live.game.tools.view;

import android.content.res.Configuration;

import com.duowan.live.webp.time.StreamBase;
import com.dallevex.live.livefloating.view.LiveAlertView;

/**
 * GameLiveView reaches this tool view through a weak reference. setOnlineUser is used only while
 * isShow() is true. onLivePushError calls createToolView before refreshView.
 */
public interface IToolView {

    boolean isShow();

    void pauseTool();

    void resumeTool();

    void setToolEnabled(boolean enabled);

    void setLiveState(int liveState);

    void setInteractive(boolean interactive);

    void createToolView();

    void refreshView();

    void setHalfHidden(boolean hidden);

    void updateStatus(String gameId, int livestate);

    void setCameraEnabled(boolean hasEnable);

    void hideToolView();

    void destroyToolView();

    void updateStream(StreamBase curSteam);

    void setOnlineUser(int onlineCount);

    void onResumeView();

    void resetToolState();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    LiveAlertView showAlert(String cancel, String content, String positiveButtonText, String negativeButtonText, boolean showTwoButton,
            LiveAlertView.OnButtonClickListener listener);
}
