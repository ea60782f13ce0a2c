/*
 * Every event overload ends in the five-argument form, which builds the StatisticEvent and hands
 * it to send(). startLive and stopLive only hold or clear the room ids, which send() attaches to
 * each later event while a live is on.
 */
package report;

import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.live.common.api.report.ReportApi;
import com.duowan.live.one.module.report.IDataReportApi;

import java.util.Map;

import app.statistics.StatisticEvent;

/**
 * The video-edit SDK's statistics (its busi type's ReportApi) handed to the host's data report
 * interface: each event becomes one StatisticEvent ("eid", "value", "label", "category" and the extra
 * params) reported with the logged-in user's token and uid. With no host interface nothing is sent.
 */
public class ReportApiAdapter implements ReportApi {
    /**
     * May be null; send() then drops every event.
     */
    private final IDataReportApi dataReportApi;
    /**
     * 0 means no live: the room ids are then left out of events.
     */
    private long liveId;
    private long sid;
    private long subSid;

    public ReportApiAdapter(IDataReportApi dataReportApi) {
        this.dataReportApi = dataReportApi;
    }

    @Override
    public void event(String eventId) {
        event(eventId, null, null, null, null);
    }

    @Override
    public void event(String eventId, String value) {
        event(eventId, value, null, null, null);
    }

    @Override
    public void event(String eventId, String value, String label) {
        event(eventId, value, label, null, null);
    }

    @Override
    public void event(String eventId, String value, String label, Map<String, String> params) {
        // The params form has no category, so it is passed as null and left out.
        event(eventId, value, label, null, params);
    }

    @Override
    public void event(String eventId, String value, String label, String category, Map<String, String> params) {
        StatisticEvent event = new StatisticEvent();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                event.putString(entry.getKey(), entry.getValue());
            }
        }
        event.putString("eid", eventId);
        // A null value leaves the key absent rather than set empty.
        putIfSet(event, "value", value);
        putIfSet(event, "label", label);
        putIfSet(event, "category", category);
        send(event);
    }

    @Override
    public void eventHuya(String eventId, String value) {
        // Reported as a plain two-argument event.
        event(eventId, value);
    }

    @Override
    public void loginSuccess(long uid) {
    }

    @Override
    public void reportGuid(String guid) {
    }

    @Override
    public void startLive(long liveId, long sid, long ssid, String talnoTo) {
        // talnoTo is not kept; the ids stay until stopLive sets them back to 0.
        this.liveId = liveId;
        this.sid = sid;
        this.subSid = ssid;
    }

    @Override
    public void stopLive() {
        liveId = 0;
        sid = 0;
        subSid = 0;
    }

    private static void putIfSet(StatisticEvent event, String key, String value) {
        if (value != null) {
            event.putString(key, value);
        }
    }

    private void send(StatisticEvent event) {
        if (dataReportApi == null) {
            return;
        }
        // liveid and sid go into the event only during a live; the sub sid is passed as a separate
        // report argument instead.
        if (liveId != 0) {
            event.putLong("liveid", liveId);
            event.putLong("sid", sid);
        }
        TokenInfo token = LoginApi.getDefaultToken();
        String uid = String.valueOf(LoginApi.getUid());
        // No token gives an empty string, and sub sid 0 an empty one. With uid 123 and no sub sid
        // the call is ("<token>", "123", "", "123", event).
        dataReportApi.report(token != null ? token.getToken() : "", uid, subSid == 0 ? "" : String.valueOf(subSid), uid, event);
    }
}
