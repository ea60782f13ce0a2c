/*
 * Requests user init info for a single URI, decodes the first returned packet as a
 * GameAdvertisement, and broadcasts it as AdvertisementCallback.Result through ArkUtils.call on
 * the main thread. An empty or null response, a decode failure or a network error each broadcast a
 * Result carrying null.
 */
package com.duowan.live.live.living.advertisement;

import com.duowan.HUYA.GameAdvertisement;
import com.duowan.HUYA.GetUserInitInfoReq;
import com.duowan.HUYA.GetUserInitInfoRsp;
import com.duowan.HUYA.UserInitPacket;
import com.duowan.auk.ArkUtils;
import com.duowan.live.live.living.advertisement.wup.IGetUserInitInfoWup;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceDecodeException;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.mtp.hyns.NS;

import java.util.ArrayList;

import rxutil.EmptyObserver;
import util.SafeLists;
import rx.schedulers.SchedulerTransformers;

public class AdvertisementLoader {
    /**
     * The only URI requested, so the first packet in the response is taken as the advertisement.
     */
    private static final int ADVERTISEMENT_URI = 6201;

    public static void load() {
        ArrayList<Integer> tReqs = new ArrayList<>();
        SafeLists.add(tReqs, ADVERTISEMENT_URI);
        GetUserInitInfoReq initInfoReq = new GetUserInitInfoReq();
        initInfoReq.tId = UserApi.getUserId();
        initInfoReq.lPid = LoginApi.getUid();
        initInfoReq.lTid = LoginApi.getUid();
        initInfoReq.lSid = LoginApi.getUid();
        initInfoReq.vURIs = tReqs;
        // The transformer moves delivery to the main thread, so every ArkUtils.call below runs
        // there.
        NS.get(IGetUserInitInfoWup.class).getUserInitInfo(initInfoReq)
                .compose(SchedulerTransformers.<GetUserInitInfoRsp>mainThreadTransformer())
                .subscribe(new EmptyObserver<GetUserInitInfoRsp>() {
                    @Override
                    public void onNext(GetUserInitInfoRsp getUserInitInfoRsp) {
                        if (getUserInitInfoRsp != null && getUserInitInfoRsp.vPkt != null && getUserInitInfoRsp.vPkt.size() > 0) {
                            UserInitPacket userInitPacket = SafeLists.get(getUserInitInfoRsp.vPkt, 0, null);
                            try {
                                GameAdvertisement gameAdvertisement = WupHelper.parseJce(userInitPacket.vData, new GameAdvertisement());
                                ArkUtils.call(new AdvertisementCallback.Result(gameAdvertisement));
                                // Returning here skips the null result below, so a successful
                                // decode broadcasts only one Result.
                                return;
                            } catch (JceDecodeException e) {
                                // A decode failure falls through to the null result after the if
                                // block.
                                e.printStackTrace();
                            }
                        }
                        ArkUtils.call(new AdvertisementCallback.Result(null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also broadcast a null result, so listeners get an answer even
                        // when the request fails.
                        ArkUtils.call(new AdvertisementCallback.Result(null));
                    }
                });
    }
}
