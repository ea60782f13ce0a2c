/*
 * Passes a GetPelsaRiaInfoReq to WupRequest and names the call with the fixed strings presenterui
 * and getPelsaRiaInfo, the same servant that the Save, Update and Delete requests use.
 */
package pelsaria.wup;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.virtual3d.bean.HUYA.GetPelsaRiaInfoReq;
import com.dallevex.live.virtual3d.bean.HUYA.GetPelsaRiaInfoRsp;

/**
 * Fetches virtual idol info from presenterui into a new GetPelsaRiaInfoRsp.
 */
public class GetPelsaRiaInfoRequest extends WupRequest<GetPelsaRiaInfoReq, GetPelsaRiaInfoRsp> {

    public GetPelsaRiaInfoRequest(GetPelsaRiaInfoReq getPelsaRiaInfoReq) {
        super(getPelsaRiaInfoReq);
    }


    /**
     * Returns a fresh response on each call, never a shared instance.
     */
    @Override
    public GetPelsaRiaInfoRsp getRspProxy() {
        return new GetPelsaRiaInfoRsp();
    }

    @Override
    public String getFuncName() {
        return "getPelsaRiaInfo";
    }

    @Override
    public String getServantName() {
        return "presenterui";
    }

    @Override
    public void onError(VolleyError volleyError) {

    }

    public void onResponse(GetPelsaRiaInfoRsp getPelsaRiaInfoRsp, boolean b) {

    }
}
