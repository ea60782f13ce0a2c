package com.hy.component.im.api;

import com.duowan.HUYA.SettingSetupRsp;
import com.hy.component.im.data.MsgSubscriberSettingData;

/**
 * Message-center settings for senders the anchor is not subscribed to: whether their messages are
 * received, and whether unread ones are counted or only marked.
 */
public interface IImSettingModule {

    void getIMReceiveSetting(IImModel.MsgCallBack<MsgSubscriberSettingData> callBack);

    /**
     * The cached setting; default values (not cached) until a fetch succeeds.
     */
    MsgSubscriberSettingData getUnSubscriberSetting();

    void getUnSubscriberSetting(IImModel.MsgCallBack<MsgSubscriberSettingData> callBack);

    void setUnSubscriberReceive(boolean isReceive, IImModel.MsgCallBack<SettingSetupRsp> callback);

    void setUnSubscriberRemindType(boolean isNumberType, IImModel.MsgCallBack<SettingSetupRsp> callback);
}
