/*
 * Passes a GetPushStreamNameReq to WupRequest and names the call getPushStreamName on the mediaui
 * servant, the only request in this package not aimed at presenterui or cloudgameui.
 */
package pelsaria.wup;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.virtual3d.bean.HUYA.GetPushStreamNameReq;
import com.dallevex.live.virtual3d.bean.HUYA.GetPushStreamNameRsp;

public class GetPushStreamNameRequest extends WupRequest<GetPushStreamNameReq, GetPushStreamNameRsp> {

    public GetPushStreamNameRequest(GetPushStreamNameReq req) {
        super(req);
    }


    /**
     * Creates a new GetPushStreamNameRsp on each call.
     */
    @Override
    public GetPushStreamNameRsp getRspProxy() {
        return new GetPushStreamNameRsp();
    }

    @Override
    public String getFuncName() {
        return "getPushStreamName";
    }

    @Override
    public String getServantName() {
        return "mediaui";
    }

    @Override
    public void onError(VolleyError volleyError) {

    }

    public void onResponse(GetPushStreamNameRsp rsp, boolean b) {

    }
}
