/*
 * Hands a StartZennoRioReq to WupRequest and names the call startZennoRio; like
 * ZennoRioHeartBeatRequest, it targets cloudgameui rather than presenterui.
 */
package pelsaria.wup;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.virtual3d.bean.HUYA.StartZennoRioReq;
import com.dallevex.live.virtual3d.bean.HUYA.StartZennoRioRsp;

/**
 * Starts a cloud game through the cloudgameui servant; the reply fills a new StartZennoRioRsp.
 */
public class StartZennoRioRequest extends WupRequest<StartZennoRioReq, StartZennoRioRsp> {

    public StartZennoRioRequest(StartZennoRioReq startZennoRioReq) {
        super(startZennoRioReq);
    }


    /**
     * Each call yields a fresh StartZennoRioRsp rather than a reused one.
     */
    @Override
    public StartZennoRioRsp getRspProxy() {
        return new StartZennoRioRsp();
    }

    @Override
    public String getFuncName() {
        return "startZennoRio";
    }

    @Override
    public String getServantName() {
        return "cloudgameui";
    }

    @Override
    public void onError(VolleyError volleyError) {

    }

    public void onResponse(StartZennoRioRsp startZennoRioRsp, boolean b) {

    }
}
