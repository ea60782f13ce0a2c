/*
 * Hands a SavePelsaRiaInfoReq to WupRequest with savePelsaRiaInfo as the fixed function name,
 * which is what separates it from the update call.
 */
package pelsaria.wup;

import com.android.volley.VolleyError;
import com.duowan.networkmars.wup.WupRequest;
import com.dallevex.live.virtual3d.bean.HUYA.SavePelsaRiaInfoReq;
import com.dallevex.live.virtual3d.bean.HUYA.SavePelsaRiaInfoRsp;

/**
 * Sends the save payload to presenterui; UpdatePelsaRiaInfoRequest uses these same Req and Rsp
 * types.
 */
public class SavePelsaRiaInfoRequest  extends WupRequest<SavePelsaRiaInfoReq, SavePelsaRiaInfoRsp> {
    public SavePelsaRiaInfoRequest(SavePelsaRiaInfoReq savePelsaRiaInfoReq) {
        super(savePelsaRiaInfoReq);
    }

    /**
     * A new SavePelsaRiaInfoRsp is made on each call, so a save and an update never share a
     * response object.
     */
    @Override
    public SavePelsaRiaInfoRsp getRspProxy() {
        return new SavePelsaRiaInfoRsp();
    }

    @Override
    public String getFuncName() {
        return "savePelsaRiaInfo";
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
