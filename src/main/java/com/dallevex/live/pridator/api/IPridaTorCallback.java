package com.dallevex.live.pridator.api;

import com.duowan.HUYA.PresenterPopData;

import java.util.ArrayList;

/**
 * Host side of the begin-live service; PridaTorManager calls some of these from handlers running
 * on executor 1.
 */
public interface IPridaTorCallback {

    void setEndLiveConfirmMsg(String msg);

    void onEndLiveConfirm(int type);

    boolean isLiving();

    boolean isLiveManagerNull();

    void setUploadFps(int fps);

    void setIsServerEndLive(boolean b);

    void onSendPridaTorNoticeSuccess();

    void onServerEndLive(int resId);

    void dealPopUpData(ArrayList<PresenterPopData> popUpData);
}
