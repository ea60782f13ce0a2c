package heartbeat;

import com.android.volley.VolleyError;
import com.duowan.HUYA.PresentHeartBeatReq;
import com.duowan.HUYA.UserId;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.utils.heartbeat.BaseHeartBeat;

import java.util.HashMap;
import java.util.Map;

import app.constants3.ModuleConstants;
import com.duowan.live.one.wup.heartbeat.HeartBeatWupFunction;

/**
 * The presenter's live heartbeat: one PresentHeartBeatReq per tick, in the presenter's own channel
 * (like UserHeartBeat), reporting the upload fps, the live's start and end times and the time of
 * the last chat message and of the last noble, guardian or gift change, as last set.
 */
public class PresenterHeartBeat extends BaseHeartBeat<PresentHeartBeatReq> {
    public final UserId userId;
    private final Map<String, String> reportMessage = new HashMap<>();

    public PresenterHeartBeat(UserId userId, long interval, BaseHeartBeat.HeartBeatListener heartBeatListener) {
        super(interval, heartBeatListener);
        this.userId = userId;
    }

    public synchronized void setUploadFps(int fps) {
        reportMessage.put("uploadFps", String.valueOf(fps));
    }

    public synchronized void updateStartTime(long time) {
        reportMessage.put("startTime", String.valueOf(time));
    }

    public synchronized void updateEndTime(long time) {
        reportMessage.put("endTime", String.valueOf(time));
    }

    public synchronized void setLastChatTime(long time) {
        reportMessage.put("lastChatTime", String.valueOf(time));
    }

    public synchronized void setLastPrivilegeTime(long time) {
        reportMessage.put("lastPrivilegeTime", String.valueOf(time));
    }

    @Override
    public void sendRequest() {
        L.info(ModuleConstants.moduleName, "onPresenterHeartBeat start");
        new HeartBeatWupFunction.PresentHeartBeat(this.request) {
            @Override
            public void onResponse(JceStruct response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (listener != null) {
                    listener.onHeartBeatSuccess();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                L.error(ModuleConstants.moduleName, "onPresenterHeartBeat error " + volleyError);
                if (listener != null) {
                    listener.onHeartBeatError(volleyError);
                }
            }
        }.execute();
    }

    /**
     * Each beat carries a copy of the report values as they are at that moment.
     */
    @Override
    public synchronized PresentHeartBeatReq buildRequest() {
        if (this.request == null) {
            this.request = new PresentHeartBeatReq();
            this.request.tId = this.userId;
            long uid = this.userId == null ? 0 : this.userId.lUid;
            this.request.lTid = uid;
            this.request.lSid = uid;
        }
        this.request.mReportMessage = new HashMap<>(reportMessage);
        return this.request;
    }
}
