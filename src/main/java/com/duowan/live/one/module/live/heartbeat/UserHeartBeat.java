/*
 * Sends user heartbeat requests that identify the user, the uid and the channel. The request is
 * built once and then reused by each onHeartBeat. Both callbacks run the parent handling before
 * logging.
 */
package com.duowan.live.one.module.live.heartbeat;

import com.android.volley.VolleyError;
import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.HUYA.UserHeartBeatRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.heartbeat.HeartBeatWupFunction;

public class UserHeartBeat extends BaseHeartBeat<UserHeartBeatReq> {
    /**
     * Filled lazily by initHeartBeatReq and cleared on stop, so a later start reads the user id
     * again.
     */
    private UserId mUserId;

    public UserHeartBeat(long duration, HeartBeatListener listener) {
        super(duration, listener);
    }

    @Override
    public void stopHeartBeat() {
        super.stopHeartBeat();
        mUserId = null;
    }

    @Override
    protected void onHeartBeat() {
        L.info(LiveConstants.TAG, "onUserHeartBeat start");
        new HeartBeatWupFunction.OnUserHeartBeat(mHeartBeatReq) {
            @Override
            public void onResponse(UserHeartBeatRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                L.info(LiveConstants.TAG, "onUserHeartBeat success");
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(LiveConstants.TAG, "onUserHeartBeat error " + error);
            }
        }.execute();
    }

    @Override
    protected UserHeartBeatReq initHeartBeatReq() {
        if (mUserId == null) {
            mUserId = WupHelper.getUserId();
        }

        // An existing request is kept as is. Only a null one is rebuilt from the cached user id.
        // The channel sid fills both LSid and LTid.
        if (mHeartBeatReq == null) {
            mHeartBeatReq = new UserHeartBeatReq();
            mHeartBeatReq.setTId(mUserId);
            mHeartBeatReq.setLPid(Properties.uid.get());
            mHeartBeatReq.setLSid(Properties.channelSid.get());
            mHeartBeatReq.setLTid(Properties.channelSid.get());
        }

        return mHeartBeatReq;
    }

    @Override
    protected UserHeartBeatReq updateHeartBeatReq() {
        // Nothing is refreshed here, so every beat sends the fields set when the request was
        // created.
        return mHeartBeatReq;
    }
}
