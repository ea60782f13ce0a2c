/*
 * Declares the two sides of the channel setting screen. IBaseView is what a container implements
 * so its presenter can drive what is on screen. IBasePresenter is what the container calls with
 * user actions and lifecycle steps. CameraChannelContainer, for example, calls joinChannel from
 * its join button, onIxteRenClicked from the anchor task entry and onPauseLive right after
 * initData.
 */
package com.dallevex.live.channelsetting.Interface;

import android.content.Intent;

import com.duowan.ActTask.TActOuterTaskInfo;
import com.duowan.HUYA.GetPresenterSignInviteRsp;
import com.duowan.HUYA.PresenterNotifyPopupRsp;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.channelsetting.entities.ChannelType;
import com.dallevex.live.interact.game.api.bean.ComponentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract between the channel setting containers (BaseChannelSettingContainer and its game,
 * camera and voice chat subclasses) and their presenters (BaseChannelSettingPresenter and its
 * subclasses). The presenter holds the view weakly.
 */
public interface IChannelSetting {

    interface IBaseView {
        void showPresenterPopup(PresenterNotifyPopupRsp popupRsp);

        void showGoLiveDialog();

        /**
         * In CameraChannelContainer this clears the stored user id at once and asks the live room
         * listener to join after a delay.
         */
        void showGoLiveProgress();

        void showReclaimTips();

        /**
         * CameraChannelContainer's version stops when the uid is invalid and otherwise sends a
         * live permission check event.
         */
        void showCheckingState();

        void setLoadingVisible(boolean show);

        void updateChannelType(ChannelType channelType);

        void showErrorMessage(String msg);

        void onDisplayGameId(int channelId);

        void showActionId(int actionId);

        void onLiveModeChanged(int mode);

        void showChannelSettingPage();

        void hideLoading();

        void onChannelInfoLoaded();

        void setBeautifyVisible(boolean visible);

        void setAiTitleVisible(boolean visible);

        void showEmptyState();

        void showPushMode(int visibility);

        void hideRightIcon();

        List<ChannelType> getChannelTypes();

        void setPreviewVisible(boolean isShow);

        void updateButtonsState(boolean isJoinChannelVisible, boolean isBeautifyVisible);

        void showChannelName(String gameName, boolean isLandscapeAllowed);

        /**
         * Camera containers set their preview info and layout here, then create or update their
         * beauty manager.
         */
        void showViewByChannel(ChannelInfoConfig.LastChannelLabel labelInfo);

        void showTaskCards(ArrayList<TActOuterTaskInfo> cardList, boolean isShowPresenter);

        void showLiveStatus(boolean isRecording, String pushUrl, long elapsedTime);

        void onJoinChannelABEnabled(boolean isEnable);

        void refreshRotateTips();

        void onSignInviteResult(GetPresenterSignInviteRsp rsp);

        void showRightIcon(ComponentInfo iconInfo);

        void showJoinState(boolean isLandscape, boolean isPortrait, String gamePkgName);

        ComponentInfo getRightIconInfo();
    }

    interface IBasePresenter {
        void selectActionId(int liveType);

        void onCreateView();

        String getChannelTitle();

        void onDestroyView();

        void startVirtualOnSolriDexType();

        void refreshChannelList();

        void onResumePreview();

        void onStartLive();

        /**
         * Called from the camera container's anchor task entry, which then reports its red dot as
         * shown.
         */
        void onIxteRenClicked();

        void onCancelLive();

        void loadChannelTypes();

        GetPresenterSignInviteRsp getPresenterSignInvite();

        boolean isLiveReady();

        /**
         * CameraChannelContainer calls this from initData, once the base data is set up.
         */
        void onPauseLive();

        void onSwitchScreen();

        void checkCachedChannel();

        /**
         * The camera container's join button passes its isDataReady flag here, subject to a
         * one-second click throttle.
         */
        void joinChannel(boolean triggerLeafRequest);

        void onExitRequested();

        void setBeautifyEnabled(boolean showLoading);

        void setAiTitleEnabled(boolean enable);

        void onChannelSettingShown();

        void onChannelTypeChosen(ChannelType channelType);

        void handleActivityIntent(Intent intent);
    }
}
