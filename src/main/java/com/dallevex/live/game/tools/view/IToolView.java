/*
 * Declares the tool overlay shown during a game live: visibility and menu, online and
 * unread-message counts, the message list, audio state, full-screen and push-hide toggles, toasts,
 * guides and alerts, plus destroy and configuration-change hooks. showAlert takes the cancel,
 * content and two button labels, with showTwoButton deciding whether both buttons appear, and
 * returns a LiveAlertView.
 */
package com.dallevex.live.game.tools.view;

import android.content.res.Configuration;

import com.duowan.live.webp.time.StreamBase;
import com.dallevex.live.livefloating.view.LiveAlertView;

/**
 * GameLiveView reaches this tool view through a weak reference. setOnlineUser is used only while
 * isShow() is true. onLivePushError calls init before refreshMsgView.
 */
public interface IToolView {

    boolean isShow();

    void init();

    void setOnlineUser(int onlineCount);

    void setNewMsgCount(int notSeenCnt);

    /**
     * GameLiveView passes true after push error 1 and false in stopLive.
     */
    void onVisibilityChanged(boolean visible);

    void refreshFunctionEntries();

    void showToolMenu();

    void onResumeHideTimer();

    void refreshMsgView();

    void onAudioChanged();

    void onAudioStateUpdate();

    void setMsgVisible(boolean visible);

    void setFullScreen(boolean fullScreen);

    void onPushHideChanged(boolean hide);

    void onMsgReceived(StreamBase item);

    void showToast(String msg, int duration);

    void onWeltRequest();

    void showPreviewGuide();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    LiveAlertView showAlert(String cancel, String content, String positiveButtonText, String negativeButtonText, boolean showTwoButton,
            LiveAlertView.OnButtonClickListener listener);
}
