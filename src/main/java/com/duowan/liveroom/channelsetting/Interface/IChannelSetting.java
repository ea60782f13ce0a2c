/*
 * Defines the contract for the channel setting screen. The presenter calls IView to push live
 * status, channel info, flashlight and notice state into the UI and to show permission prompts.
 * The UI calls IPresenter for user actions such as refreshing the channel type or toggling the
 * live notice.
 */
package com.duowan.liveroom.channelsetting.Interface;

import com.duowan.live.channelsetting.data.ChannelAudioLiveType;

import java.util.List;

public interface IChannelSetting {


    interface IView {
        void setLiveStatus(int status);

        void setChannelId(long channelId);

        void showNotice(String notice);

        void setChannelInfo(String channelType, boolean isShowPortrait);

        void setStartEnabled(boolean enabled);

        void setVirtualViewVisibility(int visibility);

        void setLiveRoomState(boolean isLiveRoom);

        void onExit();

        void setFlashLightVisibility(int visibility);

        void setFlashLightChecked(boolean isFlashLightOn);

        void setLiveNoticeChecked(boolean liveNoticeOn);

        void showPermissionTip();

        void showPermissionGuide();

        void refreshPage();

        /**
         * The presenter reads this list to validate the stored channel label; refreshChannelType
         * returns early when it is null.
         */
        List<ChannelAudioLiveType> getChannelTypes();

        void showLivePermissionError();

        void showLiveRequirement();

        void setCurrentType(int currentType);
    }


    interface IPresenter {


        void openLivingTip();

        void checkIxroVo();

        void refreshChannelType();

        void updatePresenterAuth();

        void toggleLiveNoticePreview();

        void showPridaTorNoticeTips();
    }
}
