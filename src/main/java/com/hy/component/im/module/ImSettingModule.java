/*
 * Keeps the user's message-center "receive" and "count reminder" settings in one in-memory cache,
 * filled by a server fetch and patched after each successful server update. getIMReceiveSetting
 * loads the settings and then refills or clears the cache. Both getUnSubscriberSetting variants
 * answer from the cache, or start that load when none is running. Each setter sends one key/value
 * item and, on success, changes only the matching cache field. Replies are observed on
 * RxSchedulers' scheduler, and every callback is handed to the main thread through postCallBack.
 */
package com.hy.component.im.module;

import com.duowan.HUYA.MsgCenterSettingReq;
import com.duowan.HUYA.MsgCenterSettingRsp;
import com.duowan.HUYA.SettingSetupReq;
import com.duowan.HUYA.SettingSetupRsp;
import com.duowan.HUYA.UserSettingItem;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;
import com.hy.component.im.api.IImModel;
import com.hy.component.im.api.IImSettingModule;
import com.hy.component.im.data.MsgSubscriberSettingData;
import com.hy.component.im.wup.IIMWup;

import java.util.ArrayList;

import schedulers.RxSchedulers;

import rxutil.EmptyObserver;

import util.SafeLists;

public class ImSettingModule implements IImSettingModule {
    private static final String TAG = "ImSettingModule";
    /**
     * Null until a fetch or a setter succeeds; a failed fetch sets it back to null, so the next
     * read starts another fetch.
     */
    private MsgSubscriberSettingData mUnSubscriberCache;
    /**
     * True from the start of getIMReceiveSetting until its reply or error arrives, so readers do
     * not start a second fetch meanwhile.
     */
    private boolean isRequestingSetting = false;

    /**
     * A null callBack posts nothing, which is how the prefetch in getUnSubscriberSetting()
     * discards its result. Otherwise the callback runs later on the main handler, not on the
     * network scheduler.
     */
    private <E> void postCallBack(final IImModel.MsgCallBack<E> callBack, final int responseCode, final E responseData) {

        if (null == callBack) {
            return;
        }

        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.callBack(responseCode, responseData);
            }
        });
    }

    @Override
    public void getIMReceiveSetting(final IImModel.MsgCallBack<MsgSubscriberSettingData> callBack) {
        isRequestingSetting = true;

        MsgCenterSettingReq msgCenterSettingReq = new MsgCenterSettingReq();
        msgCenterSettingReq.tId = UserApi.getUserId();
        NS.get(IIMWup.class).
                getMsgCenterSetting(msgCenterSettingReq)
                .subscribeOn(RxSchedulers.getScheduler())
                .observeOn(RxSchedulers.getScheduler())
                .subscribe(new EmptyObserver<MsgCenterSettingRsp>() {
                    @Override
                    public void onError(Throwable t) {
                        // Even on failure the caller gets code 200 with both flags false, so a
                        // failed load looks the same as a server reporting both settings off.
                        isRequestingSetting = false;
                        mUnSubscriberCache = null;

                        postCallBack(callBack, 200, new MsgSubscriberSettingData(false, false));
                    }

                    @Override
                    public void onNext(MsgCenterSettingRsp response) {
                        isRequestingSetting = false;

                        L.info(TAG, "onGetMsgCenterSetting success " + response);

                        // Only the exact strings "1" and "on" count as enabled; null or any other
                        // value gives false.
                        boolean isNoDisturb = "1".equals(response.sMsgRecvSet);
                        boolean isSubMsgCountRemind = "on".equals(response.sMsgNumNotice);

                        mUnSubscriberCache = new MsgSubscriberSettingData(isNoDisturb, isSubMsgCountRemind);
                        postCallBack(callBack, 200, mUnSubscriberCache);

                    }
                });
    }

    @Override
    public MsgSubscriberSettingData getUnSubscriberSetting() {
        if (mUnSubscriberCache == null) {
            // Returns the defaults at once and starts a background fetch, so a later call can read
            // the real cached value.
            if (!isRequestingSetting) {
                getIMReceiveSetting(null);//这里仅是为了预先请求网络，因此此回调为null
            }
            // 仅返回默认值，不写入缓存
            return new MsgSubscriberSettingData(false, false);
        }
        return mUnSubscriberCache;
    }

    @Override
    public void getUnSubscriberSetting(IImModel.MsgCallBack<MsgSubscriberSettingData> back) {
        if (mUnSubscriberCache == null) {
            if (!isRequestingSetting) {
                getIMReceiveSetting(back);
            } else {
                postCallBack(back, 200, new MsgSubscriberSettingData(false, false));
            }
        } else {
            postCallBack(back, 200, mUnSubscriberCache);
        }
    }

    @Override
    public void setUnSubscriberReceive(final boolean isReceive, final IImModel.MsgCallBack<SettingSetupRsp> callback) {
        UserSettingItem item = new UserSettingItem();
        item.sKey = "msgcenter_recvmsg_set";
        // Sends "1" when isReceive is true and "2" when it is false.
        item.sValue = isReceive ? "1" : "2";

        ArrayList<UserSettingItem> settingItems = new ArrayList<>();
        SafeLists.add(settingItems, item);

        SettingSetupReq req = new SettingSetupReq();
        req.tId = UserApi.getUserId();
        req.vItems = settingItems;

        NS.get(IIMWup.class).
                setUserSetting(req)
                .subscribeOn(RxSchedulers.getScheduler())
                .observeOn(RxSchedulers.getScheduler())
                .subscribe(new EmptyObserver<SettingSetupRsp>() {
                    @Override
                    public void onNext(SettingSetupRsp response) {
                        // With no successful fetch yet, the cache is created with both flags false
                        // and only this flag is set, so the other flag stays at its default false.
                        if (mUnSubscriberCache == null) {
                            mUnSubscriberCache = new MsgSubscriberSettingData(false, false);
                        }
                        mUnSubscriberCache.setUnSubscribeReceive(isReceive);
                        postCallBack(callback, 200, response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure reports -1 with no response and leaves the cache unchanged.
                        postCallBack(callback, -1, null);
                    }
                });
    }

    @Override
    public void setUnSubscriberRemindType(final boolean isNumberType, final IImModel.MsgCallBack<SettingSetupRsp> callback) {
        UserSettingItem item = new UserSettingItem();
        item.sKey = "msgcenter_num_notice";
        // "on" and "off" are the values the fetch compares sMsgNumNotice against.
        item.sValue = isNumberType ? "on" : "off";

        ArrayList<UserSettingItem> settingItems = new ArrayList<>();
        SafeLists.add(settingItems, item);

        SettingSetupReq req = new SettingSetupReq();
        req.tId = UserApi.getUserId();
        req.vItems = settingItems;

        NS.get(IIMWup.class).
                setUserSetting(req)
                .subscribeOn(RxSchedulers.getScheduler())
                .observeOn(RxSchedulers.getScheduler())
                .subscribe(new EmptyObserver<SettingSetupRsp>() {
                    @Override
                    public void onNext(SettingSetupRsp response) {
                        if (mUnSubscriberCache == null) {
                            mUnSubscriberCache = new MsgSubscriberSettingData(false, false);
                        }
                        // Same lazy creation as in setUnSubscriberReceive; only the
                        // number-reminder flag changes here.
                        mUnSubscriberCache.setUnSubscribeNumberRemind(isNumberType);
                        postCallBack(callback, 200, response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        postCallBack(callback, -1, null);
                    }
                });
    }
}
