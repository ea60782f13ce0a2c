/*
 * Builds LiveDetItem records and posts them to the metric URL as a version-3 UniPacket.
 * ReportLiveDetItem calls buildLiveDetItem with iEncode 0, then sendLiveDetItem wraps the bytes
 * with sourceType 2 and sendWupReport sends them without waiting. The response is gunzipped when
 * its Content-Encoding is gzip, then decoded, and its result code is only logged. The caller gets
 * no result.
 */
package app.live.impl;

import com.duowan.HUYA.LiveDetItem;
import com.duowan.auk.http.HttpClient;
import com.duowan.ark.http.v2.wup.UniPacketHelper;
import com.duowan.auk.util.L;
import com.duowan.jce.wup.UniPacket;
import com.duowan.networkmars.wup.WupHelper;
import com.dallevex.component.login.api.LoginApi;
import com.duowan.live.one.wup.WupConstants;
import com.dallevex.live.liveroom.baselive.api.ReportLiveDetApi;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.mtp.utils.StringUtils2;
import net.renvanix.GzipUtil;
import util.SafeLists;
import util.SafeMaps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveDetReporter extends LifecycleHandlerManager implements ReportLiveDetApi {
    public static final String TAG = "d";

    public LiveDetItem buildLiveDetItem(boolean addErrorCodePrefix, int errorCode, int iEncode, int iRetCode, long lCodeRate, String errorMessage) {
        LiveDetItem liveDetItem = new LiveDetItem();
        liveDetItem.iEncode = iEncode;
        liveDetItem.iRetCode = iRetCode;
        // The session, target and user ids are all filled with the same login uid, and the
        // terminal type is always 10.
        liveDetItem.lSid = LoginApi.getUid();
        liveDetItem.lTid = LoginApi.getUid();
        liveDetItem.lUid = LoginApi.getUid();
        liveDetItem.iTermType = 10;
        liveDetItem.lCodeRate = lCodeRate;

        // The default "0.0.0" is kept when getVersion returns null or empty or throws. The finally
        // block assigns sVersion in every case.
        String version = "0.0.0";
        try {
            String pluginVersion = WupHelper.getVersion();
            if (!StringUtils2.isNullOrEmpty(pluginVersion)) {
                version = pluginVersion;
            }
        } catch (Exception e) {
            L.error(TAG, e);
        } finally {
            StringUtils2.isNullOrEmpty(version);
            liveDetItem.sVersion = version;
        }

        // When the flag is true, sError is the decimal error code (503 becomes "503") and
        // errorMessage is ignored. When it is false, errorMessage is used as given, even if it is
        // null.
        if (addErrorCodePrefix) {
            liveDetItem.sError = String.format("%d", errorCode);
        } else {
            liveDetItem.sError = errorMessage;
        }

        L.info(TAG, "doWupLiveDetReport LiveDetItem: %s", liveDetItem);
        return liveDetItem;
    }

    public void sendWupReport(int sourceType, byte[] byteData) {
        UniPacket wup = new UniPacket();
        wup.useVersion3();
        wup.setServantName("ReportServer");
        wup.setFuncName("report_realtime");
        // sourceType comes from the caller, realTimeSourceType is always 43, and the item bytes go
        // in as byteData.
        wup.put("sourceType", sourceType);
        wup.put("realTimeSourceType", 43);
        wup.put("byteData", byteData);

        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.setBodyContentType("application/octet-stream");
        // The encoded packet is the whole raw body of the post.
        params.putBody(wup.encode());

        L.info(TAG, "doWupLiveDetReport");
        HttpClient.post(WupConstants.METRIC_URL, params, new HttpClient.HttpHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                // Only the first Content-Encoding value counts, with "" if the list is empty. If
                // gzip decompression fails, the error is logged and the original bytes are decoded
                // anyway.
                if (SafeMaps.containsKey(headers, "Content-Encoding", false)) {
                    String encoding = SafeLists.get(SafeMaps.get(headers, "Content-Encoding", new ArrayList<String>()), 0, "");
                    if ("gzip".equals(encoding)) {
                        try {
                            responseBody = GzipUtil.decompress(responseBody);
                        } catch (IOException e) {
                            L.error(TAG, e);
                        }
                    }
                }

                // 解析响应
                try {
                    // Decode errors are caught and logged, and the result code is logged but not
                    // acted on.
                    UniPacket resp = new UniPacket();
                    resp.decode(responseBody);

                    int code = UniPacketHelper.getResultCode(resp, "");

                    L.info(TAG, "code: %d", code);
                } catch (Exception e) {
                    L.error(TAG, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Exception e) {
                // A failure is only logged, with its exception when one is present. There is no
                // retry.
                L.error(TAG, "status code: %d", statusCode);
                if (e != null) {
                    L.error(TAG, e);
                }
            }
        });
    }

    public final void sendLiveDetItem(LiveDetItem item) {
        // Every item is sent with sourceType 2.
        sendWupReport(2, item.toByteArray());
    }

    @Override
    public void ReportLiveDetItem(boolean addErrorCodePrefix, int errorCode, int iRetCode, long lCodeRate, String errorMessage) {
        LiveDetItem item = buildLiveDetItem(addErrorCodePrefix, errorCode, 0, iRetCode, lCodeRate, errorMessage);
        sendLiveDetItem(item);
    }
}
