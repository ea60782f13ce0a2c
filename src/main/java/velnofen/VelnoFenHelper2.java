/*
 * Builds the JSON tasks for cloud stream mixing and sends them for the current user's play stream.
 * attach stores the media client and registers buildMixParams as the mix callback of a new
 * LeafReactProcessManager. That manager and pushVelnoFen therefore read the same layout, seat
 * items and overlay fields. updateOutput and updateItems replace that state and push at once; a
 * push is skipped when buildMixParams returns null. stop clears the state, while release destroys
 * the manager created by attach.
 */
package velnofen;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.live.ixlevik.layout.IxleVikOutputData;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.leaf.LeafReactProcessManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.BaseClient;

import app.velnofen.MixTaskJsonBuilder;
import app.velnofen.StreamNameManager;
import app.core.LiveConfigManager;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import app.live2.StreamNames;
import app.ixlevik.IxleVikLayoutUtils;
import app.ixlevik.PkStreamInfo;
import app.ixlevik.output.IxleVikJsonBuilder;
import app.ixlevik.output.IxleVikRequest;
import app.voicechat.VoiceChatClient;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class VelnoFenHelper2 {

    private static final String TAG = "VoiceVelnoFenHelper";

    /**
     * 每次推流触发云混流，时间大于这个才会重新打出日志
     */
    private static final long VELNOFEN_EVENT_UPDATE_TIME_GAP = 4000;

    /**
     * 上次打出云混流日志的时间
     */
    public static long lastVelnoFenTime;

    /**
     * Set by attach and reset to null by release; it is null before attach and after release.
     */
    public LeafReactProcessManager leafProcessManager = null;

    /**
     * When null, pushVelnoFen still builds the task map but discards it.
     */
    public VoiceChatClient mediaClient;
    //用于进行matrix矩阵合成输出的
    public IxleVikOutputData outputData;
    /**
     * Public and only cleared here by stop; every request built in buildMixParams carries it as
     * overlay JSON.
     */
    public JSONObject extraJson;
    /**
     * Converted to an array for the request's extra inputs; when null, null is passed instead.
     */
    public List<JSONObject> extraJsonList;//额外的json

    //非合流模式，模拟席位
    public final List<IxleVikOutputItem> seatItems = new ArrayList<>();
    //额外的输出
    public final List<IxleVikOutputItem> extraItems = new ArrayList<>();

    public boolean hasExtraItems = false;//此值true时才会把extraItems传给setOutputItems

    public void attach(VoiceChatClient client) {
        this.mediaClient = client;
        leafProcessManager = new LeafReactProcessManager();
        leafProcessManager.onCreate();
        leafProcessManager.setMediaClient(client);
        // A method reference, so each callback reads the fields as they are at the moment of the
        // call, not at attach time.
        leafProcessManager.setMixCb(this::buildMixParams);
    }

    /**
     * The leaf manager and media client are kept, so a later updateOutput can push again without
     * another attach.
     */
    public void stop() {
        L.info(TAG, "stopVelnoFen");
        StreamNameManager.getInstance().resetLastTimes();
        this.outputData = null;
        this.extraJsonList = null;
        this.extraJson = null;
        SafeLists.clear(seatItems);
        SafeLists.clear(extraItems);
    }

    public void release() {
        if (leafProcessManager != null) {
            leafProcessManager.onDestroy();
            leafProcessManager = null;
        }
    }

    public void updateOutput(IxleVikOutputData outputData) {
        this.outputData = outputData;
        pushVelnoFen();
    }

    public void updateItems(List<IxleVikOutputItem> items) {
        SafeLists.clear(seatItems);
        // seatItems keeps its own list, so it is not affected if the caller later changes the list
        // it passed in.
        SafeLists.addAll(seatItems, items, false);
        pushVelnoFen();
    }

    /**
     * Returns null when there is no layout, or when the current user has no item with input data;
     * pushVelnoFen then skips the push. Otherwise it returns four or five task JSONs keyed by task
     * name.
     */
    public Map<String, String> buildMixParams() {
        if (outputData == null) {
            L.error(TAG, "modifyVelnoFen, mIxleVikOutputData is null.");
            return null;
        }

        IxleVikOutputItem myOutputItem = IxleVikLayoutUtils.findCurrentUserItem(outputData.outputItems);
        if (myOutputItem == null || myOutputItem.inputData == null) {
            L.error(TAG, "modifyVelnoFen, myOutputItem or it's inputData is null.");
            return null;
        }
        //云混参数
        myOutputItem.inputData.streamName = StreamNames.getPlayStreamName();

        Map<String, String> jsonMap = new HashMap<>();

        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        String mixedStreamName = StreamNameManager.getInstance().getMixStreamName(true, LiveProperties.liveStreamName.get());
        // Serves as the default kbps, and as the bitrate when LiveConfigManager has no living
        // params.
        int bitrate = LinkConfig.getDownBitrate(outputData.lowLatencyBitrateType);//低码率

        JSONObject[] extraInputs = extraJsonList != null ? SafeLists.toArray(extraJsonList, new JSONObject[0], new JSONObject[0]) : null;

        // One request object is reused and changed step by step for each task, so each later JSON
        // inherits every setting not changed before it; reordering the blocks below changes their
        // output.
        IxleVikRequest request = new IxleVikRequest()
                .setOutputData(outputData)
                .setUseH265(LiveProperties.enableH265.get())
                .setOverlayJson(extraJson)
                .setWatermarkUid(UserApi.getRoomid())
                .addExtraInputs(extraInputs)
                .setAnchorUid(LoginApi.getUid())
                .setDefaultKbps(bitrate)
                .setPkMode(true)
                .setIncludeFullInfo(true)
                .setStreamName(mixedStreamName)
                .setBitrate(livingParams != null ? livingParams.getVideoBitrate() : bitrate)
                .setFps(livingParams != null ? livingParams.getVideoFrameRate() : 16) //默认设置为16
                .setSecondaryItems(seatItems)
                .setOutputItems(hasExtraItems ? extraItems : null)
                .setWithOther(true);
        // The field is static, so this limit of one log per 4000 ms covers all instances. One flag
        // covers all five logs of a call. Example: calls 1000 ms apart log only every fourth or
        // fifth call.
        boolean printLog = lastVelnoFenTime == 0 || (System.currentTimeMillis() - lastVelnoFenTime >= VELNOFEN_EVENT_UPDATE_TIME_GAP);
        if (printLog) lastVelnoFenTime = System.currentTimeMillis();
        String mixTaskJsonWithPk = IxleVikJsonBuilder.buildTaskJson(request);
        if (printLog) Log.i(TAG, "modifyVelnoFen, smooth cloud mix json=" + mixTaskJsonWithPk);

        // The low-latency task changes the stream name and turns off both PK mode and other
        // participants; the smooth task's remaining settings carry over.
        request.setStreamName(StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName()));
        request.setWithOther(false);
        request.setPkMode(false);
        String lowLatencyMixJson = IxleVikJsonBuilder.buildTaskJson(request);
        if (printLog) Log.i(TAG, "modifyVelnoFen, lowLatency cloud mix json=" + lowLatencyMixJson);

        // The seat task turns on mixed mode and keeps withOther false from the low-latency step.
        String seatMixStreamName = StreamNameManager.getInstance().getSeatMixStreamName(StreamNames.getLiveStreamName());
        request.setStreamName(seatMixStreamName);
        request.setPkMode(false);
        request.setMixedMode(true);
        String seatMixJson = IxleVikJsonBuilder.buildTaskJson(request);
        if (printLog) Log.i(TAG, "modifyVelnoFen, seat cloud mix json=" + seatMixJson);

        String mergeMixJson = null;
        // The merge task is built only while extraSwitch7 is off. Its layout is replaced by one
        // full-screen item of the same output size, which is why this block runs after the tasks
        // that use the real layout.
        if (!LinkSwitch.getInstance().extraSwitch7.get()) {
            String mergeStreamName = StreamNameManager.getInstance().getMergeMixStreamName(StreamNames.getLiveStreamName());
            Point outputSize = outputData.outputSize;
            request.setOutputData(createFullScreenOutput(outputSize.x, outputSize.y));
            request.setStreamName(mergeStreamName);
            request.setPkMode(false);
            request.setMixedMode(false);
            request.setSkipResources(true);
            mergeMixJson = IxleVikJsonBuilder.buildTaskJson(request);
            if (printLog) Log.i(TAG, "modifyVelnoFen, merge cloud mix json=" + mergeMixJson);
        }

        // Built by MixTaskJsonBuilder from the mixed and live stream names, without using the
        // request object.
        String directMixJson = MixTaskJsonBuilder.buildMixTaskJsonWithCodec(false, mixedStreamName, LiveProperties.liveStreamName.get(), false, true, LiveConfigManager.getInstance().getAdditionParam());
        if (printLog) Log.i(TAG, "modifyVelnoFen, forward cdn json=" + directMixJson);

        SafeMaps.put(jsonMap, "smooth_cloud_mix_key", mixTaskJsonWithPk);
        SafeMaps.put(jsonMap, "low_latency_cloud_mix_key", lowLatencyMixJson);
        SafeMaps.put(jsonMap, "seat_cloud_mix_key", seatMixJson);
        // The merge key is left out both when the switch skipped the task (null) and when the
        // builder returned an empty string.
        if (!TextUtils.isEmpty(mergeMixJson)) {
            SafeMaps.put(jsonMap, "merge_cloud_mix_key", mergeMixJson);
        }
        SafeMaps.put(jsonMap, "forward_cdn_key", directMixJson);

        return jsonMap;
    }

    /**
     * Example: for 720 by 1280 it returns one video item covering Rect(0, 0, 720, 1280), showing
     * only the logged-in user's play stream.
     */
    public static IxleVikOutputData createFullScreenOutput(int outputWidth, int outputHeight) {
        Point outputSize = new Point(outputWidth, outputHeight);
        //构造输出数据
        long myAnchorUid = LoginApi.getUid();
        String myStreamName = StreamNames.getPlayStreamName();
        PkStreamInfo inputInfo = new PkStreamInfo(myAnchorUid, "", myStreamName);
        Rect displayRect = new Rect(0, 0, outputSize.x, outputSize.y);
        IxleVikOutputItem selectedItem = IxleVikOutputItem.fromVideo(inputInfo, 6, displayRect, null, 0);
        return new IxleVikOutputData(outputSize, null, 0, Collections.singletonList(selectedItem));
    }

    /**
     * Rebuilds every task from the current state on each call, then sends the map keyed by the
     * play stream name, but only when a media client is attached.
     */
    public final void pushVelnoFen() {
        L.info(TAG, "modifyVelnoFen");

        Map<String, String> jsonMap = buildMixParams();
        if (jsonMap == null) {
            L.warn(TAG, "modifyVelnoFen jsonMap == null");
            return;
        }

        BaseClient baseClient = mediaClient;
        if (baseClient != null) {
            baseClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), jsonMap);
        }
    }
}
