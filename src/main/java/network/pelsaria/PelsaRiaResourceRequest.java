/*
 * Sets up a GetPelsaRiaResourceReq for the getPelsaRiaResource function on the WupRequest base,
 * with a fresh, empty response object from every getRspProxy call.
 */
package network.pelsaria;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;

public class PelsaRiaResourceRequest extends WupRequest<GetPelsaRiaResourceReq, GetPelsaRiaResourceRsp> {
    @Override
    public String getServantName() {
        // Targets presenterui, not the virtualgameui servant that the other request classes here
        // use.
        return "presenterui";
    }

    @Override
    public String getFuncName() {
        return "getPelsaRiaResource";
    }

    public PelsaRiaResourceRequest(GetPelsaRiaResourceReq body) {
        super(body);
    }

    @Override
    public GetPelsaRiaResourceRsp getRspProxy() {
        return new GetPelsaRiaResourceRsp();
    }

    /**
     * Both callbacks have empty bodies, so results and errors are dropped unless a subclass
     * overrides them.
     */
    public void onResponse(GetPelsaRiaResourceRsp response, boolean cache) {

    }

    @Override
    public void onError(VolleyError error) {
    }
}
