/*
 * Fetches the current user's bandwidth info and hands it to a SpeedContainer. requestBandWidth
 * sends a request keyed by UserApi's user id. Both of its callbacks broadcast a BandWidthEvent
 * through ArkUtils, so the result reaches onSpeedCallback as a signal rather than by a direct
 * call. onSpeedCallback then forwards the message, which may be null, to the container.
 */
package com.duowan.live.speed.presenter;

import com.duowan.HUYA.BandWidthMsg;
import com.duowan.HUYA.PresenterBandWidthReq;
import com.duowan.HUYA.UserId;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.android.volley.VolleyError;
import com.duowan.live.common.framework.BasePresenter;
import com.duowan.live.speed.request.BandWidthRequest;
import com.duowan.live.speed.view.SpeedContainer;
import com.dallevex.component.user.api.UserApi;

public class SpeedPresenter extends BasePresenter {

    SpeedContainer speedContainer;

    public SpeedPresenter(SpeedContainer speedContainer) {
        this.speedContainer = speedContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        speedContainer = null;
    }

    public void requestBandWidth() {

        UserId userId = UserApi.getUserId();

        PresenterBandWidthReq req = new PresenterBandWidthReq(userId);

        new BandWidthRequest(req) {
            @Override
            public void onError(VolleyError volleyError) {
                ArkUtils.send(new BandWidthRequest.BandWidthEvent(null));//出错时发送空结果
            }

            @Override
            public void onResponse(BandWidthMsg msg, boolean fromCache) {
                ArkUtils.send(new BandWidthRequest.BandWidthEvent(msg));
            }
        }.execute();
    }

    @IASlot(executorID = 1)
    public void onSpeedCallback(BandWidthRequest.BandWidthEvent event) {
        // speedContainer is nulled in onDestroy, so an event that arrives after destruction is
        // dropped here.
        if (null != speedContainer) {
            speedContainer.setBandWidth(event.bandWidthMsg);
        }
    }
}
