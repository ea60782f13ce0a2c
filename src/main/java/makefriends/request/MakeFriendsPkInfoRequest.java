/*
 * Describes the WUP call getMakeFriendsPKInfo on servant mfui. It sends a GetMakeFriendsPKInfoReq
 * and decodes the reply into the fresh GetMakeFriendsPKInfoRsp made by getRspProxy. onResponse and
 * onError have empty bodies, so neither the result nor a failure is acted on unless a subclass
 * overrides them.
 */
package makefriends.request;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetMakeFriendsPKInfoReq;
import com.duowan.HUYA.GetMakeFriendsPKInfoRsp;
import com.duowan.networkmars.wup.WupRequest;

public class MakeFriendsPkInfoRequest extends WupRequest<GetMakeFriendsPKInfoReq, GetMakeFriendsPKInfoRsp> {
    public MakeFriendsPkInfoRequest(GetMakeFriendsPKInfoReq reqProgress) {
        super(reqProgress);
    }

    @Override
    public GetMakeFriendsPKInfoRsp getRspProxy() {
        return new GetMakeFriendsPKInfoRsp();
    }

    public void onResponse(GetMakeFriendsPKInfoRsp response, boolean isFromCache) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public String getFuncName() {
        return "getMakeFriendsPKInfo";
    }

    @Override
    public String getServantName() {
        return "mfui";
    }
}
