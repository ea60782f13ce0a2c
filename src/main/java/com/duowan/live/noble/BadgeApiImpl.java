/*
 * Fetches the current user's badge item through the liveui getBadgeItem call and records a
 * super-fans permission flag per uid in BadgeConfig.superFansPermission. registerEvents hands this
 * object to LiveWupManager. The request is subscribed on the default scheduler and tied to this
 * handler's lifecycle through RxLife.
 */
package com.duowan.live.noble;

import call.WupCall;

import com.duowan.HUYA.BadgeItemReq;
import com.duowan.HUYA.BadgeItemRsp;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.rxjava.rxlife.RxLife;

import java.util.Map;

import rxutil.EmptyObserver;

import util.SafeMaps;

import app.stream.BadgeConfig;

import schedulers.RxSchedulers;

import app.ralretia.LiveWupManager;

public class BadgeApiImpl extends LifecycleHandlerManager implements BadgeApi {
    @Override
    public void fetchBadgeItem() {
        BadgeItemReq req = new BadgeItemReq();
        req.tUserId = BaseApi.getUserId();
        req.lPid = LoginApi.getUid();
        NS.get(BadgeWupApi.class).getBadgeItem(req).subscribeOn(RxSchedulers.defaultScheduler()).as(RxLife.as(this)).subscribe(new EmptyObserver<BadgeItemRsp>() {
            @Override
            public void onNext(BadgeItemRsp resp) {
                L.info("getBadgeItem, resp=" + resp.toString());
                // Only a response carrying a super-fans config writes to the map. An iSFFlag of 1
                // stores true, and any other value, such as 0 or 2, stores false. The entry is
                // keyed by the uid read again when the response arrives.
                Map<Long, Boolean> map = BadgeConfig.superFansPermission.get();
                if (resp.tSuperFansConfig != null) {
                    SafeMaps.put(map, LoginApi.getUid(), (resp.tSuperFansConfig.iSFFlag == 1));
                }
            }

            // Failures are dropped with no retry, so the permission map keeps whatever entry it
            // already had.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void registerEvents() {
        LiveWupManager.INSTANCE.updateAllInfo(this);
    }

    @NSApi(WupProtocol.class)
    public interface BadgeWupApi {
        @WupFunc(servant = "liveui", value = "getBadgeItem")
        WupCall<BadgeItemRsp> getBadgeItem(BadgeItemReq req);
    }
}
