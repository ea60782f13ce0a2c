/*
 * Connects the app to a feedback manager instance keyed by INSTANCE_KEY: init stores the app id, a
 * text head and a caller callback, sendFeedback builds feedback text with room, category and ROM
 * details, and upload methods start log and bitmap upload tasks. onCreate registers the service on
 * the ArkUtils event bus, so the @IASlot handlers turn posted events into the same calls. init
 * should run before sendFeedback, because otherwise head and the callback are null and the extra
 * fields come out empty. Log buffers are flushed to disk before each upload or upload query so the
 * files include recent entries.
 */
package com.duowan.live.one.module.uploadLog;

import common.util.EmojiEscaper;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.dallevex.mtp.feedback.protocol.rsp.AddDeviceDetailsRsp;
import com.duowan.live.utils.SystemInfoUtils;
import com.google.gson.Gson;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.feedback.api.IFeedbackIdCallback;
import com.dallevex.live.feedback.api.IFeedbackInitCallback;
import com.dallevex.live.service.InitServiceType;
import com.dallevex.live.service.BaseService;
import com.dallevex.mtp.feedback.api.FeedbackInitCallback;
import com.dallevex.mtp.feedback.api.FeedbackInitInfo;
import com.dallevex.mtp.feedback.api.IFbIdCallback;
import com.dallevex.mtp.utils.AppInfoUtil;

import feedback.impl.FeedbackManagerImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.rom.RomVersionDetector;
import util.SafeMaps;
import upload.LogUploadTask;
import upload.BitmapUploadTask;

@InitServiceType
public class FeedbackAipService extends BaseService implements IFeedbackApiService {

    /**
     * Set only by an init that gets a non-null callback; sendFeedback reads room id, category name
     * and game id from it, null-checking each time.
     */
    private IFeedbackInitCallback mCallback;
    public static final String INSTANCE_KEY = "adr_zs";
    private String appId;
    private String head;
    private static final String TAG = "FeedbackAipService";
    /**
     * Value of newChannel that asks for the log upload to use the new channel.
     */
    private static final String NEED = "1";

    @Override
    @Deprecated
    public void addDeviceDetails(final String fbId, final long beginTime, final long endTime, final long logTime, final String newChannel) {
        // Skips the request when no user is logged in (uid 0) or no feedback id is given, so
        // nothing is posted without both.
        final long uid = LoginProperties.uid.get();
        if (uid == 0 || TextUtils.isEmpty(fbId)) {
            return;
        }

        L.info(TAG, "addDeviceDetails");
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.putBody("uid", String.valueOf(uid));
        params.putBody("gid", UserApi.getGUID());
        params.putBody("device", SystemInfoUtils.getBrand() + " " + SystemInfoUtils.getModel() + Build.VERSION.RELEASE);
        params.putBody("fbId", fbId);

        //add token params
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        String token = tokenInfo.getToken();
        int tokenType = tokenInfo.getTokenType();
        params.putBody("token", token);
        params.putBody("ticketType", String.valueOf(tokenType));

        // The base address comes from the system property named by KEY_LOG_UPLOAD_ADDRESS, falling
        // back to the built-in default, and the path is appended to it.
        HttpClient.post(System.getProperty(KEY_LOG_UPLOAD_ADDRESS, "https://logupload.example") + "/addDeviceDetails", params, new HttpClient.HttpHandler() {
            @Override
            public void onFailure(int status, Map<String, List<String>> headers, byte[] bytes, Exception e) {
                L.error(TAG, "addFeedBack onFailure ->%d", status);
            }

            @Override
            public void onSuccess(int status, Map<String, List<String>> headers, byte[] bytes) {
                // Decodes the body with the platform default charset before parsing it as JSON.
                String retData = new String(bytes);
                AddDeviceDetailsRsp rsp = new Gson().fromJson(retData, AddDeviceDetailsRsp.class);
                if (rsp == null) {
                    return;
                }
                // Only a result of "1" starts the log upload, and the new channel is used only
                // when newChannel is "1"; any other result is logged at debug level and nothing is
                // uploaded.
                if (rsp.getResult().equals("1")) {
                    uploadLog(fbId, beginTime, endTime, logTime, NEED.equals(newChannel));
                } else {
                    L.debug(TAG, "onAddDeviceDetails fail...%s", rsp.getDescription());
                }
            }
        });
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void init(final String appId, final String key, final String secret, final String channel,
                     final String extra, final String head, final IFeedbackInitCallback callback) {
        // An empty app id aborts init before any field is set.
        if (TextUtils.isEmpty(appId)) {
            ArkUtils.crashIfDebug("appid is null!!!");
            return;
        }
        this.appId = appId;
        this.head = head;
        // appId and head are already stored at this point, so a null callback leaves them set
        // while mCallback and the feedback manager stay uninitialised.
        if (callback == null) {
            ArkUtils.crashIfDebug("callback is null!!!");
            return;
        }
        mCallback = callback;
        L.info(TAG, "appId:" + appId + "head:" + head);
        FeedbackManagerImpl.getInstance(INSTANCE_KEY)
                .init(new FeedbackInitCallback() {
                    @Override
                    public String getDeviceId() {
                        return callback.getDeviceId();
                    }

                    @Override
                    public long getUid() {
                        return callback.getUid();
                    }

                    @Override
                    public int getAppVersionCode() {
                        return callback.getAppVersionCode();
                    }

                    @Override
                    public String getInstanceKey() {
                        return INSTANCE_KEY;
                    }

                    @Override
                    public boolean isInter() {
                        return false;
                    }

                    @Override
                    public FeedbackInitInfo getInitInfo() {
                        FeedbackInitInfo initInfo = new FeedbackInitInfo(appId, key, secret, channel, extra);
                        // Debug info is on for debuggable or snapshot builds.
                        initInfo.isDebug = ArkValue.debuggable() || ArkValue.gIsSnapshot;
                        return initInfo;
                    }
                });
    }

    @Override
    public void isNeedUploadLog() {
        // Flushes buffered log lines first so a log upload triggered by the query can include
        // them.
        L.flushToDisk();
        FeedbackManagerImpl.getInstance(INSTANCE_KEY)
                .queryIsNeedUploadLog();
        L.info(TAG, "isNeedUploadLog FINISH!");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is what lets the @IASlot methods below receive posted events; without it
        // none of them is called.
        ArkUtils.register(this);
    }

    @IASlot
    public void onIsNeedUploadLog(FeedBackInterface.IsNeedUploadLog event) {
        isNeedUploadLog();
    }

    @IASlot
    public void onAddDeviceDetails(FeedBackInterface.AddDeviceDetails event) {
        addDeviceDetails(event.fbId, event.beginTime, event.endTime, event.logTime, event.newChannel);
    }

    @IASlot
    public void onUploadLog(FeedBackInterface.UploadLog event) {
        // Event-driven uploads never request the new channel.
        uploadLog(event.fbId, event.beginTime, event.endTime, event.logTime, false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void sendFeedback(String details) {
        // Uses the localized prefix string resource as the feedback type.
        String typeRes = ArkValue.gContext.getResources().getString(R.string.hyzs_feedback_prefix);
        sendFeedback(typeRes, details);
    }

    @Override
    public void uploadBeautyBitmap(String path, long userId, List<String> list) {
        L.info(TAG, "uploadBeautyBitmap");
        BitmapUploadTask uploadBitmapTask = new BitmapUploadTask(path, userId, list);
        uploadBitmapTask.start();
    }

    @Override
    public void uploadLog(final String fileId, final long beginTime, final long endTime, long newLiveId, boolean needNewChannel) {
        // Flushing before start makes the most recent log lines part of the uploaded files.
        LogUploadTask logUploadTask = new LogUploadTask(fileId, beginTime, endTime, newLiveId, needNewChannel);
        L.info(TAG, "onUploadLog:ID %s,beginTime %d,endTime %d", fileId, beginTime, endTime);
        L.flushToDisk();
        logUploadTask.start();
    }

    @Override
    public void sendFeedback(String type, String details) {
        sendFeedback(type, details, null);
    }

    @Override
    public void sendFeedback(final String type, final String details, IFeedbackIdCallback callback) {
        // A start time of 0 means no log window, so the full overload sends a log time length of
        // 0.
        sendFeedback(type, details, 0, System.currentTimeMillis(), callback);
    }

    @Override
    public void sendFeedback(String type, String details, long startTimestamp, long endTimestamp) {
        sendFeedback(type, details, startTimestamp, endTimestamp, null);
    }

    @Override
    public void sendFeedback(String type, String details, long startTimestamp, long endTimestamp, final IFeedbackIdCallback feedbackCallback) {
        String escapeDetails = EmojiEscaper.escapeSpecialChars(details);
        L.info(TAG, "onAddFeedBack: " + escapeDetails);
        if (ArkValue.debuggable() || ArkValue.gIsSnapshot) {
            //如果是debug版本，在问题前面加上【测试版本】的字样
            escapeDetails = "【测试版本】" + escapeDetails;
        }
        String headWithDetail = escapeDetails;
        // head, when set, goes before the details, and room id, category name and ROM version are
        // appended with their labels; e.g. head "[A]" and details "lag" start the text as
        // "[A]lag；房间号:". A null mCallback leaves those labels empty.
        if (!TextUtils.isEmpty(head)) {
            headWithDetail = head + headWithDetail;
        }

        headWithDetail = headWithDetail + "；房间号:" + (mCallback != null ? mCallback.getRoomId() : "");
        headWithDetail = headWithDetail + "；品类名:" + (mCallback != null ? mCallback.getGameName() : "");
        headWithDetail = headWithDetail + "; ROM版本：" + RomVersionDetector.getRomVersion();
        HashMap<String, String> map = new HashMap<>();

        SafeMaps.put(map, "fbType", type);
        SafeMaps.put(map, "fbDetails", headWithDetail);
        SafeMaps.put(map, "fileType", "log");
        // The anchorId field carries the callback's game id, or an empty string when init has not
        // set a callback.
        SafeMaps.put(map, "anchorId", String.valueOf(mCallback != null ? mCallback.getGameId() : ""));
        SafeMaps.put(map, "ssid", String.valueOf(ArkValue.gContext != null ? ArkValue.gContext.getPackageName() : ""));
        SafeMaps.put(map, KEY_FB_ANDROIDID, AppInfoUtil.getDeviceId(ArkValue.gContext));
        // 有起止时间时在时长之外多收集1小时；否则传0
        long logTimeLength = 0;
        // Example: start 1,000,000 ms and end 4,600,000 ms give 3,600,000 + 3,600,000 = 7,200,000
        // ms; equal timestamps, an end before the start, or a start of 0 give 0.
        if (endTimestamp > startTimestamp && startTimestamp != 0) {
            logTimeLength = (endTimestamp - startTimestamp) + 60 * 60 * 1000;
        }
        L.info(TAG, "onAddFeedBack logTime: " + logTimeLength);
        L.flushToDisk();
        // The length is stored on the shared manager instance before sendFeedback so that this
        // send uses it.
        FeedbackManagerImpl.getInstance(INSTANCE_KEY).setLogFileTimeLength(logTimeLength);
        // The returned feedback id reaches the caller only when a callback was given; the
        // overloads without one pass null.
        FeedbackManagerImpl.getInstance(INSTANCE_KEY).sendFeedback(map, true, 0, null, null, new IFbIdCallback() {
            @Override
            public void onFbId(String fb) {
                if (feedbackCallback != null) {
                    feedbackCallback.onFbId(fb);
                }
            }
        });
    }

    /**
     * Map key under which the device id is sent with each feedback.
     */
    public static final String KEY_FB_ANDROIDID = "androidId";

    /** The setting (a system property) of the log server's address, e.g. a server on this machine. */
    public static final String KEY_LOG_UPLOAD_ADDRESS = "feedback.logupload.address";
}
