/*
 * Hands a ZennoRioHeartBeatReq to WupRequest under the cloudgameui servant, the same servant
 * StartZennoRioRequest uses, with zennoRioHeartBeat as the function name.
 */
package pelsaria.wup;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.virtual3d.bean.HUYA.ZennoRioHeartBeatReq;
import com.dallevex.live.virtual3d.bean.HUYA.ZennoRioHeartBeatRsp;

/**
 * Sends a ZennoRioHeartBeatReq and decodes the reply into the fresh response from getRspProxy.
 */
public class ZennoRioHeartBeatRequest extends WupRequest<ZennoRioHeartBeatReq, ZennoRioHeartBeatRsp> {

    public ZennoRioHeartBeatRequest(ZennoRioHeartBeatReq zennoRioHeartBeatReq) {
        super(zennoRioHeartBeatReq);
    }


    @Override
    public ZennoRioHeartBeatRsp getRspProxy() {
        return new ZennoRioHeartBeatRsp();
    }

    /**
     * The function and servant names are literals, so every instance reports the same pair.
     */
    @Override
    public String getFuncName() {
        return "zennoRioHeartBeat";
    }

    @Override
    public String getServantName() {
        return "cloudgameui";
    }

    @Override
    public void onError(VolleyError volleyError) {

    }

    public void onResponse(ZennoRioHeartBeatRsp zennoRioHeartBeatRsp, boolean b) {

    }
}
