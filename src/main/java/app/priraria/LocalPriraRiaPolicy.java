/*
 * Runs a link session in which each remote participant's audio is played through a local
 * AudioLinkPlayer rather than a single pulled cloud stream. onStart creates the player, sized from
 * the current living resolution parameters. Incoming input lists are only stored. They are
 * applied, both to the cloud mix and to the player's seat map, when the push succeeds or a mix
 * refresh is requested. Decoded audio per uid is pushed into the projection client's audio stream.
 */
package app.priraria;

import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.duowan.live.one.util.ThrottledLogger;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.screen.MediaProjectionClient;
import com.dallevex.mint.common.huyasdk.player.AudioLinkPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import avatar.AvatarConfig;
import app.core.LiveConfigManager;
import app.linklayout.LinkInputData;
import app.link.LinkConfig;
import util.SafeMaps;

public class LocalPriraRiaPolicy extends MediaPolicy implements AudioLinkPlayer.AudioDecodeCallback {

    public ArrayList<LinkInputData> linkInputItems;
    public AudioLinkPlayer player;
    public ThrottledLogger audioLogLimiter
            = new ThrottledLogger("SytaToTag_ReceiveLinkAudio", 10 * 1000);

    public LocalPriraRiaPolicy(MediaProjectionClient client) {
        super(client);
        // A false value makes updateVelnoFen ask for no low latency when this policy applies the
        // mix.
        linkHasAudio = false;
    }

    @Override
    public void onVolumeReport(Map<Long, Boolean> speaking) {

    }

    @Override
    public void onDecodedAudioData2(long uid, byte[] data, int size, int sampleRate, int channels, int bits) {
        MediaProjectionClient client = clientRef.get();
        if (client == null) {
            L.error("LocalPriraRiaPolicy", "onAudioDataDecode, mProjectionClient is null.");
            return;
        }
        // The link state is marked active on every frame before the bytes are pushed. The key
        // prefix differs from the cloud policy's, so the two paths never share an audio key.
        client.audioStream.updateLinkState(true);
        client.audioStream.pushBytes(IAudioCapture.getAudioDataKey("link_local_", String.valueOf(uid)),
                data,
                size,
                sampleRate,
                channels,
                bits);
        audioLogLimiter.logInfoFormatted("dataLen=%d, uid = %d", size, uid);
    }

    /**
     * 实际推流对外可见
     */
    @Override
    public void onHuyaPushSuccess() {
        super.onHuyaPushSuccess();
        L.info("LocalPriraRiaPolicy", "onHuyaPushSuccess");
        refreshLinkMix(linkInputItems);
    }

    /**
     * 开始连麦
     */
    @Override
    public void onStart() {
        super.onStart();
        L.info("LocalPriraRiaPolicy","onStart");
        startLinkPlay();
    }

    /**
     * 停止连麦
     */
    @Override
    public void onStop() {
        super.onStop();
        L.info("LocalPriraRiaPolicy","onStop");
        stopLinkPlayer();
    }

    /**
     * 流名来了
     */
    @Override
    public void onStreamNameCome(ArrayList<LinkInputData> linkInputItems, boolean update) {
        super.onStreamNameCome(linkInputItems, update);
        // Only the list is stored here. The mix and seats are applied later by refreshLinkMix from
        // onHuyaPushSuccess or onUpdateMix.
        this.linkInputItems = linkInputItems;
        L.info("LocalPriraRiaPolicy","onStreamNameCome, linkInputItems size=%d, update=%b"
                , (linkInputItems == null) ? 0 : linkInputItems.size(), update);
    }

    /**
     * 提示刷新混流
     */
    @Override
    public void onUpdateMix() {
        super.onUpdateMix();
        L.info("LocalPriraRiaPolicy", "onUpdateMix");
        refreshLinkMix(linkInputItems);
    }

    public final void startLinkPlay() {
        L.info("LocalPriraRiaPolicy","startLinkPlay");
        // Any existing player is stopped first, so a repeated onStart leaves at most one player
        // alive.
        if(player != null){
            stopLinkPlayer();
        }
        ResolutionParam resolutionParam = LiveConfigManager.getInstance().getLivingParams() == null
                ? null : LiveConfigManager.getInstance().getLivingParams().getResolutionParam();
        // Without living parameters no player is created. Seat updates then do nothing until a
        // later start succeeds.
        if(resolutionParam == null) {
            L.error("LocalPriraRiaPolicy","ResolutionParam is null");
            return;
        }
        // Integer division truncates, so a bitrate of 2,500,999 becomes 2500.
        int videoBps = resolutionParam.getVideoBitrate() / 1000;
        player = new AudioLinkPlayer(LinkConfig.audioLinkVolume.get(), this);
        player.setGroupName(AvatarConfig.groupName + "");
        player.start(LoginApi.getUid(), videoBps);
    }

    public final void updateAudioLinkPlayer(List<LinkInputData> linkInputItems) {
        if (linkInputItems == null) {
            L.error("LocalPriraRiaPolicy", "updateAudioLinkPlayer, mLinkInputItems is null");
            return;
        }
        L.info("LocalPriraRiaPolicy","updateAudioLinkPlayer");
        // With no player the list is dropped, not queued. Seats are only refreshed on the next
        // refreshLinkMix after a player exists.
        if (player != null) {
            Map<Long, String> streamMap = new HashMap<>(linkInputItems.size());
            long owner = LoginApi.getUid();
            for (LinkInputData input : linkInputItems) {
                // Null entries, uid 0 and the local user's own uid are skipped, so the player only
                // receives other participants' streams.
                if (input != null && input.uid != 0 && input.uid != owner) {
                    SafeMaps.put(streamMap, input.uid, input.streamName);
                }
            }

            player.updateSeats(streamMap);
        }
    }
    private void stopLinkPlayer(){
        L.info("LocalPriraRiaPolicy","stopLinkPlay");
        if(player != null){
            player.stop();
            player = null;
        }
    }

    /**
     * The cloud mix is updated first, then the local player's seats, both from the same list.
     */
    public final void refreshLinkMix(ArrayList<LinkInputData> linkInputItems){
        updateVelnoFen(linkInputItems);
        updateAudioLinkPlayer(linkInputItems);
    }
}
