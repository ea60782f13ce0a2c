/*
 * Acts as one shared facade over a replaceable LiveRoomState delegate and its LivingParams, giving
 * typed getters and setters for push-stream settings. Nearly every accessor takes the shared lock,
 * checks the delegate (and, where needed, its LivingParams) for null, then reads or writes one
 * delegate field. With either missing, setters do nothing and getters return fixed fallbacks.
 * swapDelegate installs a new delegate, caching it by its last-update time, and returns the
 * previous one. A few flags and the two URL strings live on the manager itself. buildRtmpUrl and
 * getLiveModeStr combine these settings with login data and feature properties to produce the push
 * key and the mode label.
 */
package app.core;

import android.util.LruCache;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.ResolutionParam;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.liveconfig.api.LiveProperties;
import app.channel.setting.ChannelInfoProperties;
import channel.ChannelTypeHelper;
import app.live.LiveRoomState;
import app.monitor.MonitorTrackerHub;
import app.live2.StreamNames;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

// 业务含义：单例，对外暴露直播推流配置的读写入口，内部代理到当前的 LiveRoomState
public class LiveConfigManager {
    
    // 内容理解：静态内部类持有单例实例，实现懒加载与线程安全的惰性初始化
    public static class InstanceHolder {
        /**
         * The field is public and not final, so getInstance returns whatever it holds at the time
         * of the call.
         */
        public static LiveConfigManager instance = new LiveConfigManager();
    }

    // 内容理解：从LiveProperties读取H265开关并打印日志，返回是否启用H265合流
    public static boolean isH265MergeEnabled() {
        // This is also called from each buildRtmpUrl call, so one log line is written per key that
        // gets built.
        boolean isEnableH265 = LiveProperties.enableH265.get().booleanValue();
        L.info("LiveConfigManger", "enableH265Merge enableH265:" + isEnableH265);
        return isEnableH265;
    }

    /**
     * Manager-level flag, read and written without the lock. isLive does not read it; isLive reads
     * the delegate's flag, which setEnableAec writes.
     */
    public boolean started;
    public boolean hidden;
    /**
     * Only touched under lock, through isPaused and setPaused.
     */
    public boolean paused;
    public boolean locked = false;
    public final Object lock = new Object();              // 用于synchronized(lock)的同步锁
    /**
     * When true, buildRtmpUrl skips building the key and returns an empty string. Plain field with
     * no lock.
     */
    public boolean stopped = false;
    /**
     * pushUrl and pullUrl are held only here. setRtmpUrl writes LivingParams instead and never
     * touches them.
     */
    public String pushUrl = "";
    public String pullUrl = "";
    public AtomicInteger counter = new AtomicInteger(0);
    public volatile LiveRoomState config;                     // volatile保证多线程可见性的当前配置委托对象
    /**
     * Entries are keyed by timestamp, so two delegates with the same last-update time share one
     * slot. A sixth distinct key evicts the least recently used entry.
     */
    public LruCache<Long, LiveRoomState> paramCache = new LruCache(5);  // 最近配置缓存，key为getLastUpdateTime()，容量5

    public static LiveConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Writes the delegate's room name, which getChannelTag returns. An empty string is returned
     * when there is no delegate.
     */
    public void setDeviceName(String deviceName) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setRoomName(deviceName);
            }
        }
    }

    public String getChannelTag() {
        String r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getRoomName() : "";
        }
        return r0;
    }

    /**
     * Writes the delegate's category id. getNetworkType reads a different field, which
     * setTransCode writes, so this value does not change what getNetworkType returns.
     */
    public void setNetworkType(int netType) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setCategoryId(netType);
            }
        }
    }

    /**
     * Reads the delegate's frame-rate field. The predicates isPrimaryNetworkType,
     * isSecondaryNetworkType and isScreenCapture all compare against this result.
     */
    public final int getNetworkType() {
        int r0;
        synchronized (this.lock) {
            // With no delegate this reports 1. Until a delegate is installed,
            // isPrimaryNetworkType() is true and isSecondaryNetworkType() and
            // isScreenCapture() are false.
            r0 = this.config != null ? this.config.getFrameRate() : 1;
        }
        return r0;
    }

    /**
     * Writes the delegate's started flag, which isLive reports. Calling setEnableAec(true)
     * therefore makes isLive() return true while that delegate is installed.
     */
    public void setEnableAec(boolean enableAec) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setStarted(enableAec);
            }
        }
    }

    /**
     * Writes the delegate's own mirror flag, which isMirrorEnabled reads. This is separate from
     * the LivingParams mirror flag used by setMirror and isMirror2.
     */
    public void setEchoCancel(boolean echoCancel) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setMirrorEnabled(echoCancel);
            }
        }
    }

    public boolean isMirrorEnabled() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.isMirrorEnabled() : false;
        }
        return r0;
    }

    /**
     * Needs both the delegate and its LivingParams. If either is null the value is dropped, and
     * getStreamType then reports 5.
     */
    public void setStreamType(int streamType) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setIStreamType(streamType);
            }
        }
    }

    public int getStreamType() {
        int r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null) ? 5 : this.config.getLivingParams().getIStreamType();
        }
        return r0;
    }

    public void setStreamName(String streamName) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setSStreamName(streamName);
            }
        }
    }

    /**
     * Hands the list straight to LivingParams. There is no null or empty check on the list itself.
     */
    public void setSwitchStreamUrls(ArrayList<String> switchStreamUrls) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setVSwitchStreamUrl(switchStreamUrls);
            }
        }
    }

    public void setCameraType3(LivingParams.CameraType cameraType) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setCameraType(cameraType);
            }
        }
    }

    /**
     * Reports FACING_FRONT when no params exist. isFrontCamera returns false in that same state,
     * so the two can disagree.
     */
    public LivingParams.CameraType getCameraType2() {
        LivingParams.CameraType r0;
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                r0 = this.config.getLivingParams().getCameraType();
            } else {
                r0 = LivingParams.CameraType.FACING_FRONT;
            }
        }
        return r0;
    }

    /**
     * Logs before taking the lock, so the line appears even with no delegate. The value becomes
     * the delegate's last-update time, which getRefreshInterval returns and which swapDelegate
     * uses as the cache key.
     */
    public void setLiveId(long timestamp) {
        L.info("LiveConfigManger", "setLiveId:" + timestamp);
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setLastUpdateTime(timestamp);
            }
        }
    }

    public long getRefreshInterval() {
        long r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getLastUpdateTime() : 0L;
        }
        return r0;
    }

    /**
     * Reads the delegate's beauty level, which setSceneMode writes. The result is 100 when there
     * is no delegate.
     */
    public int getEncodeQuality() {
        int r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getBeautyLevel() : 100;
        }
        return r0;
    }

    /**
     * Reads the delegate's stream-mode field, which setUserRole writes. The result is 0 when there
     * is no delegate.
     */
    public int getRetryCount() {
        int r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getStreamMode() : 0;
        }
        return r0;
    }

    /**
     * Writes the delegate's resolution index, which getSceneId reads back with a fallback of 0.
     */
    public void setPreset(int preset) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setResolutionIndex(preset);
            }
        }
    }

    /**
     * Writes the delegate's beauty-enabled flag, which isAudioEnabled reads. isFrontCamera does
     * not look at it.
     */
    public void setPreviewMode(boolean frontCamera) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setBeautyEnabled(frontCamera);
            }
        }
    }

    /**
     * True only when params exist and their camera type is exactly FACING_FRONT.
     */
    public boolean isFrontCamera() {
        boolean r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null || this.config.getLivingParams().getCameraType() != LivingParams.CameraType.FACING_FRONT) ? false : true;
        }
        return r0;
    }

    /**
     * Writes the delegate's front-camera flag, which isDualStream reads back.
     */
    public void setAutoBitrate(boolean lowLatency) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setFrontCamera(lowLatency);
            }
        }
    }

    /**
     * Writes the delegate's filter flag, which isSeparateAudio reads back.
     */
    public void setLowLatency(boolean h265Merge) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setFilterEnabled(h265Merge);
            }
        }
    }

    public boolean isSeparateAudio() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null && this.config.isFilterEnabled();
        }
        return r0;
    }

    /**
     * Writes the delegate's camera-enabled flag. isHardwareEnabled reads the hardware flag in
     * LivingParams instead, so this setter does not change its result.
     */
    public void setHardwareEncode(boolean hardwareEncode) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setCameraEnabled(hardwareEncode);
            }
        }
    }

    public boolean isHardwareEnabled() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null && this.config.getLivingParams() != null && this.config.getLivingParams().isEnableHardware();
        }
        return r0;
    }

    /**
     * Writes the delegate's camera id, which getStatus returns. getStatus falls back to -1 when
     * there is no delegate.
     */
    public void setBitrateMode(int bitrateMode) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setCameraId(bitrateMode);
            }
        }
    }

    /**
     * Writes the delegate's bitrate field, which getTimestamp returns.
     */
    public void setLatencyMs(long latencyTime) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setBitrate(latencyTime);
            }
        }
    }

    public void setSceneMode(int sceneMode) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setBeautyLevel(sceneMode);
            }
        }
    }

    /**
     * Writes the delegate's stream URL field, which getStreamName returns.
     */
    public void setSceneName(String sceneName) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setStreamUrl(sceneName);
            }
        }
    }

    public int getSceneId() {
        int r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getResolutionIndex() : 0;
        }
        return r0;
    }

    public String getStreamName() {
        String r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getStreamUrl() : "";
        }
        return r0;
    }

    /**
     * Writes the delegate's stream-mode field, which getRetryCount returns.
     */
    public void setUserRole(int role) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setStreamMode(role);
            }
        }
    }

    /**
     * Each call locks separately inside getNetworkType. Two checks in a row can therefore see
     * different delegates if swapDelegate runs between them.
     */
    public boolean isPrimaryNetworkType() {
        return getNetworkType() == 1;
    }

    public boolean isSecondaryNetworkType() {
        return getNetworkType() == 2;
    }

    public boolean isLive() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null && this.config.isStarted();
        }
        return r0;
    }

    public boolean isPaused() {
        synchronized (this.lock) {
            return this.paused;
        }
    }

    public void setPaused(boolean paused) {
        synchronized (this.lock) {
            this.paused = paused;
        }
    }

    /**
     * Writes the delegate's schedule time, which getRoomId returns.
     */
    public void setSessionTimeout(long presenterUid) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setScheduleTime(presenterUid);
            }
        }
    }

    /**
     * Writes the delegate's title, which getStreamAddress returns.
     */
    public void setSessionTag(String sessionTag) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setTitle(sessionTag);
            }
        }
    }

    /**
     * Writes the delegate's elapsed time, which getPushStartTime returns. markStartTime writes a
     * different field, the one getStartTime returns.
     */
    public void setRoomIdValue(long roomIdValue) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setElapsedTime(roomIdValue);
            }
        }
    }

    /**
     * Writes the delegate's game id. getGameId and getSeqNo both read it, but fall back to 0 and
     * -1 respectively.
     */
    public void setStreamMode(int streamMode) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setGameId(streamMode);
            }
        }
    }

    public void setMultiStreamFlag(long lMultiStreamFlag) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setLMultiStreamFlag(lMultiStreamFlag);
            }
        }
    }

    public void setAdditionParam(String sAdditionParam) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setSAdditionParam(sAdditionParam);
            }
        }
    }

    public void mergeAdditionParam(String sAdditionParam) {
        // getLivingParams() must be non-null here. The whole read-merge-write runs under lock,
        // so concurrent merges on this instance do not overwrite each other.
        synchronized (this.lock) {
            L.info("old getSAdditionParam:" + getLivingParams().getSAdditionParam() + "param:" + sAdditionParam);
            // Example: the old value "&a=1&b=2" merged with "&b=3&c=4" gives the map {a=1, b=3,
            // c=4}, because putAll lets incoming keys win.
            Map<String, String> oldMap = UrlParams.decodeParams(getLivingParams().getSAdditionParam());
            oldMap.putAll(UrlParams.decodeParams(sAdditionParam));
            // This re-enters the lock through setAdditionParam, which works because Java monitors
            // are reentrant. The encoded key order follows HashMap iteration, not the input order.
            getInstance().setAdditionParam(UrlParams.encodeParams(oldMap));
            L.info("new getSAdditionParam:" + getLivingParams().getSAdditionParam());
        }
    }

    public void setUpStreamAddress(String sUpStreamAddress) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setsUpStreamAddress(sUpStreamAddress);
            }
        }
    }

    public boolean isRtmpPush2() {
        boolean r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null || !this.config.getLivingParams().isRtmpPush()) ? false : true;
        }
        return r0;
    }

    public void setMirror(boolean mirror) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setIsMirror(mirror);
            }
        }
    }

    public boolean isMirror2() {
        boolean r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null || !this.config.getLivingParams().isMirror()) ? false : true;
        }
        return r0;
    }

    /**
     * Copies every ResolutionParam field onto the current LivingParams in place and returns that
     * same object. It returns null, and reports nothing, when no params exist.
     */
    public LivingParams applyResolution(ResolutionParam resData) {
        LivingParams resolution0;
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                LivingParams conf = this.config.getLivingParams();
                conf.setDefinition(resData.getDefinition());
                conf.setResolution(resData.getResolution());
                conf.setVideoWidth(resData.getVideoWidth());
                conf.setVideoHeight(resData.getVideoHeight());
                conf.setEncodeWidth(resData.getEncodeWidth());
                conf.setEncodeHeight(resData.getEncodeHeight());
                conf.setVideoFrameRate(resData.getVideoFrameRate());
                conf.setVideoBitrate(resData.getVideoBitrate());
                conf.setMaxVideoBitrate(resData.getMaxVideoBitrate());
                conf.setMinVideoBitrate(resData.getMinVideoBitrate());
                conf.setName(resData.getResolutionName());
                conf.setTips(resData.getTips());
                conf.setRalmeNex(resData.isRalmeNex());
                // The report happens while the lock is held, so a slow statistics call delays
                // every other accessor.
                MonitorTrackerHub.getInstance().getStatistics().reportResolution(resData.getResolutionName(), resData.getVideoFrameRate());
                resolution0 = conf;
            } else {
                resolution0 = null;
            }
        }
        return resolution0;
    }

    /**
     * -1 means there are no params. The side helpers below then combine -1 values, for example
     * min(-1, -1) = -1.
     */
    public int getVideoWidth2() {
        int r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null) ? -1 : this.config.getLivingParams().getVideoWidth();
        }
        return r0;
    }

    public int getVideoHeight2() {
        int r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null) ? -1 : this.config.getLivingParams().getVideoHeight();
        }
        return r0;
    }

    public int getEncodeWidth2() {
        int r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null) ? -1 : this.config.getLivingParams().getEncodeWidth();
        }
        return r0;
    }

    public int getEncodeHeight2() {
        int r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null) ? -1 : this.config.getLivingParams().getEncodeHeight();
        }
        return r0;
    }

    public int getDefinition2() {
        int r0;
        synchronized (this.lock) {
            // The definition falls back to 0 when there are no params.
            r0 = (this.config == null || this.config.getLivingParams() == null) ? 0 : this.config.getLivingParams().getDefinition();
        }
        return r0;
    }

    public int getResolution() {
        int r0;
        synchronized (this.lock) {
            // The resolution falls back to 1 when there are no params.
            r0 = (this.config == null || this.config.getLivingParams() == null) ? 1 : this.config.getLivingParams().getResolution();
        }
        return r0;
    }

    public long getVideoBitrate2() {
        long r0;
        synchronized (this.lock) {
            // The bitrate falls back to 300 when there are no params.
            r0 = (this.config == null || this.config.getLivingParams() == null) ? 300L : this.config.getLivingParams().getVideoBitrate();
        }
        return r0;
    }

    public int getVideoFrameRate() {
        int r0;
        synchronized (this.lock) {
            // The frame rate falls back to 15 when there are no params.
            r0 = (this.config == null || this.config.getLivingParams() == null) ? 15 : this.config.getLivingParams().getVideoFrameRate();
        }
        return r0;
    }

    public int getTransStrategy2() {
        int r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null) ? 0 : this.config.getLivingParams().getTransStrategy();
        }
        return r0;
    }

    /**
     * Plain field with no lock and no volatile, so other threads may not see the write promptly.
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isLandscape() {
        boolean r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null || !this.config.getLivingParams().getLandscape()) ? false : true;
        }
        return r0;
    }

    /**
     * In landscape this returns the smaller encode dimension, in portrait the larger one. Example:
     * 1280x720 gives 720 in landscape and 1280 in portrait. Each getter locks on its own, so a
     * concurrent change can mix two sizes.
     */
    public int getShortSide() {
        if (isLandscape()) {
            return Math.min(getEncodeWidth2(), getEncodeHeight2());
        }
        return Math.max(getEncodeWidth2(), getEncodeHeight2());
    }

    /**
     * The reverse of getShortSide: 1280x720 gives 1280 in landscape and 720 in portrait.
     */
    public int getLongSide() {
        if (isLandscape()) {
            return Math.max(getEncodeWidth2(), getEncodeHeight2());
        }
        return Math.min(getEncodeWidth2(), getEncodeHeight2());
    }

    /**
     * Same rule as getShortSide, but using the video size instead of the encode size.
     */
    public int getShortSideResolution() {
        if (isLandscape()) {
            return Math.min(getVideoWidth2(), getVideoHeight2());
        }
        return Math.max(getVideoWidth2(), getVideoHeight2());
    }

    /**
     * Same rule as getLongSide, but using the video size.
     */
    public int getLongSideResolution() {
        if (isLandscape()) {
            return Math.max(getVideoWidth2(), getVideoHeight2());
        }
        return Math.min(getVideoWidth2(), getVideoHeight2());
    }

    public String getResolutionName() {
        synchronized (this.lock) {
            // Falls back to a fixed label when there are no params.
            return (this.config == null || this.config.getLivingParams() == null) ? "标清" : this.config.getLivingParams().getName();
        }
    }

    /**
     * The delegate's live type, or 0 without one. buildRtmpUrl passes it as the business type.
     */
    public int getPushType() {
        synchronized (this.lock) {
            return this.config != null ? this.config.getLiveType() : 0;
        }
    }

    public String getAdditionParam() {
        synchronized (this.lock) {
            return (this.config == null || this.config.getLivingParams() == null) ? "" : this.config.getLivingParams().getSAdditionParam();
        }
    }

    public void setHuyaSeq(long huyaSeq) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setlHuyaSeq(huyaSeq);
            }
        }
    }

    public void setMultiStreamMap(Map<Long, Long> mpMultiStream) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setMpMultiStream(mpMultiStream);
            }
        }
    }

    public String getUpStreamAddress() {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                return this.config.getLivingParams().getsUpStreamAddress();
            }
            return "";
        }
    }

    public String getStreamKey() {
        synchronized (this.lock) {
            return (this.config == null || this.config.getLivingParams() == null) ? "" : this.config.getLivingParams().getKey();
        }
    }

    public void setRtmpUrl(String rtmpUrl) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setSRtmpUrl(rtmpUrl);
            }
        }
    }

    /**
     * Sets only one dimension. applyResolution sets both, together with the rest of the resolution
     * data.
     */
    public void setEncodeWidth2(int encodeWidth) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setEncodeWidth(encodeWidth);
            }
        }
    }

    public void setEncodeHeight2(int encodeHeight) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setEncodeHeight(encodeHeight);
            }
        }
    }

    public int getStatus() {
        synchronized (this.lock) {
            return this.config != null ? this.config.getCameraId() : -1;
        }
    }

    /**
     * Stores the current wall-clock time in milliseconds. getStartTime returns it.
     */
    public void markStartTime() {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setStartTime(System.currentTimeMillis());
            }
        }
    }

    public long getPushStartTime() {
        long r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getElapsedTime() : 0L;
        }
        return r0;
    }

    /**
     * Writes the delegate's audio flag, which isRecordingEnabled reads back.
     */
    public void setRecording(boolean recording) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setAudioEnabled(recording);
            }
        }
    }

    public boolean isRecordingEnabled() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.isAudioEnabled() : false;
        }
        return r0;
    }

    /**
     * No lock here. The URL setters and getters are not coordinated with the delegate accessors.
     */
    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushUrl() {
        return this.pushUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getPullUrl() {
        return this.pullUrl;
    }

    public void setLocked(boolean locked) {
        synchronized (this.lock) {
            this.locked = locked;
        }
    }

    public boolean isLocked() {
        // This is read under the lock, as setLocked writes under it.
        synchronized (this.lock) {
            return this.locked;
        }
    }

    /**
     * Returns its argument whether or not it was applied, so the result does not show whether
     * params existed. The log line is written only when the value is applied.
     */
    public boolean applyLandscape(boolean landscape) {
        synchronized (this.lock) {
            if (this.config != null && this.config.getLivingParams() != null) {
                this.config.getLivingParams().setLandscape(landscape);
                L.info("LiveConfigManger", "setLandscape: " + landscape);
            }
        }
        return landscape;
    }

    /**
     * Writes the field that getNetworkType returns. Example: setTransCode(2) makes
     * isSecondaryNetworkType and isScreenCapture true, and isPrimaryNetworkType false.
     */
    public void setTransCode(int transCode) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setFrameRate(transCode);
            }
        }
    }

    /**
     * Reads the delegate's torch flag. No method in this class writes it.
     */
    public boolean isChannelSwitchEnabled() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.isTorchEnabled() : false;
        }
        return r0;
    }

    /**
     * Reads the delegate's recording flag. No method in this class writes it.
     */
    public boolean isTranscodeEnabled() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.isRecording() : false;
        }
        return r0;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean hasDelegate() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null;
        }
        return r0;
    }

    public long getHuyaSeq() {
        long r0;
        synchronized (this.lock) {
            r0 = (this.config == null || this.config.getLivingParams() == null) ? 0L : this.config.getLivingParams().getLHuyaSeq();
        }
        return r0;
    }

    public long getRoomId() {
        long r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getScheduleTime() : 0L;
        }
        return r0;
    }

    public long getGameId() {
        synchronized (this.lock) {
            return this.config != null ? this.config.getGameId() : 0L;
        }
    }

    public long getSessionId() {
        long r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getPresenterId() : 0L;
        }
        return r0;
    }

    /**
     * Returns null when there is no delegate. mergeAdditionParam and buildRtmpUrl dereference this
     * result without checking it.
     */
    public LivingParams getLivingParams() {
        synchronized (this.lock) {
            return this.config != null ? this.config.getLivingParams() : null;
        }
    }

    /**
     * Passing null makes every params-based getter return its fallback, and every params-based
     * setter do nothing.
     */
    public void setLivingParams(LivingParams liveParam) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setLivingParams(liveParam);
            }
        }
    }

    public boolean hasLivingParams() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null && this.config.getLivingParams() != null;
        }
        return r0;
    }

    /**
     * Writes the delegate's camera orientation field. No getter here reads it back.
     */
    public void setFrameRateLimit(int limitFrameRate) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setCameraOrientation(limitFrameRate);
            }
        }
    }

    public boolean isEncrypted() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null && this.config.isPreviewing();
        }
        return r0;
    }

    public boolean isDualStream() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null && this.config.isFrontCamera();
        }
        return r0;
    }

    public boolean isAudioEnabled() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null && this.config.isBeautyEnabled();
        }
        return r0;
    }

    public boolean isHdr() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null && this.config.isAutoFocus();
        }
        return r0;
    }

    public String getStreamAddress() {
        synchronized (this.lock) {
            return this.config != null ? this.config.getTitle() : "";
        }
    }

    public long getTimestamp() {
        long r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getBitrate() : 0L;
        }
        return r0;
    }

    /**
     * Same field as getGameId, but the fallback is -1 instead of 0.
     */
    public long getSeqNo() {
        synchronized (this.lock) {
            if (this.config != null) {
                return this.config.getGameId();
            } else {
                return -1L;
            }
        }
    }

    public long getTimeout() {
        long r0;
        synchronized (this.lock) {
            // The timeout falls back to 20000 when there is no delegate.
            r0 = this.config != null ? this.config.getTimeout() : 20000;
        }
        return r0;
    }

    public boolean isLivePushEnabled() {
        boolean r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.isPlaying() : false;
        }
        return r0;
    }

    /**
     * Caches a non-null incoming delegate, swaps it in, and returns the previous one, or null if
     * there was none. Passing null clears the delegate, so all accessors return their fallbacks.
     */
    public LiveRoomState swapDelegate(LiveRoomState delegate) {
        LiveRoomState oldObj;
        synchronized (this.lock) {
            if (delegate != null) {
                this.paramCache.put(Long.valueOf(Long.valueOf(delegate.getLastUpdateTime()).longValue()), delegate);
            }
            oldObj = this.config;
            // Clearing and reassigning both happen inside the lock. Locked readers only ever see
            // the old delegate or the new one.
            if (this.config != null) {
                this.config = null;
            }
            this.config = delegate;
        }
        return oldObj;
    }

    /**
     * Writes the delegate's last-frame time, which getCreateTime returns.
     */
    public void setCreateTime(long createTime) {
        synchronized (this.lock) {
            if (this.config != null) {
                this.config.setLastFrameTime(createTime);
            }
        }
    }

    public long getCreateTime() {
        long r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getLastFrameTime() : 0L;
        }
        return r0;
    }

    public long getStartTime() {
        long r0;
        synchronized (this.lock) {
            r0 = this.config != null ? this.config.getStartTime() : 0L;
        }
        return r0;
    }

    /**
     * Returns the same result as isSecondaryNetworkType.
     */
    public boolean isScreenCapture() {
        return getNetworkType() == 2;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return this.stopped;
    }

    /**
     * Returns an empty string when stopped. Otherwise it needs a delegate with params. The login
     * uid is passed twice, as liveId and as saltUid. A multi-stream flag above 0 becomes
     * transcode=1 in the key.
     */
    public String buildRtmpUrl() {
        String rtmpKey = "";
        if (!isStopped()) {
            TokenInfo ti = LoginApi.getDefaultToken();
            rtmpKey = RtmpHelper.buildRtmpKey(ti.getToken(), ti.getTokenType(), getPushType(), StreamNames.getLiveStreamName(), LoginApi.getUid(), LoginApi.getUid(), getLivingParams().getLMultiStreamFlag(), getLivingParams().getSAdditionParam(), isH265MergeEnabled());
        }
        return rtmpKey;
    }

    /**
     * Switch off always gives kVoice. Switch on gives kScreenCAP for a game label and kCamera
     * otherwise.
     */
    public String getLiveModeStr() {
        String liveMode;
        boolean enableChannelSwitch = ChannelInfoProperties.enableChannelSwitch.get().booleanValue();
        boolean isGame = ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType());
        if (enableChannelSwitch) {
            if (isGame) {
                liveMode = "kScreenCAP";
            } else {
                liveMode = "kCamera";
            }
        } else {
            liveMode = "kVoice";
        }
        L.info("LiveConfigManger", "liveModeStr:" + liveMode + " enableChannelSwitch:" + enableChannelSwitch + " isGameType:" + isGame);
        return liveMode;
    }

    /**
     * The constructor is public, so extra instances can exist beside the shared one, each with its
     * own lock and delegate.
     */
    public LiveConfigManager() {
    }
}
