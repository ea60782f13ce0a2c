/*
 * Wires a switchable-resource request body to the virtualgameui servant and the
 * getPelsaRiaSwitchableResource function through the WupRequest base class. The constructor
 * forwards the body to super unchanged. getRspProxy builds a new, empty response each time it is
 * called, so separate requests never share a response instance.
 */
package network.pelsaria;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceReq;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaSwitchableResourceRsp;

/**
 * Calls getPelsaRiaSwitchableResource on the virtualgameui servant. onResponse and onError are
 * empty, so a subclass or anonymous override must handle results.
 */
public class PelsaRiaSwitchableResourceRequest extends WupRequest<GetPelsaRiaSwitchableResourceReq, GetPelsaRiaSwitchableResourceRsp> {
    @Override
    public String getServantName() {
        return "virtualgameui";
    }

    @Override
    public String getFuncName() {
        return "getPelsaRiaSwitchableResource";
    }

    public PelsaRiaSwitchableResourceRequest(GetPelsaRiaSwitchableResourceReq body) {
        super(body);
    }

    @Override
    public GetPelsaRiaSwitchableResourceRsp getRspProxy() {
        return new GetPelsaRiaSwitchableResourceRsp();
    }

    /**
     * The cache flag goes unused in this body.
     */
    public void onResponse(GetPelsaRiaSwitchableResourceRsp response, boolean cache) {

    }

    @Override
    public void onError(VolleyError error) {
    }
}
