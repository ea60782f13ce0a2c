/*
 * Keeps a ZennoRio game stream mixed into the live stream and reports how much of the game is
 * shown. After setListener and registerEvents, each ZennoRioStreamInfo event either builds the mix
 * JSON, updates MixHelper, starts the cloud report and applies the mix map, or, for an empty
 * stream name, sends a final report and clears all of that. While a stream is active, a timer with
 * duration 5000 calls reportShowData, which reads the shared gameInfo. unregisterEvents drops the
 * listener, stops the timer and stops the cloud report. The static helpers build JSON for IxleVik
 * inputs and for PK overlay mixes.
 */
package com.duowan.liveroom.live.living.zennorio;

import android.graphics.Rect;
import android.text.TextUtils;

import com.duowan.ExtInteractiveShowData.ReportExtShowDataReq;
import com.duowan.ExtInteractiveShowData.ReportExtShowDataResp;
import com.duowan.HUYA.UserId;
import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;
import com.duowan.live.one.util.EasyTimer;
import com.duowan.liveroom.live.living.wup.IReportExtShowDataWup;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.zennorio.IZennoRioService;
import com.dallevex.live.zennorio.ZennoRioStreamInfo;
import com.dallevex.live.talnoto.utils.TalnoToTypeHelper;
import com.dallevex.live.leaf.cloudreport.CloudReportType;
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr;
import com.dallevex.live.leaf.cloudreport.ICloudReport;
import com.duowan.live.liveroom.LiveRoomEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.hyns.NS;

import java.util.HashMap;
import java.util.Map;

import app.ixlevik.PkStreamInfo;

import app.velnofen.ResourceJsonBuilder;
import app.velnofen.StreamNameManager;
import app.core.LiveConfigManager;
import app.host.info.DismissCoverEvent;
import app.host.info.ValueHolder;
import app.beauty.ai.DefaultTorriTixQuateBexAdapter;
import app.live2.LiveTypeHelper;
import app.live2.StreamNames;
import zennorio.report.ZennoRioReport;
import data.holder.StringHolder;
import mix.MixHelper;
import rxutil.EmptyObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import util.SafeMaps;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZennoRioMixHelper {
    /**
     * Receives the mix map through updateMixConfig; while it is null, zennoRioStreamEvent returns
     * at once and changes nothing.
     */
    public DefaultTorriTixQuateBexAdapter listener;
    /**
     * Latest stream info; it is null before the first accepted event and after teardown, and
     * reportShowData, buildSelfMixInput and getMixStreamName all dereference it.
     */
    public ZennoRioStreamInfo gameInfo;

    /**
     * Only the two watermark slots below write this flag, and nothing in this class reads it.
     */
    public boolean waterMaskShown = false;

    /**
     * Non-null only while a stream is being mixed, so unregisterEvents uses it to decide whether
     * the cloud report still needs stopping.
     */
    public EasyTimer reportTimer;

    public static String TAG = "ZennoRioMixHelper";

    public ZennoRioMixHelper() {
    }

    /**
     * Must run before any of the IASlot methods receive events; unregisterEvents undoes it.
     */
    public void registerEvents() {
        ArkUtils.register(this);
    }

    public void unregisterEvents() {
        ArkUtils.unregister(this);
        listener = null;
        // After an empty-stream teardown the timer is already null and the report already stopped,
        // so this branch runs only for a stream still active.
        if (reportTimer != null) {
            reportTimer.stop();
            reportTimer = null;
            ComCloudReportMgr.Companion.getInstance().stopReport(CloudReportType.CLOUD_GAME);
        }
    }

    @IASlot(executorID = 1)
    public void onRemoveWaterMask(DismissCoverEvent e) {
        waterMaskShown = false;
    }

    @IASlot(executorID = 1)
    public void onSetWaterMask(ValueHolder e) {
        waterMaskShown = true;
    }

    @IASlot(executorID = 1)
    public void zennoRioStreamEvent(LiveRoomEvent.PushStarted pushStarted) {
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.streamName)) {
            zennoRioStreamEvent(gameInfo);
        }
    }

    @IASlot(executorID = 1)
    public void zennoRioStreamEvent(final ZennoRioStreamInfo info) {
        if (listener == null) {
            return;
        }
        this.gameInfo = info;
        // The timer is created once per active stream, so later non-empty updates keep the running
        // timer instead of restarting it.
        if (reportTimer == null) {
            reportTimer = new EasyTimer();
            reportTimer.setDuration(5000);
            reportTimer.setRunnable(this::reportShowData);
            reportTimer.start();
        }
        // An empty name ends the game stream: gameInfo still holds this info, so the final report
        // sends "0" before the timer is dropped. The mix name, key value and state are then
        // cleared, and the listener gets the remaining mix map.
        if (TextUtils.isEmpty(info.streamName)) {
            reportShowData();
            reportTimer.stop();
            reportTimer = null;
            LiveProperties.zennoRioMixStreamName.set("");
            MixHelper.getInstance().setZennoRioKeyValue("", "");
            MixHelper.getInstance().updateZennoRioState(null, null);
            Map<String, String> mixMap = MixHelper.getInstance().getMixMap();
            listener.updateMixConfig(StreamNames.getPlayStreamName(), mixMap);
            // Cleared so a later PushStarted does not replay a finished stream.
            gameInfo = null;
            ComCloudReportMgr.Companion.getInstance().stopReport(CloudReportType.CLOUD_GAME);
        } else {
            // Derived from gameInfo set above, for example stream "abc" gives "abc-mix".
            LiveProperties.zennoRioMixStreamName.set(getMixStreamName());
            MixHelper.getInstance().setZennoRioKeyValue("cloud-game-mix", buildMixJson(info));
            // MixHelper is updated before the cloud report starts, so createCloudReport reads the
            // new mix map.
            MixHelper.getInstance().updateZennoRioState(buildSelfMixInput(), info);
            Map<String, String> mixMap = MixHelper.getInstance().getMixMap();

            // The report payload holds the whole mix map under the single key "mixjson".
            HashMap map = new HashMap<>();
            SafeMaps.put(map, "mixjson", mixMap);
            ComCloudReportMgr.Companion.getInstance().setReportFactory(ZennoRioMixHelper::createCloudReport);
            ComCloudReportMgr.Companion.getInstance().startReport(CloudReportType.CLOUD_GAME, map);

            // Stream types for which isMode5 holds take the mix map through the listener. All
            // other types send an upload-switch event instead.
            if (LiveTypeHelper.isMode5(LiveConfigManager.getInstance().getStreamType())) {
                listener.updateMixConfig(StreamNames.getPlayStreamName(), mixMap);
            } else {
                ArkUtils.send(new LiveRoomEvent.SwitchToHuyaUpload());
            }
        }

        // Sent in both branches so listeners learn the current play stream name after a start or a
        // teardown.
        ArkUtils.send(new StringHolder(StreamNames.getPlayStreamName()));
    }

    public final void reportShowData() {
        // Needs gameInfo set; the timer and the teardown branch only call this after
        // zennoRioStreamEvent assigned it.
        final ZennoRioStreamInfo info = gameInfo;
        L.info(getTag(), "reportZennoRioShowData: " + info.toString());
        ExtMain extMain = ServiceManager.getInstance().getService(IZennoRioService.class).getExtMain();
        final ReportExtShowDataReq req = new ReportExtShowDataReq();
        UserId userId = UserApi.getUserId();
        // The request takes a different UserId class, so each field is copied one by one from the
        // login user id.
        req.userId = new com.duowan.TaskCenterBase.UserId();
        req.userId.iTokenType = userId.iTokenType;
        req.userId.lUid = userId.lUid;
        req.userId.sCookie = userId.sCookie;
        req.userId.sGuid = userId.sGuid;
        req.userId.sHuYaUA = userId.sHuYaUA;
        req.userId.sDeviceInfo = userId.sDeviceInfo;
        req.userId.sToken = userId.sToken;
        // The sequence number is narrowed to int, dropping its high 32 bits.
        req.gameId = (int) LiveConfigManager.getInstance().getSeqNo();
        req.extId = extMain.extVersionId;
        req.extUuid = extMain.extUuid;
        // Endpoints are checked in list order, and the first one that is a panel, pop-up or inner
        // type wins. If none matches, extType and extUaTag keep the request's defaults.
        for (ExtComEndpoint endpoint : extMain.extVersionDetail.extEndpoints) {
            if (TalnoToTypeHelper.isPanelExt(endpoint.extType)) {
                req.extType = endpoint.extType;
                req.extUaTag = endpoint.endpointType;
                break;
            }
            if (TalnoToTypeHelper.isPopUpExt(endpoint.extType)) {
                req.extType = endpoint.extType;
                req.extUaTag = endpoint.endpointType;
                break;
            }
            if (TalnoToTypeHelper.isInnerExt(endpoint.extType)) {
                req.extType = endpoint.extType;
                req.extUaTag = endpoint.endpointType;
                break;
            }
        }
        // Seconds rounded to nearest, for example 1234567 ms gives 1234.567 and then 1235.
        req.clientTime = (int) Math.round(System.currentTimeMillis() / 1000D);
        // An empty stream reports "0", and a game not mixed into the video reports "100".
        // Otherwise the smaller ratio is used: width 640, height 540, extGameWidth 1280 and
        // extGameHeight 720 give min(0.5, 0.75) = 0.5, reported as "50".
        if (TextUtils.isEmpty(info.streamName)) {
            req.showPercent = "0";
        } else {
            if (info.needMixGameInVideo) {
                // A zero extGameWidth or extGameHeight does not throw: float division gives
                // Infinity, or NaN for 0/0, and min then passes the other ratio or NaN on.
                float gameWidthPercent = info.width / (float) (info.extGameWidth);
                float gameHeightPercent = info.height / (float) (info.extGameHeight);
                float showPercent = Math.min(gameWidthPercent, gameHeightPercent);
                req.showPercent = String.valueOf(Math.round(showPercent * 100));
            } else {
                req.showPercent = "100";
            }
        }

        // The request runs on the io scheduler and the callbacks run on the main thread; the
        // outcome is only logged and is never retried.
        NS.get(IReportExtShowDataWup.class).reportExtShowData(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<ReportExtShowDataResp>() {
                    @Override
                    public void onNext(ReportExtShowDataResp resp) {
                        super.onNext(resp);
                        L.info(getTag(), "reportExtShowData success " + resp.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.error(getTag(), "reportExtShowData error " + e.toString());
                    }
                });
    }

    public void setListener(DefaultTorriTixQuateBexAdapter listener) {
        this.listener = listener;
    }

    /**
     * Describes a mix of two inputs: the game stream at z_order 1 over the play stream at z_order
     * 0, sent out as the "-mix" stream. A JSONException is only printed, so the returned string
     * may be partly filled.
     */
    public String buildMixJson(ZennoRioStreamInfo mInfo) {
        JSONObject json = new JSONObject();
        JSONArray inputStreams = new JSONArray();
        JSONObject out_stream = new JSONObject();
        JSONObject media_codec = new JSONObject();
        JSONObject video = new JSONObject();
        try {
            // When the game is placed inside the video, the output takes the game canvas size;
            // otherwise it takes the game stream's own size.
            if (mInfo.needMixGameInVideo) {
                video.put("width", mInfo.extGameWidth);
                video.put("height", mInfo.extGameHeight);
            } else {
                video.put("width", mInfo.width);
                video.put("height", mInfo.height);
            }
            video.put("fps", 30);
            video.put("kbps", 4000);
            // h265 is chosen only when enableH265 is on and enableH265toH264IfLeaf is off; every
            // other combination gives h264.
            video.put("codec", LiveProperties.enableH265.get() && !LiveProperties.enableH265toH264IfLeaf.get() ? "h265" : "h264");
            media_codec.put("video", video);
            JSONObject audio = new JSONObject();
            audio.put("channel", 2);
            audio.put("sample_rate", 44100);
            media_codec.put("audio", audio);
            out_stream.put("codec", media_codec);
            out_stream.put("stream_name", getMixStreamName());

            json.put("node_type", 108);
            json.put("need_task_status", false);
            json.put("out_stream", out_stream);

            JSONObject input_1 = new JSONObject();
            input_1.put("type", "av_stream");
            // Takes mix_type 2 when MixHelper already holds mix data and 0 when it does not.
            input_1.put("mix_type", MixHelper.getInstance().hasMixData() ? 2 : 0);
            input_1.put("content", mInfo.streamName);
            input_1.put("z_order", 1);
            Rect rect;
            // The game is placed at its offset, for example posX 10, posY 20, width 640 and height
            // 360 give Rect(10, 20, 650, 380).
            if (mInfo.needMixGameInVideo) {
                int left = mInfo.posX;
                int top = mInfo.posY;
                int right = mInfo.width + mInfo.posX;
                int bottom = mInfo.height + mInfo.posY;
                rect = new Rect(left, top, right, bottom);
            } else {
                rect = new Rect(0, 0, mInfo.width, mInfo.height);
            }
            input_1.put("put_rect", ResourceJsonBuilder.rectToJson(rect));
            input_1.put("default_image", "default_multi_pk_pc_icon.png");
            inputStreams.put(input_1);

            JSONObject input_2 = new JSONObject();
            input_2.put("type", "av_stream");
            // Mirrors the game input's placement choice: mix_type 0 when the game sits inside the
            // video and 1 when it does not.
            if (mInfo.needMixGameInVideo) {
                input_2.put("mix_type", 0);
            } else {
                input_2.put("mix_type", 1);
            }
            input_2.put("content", StreamNames.getPlayStreamName());
            input_2.put("z_order", 0);
            inputStreams.put(input_2);

            json.put("input_stream_list", inputStreams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static JSONObject buildIxleVikInput(IxleVikOutputItem item) {
        // A null item or a null inputData returns null, discarding this object; cropRect and
        // putRect must be non-null past that point.
        JSONObject json = new JSONObject();
        if (item == null) {
            return null;
        }
        PkStreamInfo inputData = item.inputData;
        if (inputData == null) {
            return null;
        }
        try {
            json.put("type", "av_stream");
            json.put("mix_type", 0);
            json.put("content", inputData.streamName);
            json.put("z_order", item.zOrder);

            Rect cropRect = item.cropRect;
            Rect putRect = item.putRect;
            // When crop and put share both horizontal edges or both vertical edges, putRect is
            // used with cover_mode 2. For example, crop (0,0,100,200) and put (0,50,100,150) match
            // left and right. Otherwise cropRect becomes put_rect and no cover_mode is set.
            if ((cropRect.left == putRect.left && cropRect.right == putRect.right)
                    || (cropRect.top == putRect.top && cropRect.bottom == putRect.bottom)) {
                json.put("cover_mode", 2);
                json.put("put_rect", ResourceJsonBuilder.rectToJson(putRect));
            } else {
                json.put("put_rect", ResourceJsonBuilder.rectToJson(cropRect));
            }
            json.put("default_image", "default_multi_pk_pc_icon.png");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public final PkStreamInfo buildSelfMixInput() {
        // Only the stream name and size come from gameInfo, so gameInfo must be set; every other
        // argument is fixed or taken from the logged-in user.
        return new PkStreamInfo(LoginApi.getUid(), UserApi.getNickname(), 0L,
            gameInfo.streamName, gameInfo.width, gameInfo.height, true, 100, false);
    }

    public final String getMixStreamName() {
        // A null streamName gives "null-mix" rather than throwing, but a null gameInfo throws.
        return gameInfo.streamName + "-mix";
    }

    public static String getTag() {
        return TAG;
    }

    public static ICloudReport createCloudReport() {
        // Used as a method reference by the cloud report manager; each call makes a new report
        // bound to the shared manager and started with the current mix map.
        ZennoRioReport report = new ZennoRioReport();
        report.setReportMgr(ComCloudReportMgr.Companion.getInstance());
        report.start(MixHelper.getInstance().getMixMap());
        return report;
    }

    /**
     * 构建该流叠加在直播流上的混流配置
     */
    public static String buildMixConfig(PkStreamInfo mInfo) {
        // The output takes the PK stream's own size and the "-pk-mix" name, and the PK stream is
        // drawn over the background at its full size.
        JSONObject json = new JSONObject();
        JSONArray inputStreams = new JSONArray();
        JSONObject out_stream = new JSONObject();
        JSONObject media_codec = new JSONObject();
        JSONObject video = new JSONObject();
        try {
            video.put("width", mInfo.width);
            video.put("height", mInfo.height);
            video.put("fps", 30);
            video.put("kbps", 4000);
            video.put("codec", LiveProperties.enableH265.get() && !LiveProperties.enableH265toH264IfLeaf.get() ? "h265" : "h264");
            media_codec.put("video", video);

            JSONObject audio = new JSONObject();
            audio.put("channel", 2);
            audio.put("sample_rate", 44100);
            media_codec.put("audio", audio);

            out_stream.put("codec", media_codec);
            out_stream.put("stream_name", toPkMixStreamName(mInfo.streamName));

            json.put("node_type", 108);
            json.put("need_task_status", false);
            json.put("out_stream", out_stream);


            JSONObject input_1 = new JSONObject();
            input_1.put("type", "av_stream");
            input_1.put("mix_type", 0);
            input_1.put("content", mInfo.streamName);
            input_1.put("z_order", 1);
            Rect rect = new Rect(0, 0, mInfo.width, mInfo.height);
            input_1.put("put_rect", ResourceJsonBuilder.rectToJson(rect));
            input_1.put("put_rect", ResourceJsonBuilder.rectToJson(rect));
            input_1.put("default_image", "default_multi_pk_pc_icon.png");
            inputStreams.put(input_1);

            // The background input is the mix name that StreamNameManager derives from the live
            // stream name, unlike buildMixJson, which uses the play stream name.
            String playStreamName = StreamNameManager.getInstance().getMixStreamName(true, StreamNames.getLiveStreamName());
            JSONObject input_2 = new JSONObject();
            input_2.put("type", "av_stream");
            input_2.put("mix_type", 1);
            input_2.put("content", playStreamName);
            input_2.put("z_order", 0);
            inputStreams.put(input_2);

            json.put("input_stream_list", inputStreams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static String toPkMixStreamName(String streamAppendInfo) {
        // Appends a fixed suffix, for example "abc" gives "abc-pk-mix".
        return streamAppendInfo + "-pk-mix";
    }
}
