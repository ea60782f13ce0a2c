/*
 * Manages QoS sessions for each link. startMnaQos checks the network and link, builds a create
 * request, and hands it to a TaskExecutor worker. On that worker, fetchTokenThenCreate may first
 * fetch an SCTCC token over HTTP, then sendCreateQos asks the LiveLaunchServant service to open
 * the session. Three concurrent maps keyed by LinkType hold the shared state: statusMap tracks the
 * lifecycle, configMap keeps configs that asked for auto renewal, and sessionMap holds the
 * sessions the server opened. renewTask and onLinkStateChange restart auto-renew links, and
 * stopMnaQos drops the config and hands the close to StopQosTask.
 */
package app.net.service;

import com.duowan.HUYA.QosCapacity;
import com.duowan.HUYA.QosCreateReq;
import com.duowan.HUYA.QosCreateRsp;
import com.duowan.HUYA.QosDeviceInfo;
import com.duowan.HUYA.api.LiveLaunchServant;
import com.google.gson.reflect.TypeToken;
import com.dallevex.hysignal.bizreq.HySignalLaunch;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSErrorUtils;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSSettings;
import com.dallevex.mtp.hyns.api.NSMnaApi;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;
import com.dallevex.mtp.utils.NetworkUtils;
import com.tencent.mars.comm.NetStatusUtil;

import common.GlobalInfo;
import common.TaskExecutor;
import util.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QosManager implements NSMnaApi, NSNetUtilApi.LinkStatusListener {

    private static final String TAG = "NSMNAQos";

    /**
     * Lifecycle state per link, written from the caller thread, the token worker and network
     * callbacks; a link with no entry reads as STOPPED through getQosStatus.
     */
    public final Map<LinkType, NSMnaQosStatus> statusMap = new ConcurrentHashMap<>();

    /**
     * Filled only by a successful create response and emptied by StopQosCallbackImpl after a
     * successful delete; stopMnaQos uses its presence to decide whether there is anything to
     * close.
     */
    public final Map<LinkType, QosSession> sessionMap = new ConcurrentHashMap<>();

    /**
     * Holds only configs with autoRenewLease set, added in startMnaQos and removed in stopMnaQos;
     * renewTask and onLinkStateChange act only on links found here, so removing an entry ends
     * automatic restarts for that link.
     */
    public final Map<LinkType, NSMnaQosConfig> configMap = new ConcurrentHashMap<>();

    /**
     * Renewal interval in milliseconds, 9 minutes or 540000 by default; applyRenewPeriod can only
     * make it smaller.
     */
    public long renewPeriod = 1000 * 60 * 9;

    //定时为开启自动续租的链路重新申请qos
    public final Runnable renewTask = new Runnable() {

        @Override
        public void run() {
            // A link is restarted only if it has both an open session and a stored config; the
            // session itself is passed as the config, since QosSession extends NSMnaQosConfig, and
            // the null callback means results are only logged.
            for (Map.Entry<LinkType, QosSession> entry : sessionMap.entrySet()) {
                if (configMap.containsKey(entry.getKey())) {
                    QosSession session = entry.getValue();
                    if (session.autoRenewLease) {
                        startMnaQos(session, null);
                    }
                }
            }
            // The task reschedules itself on every run and reads renewPeriod afresh, so a period
            // shortened by applyRenewPeriod applies from the next cycle.
            TaskExecutor.executeDelayed(renewTask, renewPeriod);
        }
    };

    @Override
    public NSMnaQosStatus getQosStatus(LinkType linkType) {
        synchronized (statusMap) {
            // Unknown links report STOPPED instead of null.
            if (!statusMap.containsKey(linkType)) {
                return NSMnaApi.NSMnaQosStatus.STOPPED;
            }
            return statusMap.get(linkType);
        }
    }


    /**
     * Every stop result is logged first; delivery to the callback is handed to TaskExecutor.post,
     * and a null callback, as used by internal restarts, gets only the log line.
     */
    public final void invokeStopCallback(final StopQosCallback callback, final boolean isSuc, final NSQosErrCode errCode, final String msg) {
        MTPApi.LOGGER.info(TAG, "onCallCloseQos, suc: %s, errcode: %s, msg: %s", isSuc, errCode.toString(), msg);
        if (callback == null) {
            return;
        }
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onStopQos(isSuc, errCode, msg);
            }
        });
    }

    /**
     * Same pattern for start results; duration is 0 on every local failure and the server's
     * iDuration on server replies.
     */
    public final void invokeStartCallback(final StartQosCallback callback, final boolean isSuc, final NSQosErrCode errCode, final String msg, final int duration) {
        MTPApi.LOGGER.info(TAG, "onCallStartQos, suc: %s, errcode:%s, msg:%s", isSuc, errCode.toString(), msg);
        if (callback == null) {
            return;
        }
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartQos(isSuc, errCode, msg, duration);
            }
        });
    }


    /**
     * 设置新的renew时间，只有大于1分钟且小于当前周期时才生效
     */
    public final void applyRenewPeriod(long period) {
        // With the default 540000, a period of 300000 passes both checks, so renewTask is
        // cancelled and rescheduled 300000 ms from now; 60000 or 600000 change nothing.
        if (period > 1000 * 60 && period < renewPeriod) {
            renewPeriod = period;
            TaskExecutor.cancel(renewTask);
            TaskExecutor.executeDelayed(renewTask, renewPeriod);
        }

    }


    /**
     * 先向SCTCC请求token，然后向qos请求qos
     */
    public final void fetchTokenThenCreate(final QosCreateReq qosCreateReq, final StartQosCallback callback, final LinkType linkType, final NSMnaQosConfig config) {
        // This method does blocking HTTP, which is why startMnaQos runs it through
        // TaskExecutor.execute.
        String isp = NetStatusUtil.getISPName(MTPApi.CONTEXT.getApplicationContext());
        MTPApi.LOGGER.info(TAG, "req token ispName: %s, ispCode:%d", isp, NetStatusUtil.getISPCode(MTPApi.CONTEXT.getApplicationContext()));
        // Only an ISP name matching one of these three spellings needs a token; any other name,
        // null included, sends the create request at once with an empty SCTCC token.
        if (!("中国电信".equals(isp) || "中國電信".equals(isp) || "china telecom".equals(isp))) {
            MTPApi.LOGGER.info(TAG, "isp name not fit china telecom, don't need request capacity");
            QosCapacity qosCapacity = new QosCapacity();
            qosCapacity.setSCTCCToken("");
            qosCreateReq.setTQosCapacity(qosCapacity);
            sendCreateQos(qosCreateReq, callback, linkType, config);
            return;
        }
        URL url = null;
        try {
            // Each failing step from here on marks the link STOPPED and reports its own
            // NSQosErrCode with duration 0, so callers can tell which step failed.
            url = new URL("http://qos.189.cn/qos-api/getToken?appid=YOUR_APP_ID");
        } catch (MalformedURLException e) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_MALFORMED_URL_EXCEPTION, "err: " + e.getLocalizedMessage(), 0);
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_OPEN_CONNECTION_ERR, "err: " + e.getLocalizedMessage(), 0);
            return;
        }
        // Both timeouts are 10 s, bounding how long a stalled token server can hold the worker
        // during connect and during each read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setUseCaches(false);
        try {
            connection.setRequestMethod("GET");
        } catch (ProtocolException e) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_SET_PROTOCOL_ERR, "err: " + e.getLocalizedMessage(), 0);
            return;
        }
        try {
            // From the connect attempt on, the connection is disconnected before any later return.
            connection.connect();
        } catch (IOException e) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_CONNECT_ERR, "err: " + e.getLocalizedMessage(), 0);
            connection.disconnect();
            return;
        }
        int code = 0;
        try {
            code = connection.getResponseCode();
        } catch (IOException e) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_GET_RESP_CODE_ERR, "err: " + e.getLocalizedMessage(), 0);
            connection.disconnect();
            return;
        }
        // Any status other than 200, even another 2xx, counts as failure, and the code is put in
        // the message.
        if (code != 200) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_HTTP_RESP_NOT_200, "http status code: " + code, 0);
            connection.disconnect();
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            InputStream inputStream = connection.getInputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            // Reads the whole body in 1024-byte chunks until read returns -1.
            while ((len = inputStream.read(buf)) != -1) {
                stream.write(buf, 0, len);
            }
        } catch (IOException e) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_READ_RESP_FAIL, "err: " + e.getLocalizedMessage(), 0);
            connection.disconnect();
            return;
        }
        connection.disconnect();
        // toString decodes the bytes with the platform default charset.
        String backStr = stream.toString();
        if (backStr == null || backStr.isEmpty()) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_DECODE_HTTP_RESP_FAIL, "http resp is empty", 0);
            return;
        }
        Map<String, String> backMap = null;
        try {
            // The body must be a flat JSON object with string values; a parse exception, and a
            // null or empty map below, both report QUERY_TOKEN_DECODE_JSON_FAIL.
            backMap = JsonUtils.fromJson(backStr, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_DECODE_JSON_FAIL, "err: " + e.getLocalizedMessage(), 0);
            return;
        }
        if (backMap == null || backMap.isEmpty()) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_DECODE_JSON_FAIL, "json map is empty", 0);
            return;
        }
        // An "error" key wins even when "result" is also present, and the whole map is flattened
        // into the message by formatMapParams.
        if (backMap.containsKey("error")) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_SERVER_RETURN_ERR, "err: " + formatMapParams(backMap), 0);
            return;
        }
        if (!backMap.containsKey("result")) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.QUERY_TOKEN_SERVER_RESP_NOT_CONTAIN_RESULT, "err: " + formatMapParams(backMap), 0);
            return;
        }
        // The token is the "result" value, set only after all checks pass; for example
        // {"result":"abc"} gives the SCTCC token abc.
        String token = backMap.get("result");
        MTPApi.LOGGER.info(TAG, "query token suc");
        QosCapacity qosCapacity = new QosCapacity();
        qosCapacity.setSCTCCToken(token);
        qosCreateReq.setTQosCapacity(qosCapacity);
        sendCreateQos(qosCreateReq, callback, linkType, config);
    }

    /**
     * Sends the prepared request over the NS service on the given link with a retry count of 3,
     * then turns the answer into session state and a start callback; it is reached both with and
     * without a token.
     */
    public final void sendCreateQos(QosCreateReq qosCreateReq, final StartQosCallback callback, final LinkType linkType, final NSMnaQosConfig config) {
        NS.getService(LiveLaunchServant.class)
                .createQos(qosCreateReq)
                .enqueue(new NSCallback<QosCreateRsp>() {
                             @Override
                             public void onResponse(NSResponse<QosCreateRsp> response) {
                                 final QosCreateRsp rsp = response.getData();
                                 StringBuilder stringBuilder = new StringBuilder();
                                 rsp.display(stringBuilder, 0);
                                 // A nonzero iRet is a server refusal: the link goes STOPPED and
                                 // the failure carries the full response dump and the server's
                                 // iDuration.
                                 if (rsp.getIRet() != 0) {
                                     statusMap.put(linkType, NSMnaQosStatus.STOPPED);
                                     invokeStartCallback(callback, false, NSQosErrCode.QOS_SIGNAL_SERVER_RETURN_ERR, "iRet !=0, is: " + stringBuilder.toString(), rsp.iDuration);
                                     return;
                                 }
                                 MTPApi.LOGGER.info(TAG, "open qos suc, info: %s", stringBuilder.toString());
                                 // A new session replaces any earlier one for the link, which is
                                 // how each renewal refreshes the session id and duration.
                                 QosSession session = new QosSession(config, rsp.sSessionId, rsp.iDuration);
                                 sessionMap.put(linkType, session);
                                 if (config.autoRenewLease) {
                                     // Cancelling and then scheduling restarts the renewal timer
                                     // from this response; applyRenewPeriod may then shorten it
                                     // using iDuration under its more-than-1-minute,
                                     // less-than-current rule.
                                     TaskExecutor.cancel(renewTask);
                                     TaskExecutor.executeDelayed(renewTask, renewPeriod);
                                     applyRenewPeriod(rsp.iDuration);
                                     //注册链路状态回调
                                     HySignalClient.getInstance().addLinkStatusListener(linkType, QosManager.this);
                                 }
                                 // OPENED is set only here, after the session is stored and before
                                 // the success callback.
                                 statusMap.put(linkType, NSMnaQosStatus.OPENED);
                                 invokeStartCallback(callback, true, NSQosErrCode.SUCCESS, rsp.getSMsg(), rsp.getIDuration());
                             }

                             @Override
                             public void onError(NSException e) {
                                 // The unwrapped error code, sub code and message all go into the
                                 // text, as "ns err: (code,subCode), msg", and the link goes
                                 // STOPPED.
                                 Throwable throwable = NSErrorUtils.unwrap(e);
                                 final int errCode = NSErrorUtils.getErrorCode(throwable);
                                 final int subCode = NSErrorUtils.getSubCode(throwable);
                                 final String msg = NSErrorUtils.getErrorMessage(throwable);
                                 statusMap.put(linkType, NSMnaQosStatus.STOPPED);
                                 invokeStartCallback(callback, false, NSQosErrCode.QOS_NS_ERROR, "ns err: (" + errCode + "," + subCode + "), " + msg, 0);
                             }

                             @Override
                             public void onCancelled() {
                                 //do nothing
                             }
                         },
                        new NSSettings
                                .Builder()
                                .setLinkType(linkType.getTypeId())//走的当前有效链路
                                .setRetryCount(3)
                                .build());
    }

    /**
     * Flattens a response map for error messages as key'value pairs joined by ^. For example,
     * {error=denied, code=7} gives error'denied^code'7 in the map's iteration order. Null values
     * print as empty and entries with null keys are skipped. A null or empty map gives "empty",
     * and an exception during iteration returns its message instead.
     */
    public final String formatMapParams(Map<String, String> backMap) {
        if (backMap == null || backMap.isEmpty()) {
            return "empty";
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<Map.Entry<String, String>> itor = backMap.entrySet().iterator();
            while (itor.hasNext()) {
                Map.Entry<String, String> entry = itor.next();
                if (entry.getKey() != null) {
                    stringBuilder.append(entry.getKey());
                    stringBuilder.append("'");
                    stringBuilder.append(entry.getValue() == null ? "" : entry.getValue());
                    stringBuilder.append(itor.hasNext() ? "^" : "");
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            return e.getLocalizedMessage();
        }

    }

    @Override
    public void onLinkStateChange(final int linkCode, boolean isActiveLink) {
        // Maps the numeric code back to a LinkType; this listener is registered only for
        // auto-renew configs, in startMnaQos and after a successful create.
        final LinkType currentLinkType = LinkType.getType(linkCode);
        if (isActiveLink) {
            // When a link becomes active again, QoS restarts from the stored config with a null
            // callback, so the result is only logged.
            if (configMap.containsKey(currentLinkType)) {
                startMnaQos(configMap.get(currentLinkType), null);
            }
        } else {
            // Losing the active state only drops the status to STOPPED; session and config stay,
            // so renewTask and the next activation can still restart the link.
            statusMap.put(currentLinkType, NSMnaQosStatus.STOPPED);
        }
    }


    @Override
    public void startMnaQos(final NSMnaQosConfig config, final StartQosCallback callback) {
        // A null config names no link, so this is the only failure that writes nothing to
        // statusMap.
        if (config == null) {
            invokeStartCallback(callback, false, NSQosErrCode.CONFIG_ERROR, "config is null", 0);
            return;
        }
        final LinkType linkType = config.getLinkType();
        statusMap.put(linkType, NSMnaQosStatus.OPENING);

        final NSMnaQosMenu nsMnaQosMenuType = config.getMnaQosMenu();
        // The config and listener are registered before any network check, so an auto-renew
        // request that fails now is retried when the link becomes active.
        if (config.autoRenewLease) {
            configMap.put(linkType, config);
            HySignalClient.getInstance().addLinkStatusListener(linkType, QosManager.this);
        }
        String currentNet = NetworkUtils.getNetworkType();
        // A network type of "wifi" or "none" fails here; without autoRenewLease the link goes
        // STOPPED, while with it the status stays OPENING until a link change retries.
        if (currentNet.equals("wifi") || currentNet.equals("none")) {
            if (!config.autoRenewLease) {
                statusMap.put(linkType, NSMnaQosStatus.STOPPED);
                invokeStartCallback(callback, false, NSQosErrCode.CURRENT_NET_WIFI_NOT_SUPPORT, "current not net or active is wifi, if want start when net change, set autoRenewLease=true", 0);
            } else {
                invokeStartCallback(callback, false, NSQosErrCode.CURRENT_NET_WIFI_NOT_SUPPORT, "current not net or active is wifi, autoRenewLease=true, will try connect ready", 0);
            }
            return;
        }

        boolean isConnect = HySignalClient.getInstance().isLinkConnected(linkType);
        // A disconnected signal link gets the same split between auto-renew and one-shot configs.
        if (!isConnect) {
            if (!config.autoRenewLease) {
                statusMap.put(linkType, NSMnaQosStatus.STOPPED);
                invokeStartCallback(callback, false, NSQosErrCode.LINK_NOT_CONNECTED_FOR_MNA, "link: '" + linkType.getName() + "' not connect", 0);
            } else {
                invokeStartCallback(callback, false, NSQosErrCode.LINK_NOT_CONNECTED_FOR_MNA, "current link not  active , autoRenewLease=true, will try connect ready", 0);
            }
            //mna请求是单次请求，在配置了自动续租的时候，等待连接后续重试即可
            return;
        }
        final NSNetUtilApi.SignalLinkInfo signalLinkInfo = HySignalClient.getInstance().getSignalLinkInfo(linkType);
        // Without link info there is no destination IP, so this fails and stops the link even for
        // auto-renew configs.
        if (signalLinkInfo == null) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStartCallback(callback, false, NSQosErrCode.GET_LINK_CURRENT_IP_NULL, "link: '" + linkType.getName() + "' get current IP null", 0);
            return;
        }
        //current has active link and ip
        statusMap.put(linkType, NSMnaQosStatus.OPENING);
        // The request lists the signal link's IP as the only destination. It also carries the
        // local private IP, the client's public IP, the device id, the menu name, and the link
        // name as the source.
        ArrayList<String> list = new ArrayList<String>();
        list.add(signalLinkInfo.IP);
        final String privateIp = HySignalClient.getInstance().getLocalIp(linkType);
        QosDeviceInfo qosDeviceInfo = new QosDeviceInfo();
        qosDeviceInfo.sDeviceId = GlobalInfo.getInstance().getDeviceId();
        final QosCreateReq qosCreateReq = new QosCreateReq();
        qosCreateReq.setSQosMenu(nsMnaQosMenuType.toString());
        qosCreateReq.setSPrivateIpv4(privateIp);
        qosCreateReq.setSPublicIpv4(HySignalLaunch.getInstance().getClientIp());
        qosCreateReq.setVDestIp(list);
        qosCreateReq.setTQosDeviceInfo(qosDeviceInfo);
        qosCreateReq.setSQosFrom(linkType.getName());

        // The dump is built only for the log line.
        StringBuilder stringBuilder = new StringBuilder();
        qosCreateReq.display(stringBuilder, 0);
        MTPApi.LOGGER.info(TAG, "start qos qosCreateReq: %s", stringBuilder.toString());
        // The token fetch and create run on a worker, so startMnaQos returns before any HTTP and
        // the callback arrives later.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchTokenThenCreate(qosCreateReq, callback, linkType, config);
            }
        });
    }

    @Override
    public void stopMnaQos(final LinkType linkType, final StopQosCallback callback) {
        // Removing the config first stops renewTask and link activation from reopening this link,
        // even if the close request later fails.
        statusMap.put(linkType, NSMnaQosStatus.STOPPING);
        configMap.remove(linkType);
        // With no session there is nothing to delete on the server, so the call fails at once with
        // CLOSE_LINK_QOS_NOT_OPENED and the link goes STOPPED.
        if (!sessionMap.containsKey(linkType)) {
            statusMap.put(linkType, NSMnaQosStatus.STOPPED);
            invokeStopCallback(callback, false, NSQosErrCode.CLOSE_LINK_QOS_NOT_OPENED, "link: '" + linkType.getName() + "' not opened qos");
            return;
        }
        // StopQosTask reads the session id and sends the delete; StopQosCallbackImpl clears the
        // session and sets STOPPED only on success.
        TaskExecutor.execute(new StopQosTask(this, linkType, callback));
    }

    /**
     * A config plus the server's session id and duration; being itself an NSMnaQosConfig,
     * renewTask can pass it straight back to startMnaQos.
     */
    public static class QosSession extends NSMnaQosConfig {
        public String sessionId;
        public long duration;

        public QosSession(NSMnaQosConfig nsMnaQosConfig, String sessionId, long duration) {
            super(nsMnaQosConfig.getMnaQosMenu(), nsMnaQosConfig.getLinkType(), nsMnaQosConfig.autoRenewLease);
            this.sessionId = sessionId;
            this.duration = duration;
        }
    }
}
