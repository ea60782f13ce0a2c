/*
 * Singleton that forwards report strings and long-link connection errors to monitoring. onReport
 * buffers each string under a timestamp key and schedules mSender. While data keeps arriving,
 * mSender drains the buffer every 20 seconds, writes one "|"-separated line per entry with device,
 * network and user fields, and posts the batch gzipped over HTTP on MonitorThread. Connection
 * errors become Metric objects sent through MonitorSDK while enabled. Before the first onConfig
 * they are held in a five-entry cache, which onConfig sends if it switches the collector on and
 * then empties.
 */
package com.dallevex.ciku.apm.collector;

import android.content.Context;
import android.os.Build;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.UserId;
import com.duowan.monitor.utility.MonitorLog;
import com.duowan.monitor.utility.MonitorThread;
import com.duowan.monitor.utility.StringUtil;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.ciku.apm.util.DeviceUtils;
import com.dallevex.hysignal.core.HySignalLongLinkConnectErrorListener;
import com.dallevex.hysignal.core.HySignalReportListener;
import com.tencent.mars.comm.NetStatusUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class HysignalCollector implements OnStatusChangeListener,
        HySignalReportListener,
        HySignalLongLinkConnectErrorListener {

    /**
     * Delay in milliseconds (20 seconds) before the first drain after a report, and between
     * successive drains while reports keep arriving.
     */
    private static final long CALLBACK_DURATION = 20000;

    private final static String VERSION = "1";
    private static final int TIMEOUT = 10000;
    private static final String TAG = HysignalCollector.class.getSimpleName();

    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

    private static final HysignalCollector sInstance = new HysignalCollector();

    /**
     * Guards mBufferList and mHasPendingWork, which onReport and mSender both read and replace.
     */
    private final Object mLock = new Object();

    private boolean mEnabled;
    private boolean mConfiged;
    /**
     * True from the first buffered report until a drain finds the buffer empty; while it is set,
     * onReport posts no further mSender, so only one chain of delayed drains runs.
     */
    private boolean mHasPendingWork;
    private Runnable mSender = new Runnable() {
        @Override
        public void run() {

            Map<String, String> tmp;
            synchronized (mLock) {
                // Swapping in a fresh map sends reports that arrive during formatting to the next
                // batch; an empty swap clears the flag so the next onReport schedules again.
                tmp = mBufferList;
                mBufferList = new HashMap<>();
                if (tmp.isEmpty()) {
                    mHasPendingWork = false;
                }
            }

            // Returning without reposting ends the 20-second cycle.
            if (tmp.isEmpty()) {
                return;
            }

            MonitorThread.execute(new Runnable() {
                @Override
                public void run() {

                    StringBuffer builder = new StringBuffer();
                    UserInfoProvider provider = MonitorCenter.getInstance().getUserInfoProvider();
                    // Without a user id the drained batch is discarded and nothing is posted.
                    if (provider != null && provider.getUserId() != null) {
                        UserId userId = provider.getUserId();
                        // Only the first two "&"-separated parts of the UA string are written, as
                        // two separate fields.
                        String[] ids = userId.getSHuYaUA().split("&");
                        Context context = MonitorCenter.getInstance().getContext();
                        int state = NetStatusUtil.getStrength(context);
                        String type = NetStatusUtil.getNetTypeString(context);
                        String ispName = NetStatusUtil.getISPName(context);
                        int ispCode = NetStatusUtil.getISPCode(context);
                        String deviceId = DeviceUtils.getDeviceId(context);

                        // Each entry gives one newline-terminated line: version, timestamp key,
                        // device id, brand_model, SDK level, ISP name and code, network type,
                        // signal strength, the two UA parts, uid, guid, "default", then the report
                        // content.
                        for (String key : tmp.keySet()) {
                            builder
                                    .append(VERSION).append("|")
                                    .append(key).append("|")
                                    .append(deviceId).append("|")
                                    .append(StringUtil.formatString(Build.BRAND + "_" + Build.MODEL)).append("|")
                                    .append(String.valueOf(Build.VERSION.SDK_INT)).append("|")

                                    .append(ispName).append(" ")
                                    .append(ispCode).append("|")
                                    .append(type).append("|")
                                    .append(state).append("|")

                                    .append(ids[0]).append("|")
                                    .append(ids[1]).append("|")
                                    .append(userId.getLUid()).append("|")
                                    .append(userId.getSGuid()).append("|")
                                    .append("default")
                                    .append("|")
                                    .append(tmp.get(key))
                                    .append("\n");
                        }

                        tmp.clear();
                        post("https://collector.example/report", builder.toString().getBytes());
                    }
                }
            });

            // Reposted after every non-empty drain, so one more drain runs 20 seconds later even
            // if no further reports arrive.
            MonitorThread.postDelayed(mSender, CALLBACK_DURATION);
        }
    };


    public static HysignalCollector getInstance() {
        return sInstance;
    }

    /**
     * Pending report contents keyed by arrival time; mSender replaces the whole map on each drain.
     */
    private Map<String, String> mBufferList = new HashMap<>();
    /**
     * Connection errors received before the first onConfig, oldest first, at most five.
     */
    private ArrayList<CacheData> mCache = new ArrayList<>();

    private HysignalCollector() {
    }


    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onConfig(JSONObject conf) {
        boolean enabled = false;
        if (conf != null) {
            enabled = conf.optBoolean("enabled");
        }

        // Cached errors are sent only when enabled changes to true. Either way the cache is then
        // emptied and mConfiged set, so later errors skip the cache.
        if (enabled != this.mEnabled) {
            this.mEnabled = enabled;
            if (enabled) {
                sendCache();
            }
        }
        clearCache();
        mConfiged = true;
    }


    @Override
    public void onReport(String content) {
        // Reports that arrive while disabled are dropped rather than buffered.
        if (mEnabled) {

            // The key has millisecond precision, so a second report in the same millisecond
            // replaces the first.
            String key = TIME_FORMAT.format(new Date());
            boolean schedule;
            synchronized (mLock) {
                mBufferList.put(key, content);
                // Only the report that finds mHasPendingWork false posts mSender; later reports
                // join the existing batch.
                schedule = !mHasPendingWork;
                mHasPendingWork = true;
            }

            if (schedule) {
                MonitorThread.postDelayed(mSender, CALLBACK_DURATION);
            }
        }
    }


    /**
     * Gzips the data, posts it and returns the response body on HTTP 200. Any other status, or any
     * exception, gives null, and the connection is disconnected whenever one was returned.
     */
    private static byte[] post(String url, byte[] data) {

        byte bytes[] = null;
        if (data != null) {
            HttpURLConnection conn = null;
            try {
                data = gzip(data);
                conn = write(url, data, TIMEOUT);

                if (conn.getResponseCode() == 200) {
                    bytes = read(conn.getInputStream());
                }
            } catch (Exception e) {
                // ignore
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
        return bytes;
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        GZIPOutputStream gzip = new GZIPOutputStream(buf);
        gzip.write(data);
        gzip.close();

        return buf.toByteArray();
    }

    /**
     * Opens a POST declared as gzip-encoded and writes the whole body; Content-Length is the
     * length of the given bytes, which post passes already compressed.
     */
    private static HttpURLConnection write(String url, byte[] bytes, int timeout) throws IOException {
        URL uri = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
        connection.setConnectTimeout(timeout);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/plain");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));

        try {
            OutputStream body = connection.getOutputStream();
            try {
                body.write(bytes);
            } finally {
                body.close();
            }
        } catch (IOException e) {
            // Disconnecting here and rethrowing leaves post's conn null, so its finally block has
            // nothing to close.
            connection.disconnect();
            throw e;
        }

        return connection;
    }

    /**
     * Reads to end of stream in 4096-byte chunks; an IOException partway through returns whatever
     * was read before it.
     */
    private static byte[] read(InputStream input) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        try {
            byte[] tmp = new byte[4096];
            int size = 0;
            while ((size = input.read(tmp)) != -1) {
                buf.write(tmp, 0, size);
            }
        } catch (IOException e) {
            // ignore
        }

        return buf.toByteArray();
    }

    private static class CacheData {

        int eventType;
        long time;
        int errType;
        int errCode;
        String ip;
        int port;

        public CacheData(int eventTyp, long time, int errType, int errCode, String ip, int port) {
            this.eventType = eventTyp;
            this.time = time;
            this.errType = errType;
            this.errCode = errCode;
            this.ip = ip;
            this.port = port;
        }
    }

    @Override
    public void onLongLinkConnectError(int eventType, long time, int errType, int errCode, String ip, int port) {

        MonitorLog.d(TAG,"hysignal connect eventType : "+eventType +" errType : "+errType +" errCode : "+errCode);

        // Before the first onConfig, errors are cached whether or not the collector is enabled;
        // after it, they are sent only while enabled.
        if (mConfiged) {
            if (mEnabled) {

                Metric metric = null;
                // Event type 0 maps to tx_connect_time and 1 to connect_time; any other type gives
                // no metric.
                if (eventType == 0) {
                    metric = createReportLongLinkData("tx_connect_time", time, errType, errCode, ip, port);
                } else if (eventType == 1) {
                    metric = createReportLongLinkData("connect_time", time, errType, errCode, ip, port);
                }
                if (metric != null) {
                    MonitorSDK.request(metric);
                }
            }
        } else {
            // 缓存五条吧，不能使用太多资源
            saveCache(new CacheData(eventType, time, errType, errCode, ip, port));
        }
    }

    private void clearCache() {
        mCache.clear();
    }

    private void sendCache() {

        ArrayList<CacheData> cache = new ArrayList<>();
        // Copies under the same monitor that saveCache uses, then sends outside it.
        synchronized (this) {
            cache.addAll(mCache);
        }

        for (CacheData cacheData : cache) {
            Metric metric = null;
            if (cacheData.eventType == 0) {
                metric = createReportLongLinkData("tx_connect_time", cacheData.time, cacheData.errType, cacheData.errCode, cacheData.ip, cacheData.port);
            } else if (cacheData.eventType == 1) {
                metric = createReportLongLinkData("connect_time", cacheData.time, cacheData.errType, cacheData.errCode, cacheData.ip, cacheData.port);
            }
            if (metric != null) {
                MonitorSDK.request(metric);
            }
        }
    }

    private void saveCache(CacheData data) {
        if (data != null) {
            synchronized (this) {
                // With five entries stored, adding a sixth removes index 0, the oldest, so the
                // size stays at five.
                if (mCache.size() >= 5) {
                    mCache.remove(0);
                }
                mCache.add(data);
            }
        }
    }

    private Metric createReportLongLinkData(String eventName, long time, int errType, int errCode, String ip, int port) {

        // 生成metric信息
        Metric metric = MonitorSDK.createMetric("hysignal", eventName, time, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> vDimension = new ArrayList<>();
        vDimension.add(new Dimension("host", String.format(Locale.US, "%s_%d", ip, port)));
        metric.vDimension = vDimension;
        metric.iSuccess = errType;
        metric.iRetCode = errCode;
        return metric;
    }
}
