/*
 * Describes the WUP call startMakeFriendsPK on servant mfui. It sends a StartMakeFriendsPKReq and
 * decodes the reply into the fresh StartMakeFriendsPKRsp made by getRspProxy. onResponse and
 * onError have empty bodies, so neither the result nor a failure is acted on unless a subclass
 * overrides them.
 */
package makefriends.request;

import com.android.volley.VolleyError;
import com.duowan.HUYA.StartMakeFriendsPKReq;
import com.duowan.HUYA.StartMakeFriendsPKRsp;
import com.duowan.networkmars.wup.WupRequest;

public class StartMakeFriendsPkRequest extends WupRequest<StartMakeFriendsPKReq, StartMakeFriendsPKRsp> {
    public StartMakeFriendsPkRequest(StartMakeFriendsPKReq reqProgress) {
        super(reqProgress);
    }

    @Override
    public StartMakeFriendsPKRsp getRspProxy() {
        return new StartMakeFriendsPKRsp();
    }

    public void onResponse(StartMakeFriendsPKRsp response, boolean isFromCache) {

    }

    @Override
    public void onError(VolleyError error) {

    }

    @Override
    public String getFuncName() {
        return "startMakeFriendsPK";
    }

    @Override
    public String getServantName() {
        return "mfui";
    }
}
