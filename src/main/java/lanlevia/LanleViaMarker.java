/*
 * Sends a request that marks a moment in the current live broadcast, guarded by a five-minute
 * cooldown stored through LanleViaConfig. markLanleVia checks that the broadcaster is live, checks
 * the cooldown, records the new mark time, then posts uid, login ticket, live id and mark time to
 * the service; the outcome comes back asynchronously as a MarkLanleViaRsp event through
 * ArkUtils.call. formatRemainingTime turns elapsed time into the remaining-wait text used in the
 * cooldown message.
 */
package lanlevia;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.live.anchor.lanlevia.api.LanleViaConfig;
import com.dallevex.live.anchor.lanlevia.api.LanleViaEvent;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Marks a point in the current live video, at most once every five minutes.
 */
public class LanleViaMarker {
    public static final String baseUrl;

    static {
        ArkValue.debuggable();
        baseUrl = "https://video-points.example";
    }

    /**
     * Takes milliseconds since the last mark and returns the wait left, in whole minutes when at
     * least one minute remains, else in whole seconds, both truncated. Example: 100000 ms elapsed
     * leaves 200000 ms, shown as 3 minutes; 250000 ms elapsed leaves 50000 ms, shown as 50
     * seconds. Past five minutes it returns an empty string.
     */
    public static String formatRemainingTime(long apartTime) {
        if (apartTime > 5 * 60 * 1000) {
            return "";
        }
        apartTime = 5 * 60 * 1000 - apartTime;
        return apartTime >= 60 * 1000 ? ArkValue.gContext.getString(R.string.hyzs_x_minutes, apartTime / (60 * 1000)) : ArkValue.gContext.getString(R.string.hyzs_x_seconds, apartTime / 1000);
    }

    /**
     * When not live, only a toast is shown and no response event is posted; every other path posts
     * exactly one MarkLanleViaRsp.
     */
    public static void markLanleVia(LanleViaEvent.MarkLanleViaReq event) {
        if (!event.isLiving) {
            ArkToast.show(R.string.hyzs_cannot_point);
            return;
        }
        long lastSendTime = LanleViaConfig.lastLanleViaTime();
        long apartTime = System.currentTimeMillis() - lastSendTime;
        // still within the cooldown since the last mark
        if (apartTime <= 5 * 60 * 1000) {
            String tip = ArkValue.gContext.getString(R.string.hyzs_video_point_cool_down_tip, formatRemainingTime(apartTime));
            ArkUtils.call(new LanleViaEvent.MarkLanleViaRsp(false, tip));
            return;
        }
        // The mark time is saved before the request is sent, so the cooldown starts even when the
        // post later fails.
        LanleViaConfig.setLastLanleViaTime(System.currentTimeMillis());
        String url = baseUrl + "/api/mark?";

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(LoginApi.getUid()));
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        params.putBody("ticket", tokenInfo.getToken());
        params.putBody("ticketType", String.valueOf(tokenInfo.getTokenType()));
        params.putBody("live_id", event.liveId);
        params.putBody("mark_time", String.valueOf(event.markTime));

        HttpClient.post(url, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] raw) {
                try {
                    String json = new String(raw);
                    L.info("LanleViaPopFragment", "markLanleVia success: %d, parse json: %s", statusCode, json);
                    JSONTokener jsonTokener = new JSONTokener(json);
                    JSONObject jsonObject = new JSONObject(jsonTokener);
                    int resCode = jsonObject.getInt("code");
                    // Only a response code of 1 counts as success; any other code, or a body that
                    // fails to parse or lacks code, is reported as a failure, the latter through
                    // the catch below.
                    if (resCode == 1) {
                        ArkUtils.call(new LanleViaEvent.MarkLanleViaRsp(true));
                    } else {
                        ArkUtils.call(new LanleViaEvent.MarkLanleViaRsp(false));
                    }
                } catch (Exception e) {
                    ArkUtils.call(new LanleViaEvent.MarkLanleViaRsp(false));
                    L.error("LanleViaPopFragment", "parse markLanleVia error %s", e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] raw, Exception e) {
                L.error("LanleViaPopFragment", "markLanleVia fail: %d", statusCode);
                ArkUtils.call(new LanleViaEvent.MarkLanleViaRsp(false));
            }
        });
    }
}
