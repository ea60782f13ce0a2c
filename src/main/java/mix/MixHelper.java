/*
 * Builds maps of cloud-mix task JSON strings that describe how the anchor's stream is mixed and
 * forwarded, from layout state held in a process-wide singleton. Setters store link layout data,
 * multi-PK layout data, plain input lists, cloud game PK info and extra key/value pairs. getMixMap
 * and buildMixMap then get a base map from getPkVelnoFenMap, which picks one builder (link data
 * first, then multi-PK data, then input items), and layer leaf, whiteboard and cloud game entries
 * on top. Builders return a smooth task and a forward task under fixed keys, and some also return
 * a low-latency variant, made by re-serializing the same request with another stream name and PK
 * mode off. reset clears PK and layout state; most other fields keep their values.
 */
package mix;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.util.L;
import com.duowan.live.ixlevik.layout.IxleVikOutputData;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.liveroom.live.living.zennorio.ZennoRioMixHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.zennorio.ZennoRioMixSize;
import com.dallevex.live.zennorio.ZennoRioStreamInfo;
import com.dallevex.live.zennorio.IZennoRioService;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.link.MixMode;
import com.dallevex.live.link.MixType;
import com.dallevex.live.link.linklayout.LinkOutputData;
import com.dallevex.live.link.linklayout.LinkOutputItem;
import com.dallevex.live.link.multilink.module.LayoutUpdateAbility;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.duowan.HUYA.ResourceDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import avatar.AvatarConfig;
import app.velnofen.MixTaskJsonBuilder;
import app.velnofen.PushCdnUrl;
import app.velnofen.StreamNameManager;
import app.core.LiveConfigManager;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import app.linklayout.LinkInputData;
import app.linklayout.LinkLayoutUtils;
import app.linkmix.LinkMixJsonBuilder;
import app.linkmix.LinkMixRequest;
import app.live2.StreamNames;
import app.ixlevik.PkStreamInfo;
import app.ixlevik.IxleVikLayoutUtils;
import app.ixlevik.output.IxleVikJsonBuilder;
import app.ixlevik.output.IxleVikRequest;
import gamelink.LinkLayoutHelper;
import util.SafeLists;
import util.SafeMaps;

import org.json.JSONObject;

public class MixHelper {
    private static final String TAG = "MixHelper";
    private static final String KEY_SMOOTH = "smooth_cloud_mix_key";
    private static final String KEY_LOW_LATENCY = "low_latency_cloud_mix_key";
    private static final String KEY_FORWARD_CDN = "forward_cdn_key";
    /**
     * Created lazily by getInstance; volatile so the double-checked locking there publishes a
     * fully constructed object to other threads.
     */
    public static volatile MixHelper instance = null;
    /**
     * When non-empty, getMixMap passes this to buildMixMap, where it replaces the play stream name
     * chosen there as the mix source.
     */
    public String streamName;
    /**
     * Inputs for buildVelnoFen, which getPkVelnoFenMap uses only when neither linkOutputData nor
     * ixleVikOutputData is set. Stored by reference, so later changes to the caller's list show up
     * in the next build.
     */
    public List<LinkInputData> velnoFenItems;
    public LinkOutputData linkOutputData;
    public IxleVikOutputData ixleVikOutputData;
    public List<JSONObject> animationList;
    public List<JSONObject> resourceList;
    public List<IxleVikOutputItem> otherOutputItems;
    /**
     * Static and shared by buildVirtual3DPkMixMap and buildIxleVikMixMap, so one 4-second log
     * throttle covers both: a call at 0 ms logs, one at 3000 ms stays silent, and one at 4000 ms
     * logs again.
     */
    public static long lastModifyTime = 0;

    /**
     * Cloud game entry added to the map by buildMixMap only when both key and value are non-empty.
     * It also switches the mix source to the cloud game mix stream.
     */
    public String zennoRioKey;
    public String zennoRioValue;
    /**
     * When true, the cloud game is mixed into the video through zennoRioOutputItem, and the PK
     * cloud game forward and cloud-game-pk-mix entries are skipped.
     */
    public boolean zennoRioEnabled;
    public PkStreamInfo pkVideoInfo;
    /**
     * Built by updateZennoRioState. The link and multi-PK builders pass it to ZennoRioMixHelper
     * only while zennoRioEnabled is true.
     */
    public IxleVikOutputItem zennoRioOutputItem;

    /**
     * Makes getPkVelnoFenMap use the static buildVirtual3DPkMixMap instead of buildIxleVikMixMap
     * for multi-PK data.
     */
    public boolean virtual3DMode;

    public String auxKey;
    public String auxValue;

    public JSONObject pkJson;
    public String pkMixKey;
    /**
     * Added to the link mix map only, after its fixed entries, when both are non-empty.
     */
    public String pkMixValue;

    public String leafKey;
    /**
     * Leaf pair read by buildMixMap; when both are non-empty it is added to the map and the source
     * becomes the leaf processor stream.
     */
    public String leafValue;
    /**
     * Read only by buildVelnoFen; it gates the extra low-latency task there.
     */
    public boolean lowLatencyEnabled = false;

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static MixHelper getInstance() {
        if (null == instance) {
            synchronized (MixHelper.class) {
                if (null == instance) {
                    instance = new MixHelper();
                }
            }
        }
        return instance;
    }

    public MixHelper() {

    }

    public void setPkJson(JSONObject mPkJson) {
        pkJson = mPkJson;
    }

    /**
     * A placeholder resource drawn over a 540x960 area from the origin. buildVelnoFen adds it only
     * to the low-latency task.
     */
    public static ResourceDetail createDefaultIcon() {
        ResourceDetail item = new ResourceDetail();
        item.iType = 2;
        item.sName = "default_multi_pk_phone_icon";
        item.tPos = LinkLayoutUtils.toPosInfo(new Rect(0, 0, 540, 960));
        return item;
    }

    /**
     * Used by buildVelnoFen when there are not enough inputs to mix. The map holds only the
     * forward task from the source stream name to the configured live stream name.
     */
    public final Map<String, String> forwardCdn() {
        L.info(TAG, "forwardCdn");
        String forwardCdnTask = MixTaskJsonBuilder.buildMixTaskJsonWithTaskStatus(
                false, StreamNames.getSrcStreamName(), LiveProperties.liveStreamName.get(), false);
        Map<String, String> jsonMap = new HashMap<>();
        SafeMaps.put(jsonMap, KEY_FORWARD_CDN, forwardCdnTask);
        return jsonMap;
    }

    /**
     * @return 混流模式
     */
    public final int getMixMode() {
        // Zero width or height returns 6 before the division below, so it never divides by zero.
        // updateZennoRioState calls this only after checking that pkVideoInfo is non-null; other
        // callers must ensure that as well. Integer division truncates, for example 1280 / 720
        // gives 1.
        if (pkVideoInfo.width == 0 || pkVideoInfo.height == 0) {
            return 6;
        } else if (pkVideoInfo.width / pkVideoInfo.height != 1 && pkVideoInfo.width / pkVideoInfo.height == 1) {
            return 5;
        } else {
            return 6;
        }
    }

    public Map<String, String> getMixMap() {
        return buildMixMap(streamName);
    }

    /**
     * The parameter shadows the streamName field. The base map comes from getPkVelnoFenMap, and a
     * null result means no mix data, so a fresh map is made and a forward-only task is added at
     * the end.
     */
    public Map<String, String> buildMixMap(String streamName) {
        Map<String, String> jsonMap = getPkVelnoFenMap();
        boolean newJsonMap = false;
        if (jsonMap == null) {
            jsonMap = new HashMap<>();
            newJsonMap = true;
        }
        String playStreamName = StreamNames.getPlayStreamName();
        // Parsed as leafPair || (leafTaskOpen && processorNameSet). Either case makes the leaf
        // processor stream the source, but the leaf pair itself goes into the map only when both
        // parts are set.
        if (bothNotEmpty(leafKey, leafValue) || LeafTaskHelper.isOpenLeafTask() && !TextUtils.isEmpty(LiveProperties.leafProcessorStreamName.get())) {
            if (bothNotEmpty(leafKey, leafValue)) {
                SafeMaps.put(jsonMap, leafKey, leafValue);
            }
            playStreamName = LiveProperties.leafProcessorStreamName.get();
        }
        // Runs after the leaf step, so a non-empty whiteboard stream overrides the leaf processor
        // source.
        if (!LiveProperties.whiteBoardStreamName.get().isEmpty()) {
            playStreamName = LiveProperties.whiteBoardStreamName.get();
        }

        // Runs last of the three source choices, so the cloud game mix stream wins over both leaf
        // and whiteboard.
        if (bothNotEmpty(zennoRioKey, zennoRioValue)) {
            // 云游戏的参数
            SafeMaps.put(jsonMap, zennoRioKey, zennoRioValue);
            playStreamName = LiveProperties.zennoRioMixStreamName.get();
        }

        // Only a map produced by a PK builder gets this entry, and only when PK info exists and
        // the cloud game is not mixed into the video. A forward-only map built here never carries
        // it.
        if (!newJsonMap && !zennoRioEnabled && pkVideoInfo != null) {
            SafeMaps.put(jsonMap, "cloud-game-pk-mix", ZennoRioMixHelper.buildMixConfig(pkVideoInfo));
        }

        // A non-empty streamName argument wins over every source chosen above.
        String mixStreamName = !TextUtils.isEmpty(streamName) ? streamName : playStreamName;

        // Push URLs are set only when LiveConfigManager reports stopped. In that case the forward
        // task carries the configured push URL with an empty second argument; otherwise it gets
        // null.
        PushCdnUrl[] pushUrls = (!LiveConfigManager.getInstance().isStopped())
                ? null
                : new PushCdnUrl[]{new PushCdnUrl(LiveConfigManager.getInstance().getPushUrl(), "")};

        // Only the fresh map needs a forward task here, because each PK builder already puts its
        // own entry under KEY_FORWARD_CDN.
        if (newJsonMap) {
            SafeMaps.put(jsonMap, KEY_FORWARD_CDN,
                    MixTaskJsonBuilder.buildMixTaskJson(false, mixStreamName,
                            LiveProperties.liveStreamName.get(), true, false,
                            LiveConfigManager.getInstance().getAdditionParam(),
                            pushUrls));
        }
        return jsonMap;
    }

    public IxleVikOutputData getIxleVikOutputData() {
        return ixleVikOutputData;
    }

    /**
     * Returns null when living params are missing. With a null list or at most one input it falls
     * back to forwardCdn. Otherwise it lays the inputs out at the encode size and returns smooth
     * and forward tasks, plus a low-latency task when lowLatencyEnabled is set.
     */
    public Map<String, String> buildVelnoFen() {
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams == null) {
            L.error(TAG, "modifyVelnoFen, LivingParams is null");
            return null;
        }

        List<LinkInputData> items = velnoFenItems;
        if (items == null || items.size() <= 1) {
            return forwardCdn();
        }

        // Inputs are copied into a new list, so the layout helper works on its own list rather
        // than the stored velnoFenItems reference.
        List<LinkInputData> clearInputs = new ArrayList<>();
        if (!items.isEmpty()) {
            SafeLists.addAll(clearInputs, items, false);
        } else {
            int outputWidth = livingParams.encodeWidth();
            int outputHeight = livingParams.encodeHeight();
            SafeLists.add(clearInputs, new LinkInputData(LoginApi.getUid(), StreamNames.getPlayStreamName(), outputWidth, outputHeight, MixType.ONLY_AUDIO, MixMode.ALL_MIX));
        }


        Map<String, String> jsonMap = new HashMap<>();

        String mixStreamName = StreamNameManager.getInstance().getMixStreamName(true, StreamNames.getPlayStreamName());

        ArrayList<ResourceDetail> outputResources = new ArrayList<>();
        // Layout uses the encoder's width, height and orientation, so the mixed output matches
        // what the anchor encodes.
        LinkOutputData outputData = LinkLayoutHelper.buildOutputData(clearInputs,
                livingParams.encodeWidth(),
                livingParams.encodeHeight(),
                livingParams.getLandscape(),
                outputResources);

        LinkMixRequest smoothParams = new LinkMixRequest()
                .setOutputData(outputData)
                .setPkMode(true)
                .setEnableH265(LiveProperties.enableH265.get())
                .setAnchorUid(LoginApi.getUid())
                .setLinkMode(true)
                .setChangeAudio(shouldChangeAudio())
                .setPrivacyMode(isPrivacyEnabled())
                .setRoomId(UserApi.getRoomid())
                .setMixAudio(true)
                .setMixVideo(true)
                .setIncludeFullInfo(true)
                .setStreamName(mixStreamName)
                .setBitrate(livingParams.getVideoBitrate())
                .setFps(livingParams.getVideoFrameRate());

        // Serialized to a string now, so the mutations made below for the low-latency task do not
        // change this smooth JSON.
        String smoothVelnoFenJson = LinkMixJsonBuilder.buildTaskJson(smoothParams);

        // Forwards the play stream to the configured live stream name.
        String forwardCdnTask = MixTaskJsonBuilder.buildMixTaskJsonWithTaskStatus(true, StreamNames.getPlayStreamName(), LiveProperties.liveStreamName.get(), false);

        SafeMaps.put(jsonMap, KEY_SMOOTH, smoothVelnoFenJson);
        SafeMaps.put(jsonMap, KEY_FORWARD_CDN, forwardCdnTask);

        // 超低延时模式的混流任务
        if (lowLatencyEnabled && items.size() > 1) {
            // Reuses the same request. The stream name is requested with false and the live stream
            // name, and PK mode is turned off while link mode stays on.
            smoothParams.setStreamName(StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName()));
            smoothParams.setPkMode(false).setLinkMode(true);
            // The placeholder icon is appended to the request's own task resources, so only the
            // low-latency JSON built after this includes it.
            SafeLists.add(smoothParams.getTask().resources, createDefaultIcon());
            String lowLatencyVelnoFenJson = LinkMixJsonBuilder.buildTaskJson(smoothParams);
            SafeMaps.put(jsonMap, KEY_LOW_LATENCY, lowLatencyVelnoFenJson);
        }

        return jsonMap;
    }

    /**
     * Static, so it reads no instance fields. It returns only smooth and forward tasks with no
     * low-latency variant. Null output data returns null, which getPkVelnoFenMap passes on.
     */
    public static Map<String, String> buildVirtual3DPkMixMap(IxleVikOutputData ixleVikOutputData) {

        if (ixleVikOutputData == null) {
            L.error(TAG, "modifyVirtual3DPkVelnoFen, ixleVikOutputData == null");
            return null;
        }
        // Rewrites the current user's input stream name inside the given output data before it is
        // serialized.
        applyInputStreamName(ixleVikOutputData.outputItems);
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        String mixStreamName = StreamNameManager.getInstance().getMixStreamName(true, StreamNames.getLiveStreamName());

        // Used as the bitrate when living params are missing, and also passed as the request's
        // default kbps; the frame rate then falls back to 16.
        int defaultKbps = LinkConfig.getDownBitrate(ixleVikOutputData.lowLatencyBitrateType);
        IxleVikRequest mixRequest = new IxleVikRequest()
                .setOutputData(ixleVikOutputData)
                .setWatermarkUid(UserApi.getRoomid())
                .setAnchorUid(LoginApi.getUid())
                .setDefaultKbps(defaultKbps)
                .setPkMode(true)
                .setIncludeFullInfo(true)
                .setNeedTaskStatus(false)
                .setStreamName(mixStreamName)
                .setWithWaterMark(!LiveProperties.disableWatermark.get())
                .setBitrate(livingParams != null ? livingParams.getVideoBitrate() : defaultKbps)
                .setFps(livingParams != null ? livingParams.getVideoFrameRate() : 16);

        // log at most once every 4 seconds
        boolean showLog = lastModifyTime == 0L || System.currentTimeMillis() - lastModifyTime >= 4000L;
        if (showLog) {
            lastModifyTime = System.currentTimeMillis();
        }

        String smoothVelnoFenJson = IxleVikJsonBuilder.buildTaskJson(mixRequest);
        if (showLog) {
            Log.i(TAG, "modifyVirtual3DPkVelnoFen, smooth cloud mix json=" + smoothVelnoFenJson);
        }

        // Always forwards the live stream name as the source stream, with the addition parameter
        // from LiveConfigManager.
        String forwardCdnTask = MixTaskJsonBuilder.buildMixTaskJsonWithParams(true, StreamNames.getLiveStreamName(),
                LiveProperties.liveStreamName.get(), false, LiveConfigManager.getInstance().getAdditionParam());
        if (showLog) {
            Log.i(TAG, "modifyVirtual3DPkVelnoFen, forward cdn json=" + forwardCdnTask);
        }

        Map<String, String> jsonMap = new HashMap<>();
        SafeMaps.put(jsonMap, KEY_SMOOTH, smoothVelnoFenJson);
        SafeMaps.put(jsonMap, KEY_FORWARD_CDN, forwardCdnTask);
        return jsonMap;
    }

    /**
     * Checks sources in a fixed priority: link data, then multi-PK data (virtual 3D or normal),
     * then input items. It returns null when none is set, and may also return null when the chosen
     * builder does.
     */
    public final Map<String, String> getPkVelnoFenMap() {
        Map<String, String> jsonMap = null;
        if (linkOutputData != null) {
            jsonMap = buildLinkMixMap(linkOutputData, pkJson, pkMixKey, pkMixValue);
        } else if (ixleVikOutputData != null) {
            if (virtual3DMode) {
                jsonMap = buildVirtual3DPkMixMap(ixleVikOutputData);
            } else {
                jsonMap = buildIxleVikMixMap(ixleVikOutputData, pkJson, animationList, otherOutputItems, resourceList);
            }
        } else if (velnoFenItems != null) {
            jsonMap = buildVelnoFen();
        }
        L.debug(TAG, "getPkVelnoFenJson jsonMap:" + jsonMap);
        return jsonMap;
    }

    /**
     * Mirrors the three sources that getPkVelnoFenMap checks.
     */
    public boolean hasMixData() {
        return linkOutputData != null || ixleVikOutputData != null || velnoFenItems != null;
    }

    /**
     * Audio changing applies only when the configured change value is non-zero and privacy is off,
     * so privacy mode always wins.
     */
    public boolean shouldChangeAudio() {
        return (float) LiveProperties.changeAudio.get() != 0.0F && !isPrivacyEnabled();
    }

    /**
     * Any one of the three privacy or cover flags is enough.
     */
    public final boolean isPrivacyEnabled() {
        return LiveProperties.openPrivacy.get() || LiveProperties.onCover.get() || LiveProperties.openPrivacyForcibly.get();
    }

    /**
     * Mutates params by rewriting the self item's stream name, then builds the smooth task, a
     * low-latency task from the same request and a forward task. The optional output pair is added
     * last.
     */
    public final Map<String, String> buildLinkMixMap(LinkOutputData params, JSONObject pkJson, String outputKey, String outputValue) {
        if (params == null) {
            L.error(TAG, "modifyVelnoFen, mLinkOutputData == null");
            return null;
        }

        // Self stream priority: whiteboard when extraSwitch9 is on and a name is set, else the
        // leaf processor when recording is enabled and a name is set, else the play stream.
        LinkOutputItem selfOutputItem = LinkLayoutUtils.findSelfOutput(params.outputItems);
        if (selfOutputItem != null && selfOutputItem.inputData != null) {
            if (LinkSwitch.getInstance().extraSwitch9.get() && !TextUtils.isEmpty(LiveProperties.whiteBoardStreamName.get())) {
                selfOutputItem.inputData.streamName = LiveProperties.whiteBoardStreamName.get();
            } else if (LiveConfigManager.getInstance().isRecordingEnabled() && !TextUtils.isEmpty(LiveProperties.leafProcessorStreamName.get())) {
                selfOutputItem.inputData.streamName = LiveProperties.leafProcessorStreamName.get();
            } else {
                selfOutputItem.inputData.streamName = StreamNames.getPlayStreamName();
            }
        }

        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        String mixStreamName = StreamNameManager.getInstance().getMixStreamName(true, StreamNames.getLiveStreamName());
        LinkMixRequest smoothParams = new LinkMixRequest()
                .setOutputData(params)
                .setEnableH265(LiveProperties.enableH265.get())
                .setRoomId(AvatarConfig.roomId.get())
                .setOverlayJson(pkJson)
                .setAnchorUid(LoginApi.getUid())
                .setNeedTaskStatus(false)
                .setMelee(LinkConfig.linkGalveBex.get())
                .setPkMode(true)
                .setIncludeFullInfo(true)
                .setAutoLayout(false)
                .setStreamName(mixStreamName)
                .setBitrate(livingParams != null ? livingParams.getVideoBitrate() : LinkConfig.getDownBitrate(params.lowLatencyBitrateType))
                .setFps(livingParams != null ? livingParams.getVideoFrameRate() : 16)
                .setLayoutAbilities(LayoutUpdateAbility.Companion.getJsonInfo());
        // The cloud game item is set before either serialization, so both the smooth and the
        // low-latency JSON include it.
        if (zennoRioEnabled) {
            JSONObject waterMarkJson = ZennoRioMixHelper.buildIxleVikInput(zennoRioOutputItem);
            smoothParams.setZennoRioJson(waterMarkJson);
        }
        String smoothVelnoFenJson = LinkMixJsonBuilder.buildTaskJson(smoothParams);

        // Same request reused for low latency. The stream name is requested with false, PK mode is
        // off, and layout abilities are cleared so only the smooth task carries them.
        smoothParams.setStreamName(StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName()));
        smoothParams.setPkMode(false);
        smoothParams.setLayoutAbilities("");

        String lowLatencyVelnoFenJson = LinkMixJsonBuilder.buildTaskJson(smoothParams);

        // Forward source defaults to the live stream as the source stream.
        boolean forwardSrcStream = true;
        String forwardStreamName = StreamNames.getLiveStreamName();
        // With a Lua process stream name set and anchor link on, that stream is forwarded instead
        // of the source stream.
        if (!TextUtils.isEmpty(LiveProperties.leafLuaProcessStreamName.get()) && LinkSwitch.getInstance().anchorLink.get()) {
            forwardSrcStream = false;
            forwardStreamName = LiveProperties.leafLuaProcessStreamName.get();
        }

        // Checked after the Lua case, so PK cloud game info overrides it: the forward source
        // becomes the PK mix stream derived from the PK stream name.
        if (pkVideoInfo != null && !zennoRioEnabled) {
            forwardSrcStream = false;
            forwardStreamName = ZennoRioMixHelper.toPkMixStreamName(pkVideoInfo.streamName);
        }

        String forwardCdnTask = MixTaskJsonBuilder.buildMixTaskJsonWithParams(forwardSrcStream, forwardStreamName,
                LiveProperties.liveStreamName.get(), false, LiveConfigManager.getInstance().getAdditionParam());

        Map<String, String> jsonMap = new HashMap<>();
        SafeMaps.put(jsonMap, KEY_SMOOTH, smoothVelnoFenJson);
        SafeMaps.put(jsonMap, KEY_LOW_LATENCY, lowLatencyVelnoFenJson);
        SafeMaps.put(jsonMap, KEY_FORWARD_CDN, forwardCdnTask);
        if (bothNotEmpty(outputKey, outputValue)) {
            SafeMaps.put(jsonMap, outputKey, outputValue);
        }
        return jsonMap;
    }

    /**
     * Same task set as buildLinkMixMap, but for multi-PK layouts. Extra animation inputs, overlay
     * resources and other output items are attached, and a watermark is included unless disabled.
     */
    @SuppressLint("AvoidJavaCollection")
    public final Map<String, String> buildIxleVikMixMap(IxleVikOutputData ixleVikOutputData,
                                                        JSONObject widget,
                                                        List<JSONObject> animationList,
                                                        List<IxleVikOutputItem> otherOutputItems,
                                                        List<JSONObject> resourceList) {
        if (ixleVikOutputData == null) {
            L.error(TAG, "modifyIxleVikVelnoFen, IxleVikOutputData == null");
            return null;
        }
        // These input logs print on every call; only the task JSON logs below are throttled.
        Log.i(TAG, "modifyIxleVikVelnoFen, ixleVikOutputData=" + ixleVikOutputData);
        Log.i(TAG, "modifyIxleVikVelnoFen, pkJson=" + widget);
        Log.i(TAG, "modifyIxleVikVelnoFen, animationList=" + animationList);
        Log.i(TAG, "modifyIxleVikVelnoFen, otherOutputItems=" + otherOutputItems);
        Log.i(TAG, "modifyIxleVikVelnoFen, resourceList=" + resourceList);
        // Rewrites the current user's input stream name in ixleVikOutputData before serialization,
        // using the same priority as buildLinkMixMap.
        applyInputStreamName(ixleVikOutputData.outputItems);

        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        String mixStreamName = StreamNameManager.getInstance().getMixStreamName(true, StreamNames.getLiveStreamName());

        int defaultKbps = LinkConfig.getDownBitrate(ixleVikOutputData.lowLatencyBitrateType);
        IxleVikRequest smoothRequest = new IxleVikRequest()
                .setOutputData(ixleVikOutputData)
                .setUseH265(LiveProperties.enableH265.get())
                .setOverlayJson(widget)
                .setWatermarkUid(UserApi.getRoomid())
                .addExtraInputs(animationList != null ? SafeLists.toArray(animationList, new JSONObject[0], new JSONObject[0]) : null)
                .setOverlayInputs(resourceList)
                .setAnchorUid(LoginApi.getUid())
                .setDefaultKbps(defaultKbps)
                .setPkMode(true)
                .setIncludeFullInfo(true)
                .setNeedTaskStatus(false)
                .setStreamName(mixStreamName)
                .setBitrate(livingParams != null ? livingParams.getVideoBitrate() : defaultKbps)
                .setFps(livingParams != null ? livingParams.getVideoFrameRate() : 16)
                .setOutputItems(otherOutputItems)
                .setWithWaterMark(!LiveProperties.disableWatermark.get());

        // The cloud game item goes in as the watermark JSON and is set before both builds, so it
        // appears in the smooth and low-latency tasks.
        if (zennoRioEnabled) {
            JSONObject waterMarkJson = ZennoRioMixHelper.buildIxleVikInput(zennoRioOutputItem);
            smoothRequest.setWaterMarkJson(waterMarkJson);
        }

        // log at most once every 4 seconds
        boolean showLog = lastModifyTime == 0L || System.currentTimeMillis() - lastModifyTime >= 4000L;
        if (showLog) {
            lastModifyTime = System.currentTimeMillis();
        }

        String smoothVelnoFenJson = IxleVikJsonBuilder.buildTaskJson(smoothRequest);
        if (showLog) {
            Log.i(TAG, "modifyIxleVikVelnoFen, smooth cloud mix json=" + smoothVelnoFenJson);
        }

        // Reuses the request after its smooth JSON was serialized. Only the stream name and PK
        // mode differ in the low-latency task.
        smoothRequest.setStreamName(StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName()));
        smoothRequest.setPkMode(false);
        String lowLatencyVelnoFenJson = IxleVikJsonBuilder.buildTaskJson(smoothRequest);
        if (showLog) {
            Log.i(TAG, "modifyIxleVikVelnoFen, lowLatency cloud mix json=" + lowLatencyVelnoFenJson);
        }

        boolean forwardSrcStream = true;
        String forwardStreamName = StreamNames.getLiveStreamName();
        // Without the Lua override that buildLinkMixMap has, the forward source is either the live
        // stream or, for PK cloud game info without in-video mixing, the PK mix stream.
        if (pkVideoInfo != null && !zennoRioEnabled) {
            forwardSrcStream = false;
            forwardStreamName = ZennoRioMixHelper.toPkMixStreamName(pkVideoInfo.streamName);
        }

        String forwardCdnTask = MixTaskJsonBuilder.buildMixTaskJsonWithParams(forwardSrcStream, forwardStreamName,
                LiveProperties.liveStreamName.get(), false, LiveConfigManager.getInstance().getAdditionParam());
        if (showLog) {
            Log.i(TAG, "modifyIxleVikVelnoFen, forward cdn json=" + forwardCdnTask);
        }

        Map<String, String> jsonMap = new HashMap<>();
        SafeMaps.put(jsonMap, KEY_SMOOTH, smoothVelnoFenJson);
        SafeMaps.put(jsonMap, KEY_LOW_LATENCY, lowLatencyVelnoFenJson);
        SafeMaps.put(jsonMap, KEY_FORWARD_CDN, forwardCdnTask);
        return jsonMap;
    }

    /**
     * Null and empty strings both count as empty, so a pair is used only when both parts have
     * text.
     */
    public static boolean bothNotEmpty(String one, String two) {
        return !TextUtils.isEmpty(one) && !TextUtils.isEmpty(two);
    }

    /**
     * Clears only PK and link layout state. velnoFenItems, streamName, pkVideoInfo,
     * zennoRioEnabled, lowLatencyEnabled and the cloud game, leaf and aux pairs keep their
     * values.
     */
    public void reset() {
        linkOutputData = null;
        ixleVikOutputData = null;
        animationList = null;
        resourceList = null;
        pkJson = null;
        pkMixKey = null;
        pkMixValue = null;
        otherOutputItems = null;
        virtual3DMode = false;

        // The cloud game service, when registered, is also told to drop its PK data, so its state
        // matches the cleared fields here.
        IZennoRioService zennoRioService = ServiceManager.getInstance().getService(IZennoRioService.class);
        if (zennoRioService != null) {
            zennoRioService.onResetPkData();
        }
    }

    /**
     * 云游戏PK的状态更新
     *
     * @param pkStreamInfo        PK的参数
     * @param zennoRioStreamInfo 云游戏的参数
     */
    public void updateZennoRioState(PkStreamInfo pkStreamInfo, ZennoRioStreamInfo zennoRioStreamInfo) {
        // zennoRioEnabled follows needMixGameInVideo and is false when no cloud game info is
        // given.
        this.pkVideoInfo = pkStreamInfo;
        if (zennoRioStreamInfo == null) {
            this.zennoRioEnabled = false;
        } else {
            this.zennoRioEnabled = zennoRioStreamInfo.needMixGameInVideo;
        }

        if (pkStreamInfo == null) {
            this.zennoRioOutputItem = null;
        }

        // Without multi-PK output data the method returns early. A non-null PK then leaves the
        // previous zennoRioOutputItem unchanged.
        if (this.ixleVikOutputData == null) {
            return;
        }
        if (pkStreamInfo == null) {
            this.zennoRioOutputItem = null;
            return;
        }

        if (zennoRioStreamInfo == null) {
            return;
        }

        // Main area spans the whole multi-PK output, from the origin to its width and height.
        Rect mainRect = new Rect();
        mainRect.left = 0;
        mainRect.top = 0;
        mainRect.right = this.ixleVikOutputData.outputSize.x;
        mainRect.bottom = this.ixleVikOutputData.outputSize.y;

        // Render area starts at the cloud game position and takes the PK video size. For example
        // posX 100, posY 200 and 540x960 give the rect (100, 200, 640, 1160).
        Rect renderArea = new Rect();
        renderArea.left = zennoRioStreamInfo.posX;
        renderArea.top = zennoRioStreamInfo.posY;
        renderArea.right = renderArea.left + this.pkVideoInfo.width;
        renderArea.bottom = renderArea.top + this.pkVideoInfo.height;

        // The mode comes from getMixMode, which is safe to call here because pkStreamInfo, stored
        // as pkVideoInfo, was checked non-null above.
        this.zennoRioOutputItem = IxleVikOutputItem.fromVideo(pkStreamInfo, getMixMode(), mainRect, renderArea, 5);
    }

    public void setZennoRioKeyValue(String key, String value) {
        this.zennoRioKey = key;
        this.zennoRioValue = value;
    }

    public void setLeafKeyValue(String key, String value) {
        this.leafKey = key;
        this.leafValue = value;
    }

    /**
     * @param isLowLatency 是否支持超低延时模式
     */
    public void setVelnoFenItems(List<LinkInputData> inputDataItems, boolean isLowLatency) {
        // Both values are stored together, since buildVelnoFen reads the list and the low-latency
        // flag as a pair.
        this.velnoFenItems = inputDataItems;
        this.lowLatencyEnabled = isLowLatency;
    }

    /**
     * Setting non-null data also gives the cloud game service the layout's output size. Passing
     * null clears the field without notifying the service.
     */
    public void setLinkOutputData(LinkOutputData data) {
        this.linkOutputData = data;

        IZennoRioService service = ServiceManager.getInstance().getService(IZennoRioService.class);
        if (service != null && data != null) {
            service.setZennoRioMixSize(new ZennoRioMixSize(data.outputLayout.outputSize.x, data.outputLayout.outputSize.y));
        }
    }

    /**
     * Same as setLinkOutputData but for multi-PK data, whose output size sits directly on the data
     * object. This size is also what updateZennoRioState uses for its main area.
     */
    public void setIxleVikOutputData(IxleVikOutputData data) {
        this.ixleVikOutputData = data;

        IZennoRioService service = ServiceManager.getInstance().getService(IZennoRioService.class);
        if (service != null && data != null) {
            service.setZennoRioMixSize(new ZennoRioMixSize(data.outputSize.x, data.outputSize.y));
        }
    }

    public void setPkMixKeyValue(String key, String value) {
        this.pkMixKey = key;
        this.pkMixValue = value;
    }

    public void setAuxKeyValue(String key, String value) {
        this.auxKey = key;
        this.auxValue = value;
    }

    /**
     * 应用流名称
     */
    public static void applyInputStreamName(List<IxleVikOutputItem> items) {
        IxleVikOutputItem myItem = IxleVikLayoutUtils.findCurrentUserItem(items);
        if (myItem == null || myItem.inputData == null) {
            return;
        }
        if (LinkSwitch.getInstance().extraSwitch9.get() && !TextUtils.isEmpty(LiveProperties.whiteBoardStreamName.get())) {
            myItem.inputData.streamName = LiveProperties.whiteBoardStreamName.get();
            return;
        }
        if (LiveConfigManager.getInstance().isRecordingEnabled() && !TextUtils.isEmpty(LiveProperties.leafProcessorStreamName.get())) {
            myItem.inputData.streamName = LiveProperties.leafProcessorStreamName.get();
        } else {
            myItem.inputData.streamName = StreamNames.getPlayStreamName();
        }
    }
}
