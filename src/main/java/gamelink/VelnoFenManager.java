/*
 * Builds the parameter map that picks between plain CDN forwarding and cloud stream mixing.
 * Callers store mix entries, an optional virtual entry and two flags on the shared singleton
 * through the setters. getModifyVelnoFenParams then reads them and returns JSON strings keyed by
 * task type. Mix layouts come from LinkLayoutHelper and LinkMixJsonBuilder, and forward configs
 * from MixTaskJsonBuilder. Privacy state, read from live properties, drops the virtual entry and
 * turns off audio change.
 */
package gamelink;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.link.MixMode;
import com.dallevex.live.link.MixType;
import com.dallevex.live.link.linklayout.LinkOutputData;
import com.dallevex.liveconfig.api.LiveProperties;

import app.velnofen.MixTaskJsonBuilder;
import app.velnofen.StreamNameManager;
import app.core.LiveConfigManager;
import app.linklayout.LinkInputData;
import app.live2.StreamNames;
import app.linkmix.LinkMixJsonBuilder;
import app.linkmix.LinkMixRequest;
import util.SafeLists;
import util.SafeMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VelnoFenManager {

    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully built object.
     */
    public static volatile VelnoFenManager instance;

    /**
     * Entries to mix, held by reference; more than one entry selects the cloud-mix path in
     * getModifyVelnoFenParams.
     */
    public List<LinkInputData> mixItems;
    /**
     * Adds a second, low-latency mix config, but only when there are at least two stored mix
     * entries.
     */
    public boolean lowLatency = false;
    /**
     * With a named virtual entry, renames the anchor's own entries to the virtual stream instead
     * of appending the virtual entry as an extra one.
     */
    public boolean solriDexTransparent = false;
    /**
     * Optional virtual entry; when non-null it forces the mix path even with a single mix entry.
     */
    public LinkInputData virtualItem;

    public static VelnoFenManager getInstance() {
        if (instance == null) {
            synchronized (VelnoFenManager.class) {
                if (instance == null) {
                    instance = new VelnoFenManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns a map whose only key is forward_cdn_key, holding JSON that forwards the local source
     * stream to the live stream name.
     */
    public final Map<String, String> getForwardCdnParams() {
        L.info("GameLinkMix", "forwardCdn");
        String localSrcStream = StreamNames.getSrcStreamName();
        String remoteLiveStream = LiveProperties.liveStreamName.get();
        String forwardJson = MixTaskJsonBuilder.buildMixTaskJsonWithParams(false, localSrcStream, remoteLiveStream, false,
                LiveConfigManager.getInstance().getAdditionParam());

        Map<String, String> params = new HashMap<>();
        SafeMaps.put(params, "forward_cdn_key", forwardJson);
        return params;
    }

    /**
     * Same as getForwardCdnParams, but the forwarded source is the virtual entry's stream, whose
     * name the caller has checked is non-empty.
     */
    public final Map<String, String> getForwardVirtualCdnParams(LinkInputData virtualItem) {
        String localSrcStream = virtualItem.streamName;
        L.info("GameLinkMix", "forwardVirtualCdn streamName=" + localSrcStream);
        String remoteLiveStream = LiveProperties.liveStreamName.get();
        String forwardJson = MixTaskJsonBuilder.buildMixTaskJsonWithParams(false, localSrcStream, remoteLiveStream, false,
                LiveConfigManager.getInstance().getAdditionParam());

        Map<String, String> params = new HashMap<>();
        SafeMaps.put(params, "forward_cdn_key", forwardJson);
        return params;
    }

    /**
     * 获取云混流或转推CDN的参数
     */
    public Map<String, String> getModifyVelnoFenParams() {
        // Missing living params make this return null instead of a map, so callers must handle
        // null.
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams == null) {
            L.error("GameLinkMix", "modifyVelnoFen, LivingParams is null");
            return null;
        }

        L.info("GameLinkMix", "getModifyVelnoFenJson mSolriDexTransparent="+solriDexTransparent);

        // Reads both fields once so every later check in this call sees the same list and entry.
        List<LinkInputData> mixItems = this.mixItems;
        LinkInputData virtualItem = this.virtualItem;
        // 多路合流或存在虚拟画面时开启云混流，否则仅转推CDN
        if ((mixItems != null && mixItems.size() > 1) || virtualItem != null) {
            // Shortcut that skips mixing and forwards only the virtual stream. It needs
            // transparent mode, a named virtual entry, at most one mix entry and privacy off.
            if (solriDexTransparent && virtualItem != null && !TextUtils.isEmpty(virtualItem.streamName)  && (mixItems == null || mixItems.size() <= 1) && !isPrivacyMode()) {
                return getForwardVirtualCdnParams(virtualItem);
            }

            List<LinkInputData> mixList = new ArrayList<>();
            // Items whose stream name is swapped for the virtual stream, with their own names, so
            // the stored mix items are put back once the configs are built.
            List<LinkInputData> swappedItems = new ArrayList<>();
            List<String> swappedNames = new ArrayList<>();

            // The entries go into a fresh list, so appending the virtual entry leaves the stored
            // list unchanged, while the entry objects stay shared.
            if (mixItems != null && !mixItems.isEmpty()) {
                SafeLists.addAll(mixList, mixItems, false);
            } else {
                // With no stored entries, the mix starts from one entry for the anchor's own
                // source stream at the encode size.
                int width = livingParams.encodeWidth();
                int height = livingParams.encodeHeight();
                SafeLists.add(mixList, new LinkInputData(LoginApi.getUid(), StreamNames.getSrcStreamName(), width, height, MixType.VIDEO_AND_AUDIO, MixMode.ALL_MIX));
            }

            if (virtualItem != null && !isPrivacyMode()) {
                if (!solriDexTransparent) {
                    SafeLists.add(mixList, virtualItem);
                } else if (!TextUtils.isEmpty(virtualItem.streamName)) {
                    // 透明虚拟画面时，用虚拟流替换主播自己的流
                    for(int i=0;i<mixList.size();i++) {
                        // Every entry whose uid matches the logged-in uid is renamed in place.
                        // These objects are shared with the stored list, so each one is recorded
                        // with its old name first.
                        if(SafeLists.get(mixList, i, null).uid== LoginApi.getUid()) {
                            swappedItems.add(SafeLists.get(mixList, i, null));
                            swappedNames.add(SafeLists.get(mixList, i, null).streamName);
                            SafeLists.get(mixList, i, null).streamName = virtualItem.streamName;
                        }
                    }
                }
            }

            Map<String, String> params = new HashMap<>();
            String localMixStream = StreamNameManager.getInstance().getMixStreamName(true, StreamNames.getSrcStreamName());
            int width = livingParams.encodeWidth();
            int height = livingParams.encodeHeight();
            LinkOutputData linkOutputData = LinkLayoutHelper.buildOutputData(mixList, width, height, livingParams.getLandscape(), null);
            // The watermark shows only with a virtual entry and the watermark not disabled.
            LinkMixRequest data = new LinkMixRequest()
                    .setOutputData(linkOutputData)
                    .setPkMode(true)
                    .setEnableH265(LiveProperties.enableH265.get())
                    .setAnchorUid(LoginApi.getUid())
                    .setLinkMode(true)
                    .setShowWatermark(virtualItem != null && !LiveProperties.disableWatermark.get().booleanValue())
                    .setChangeAudio(isAudioEnabled())
                    .setPrivacyMode(isPrivacyMode())
                    .setRoomId(UserApi.getRoomid())
                    .setMixVideo(true)
                    .setStreamName(localMixStream)
                    .setBitrate(livingParams.getVideoBitrate())
                    .setFps(livingParams.getVideoFrameRate());
            String smoothConfig = LinkMixJsonBuilder.buildTaskJson(data);
            String forwardCdnJson = MixTaskJsonBuilder.buildMixTaskJsonWithParams(true, StreamNames.getSrcStreamName(), LiveProperties.liveStreamName.get(), false,
                    LiveConfigManager.getInstance().getAdditionParam());
            SafeMaps.put(params, "smooth_cloud_mix_key", smoothConfig);
            SafeMaps.put(params, "forward_cdn_key", forwardCdnJson);

            // Reuses the same request with a new stream name and pk and link modes off, so it must
            // run after smoothConfig is built. It is skipped when only the virtual entry caused
            // mixing.
            if (lowLatency && mixItems != null && mixItems.size() > 1) {
                // 低延迟云混流为LiveStreamName, 与屏显流有区别
                String secondMixStream = StreamNameManager.getInstance().getMixStreamName(false, StreamNames.getLiveStreamName());
                data.setStreamName(secondMixStream);
                data.setPkMode(false).setLinkMode(false);
                String lowLatencyConfig = LinkMixJsonBuilder.buildTaskJson(data);
                SafeMaps.put(params, "low_latency_cloud_mix_key", lowLatencyConfig);
            }
            // Puts back the original names of the renamed shared entries after both JSON builds
            // have read them; without this the stored entries would keep the virtual stream name.
            for (int i = swappedItems.size() - 1; i >= 0; i--) {
                swappedItems.get(i).streamName = swappedNames.get(i);
            }
            return params;
        }

        return getForwardCdnParams();
    }

    public boolean isAudioEnabled() {
        return LiveProperties.changeAudio.get() != 0 && !isPrivacyMode();
    }

    public final boolean isPrivacyMode() {
        return LiveProperties.openPrivacy.get() || LiveProperties.onCover.get() || LiveProperties.openPrivacyForcibly.get();
    }

    /**
     * Stores the list reference without copying; its entries may be renamed temporarily during
     * getModifyVelnoFenParams.
     */
    public void setMixItems(List<LinkInputData> mixItems) {
        this.mixItems = mixItems;
    }

    public void setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
    }

    public void setSolriDexTransparent(boolean solriDexTransparent) {
        this.solriDexTransparent = solriDexTransparent;
    }

    public void setVirtualItem(LinkInputData virtualItem) {
        this.virtualItem = virtualItem;
    }
}
