/*
 * Sends a user heartbeat at the interval given to the base heartbeat class. The request is built
 * once in buildRequest and cached in the inherited request field, so sendRequest and getRequest
 * share that object. sendRequest sends whatever the field holds, so a request from buildRequest
 * must already be in place. Responses and errors go to the superclass handlers first and are then
 * only logged here.
 */
package heartbeat;

import com.android.volley.VolleyError;
import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.HUYA.UserHeartBeatRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.utils.heartbeat.BaseHeartBeat;

import app.constants3.ModuleConstants;
import com.duowan.live.one.wup.heartbeat.HeartBeatWupFunction;

public class UserHeartBeat extends BaseHeartBeat<UserHeartBeatReq> {
    /**
     * Read only when the request is first built, so changing it afterwards does not change the
     * cached request.
     */
    public long sessionId;
    public final UserId userId;

    public UserHeartBeat(UserId userId, long sessionId, long interval, BaseHeartBeat.HeartBeatListener heartBeatListener) {
        super(interval, heartBeatListener);
        this.userId = userId;
        this.sessionId = sessionId;
    }

    @Override // com.dallevex.live.utils.heartbeat.BaseHeartBeat
    public void sendRequest() {
        L.info(ModuleConstants.moduleName, "onUserHeartBeat start");
        // Each call creates a new one-shot call object around the shared request and executes it
        // straight away.
        new HeartBeatWupFunction.OnUserHeartBeat(this.request) {
            @Override
            public void onResponse(UserHeartBeatRsp userHeartBeatRsp, boolean fromCache) {
                super.onResponse(userHeartBeatRsp, fromCache);
                L.info(ModuleConstants.moduleName, "onUserHeartBeat success");
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.error(ModuleConstants.moduleName, "onUserHeartBeat error " + volleyError);
            }
        }.execute();
    }

    @Override // com.dallevex.live.utils.heartbeat.BaseHeartBeat
    public void onStop() {
        super.onStop();
    }

    @Override // com.dallevex.live.utils.heartbeat.BaseHeartBeat
    public UserHeartBeatReq buildRequest() {
        // Only the first call fills the request; later calls return the same object, so the uid
        // and session captured here stay fixed.
        if (this.request == null) {
            this.request = new UserHeartBeatReq();
            this.request.tId = this.userId;
            this.request.lPid = LoginApi.getUid();
            // Both fields get the same session id; for example, a session of 42 gives lTid = lSid
            // = 42.
            this.request.lTid = this.request.lSid = this.sessionId;
        }
        return this.request;
    }

    @Override // com.dallevex.live.utils.heartbeat.BaseHeartBeat
    public UserHeartBeatReq getRequest() {
        return this.request;
    }
}
