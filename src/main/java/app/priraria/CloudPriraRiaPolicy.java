/*
 * Runs a link session in which the remote participants' audio is pulled as one stream, decoded,
 * and fed into the local capture pipeline while the cloud mix is kept current. Lifecycle hooks
 * arrive on the base class's media thread. onStreamChanged creates and starts the pull player for
 * each new stream name. Each decoded frame goes through onHYDecodeAudio into the projection
 * client's audio stream. stopLinkPlayer tears the player down and clears streamName, so the next
 * non-empty name starts playback again.
 */
package app.priraria;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.link.LinkContext;
import com.duowan.live.one.util.ThrottledLogger;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.screen.MediaProjectionClient;
import com.dallevex.mint.common.huyasdk.player.BaseHYMediaPlayer;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mint.common.huyasdk.player.PlayerFactory;
import com.dallevex.mint.common.huyasdk.player.SeiBean;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYSDK;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import avatar.AvatarConfig;
import app.linklayout.LinkInputData;
import gamelink.VelnoFenManager;

public class CloudPriraRiaPolicy extends MediaPolicy implements IHYDecodeData {

    public String streamName;
    public ArrayList<LinkInputData> linkInputItems;
    public boolean audioEnabled;
    public ByteBuffer directBuffer = null;
    public BaseHYMediaPlayer player;
    /**
     * Throttles the per-frame audio log so decode callbacks cannot flood it.
     */
    public ThrottledLogger audioLogLimiter
            = new ThrottledLogger("SytaToTag_ReceiveLinkAudio", 10 * 1000);

    public CloudPriraRiaPolicy(MediaProjectionClient client) {
        super(client);
        // A true value makes updateVelnoFen request low latency when it applies the mix.
        linkHasAudio = true;
    }

    /**
     * 实际推流对外可见
     */
    @Override
    public void onHuyaPushSuccess() {
        super.onHuyaPushSuccess();
        L.info("CloudPriraRiaPolicy", "onHuyaPushSuccess");
        // Re-applies the mix with the last stored input list once the push is live. A null list
        // returns early inside updateVelnoFen.
        updateVelnoFen(linkInputItems);
    }

    /**
     * 停止连麦
     */
    @Override
    public void onStop() {
        super.onStop();
        L.info("CloudPriraRiaPolicy", "onStop");
        stopLinkPlayer();
    }

    /**
     * 拉源流streamName变化
     */
    @Override
    public void onStreamChanged(String streamName) {
        super.onStreamChanged(streamName);
        L.info("CloudPriraRiaPolicy", "onStreamChanged, streamName=%s", streamName);
        // An empty name clears state only when LinkContext.linkReady is set. Otherwise it is
        // ignored and any running player keeps playing.
        if (TextUtils.isEmpty(streamName)) {
            if (LinkContext.linkReady) {
                //超过最大重连失败次数//拉源流
                L.info("CloudPriraRiaPolicy", "onStreamChanged 交互流到达最大重连失败次数...");
                this.streamName = "";
                stopLinkPlayer();
            }
            return;
        }

        // A repeated identical name does nothing, so the player is not restarted. After
        // stopLinkPlayer sets streamName to null, any non-empty name passes this check.
        if (TextUtils.isEmpty(this.streamName)
                || !this.streamName.equals(streamName)) {
            this.streamName = streamName;
            // The player is created lazily on the first name and reused for later names.
            // startPlayer is called again on the existing instance.
            if(player == null){
                createLinkPlayer();
            }
            L.info("CloudPriraRiaPolicy", "onStreamChanged, startPlayer");
            HYSDK.getInstance().setGlobalConfig(337, 1);
            player.startPlayer(0, 0, this.streamName, false, HYConstant.LINK_MIC_TYPE.LINK_MIC_PURE_AUDIO,"nf_kaihei");
        }
    }

    /**
     * 流名来了
     */
    @Override
    public void onStreamNameCome(ArrayList<LinkInputData> linkInputItems, boolean update) {
        super.onStreamNameCome(linkInputItems, update);
        L.info("CloudPriraRiaPolicy", "onStreamNameCome, linkInputItems size=%d, update=%b"
                , (linkInputItems == null) ? 0 : linkInputItems.size(), update);
        boolean audioEnabledTmp = VelnoFenManager.getInstance().isAudioEnabled();
        // The mix is only re-applied for the first list, a change in the audio-enabled flag, or an
        // explicit update. A null list is stored but makes updateVelnoFen return early.
        if (this.linkInputItems == null || audioEnabled != audioEnabledTmp || update) {
            this.linkInputItems = linkInputItems;
            audioEnabled = audioEnabledTmp;
            updateVelnoFen(linkInputItems);
            // A list with zero or one input stops the player and clears streamName. A later
            // onStreamChanged with any non-empty name then recreates it.
            if(linkInputItems != null && linkInputItems.size() <= 1){
                stopLinkPlayer();
            }
        }
    }

    /**
     * 提示刷新混流
     */
    @Override
    public void onUpdateMix() {
        super.onUpdateMix();
        L.info("CloudPriraRiaPolicy", "onUpdateMix");
        updateVelnoFen(linkInputItems);
    }

    /**
     * Runs once per decoded frame for each remote uid. Each uid gets its own audio key, so the
     * client can keep participants apart.
     */
    @Override
    public void onHYDecodeAudio(long uid, int sampleRate, int numberOfChannels,
                                int valueForShiftBit, byte[] buffer) {
        MediaProjectionClient client = clientRef.get();
        if (client == null) {
            L.error("CloudPriraRiaPolicy", "onHYDecodeAudio, mProjectionClient is null");
            return;
        }
        //上发听到的语音
        int size = buffer.length;
        // The direct buffer only grows. For example, a 3840-byte buffer is replaced when a
        // 4096-byte frame arrives, but it is reused for a 2048-byte frame with its limit set to
        // 2048.
        if (directBuffer == null || directBuffer.capacity() < size) {
            directBuffer = ByteBuffer.allocateDirect(size);
            // Native byte order is applied to every new allocation, because allocateDirect starts
            // in big-endian order.
            directBuffer.order(ByteOrder.nativeOrder());
        }
        // Position and limit are reset on each frame so put writes from index 0 and never
        // overflows into stale capacity. The byte count is passed separately as buffer.length.
        directBuffer.position(0);
        directBuffer.limit(size);
        directBuffer.put(buffer, 0, size);
        client.audioStream.pushByteBuffer(IAudioCapture.getAudioDataKey("link_cloud_", String.valueOf(uid)),
                directBuffer,
                buffer.length,
                numberOfChannels,
                sampleRate,
                valueForShiftBit);

        audioLogLimiter.logInfoFormatted("dataLen=%d, sampleRate=%d, channels=%d, bits=%d", buffer.length, sampleRate, numberOfChannels, valueForShiftBit);
    }

    @Override
    public void onHYDecodeError(int errorCode) {
        L.error("CloudPriraRiaPolicy","onHYDecodeError, errorCode=%d", errorCode);
        // Any decode error drops the player and the stream name. Playback only resumes on a later
        // stream change.
        stopLinkPlayer();
    }

    /**
     * Video, SEI, volume and link-status callbacks are deliberately empty; this policy only
     * forwards decoded audio.
     */
    @Override
    public void onHYHardDecodeVideo(long uid, int texture, int height, int width, int rotation, int accountId, long textureId) {

    }

    @Override
    public void onHYSoftDecodeVideo(long uid, int format, int width, int height, int[] linesize, int[] linearray, byte[] buf, long timestamp, long clock) {

    }

    @Override
    public void onHYVpLinkError() {

    }

    @Override
    public void onHYVpLinkSuccess() {

    }

    @Override
    public void onSeiDataCallBeforeRender(List<SeiBean> list) {

    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> map) {

    }

    @Override
    public void onLocalMixAudioVolume(long uid, int volume) {

    }

    @Override
    public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> list) {

    }

    /**
     * Must run before startPlayer, and onStreamChanged calls it only when player is null. Passing
     * mediaHandler ties the player to this policy's media thread, and registering this as the
     * decode callback routes frames to onHYDecodeAudio.
     */
    public final void createLinkPlayer() {
        L.info("CloudPriraRiaPolicy","initLinkPlayer");
        player = PlayerFactory.createPlayer(false, false, false, String.valueOf(AvatarConfig.groupName.get()));
        player.createPlayer(LoginApi.getUid(),
                0,
                HYConstant.ClientTypeKey.HY_ANDROID_YY,
                LinkContext.enableDecodedCallback.get(), mediaHandler);
        player.setHYDecodeDataCallback(this);
    }

    public final void stopLinkPlayer(){
        L.info("CloudPriraRiaPolicy","stopLinkPlay");
        if(player != null){
            // The player is destroyed before the callback is cleared and the reference dropped.
            // Calling this when no player exists still resets streamName.
            player.destroy(mediaHandler);
            player.setHYDecodeDataCallback(null);
            player = null;
        }
        streamName = null;
    }
}
