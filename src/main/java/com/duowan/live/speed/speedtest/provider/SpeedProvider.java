/*
 * Fetches the presenter's area bandwidth data and broadcasts the result as an event. A
 * SpeedInterface.GetIpAreaWidth event reaches getPresenterBandWidth, which builds a request from
 * the current user id. It then runs a GetPresenterBandWidth call, which names the remote function
 * and servant from the strings below. On success or failure it sends a SpeedCallback.OnIpAreaWidth
 * event, so callers get the result only by listening.
 */
package com.duowan.live.speed.speedtest.provider;

import com.android.volley.VolleyError;
import com.duowan.HUYA.BandWidthMsg;
import com.duowan.HUYA.PresenterBandWidthReq;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

/**
 * 带宽 测速
 */

public class SpeedProvider extends ArkModule {
    private static final String TAG = "CommonModule";

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 获取区域流量
     */
    private static String PRESENTER_BAND_WIDTH = "onPresenterIpAreaPacket";
    /**
     * Together with PRESENTER_BAND_WIDTH, this string names the remote call, so changing either
     * one changes which service is asked.
     */
    private static String BAND_WIHT_UI = "bandwidthui";

    /**
     * Runs on executor 1 and returns nothing, so listeners must check OnIpAreaWidth.msg for null
     * because onError sends null.
     */
    @IASlot(executorID = 1)
    public void getPresenterBandWidth(SpeedInterface.GetIpAreaWidth info) {
        UserId userId = WupHelper.getUserId();
        PresenterBandWidthReq req = new PresenterBandWidthReq(userId);
        new GetPresenterBandWidth(req) {

            @Override
            public void onError(VolleyError error) {
                ArkUtils.send(new SpeedCallback.OnIpAreaWidth(null));
            }

            @Override
            public void onResponse(BandWidthMsg response, boolean fromCache) {
                ArkUtils.send(new SpeedCallback.OnIpAreaWidth(response));
            }

        }.execute();
    }

    public static class GetPresenterBandWidth extends GameLiveWupFunction<PresenterBandWidthReq, BandWidthMsg> {

        public GetPresenterBandWidth(PresenterBandWidthReq presenterBandWidthReq) {
            super(presenterBandWidthReq);
        }

        @Override
        public BandWidthMsg getRspProxy() {
            // Each call returns a new, empty BandWidthMsg instance.
            return new BandWidthMsg();
        }

        @Override
        public String getFuncName() {
            return PRESENTER_BAND_WIDTH;
        }

        @Override
        public String getServantName() {
            return BAND_WIHT_UI;
        }
    }


}
