/*
 * Pairs a resource-config request body with constant servant and function names for the WupRequest
 * base. The constructor passes the body to super unchanged, and each getRspProxy call returns a
 * newly built, empty GetPelsaRiaResourceConfigRsp.
 */
package network.pelsaria;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigReq;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaResourceConfigRsp;

/**
 * Calls getPelsaRiaResourceConfig on the virtualgameui servant. The response and error
 * callbacks do nothing here, so results need an override.
 */
public class PelsaRiaResourceConfigRequest extends WupRequest<GetPelsaRiaResourceConfigReq, GetPelsaRiaResourceConfigRsp> {
    @Override
    public String getServantName() {
        // Changing either of these strings changes which remote method the request names.
        return "virtualgameui";
    }

    @Override
    public String getFuncName() {
        return "getPelsaRiaResourceConfig";
    }

    public PelsaRiaResourceConfigRequest(GetPelsaRiaResourceConfigReq body) {
        super(body);
    }

    @Override
    public GetPelsaRiaResourceConfigRsp getRspProxy() {
        return new GetPelsaRiaResourceConfigRsp();
    }

    public void onResponse(GetPelsaRiaResourceConfigRsp response, boolean cache) {

    }

    @Override
    public void onError(VolleyError error) {
    }
}
