/*
 * Turns meeting seats into output items and submits cloud stream tasks for a voice chat room.
 * buildOutputItems maps each seat that has a stream name to an audio output item. modifyVelnoFen
 * then takes one of two paths: it asks for a plain forward of the play stream to the live stream,
 * or it wraps the own video output and the seat items in an IxleVikRequest and submits a mix task
 * plus a forward of the mixed stream. Either way, the tasks go through
 * VoiceChatClient.modifyCloudStreamTask under the play stream name.
 */
package velnofen;

import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.util.L;
import com.duowan.live.ixlevik.layout.IxleVikOutputData;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.liveconfig.api.LiveProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.LiveConfigManager;
import app.link.LinkSwitch;
import app.velnofen.MixTaskJsonBuilder;
import app.velnofen.StreamNameManager;
import app.ixlevik.output.IxleVikJsonBuilder;
import app.ixlevik.output.IxleVikRequest;
import app.ixlevik.PkStreamInfo;
import app.live2.StreamNames;
import util.SafeLists;
import util.SafeMaps;
import app.voicechat.VoiceChatClient;

public class VelnoFenHelper {

    private static final String TAG = "MediaVelnoFenHelper";

    public static IxleVikOutputItem createAudioOutput(long uid, String streamName) {
        // A seat without a stream name yields null, and buildOutputItems drops it.
        if (TextUtils.isEmpty(streamName)) {
            return null;
        }
        return IxleVikOutputItem.fromAudio(new PkStreamInfo(uid, "", streamName));
    }

    /**
     * Describes the own play stream as a full-frame video item: the output and crop rectangles
     * both cover width by height, with transform 0.
     */
    public static IxleVikOutputItem createVideoOutput(int width, int height) {
        long selfUid = LoginApi.getUid();
        String streamName = StreamNames.getPlayStreamName();
        Rect outputRect = new Rect(0, 0, width, height);
        Rect cropInputRect = new Rect(0, 0, width, height);
        int transform = 0;
        return IxleVikOutputItem.fromVideo(new PkStreamInfo(selfUid, "", streamName), 6, outputRect, cropInputRect, transform);
    }

    /**
     * Seats that are null, have no mpContext, or lack stream_name are skipped. The result can
     * therefore be shorter than the input, or empty.
     */
    public static List<IxleVikOutputItem> buildOutputItems(ArrayList<MeetingSeat> meetingSeats) {
        List<IxleVikOutputItem> outputItems = new ArrayList<>();
        for (MeetingSeat seat : meetingSeats) {
            if (seat == null) {
                continue;
            }
            Map<String, String> mpContext = seat.mpContext;
            if (mpContext == null) {
                continue;
            }
            long uid = seat.lUid;
            // A missing key defaults to the empty string, which createAudioOutput turns into null.
            String streamName = SafeMaps.get(mpContext, "stream_name", "");
            IxleVikOutputItem audioOutput = VelnoFenHelper.createAudioOutput(uid, streamName);
            if (audioOutput != null) {
                SafeLists.add(outputItems, audioOutput);
            }
        }
        return outputItems;
    }


    public static void modifyVelnoFen(VoiceChatClient voiceChatClient, List<IxleVikOutputItem> outputItems) {
        // 开始多人pk时，不进行cloud混流调整
        if (LinkSwitch.getInstance().newPk.get()) {
            L.warn(TAG, "modifyVelnoFen, has start multi pk.");
            return;
        }

        L.info(TAG, "modifyVelnoFen");
        // 不需要上麦，直接简单转码
        if (outputItems.isEmpty() && !LiveConfig.enableOpusEncode.get()) {
            // A plain forward happens only when there are no seat outputs and Opus is off. With
            // Opus on, even an empty list goes through the mix path below.
            Map<String, String> taskParams = new HashMap<>();
            String forwardTask = MixTaskJsonBuilder.buildMixTaskJsonWithRtmp(false, StreamNames.getPlayStreamName(),
                    LiveProperties.liveStreamName.get(), LiveConfigManager.getInstance().getAdditionParam());
            // Only forward_cdn_key is sent on this path, with no mix key.
            SafeMaps.put(taskParams, "forward_cdn_key", forwardTask);
            voiceChatClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), taskParams);
            return;
        }

        // 需要上麦，进行cloud混流
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        int velnoFenWidth;
        int velnoFenHeight;
        // Without living parameters the mix falls back to 960x544, together with bitrate 500 and
        // fps 16 further down.
        if (livingParams == null) {
            velnoFenWidth = 960;
            velnoFenHeight = 544;
        } else {
            velnoFenWidth = livingParams.getVideoWidth();
            velnoFenHeight = livingParams.getVideoHeight();
        }
        // The mix stream name is derived from the live stream name, and the forward task below
        // pushes this mixed stream to that live stream name.
        String mixStreamName = StreamNameManager.getInstance().getMixStreamName(true, LiveProperties.liveStreamName.get());
        IxleVikOutputItem videoItem = VelnoFenHelper.createVideoOutput(velnoFenWidth, velnoFenHeight);
        // Only the own video item goes into the primary list; the seat audio items are passed
        // separately as secondary items.
        List<IxleVikOutputItem> ixleVikOutputItems = new ArrayList<>(1 + outputItems.size());
        SafeLists.add(ixleVikOutputItems, videoItem);
        // The longer side always comes first, so a 544x960 portrait size still gives a cloud
        // resolution of (960, 544).
        Point cloudResolution = new Point(Math.max(velnoFenWidth, velnoFenHeight), Math.min(velnoFenWidth, velnoFenHeight));
        IxleVikOutputData outputData = new IxleVikOutputData(cloudResolution, null, 0, ixleVikOutputItems);
        IxleVikRequest request = new IxleVikRequest()
                .setOutputData(outputData)
                .setUseH265(LiveProperties.enableH265.get())
                .setWatermarkUid(UserApi.getRoomid())
                .setAnchorUid(LoginApi.getUid())
                .setPkMode(true)
                .setIncludeFullInfo(true)
                .setStreamName(mixStreamName)
                .setSecondaryItems(outputItems)
                .setBitrate(livingParams != null ? livingParams.getVideoBitrate() : 500)
                .setFps(livingParams != null ? livingParams.getVideoFrameRate() : 16)
                .setWithWaterMark(false)
                .setWithOther(true);
        Map<String, String> taskParams = new HashMap<>();
        // The mix task and its forward share one map, so both are submitted in a single
        // modifyCloudStreamTask call.
        String smoothVelnoFenTask = IxleVikJsonBuilder.buildTaskJson(request);
        String forwardTask = MixTaskJsonBuilder.buildMixTaskJsonWithCodec(false, mixStreamName, LiveProperties.liveStreamName.get(),
                false, true, LiveConfigManager.getInstance().getAdditionParam());
        SafeMaps.put(taskParams, "smooth_cloud_mix_key", smoothVelnoFenTask);
        SafeMaps.put(taskParams, "forward_cdn_key", forwardTask);
        voiceChatClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), taskParams);
    }
}
