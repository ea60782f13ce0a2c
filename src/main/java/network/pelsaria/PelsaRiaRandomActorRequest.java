/*
 * Binds a GetPelsaRiaRandomSwitchableActorReq body to a fixed servant name and function name for
 * the WupRequest base. The constructor hands the body straight to super, and getRspProxy creates a
 * fresh, empty response on every call, so no response object is shared between requests.
 */
package network.pelsaria;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaRandomSwitchableActorRsp;

/**
 * Calls getPelsaRiaRandomSwitchableActor on the virtualgameui servant. Both callbacks are
 * empty, so any use of the result or error needs an override.
 */
public class PelsaRiaRandomActorRequest extends WupRequest<GetPelsaRiaRandomSwitchableActorReq, GetPelsaRiaRandomSwitchableActorRsp> {
    @Override
    public String getServantName() {
        return "virtualgameui";
    }

    @Override
    public String getFuncName() {
        return "getPelsaRiaRandomSwitchableActor";
    }

    public PelsaRiaRandomActorRequest(GetPelsaRiaRandomSwitchableActorReq body) {
        super(body);
    }

    @Override
    public GetPelsaRiaRandomSwitchableActorRsp getRspProxy() {
        // No fields are set here, so the object starts empty.
        return new GetPelsaRiaRandomSwitchableActorRsp();
    }

    public void onResponse(GetPelsaRiaRandomSwitchableActorRsp response, boolean cache) {

    }

    @Override
    public void onError(VolleyError error) {
    }
}
