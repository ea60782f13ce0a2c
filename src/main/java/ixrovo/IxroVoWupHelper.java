/*
 * Sends a TransferLiveMeetingRoom request built from the given params and reports the result
 * through ArkUtils.call as a TransferRoomResult. The result carries the params' toUid, extra and
 * action. A success reports code 0 together with the response.
 */
package ixrovo;

import com.android.volley.VolleyError;
import com.duowan.HUYA.TransferLiveMeetingRoomReq;
import com.duowan.HUYA.TransferLiveMeetingRoomRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.auk.util.L;
import com.dallevex.live.ixrovo.event.IxroVoCallback;
import com.dallevex.live.ixrovo.event.IxroVoInterface;
import com.dallevex.live.ixrovo.wup.IxroVoWup;

public class IxroVoWupHelper {
    private static final String TAG = "IxroVoWupHelper";

    public static void transferLiveMeetingRoom(final IxroVoInterface.TransferRoomParams params) {
        TransferLiveMeetingRoomReq req = new TransferLiveMeetingRoomReq();
        req.tId = params.tId;
        req.lSessionId = params.sessionId;
        req.lToUid = params.toUid;
        req.iAction = params.action;
        IxroVoWup.TransferLiveMeetingRequest request = new IxroVoWup.TransferLiveMeetingRequest(req) {
            @Override
            public void onResponse(TransferLiveMeetingRoomRsp response, boolean fromCache) {
                L.info(TAG, "onTransferLiveMeetingRoom rsp=%s", response);
                ArkUtils.call(new IxroVoCallback.TransferRoomResult(0, response, params.toUid, params.extra, params.action));
            }

            @Override
            public void onError(VolleyError error) {
                TransferLiveMeetingRoomRsp rsp = null;
                // Errors other than WupError report code -901 with a null response; a WupError
                // supplies its own code and response object.
                int code = -901;
                if (error instanceof WupError) {
                    rsp = (TransferLiveMeetingRoomRsp) ((WupError) error).mResponse;
                    code = ((WupError) error).mCode;
                }
                ArkUtils.call(new IxroVoCallback.TransferRoomResult(code, rsp, params.toUid, params.extra, params.action));
                L.error(TAG, "onTransferLiveMeetingRoom error=%s", error);
            }
        };
        request.execute();
    }
}
