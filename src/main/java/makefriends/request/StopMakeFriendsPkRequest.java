/*
 * Describes the WUP call stopMakeFriendsPK on servant mfui. It sends a StopMakeFriendsPKReq and
 * decodes the reply into the fresh StopMakeFriendsPKRsp made by getRspProxy. onResponse and
 * onError have empty bodies, so neither the result nor a failure is acted on unless a subclass
 * overrides them.
 */
package makefriends.request;

import com.android.volley.VolleyError;
import com.duowan.HUYA.StopMakeFriendsPKReq;
import com.duowan.HUYA.StopMakeFriendsPKRsp;
import com.duowan.networkmars.wup.WupRequest;

public class StopMakeFriendsPkRequest extends WupRequest<StopMakeFriendsPKReq, StopMakeFriendsPKRsp> {
    public StopMakeFriendsPkRequest(StopMakeFriendsPKReq reqProgress) {
        super(reqProgress);
    }

    @Override
    public StopMakeFriendsPKRsp getRspProxy() {
        return new StopMakeFriendsPKRsp();
    }

    public void onResponse(StopMakeFriendsPKRsp response, boolean isFromCache) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public String getFuncName() {
        return "stopMakeFriendsPK";
    }

    @Override
    public String getServantName() {
        return "mfui";
    }
}
