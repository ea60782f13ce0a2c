/*
 * Passes a GetPelsaRiaResourceReq to WupRequest; unlike its sibling requests, it reads the servant
 * and function names from public static fields rather than from literals.
 */
package pelsaria.wup;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceReq;
import com.dallevex.live.HUYA.virtualbean.GetPelsaRiaResourceRsp;

public class GetPelsaRiaResourceRequest extends WupRequest<GetPelsaRiaResourceReq, GetPelsaRiaResourceRsp> {
    /**
     * Both static fields are non-final and are read on each getter call, so reassigning either one
     * changes the names that every instance reports afterwards.
     */
    public static String funcName = "getPelsaRiaResource";
    public static String servantName = "presenterui";

    public GetPelsaRiaResourceRequest(GetPelsaRiaResourceReq getPelsaRiaResourceReq) {
        super(getPelsaRiaResourceReq);
    }


    @Override
    public GetPelsaRiaResourceRsp getRspProxy() {
        return new GetPelsaRiaResourceRsp();
    }

    @Override
    public String getFuncName() {
        return funcName;
    }

    @Override
    public String getServantName() {
        return servantName;
    }

    @Override
    public void onError(VolleyError volleyError) {

    }

    public void onResponse(GetPelsaRiaResourceRsp getPelsaRiaResourceRsp, boolean flag) {

    }
}
