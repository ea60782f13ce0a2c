/*
 * Builds and sends a heartbeat for each channel on behalf of the current user. createRequest fills
 * the inherited request field with the user's ids. Before each beat, buildRequest only swaps in a
 * fresh context map, and sendRequest sends that same object asynchronously. A response whose
 * tRet.des equals "0" tells the listener that the heartbeat has stopped.
 */
package app.heartbeat;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.MGGUMaixuHeartbeatReq;
import com.duowan.HUYA.MGGUMaixuHeartbeatRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.SytaVexApiWup;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.utils.heartbeat.BaseHeartBeat;

import java.util.HashMap;
import java.util.Map;

import app.live2.StreamNames;
import util.SafeMaps;

/**
 * Heartbeat for one channel that sends MGGUMaixuHeartbeatReq through SytaVexApiWup and logs each
 * outcome.
 */
public class MultiLinkHeartBeat extends BaseHeartBeat<MGGUMaixuHeartbeatReq> {

    public MultiLinkHeartBeat(long channelId, HeartBeatListener listener) {
        super(channelId, listener);
    }

    @Override
    public void sendRequest() {
        new SytaVexApiWup.MaixuHeartbeatRequest(request) {
            @Override
            public void onResponse(MGGUMaixuHeartbeatRsp response, boolean isFromCache) {
                L.info("MultiLinkHeartBeat", "MultiLinkHeartBeat success");
                // Only an exact "0" triggers the stop callback. A null response, a null tRet or
                // any other des keeps the heartbeat going. The listener receives null as its
                // argument.
                if (response != null && response.tRet != null && !TextUtils.isEmpty(response.tRet.des) && "0".equals(response.tRet.des)){
                    L.info("MultiLinkHeartBeat","心跳停了");
                    if(listener!=null){
                        listener.onHeartBeatStopped(null);
                    }
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Errors are only logged by exception class name; nothing is retried or passed to
                // the listener here.
                L.info("MultiLinkHeartBeat", "MultiLinkHeartBeat error:" + volleyError.getClass().getSimpleName());
            }
        }.execute();
    }

    @Override
    public MGGUMaixuHeartbeatReq createRequest() {
        // Stored in the inherited field, and sendRequest and buildRequest reuse this object.
        request = new MGGUMaixuHeartbeatReq();
        UserId userId = UserApi.getUserId();
        request.lPid = userId.lUid;
        request.tId = userId;
        Map<String,String> extraInfo = new HashMap<>(1);
        String streamerName = StreamNames.getSrcStreamName();
        // stream_name is added only when a source stream name exists, so the map may stay empty.
        if(!TextUtils.isEmpty(streamerName)){
            SafeMaps.put(extraInfo,"stream_name",streamerName);
        }
        request.mapContext = extraInfo;


        return request;
    }

    /**
     * Refreshes the stream name in the request context before each beat.
     */
    @Override
    public MGGUMaixuHeartbeatReq buildRequest() {
        // A fresh map is made each time, so a stream name that has since become empty is dropped
        // rather than carried over from the previous beat.
        Map<String,String> extraInfo = new HashMap<>(1);
        String streamerName = StreamNames.getSrcStreamName();
        if(!TextUtils.isEmpty(streamerName)){
            SafeMaps.put(extraInfo,"stream_name",streamerName);
        }
        request.mapContext = extraInfo;

        return request;
    }

}
