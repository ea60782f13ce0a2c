/*
 * Pulls a mixed cloud stream during a voice chat PK and feeds its decoded audio and video into the
 * client's handlers. start draws the watermark cover and creates the decode player.
 * onStreamTaskSuccess then begins playback once for each new mix stream name, and onPullStream,
 * the TimePullStream.Listener callback, restarts playback of the current mix name. Decode
 * callbacks push audio keyed by uid into the audio handler, pass video frames to the video
 * handler, and post PkReadyEvent on the first frame. release detaches the listener, stops the
 * timer and destroys the player, resetting streamName and firstVideoSent so that a later start
 * runs the same sequence.
 */
package velnofen;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.leaf.cloudreport.CloudReportType;
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr;
import log.ThrottledLogger;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mint.common.huyasdk.player.MediaPlayerManager;
import com.dallevex.mint.common.huyasdk.player.SeiBean;
import com.dallevex.mint.common.huyasdk.player.TimePullStream;
import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener;
import com.dallevex.sdk.api.HYConstant;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;

import avatar.AvatarConfig;
import apm.ApmTrackerImpl;
import channel.ChannelTypeHelper;
import app.core.LiveConfigManager;
import app.cover2.BitmapCoverData;
import app.link.LinkConfig;
import app.velnofen.StreamNameManager;
import app.renvator.RenvaTor;
import pkevent.PkReadyEvent;
import app.live2.StreamNames;
import app.voicechat.VoiceChatClient;
import app.overlay.WatermarkPolicy;
import app.overlay.WatermarkRenderer;

public class VoiceChatPkPlayer implements IHYDecodeData, PlayerStatisticsListener, TimePullStream.Listener{
    private static final String TAG = "VoiceChatPkPlayer";

    public final VoiceChatClient voiceChatClient;

    /** 预览流 */
    public MediaPlayerManager previewPlayer;
    /** cloud流 */
    public String streamName = "";
    /**
     * This direct buffer is reused across audio callbacks and is replaced only when an incoming
     * chunk is larger than its capacity.
     */
    public ByteBuffer decodeBuffer = null;
    /**
     * This flag makes PkReadyEvent fire once per session; release clears it.
     */
    public boolean firstVideoSent = false;
    /**
     * The timer is started in startPlayImpl and stopped in release, and this player is its
     * listener.
     */
    public final TimePullStream timePullStream = new TimePullStream();

    public ThrottledLogger receiveLog = new ThrottledLogger("ReceiveLinkVideo", 10_000L);

    @Override
    public void onPlayerStatistics(String statistics) {
        ApmTrackerImpl.getInstance().reportPullStream(statistics);
    }

    public VoiceChatPkPlayer(VoiceChatClient voiceChatClient) {
        this.voiceChatClient = voiceChatClient;
        // The listener is set here and again in start, because release clears it.
        timePullStream.setListener(this);
    }

    /**
     * Releases the player on the video handler's thread handler and empties streamName, so the
     * next onStreamTaskSuccess starts playback again even for an unchanged name. When the client
     * has no video handler, it returns early and even the streamName reset is skipped.
     */
    private void destroyDecodePlayer() {
        VideoStreamCore videoHandler = voiceChatClient.getVideoHandler();
        if (videoHandler == null) {
            L.error(TAG, "destroyDecodePlayer, videoStream is null");
            return;
        }
        L.info(TAG, "destroyDecodePlayer");
        if (previewPlayer != null) {
            previewPlayer.setDecodeDataCallback(null);
            previewPlayer.setPlayerStatisticsListener(null);
            previewPlayer.release(videoHandler.getHandler());
            previewPlayer = null;
        }
        streamName = "";
    }

    /**
     * Creates a new player and registers this object for decoded data and statistics. It must run
     * before startPlayImpl, which otherwise only logs an error.
     */
    public final void initDecodePlayer(long selfUid) {
        VideoStreamCore videoHandler = voiceChatClient.getVideoHandler();
        if (videoHandler == null) {
            L.error(TAG, "initDecodePlayer, videoStream is null");
            return;
        }
        L.info(TAG, "initDecodePlayer");
        previewPlayer = new MediaPlayerManager();
        previewPlayer.withPullMode(true);
        previewPlayer.withVideoCodeType(String.valueOf(AvatarConfig.roomId.get()));
        previewPlayer.withLowLatency(LiveConfig.enablePullMode.get());
        previewPlayer.createPlayer2(selfUid, 0, LinkConfig.linkVideoHardDecode.get(), HYConstant.ClientTypeKey.HY_ANDROID_YY, false, videoHandler.getHandler());
        previewPlayer.setDecodeDataCallback(this);
        previewPlayer.setPlayerStatisticsListener(this);
    }

    private void startPlayImpl(String playStreamName) {
        if (previewPlayer == null) {
            L.error(TAG, "startPlayImpl, mPreviewPlayer is null. streamName=%s", playStreamName);
            return;
        }
        L.info(TAG, "startPlayImpl, streamName=%s", playStreamName);
        boolean isLandscape = LiveConfigManager.getInstance().isLandscape();
        // The link size depends on the orientation that is current when playback starts.
        int width = LinkConfig.getLinkWidth(true, isLandscape);
        int height = LinkConfig.getLinkHeight(true, isLandscape);
        previewPlayer.startPlayer(width, height, playStreamName, true,
                HYConstant.LINK_MIC_TYPE.LINK_MIC_RESERVED, "nf_mix");
        // The pull timer starts only after the player has been told to play.
        timePullStream.start();
    }

    /**
     * Resets the mix stream timing, draws the watermark cover unless watermarks are disabled,
     * enables pkDefaultEnabled and creates the decode player. Playback itself waits for
     * onStreamTaskSuccess.
     */
    public void start(long selfUid) {
        StreamNameManager.getInstance().resetLastTimes();
        if (!WatermarkPolicy.isWatermarkDisabled()) {
            String path = WatermarkRenderer.watermarkPath;
            boolean isColorfulChannel = ChannelTypeHelper.isColorChannel(LiveConfigManager.getInstance().getSeqNo());
            Bitmap watermark = WatermarkRenderer.drawWatermark(path, isColorfulChannel, AvatarConfig.roomId.get());
            RectF watermarkRect = WatermarkRenderer.computeWatermarkRect(watermark,
                    LiveConfigManager.getInstance().getLongSide(), LiveConfigManager.getInstance().getShortSide());
            BitmapCoverData bitmapCoverData = new BitmapCoverData(watermarkRect, 2, watermark);
            voiceChatClient.getVideoHandler().updateSelfCover(15, bitmapCoverData);
        }
        RenvaTor.pkDefaultEnabled.set(true);
        timePullStream.setListener(this);
        initDecodePlayer(selfUid);
    }

    public void onStreamTaskSuccess() {
        RenvaTor.pkDefaultEnabled.set(false);
        // 校验混流的stream_name，相同时不重复拉流
        String newStreamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName());
        // A repeated success for the same mix name leaves the running playback untouched.
        // streamName is "" after construction and after release, so the first success always
        // starts playback.
        if (streamName == null || !streamName.equals(newStreamName)) {
            streamName = newStreamName;
            L.info(TAG, "onCloudStreamTaskRes send CloudStreamSuccess");
            startPlayImpl(streamName);
        }
    }

    public void release() {
        RenvaTor.pkDefaultEnabled.set(false);
        // The listener is detached before the timer is stopped.
        timePullStream.setListener(null);
        timePullStream.stop();
        destroyDecodePlayer();
        firstVideoSent = false;
    }

    @Override
    public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> list) {

    }

    @Override
    public void onHYDecodeAudio(long uid, int sampleRate, int channel, int bitDepth, byte[] data) {
        int length = data.length;
        // For example, with a capacity of 4096, a 3528-byte chunk reuses the buffer, while an
        // 8192-byte chunk replaces it with a new 8192-byte direct buffer.
        if (decodeBuffer == null || decodeBuffer.capacity() < length) {
            decodeBuffer = ByteBuffer.allocateDirect(length);
            // Native order is set on each new buffer, since allocateDirect starts out big-endian.
            decodeBuffer.order(ByteOrder.nativeOrder());
        }
        // Resetting position and limit makes the put write from index 0 over exactly length bytes.
        // The byte count is passed to pushByteBuffer explicitly because position ends at length.
        decodeBuffer.position(0);
        decodeBuffer.limit(length);
        decodeBuffer.put(data, 0, length);
        // The data key is built from the link_cloud_ prefix and the sender's uid.
        voiceChatClient.getAudioHandler().pushByteBuffer(IAudioCapture.getAudioDataKey("link_cloud_", String.valueOf(uid)),
                decodeBuffer, data.length, channel, sampleRate, bitDepth);
    }

    @Override
    public void onHYDecodeError(int errorType) {
        L.error(TAG, "onHYDecodeError, errorCode=%d", errorType);
    }

    @Override
    public void onHYVpLinkSuccess() {
    }

    @Override
    public void onHYVpLinkError() {
    }

    @Override
    public void onHYHardDecodeVideo(long lUid, int frametype, int width, int height, int l, int m, long costTime) {
        receiveLog.log("VoiceChatPkPlayer onHuyaLinkVideo, hardDecode width=%d, height=%d, cropWidth=%d, cropHeight=%d",
                width, height, l, m);
        String mixStreamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName());
        ComCloudReportMgr.Companion.getInstance().reportStreamValue(CloudReportType.PK, mixStreamName, "multi_vfpsdecode", costTime);
        // Tells the pull timer that video has arrived.
        timePullStream.markVideoDataAvailable();
        voiceChatClient.getVideoHandler().setAnchorLinkHardData(lUid, frametype, width, height,
                l, m, null);

        // Both decode paths share this flag, so only the first frame of either kind posts
        // PkReadyEvent.
        if (!firstVideoSent) {
            ArkUtils.send(new PkReadyEvent());
            firstVideoSent = true;
        }
    }

    @Override
    public void onHYSoftDecodeVideo(long lUid, int width, int height, int frameType, int[] dataStride, int[] dataOffset,
                                    byte[] data, long pts, long costTime) {
        receiveLog.log("VoiceChatPkPlayer onHuyaLinkVideo, softDecode dataLen=%d, width=%d, height=%d",
                data != null ? data.length : 0, width, height);
        String mixStreamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName());
        ComCloudReportMgr.Companion.getInstance().reportStreamValue(CloudReportType.PK, mixStreamName, "multi_vfpsdecode", costTime);
        timePullStream.markVideoDataAvailable();
        voiceChatClient.getVideoHandler().setAnchorLinkSoftData(lUid, width,
                height, frameType, dataStride, dataOffset, data, null);

        if (!firstVideoSent) {
            ArkUtils.send(new PkReadyEvent());
            firstVideoSent = true;
        }
    }

    @Override
    public void onLocalMixAudioVolume(long uid, int volume) {
    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> map) {

    }

    @Override
    public void onSeiDataCallBeforeRender(List<SeiBean> seiBeans) {
    }

    @Override
    public void onPullStream() {
        // Without a player, after release or when initDecodePlayer found no video handler, there
        // is nothing to restart.
        if (previewPlayer == null) {
            return;
        }
        // The name is recomputed here rather than read from streamName, and streamName is not
        // updated.
        String mixStreamName = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName());
        startPlayImpl(mixStreamName);
    }
}
