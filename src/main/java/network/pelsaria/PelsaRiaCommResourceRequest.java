/*
 * Ties a GetPelsaRiaCommResourceReq body to the constant servant and function names that the
 * WupRequest base reads. getRspProxy gives the base a newly built, empty response object.
 */
package network.pelsaria;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceReq;
import com.dallevex.live.HUYA.dress.jce.GetPelsaRiaCommResourceRsp;

/**
 * Calls getPelsaRiaCommResource on the virtualgameui servant. onResponse and onError do nothing
 * here, so handling results needs an override.
 */
public class PelsaRiaCommResourceRequest extends WupRequest<GetPelsaRiaCommResourceReq, GetPelsaRiaCommResourceRsp> {
    @Override
    public String getServantName() {
        return "virtualgameui";
    }

    @Override
    public String getFuncName() {
        return "getPelsaRiaCommResource";
    }

    public PelsaRiaCommResourceRequest(GetPelsaRiaCommResourceReq body) {
        super(body);
    }

    @Override
    public GetPelsaRiaCommResourceRsp getRspProxy() {
        return new GetPelsaRiaCommResourceRsp();
    }

    public void onResponse(GetPelsaRiaCommResourceRsp response, boolean cache) {

    }

    @Override
    public void onError(VolleyError error) {
    }
}
