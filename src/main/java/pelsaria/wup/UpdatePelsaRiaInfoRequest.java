/*
 * Hands a SavePelsaRiaInfoReq to WupRequest under presenterui and updatePelsaRiaInfo. The same
 * request type therefore reaches either the save or the update function, depending on which
 * wrapper class is built.
 */
package pelsaria.wup;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.virtual3d.bean.HUYA.SavePelsaRiaInfoReq;
import com.dallevex.live.virtual3d.bean.HUYA.SavePelsaRiaInfoRsp;

/**
 * Reuses the Save request and response types; only the function name sets it apart from
 * SavePelsaRiaInfoRequest.
 */
public class UpdatePelsaRiaInfoRequest extends WupRequest<SavePelsaRiaInfoReq, SavePelsaRiaInfoRsp> {
    public UpdatePelsaRiaInfoRequest(SavePelsaRiaInfoReq savePelsaRiaInfoReq) {
        super(savePelsaRiaInfoReq);
    }

    /**
     * Returns a new response on each call; its type is SavePelsaRiaInfoRsp, which matches the base
     * class's second type argument.
     */
    @Override
    public SavePelsaRiaInfoRsp getRspProxy() {
        return new SavePelsaRiaInfoRsp();
    }

    @Override
    public String getFuncName() {
        return "updatePelsaRiaInfo";
    }

    @Override
    public String getServantName() {
        return "presenterui";
    }

    @Override
    public void onError(VolleyError volleyError) {

    }

    public void onResponse(SavePelsaRiaInfoRsp savePelsaRiaInfoRsp, boolean b) {

    }
}
