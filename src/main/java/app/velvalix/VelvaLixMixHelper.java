/*
 * Drives a cloud mix task for a "face-cartoon" stream. buildMixRequest assembles the task's JSON
 * from live config, login and processor properties, and saveMixConfig stores it in MixHelper.
 * modifyVelnoFen pushes MixHelper's mix map for the play stream through mediaClient, which
 * setMediaClient must supply first or pushes are skipped. refreshPeriodically repeats the push on
 * the main thread every 4000 ms while LiveTypeHelper.isMode5 holds, and stopRefresh or resetMix
 * cancel it.
 */
package app.velvalix;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.core.LiveConfigManager;
import app.link.LinkConfig;
import app.live2.LiveTypeHelper;
import app.live2.StreamNames;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.leaf.api.LeafProcessorProperties;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.HashMap;
import java.util.Map;

import app.beauty.ai.DefaultTorriTixQuateBexAdapter;

import mix.MixHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.SafeMaps;

public class VelvaLixMixHelper {
    /**
     * Null until setMediaClient is called; both push paths check it first.
     */
    public DefaultTorriTixQuateBexAdapter mediaClient;
    public long lastRefreshTime = 0;

    /**
     * Bound to the main looper, so refreshTask runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * refreshPeriodically reposts this runnable itself, which forms the refresh loop.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshPeriodically();
        }
    };

    /**
     * Matches on "stream_name", treating a missing name as "", and returns the object held inside
     * the array, so later edits change the array's entry. With no match, a new object holding only
     * the name is appended. An element that is not a JSONObject is skipped after its stack trace
     * is printed.
     */
    public static JSONObject findOrCreateStreamObject(JSONArray inputStreams, String streamName) {
        final int count = inputStreams.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject streamObject = inputStreams.getJSONObject(i);
                String name = streamObject.optString("stream_name", "");
                if (name.equals(streamName)) {
                    return streamObject;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject streamObject = new JSONObject();
        try {
            streamObject.put("stream_name", streamName);
            inputStreams.put(streamObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return streamObject;
    }

    /**
     * Builds a draft request, copies it by reparsing its text, then rearranges the copy into a
     * final object with input and output stream arrays. Returns null if any JSON step throws.
     */
    public final String buildMixRequest() {
        try {
            JSONObject requestObject = null;
            {
                // 创建Cloud Mix的请求参数
                // 输入流
                String inputStreamName = StreamNames.getPlayStreamName();
                JSONObject inputStream = new JSONObject();
                inputStream.put("stream_name", inputStreamName);

                // 输出流
                {
                    // Width takes the long side and height the short side, so the output is
                    // landscape.
                    LiveConfigManager liveConfigManager = LiveConfigManager.getInstance();
                    // 输出流的视频分辨率长边
                    int videoResolution = liveConfigManager.getLongSideResolution();
                    // 输出流的视频分辨率短边
                    int videoResolutionShortSide = liveConfigManager.getShortSideResolution();
                    // 输出流的视频码率
                    int videoBitrate = LinkConfig.getDownBitrate(0);

                    JSONObject outputVideoParams = new JSONObject();
                    outputVideoParams.put("width", videoResolution);
                    outputVideoParams.put("height", videoResolutionShortSide);
                    outputVideoParams.put("fps", 24);
                    outputVideoParams.put("kbps", videoBitrate);
                    outputVideoParams.put("codec", "h264");
                    JSONObject outputAudioParams = new JSONObject();
                    outputAudioParams.put("channel", 2);
                    outputAudioParams.put("sample_rate", 44100);

                    JSONObject outputCodecParams = new JSONObject();
                    outputCodecParams.put("video", outputVideoParams);
                    outputCodecParams.put("audio", outputAudioParams);

                    JSONObject outputParams = new JSONObject();
                    outputParams.put("codec", outputCodecParams);
                    // This is the same property modifyVelnoFen requires to be non-empty. If it is
                    // empty, the mix built here is never pushed by modifyVelnoFen.
                    outputParams.put("stream_name", LiveProperties.leafProcessorStreamName.get());

                    // appid follows ArkValue.debuggable(), one value for debuggable builds and
                    // another otherwise; the final object repeats the same choice.
                    requestObject = new JSONObject();
                    // appid
                    requestObject.put("appid", ArkValue.debuggable() ? 67 : 66);
                    // uid
                    requestObject.put("uid", LoginApi.getUid());
                    // node_type. 类型。
                    requestObject.put("node_type", 300);

                    // 流
                    requestObject.put("input_stream", inputStream);
                    requestObject.put("out_stream", outputParams);

                    // 控制参数
                    requestObject.put("control_data", new JSONObject());
                }
            }

            Map<String, String> extraParamsMap = new HashMap<>();

            JSONObject originalObject = new JSONObject(requestObject.toString());
            // 获取输入流
            JSONArray inputStreams = new JSONArray();
            {
                JSONObject inObject = originalObject.getJSONObject("input_stream");
                String inputStreamName = inObject.getString("stream_name");
                // inputStreams is new and empty, so this always creates the entry and mixLink
                // starts empty, which makes the link "face-cartoon".
                JSONObject inputStream = findOrCreateStreamObject(inputStreams, inputStreamName);
                String mixLink = inputStream.optString("link", "");
                if (!TextUtils.isEmpty(mixLink)) {
                    // An existing link would get "|face-cartoon" appended, so "a" would become
                    // "a|face-cartoon".
                    mixLink += "|face-cartoon";
                } else {
                    mixLink = "face-cartoon";
                }
                inputStream.put("link", mixLink);

                // 当前所需插件
                JSONObject pluginsJson = inputStream.optJSONObject("plugins");
                // plugins and its video array are created when missing and attached before they
                // are filled, so the names added below end up in the request.
                if (pluginsJson == null) {
                    pluginsJson = new JSONObject();
                    inputStream.put("plugins", pluginsJson);
                }

                JSONArray videoPlugins = pluginsJson.optJSONArray("video");
                if (videoPlugins == null) {
                    videoPlugins = new JSONArray();
                    pluginsJson.put("video", videoPlugins);
                }

                // Each enabled property adds one plugin name, in landmark, cartoon, fusion order;
                // with all three disabled the video array stays empty.
                if (LeafProcessorProperties.landmarkEnable.get()) {
                    videoPlugins.put("face_stylization_cartoon_landmark");
                }
                if (LeafProcessorProperties.cartoonEnable.get()) {
                    videoPlugins.put("face_stylization_cartoon_cartoon");
                }
                if (LeafProcessorProperties.fusionEnable.get()) {
                    videoPlugins.put("face_stylization_cartoon_fusion");
                }
            }

            // 获取输出流
            JSONArray outputStreams = new JSONArray();
            {
                JSONObject params = originalObject.getJSONObject("out_stream");
                // The output entry gets the same link name as the input and is the only element of
                // outputStreams.
                params.put("link", "face-cartoon");
                outputStreams.put(params);
            }

            // 获取控制项
            JSONObject controlData = originalObject.getJSONObject("control_data");

            JSONObject mixParamJsonObject = new JSONObject();

            try {
                // The final object repeats node_type and appid, leaves out uid, and sends an empty
                // compositor array.
                mixParamJsonObject.put("node_type", 300); // 标记为Cloud Mix任务
                mixParamJsonObject.put("appid", ArkValue.debuggable() ? 67 : 66);
                mixParamJsonObject.put("input_stream", inputStreams); // 表示Cloud Mix节点的输入流
                mixParamJsonObject.put("compositor", new JSONArray());
                mixParamJsonObject.put("out_stream", outputStreams); // 表示Cloud Mix节点的输出流
                mixParamJsonObject.put("control_data", controlData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return mixParamJsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException; saveMixConfig then passes this null to MixHelper.
        return null;
    }

    /**
     * Forces removal of "forward_cdn_key" whenever the live config is not a screen capture.
     */
    public void refreshVelnoFen() {
        boolean forceResetCdnUrl = !LiveConfigManager.getInstance().isScreenCapture();
        modifyVelnoFen(forceResetCdnUrl);
    }

    public void modifyVelnoFen(boolean forceResetCdnUrl) {
        String mixAudioStreamName = StreamNames.getPlayStreamName();
        String mixVideoStreamName = LiveProperties.leafProcessorStreamName.get();
        // mixVideoStreamName only gates the push; it is not sent.
        if (TextUtils.isEmpty(mixVideoStreamName)) {
            L.error("VelvaLixMixHelper", "modifyVelnoFen, velvaLixStreamName is null");
            return;
        }
        MixHelper instance = MixHelper.getInstance();
        Map<String, String> mixMap = instance.getMixMap();
        // The key is removed from the map returned by getMixMap before that map is sent.
        if (forceResetCdnUrl) {
            SafeMaps.remove(mixMap, "forward_cdn_key");
        }
        if(null != mediaClient) {
            mediaClient.modifyCloudStreamTask(mixAudioStreamName, mixMap);
        }
    }

    public void refreshPeriodically() {
        refreshVelnoFen();

        int nType = LiveConfigManager.getInstance().getStreamType();
        // Rescheduling happens only after the refresh and only while isMode5 holds for the current
        // stream type; otherwise the loop ends after this run.
        if (LiveTypeHelper.isMode5(nType)) {
            handler.postDelayed(refreshTask, 4000);
        }
    }

    public void stopRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    public void setMediaClient(DefaultTorriTixQuateBexAdapter mediaClient) {
        this.mediaClient = mediaClient;
    }

    /**
     * Stores the current build under "face_cartoon_key"; a null from a failed build is stored as
     * well.
     */
    public void saveMixConfig() {
        MixHelper.getInstance().setLeafKeyValue("face_cartoon_key", buildMixRequest());
    }

    public void resetMix() {
        // The pending refresh is cancelled first, so a queued run does not push the mix map again
        // after the reset.
        handler.removeCallbacks(refreshTask);
        MixHelper.getInstance().setLeafKeyValue(null, null);
        // Without a mediaClient the cleared leaf value still takes effect, but nothing is pushed.
        if(null == mediaClient) {
            L.error("VelvaLixMixHelper", "mMediaClient == null");
            return;
        }
        // In screen capture the current mix map is pushed; otherwise null is pushed for the play
        // stream.
        if (LiveConfigManager.getInstance().isScreenCapture()) {
            Map<String, String> mixMap = MixHelper.getInstance().getMixMap();
            mediaClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), mixMap);
        } else {
            mediaClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), null);
        }
    }
}
