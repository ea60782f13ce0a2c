/*
 * Wires a DeletePelsaRiaInfoReq into WupRequest: the constructor hands the request to the base
 * class, and the overrides supply the fixed servant presenterui and the fixed function
 * deletePelsaRiaInfo.
 */
package pelsaria.wup;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.virtual3d.bean.HUYA.DeletePelsaRiaInfoReq;
import com.dallevex.live.virtual3d.bean.HUYA.DeletePelsaRiaInfoRsp;

/**
 * Asks presenterui to delete virtual idol info; the reply is decoded into a new
 * DeletePelsaRiaInfoRsp.
 */
public class DeletePelsaRiaInfoRequest extends WupRequest<DeletePelsaRiaInfoReq, DeletePelsaRiaInfoRsp> {
    public DeletePelsaRiaInfoRequest(DeletePelsaRiaInfoReq deletePelsaRiaInfoReq) {
        super(deletePelsaRiaInfoReq);
    }

    /**
     * Builds a new empty response on every call, so no response object is shared between requests.
     */
    @Override
    public DeletePelsaRiaInfoRsp getRspProxy() {
        return new DeletePelsaRiaInfoRsp();
    }

    @Override
    public String getFuncName() {
        return "deletePelsaRiaInfo";
    }

    @Override
    public String getServantName() {
        return "presenterui";
    }

    @Override
    public void onError(VolleyError volleyError) {

    }

    public void onResponse(DeletePelsaRiaInfoRsp deletePelsaRiaInfoRsp, boolean b) {

    }
}
