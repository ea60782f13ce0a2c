package com.dallevex.sdk.newapi.HYPlayer;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VOD playback settings. Every field has a default, and setters store values as given, with no
 * range, null or cross-field checks. Times are in milliseconds except max_record_seconds, which is
 * in seconds.
 */
public class HYVodStreamConfig extends HYStreamConfig{
    /// <summary>
    /// 设置vod最大/最小播放缓存
    /// </summary>
    public int minCacheTimeInMs = 500;
    /**
     * Starts at -1, while minCacheTimeInMs is a public field at 500 with no accessor.
     * setMaxCacheTimeInMs does not check the value against minCacheTimeInMs.
     */
    private int maxCacheTimeInMs = -1;

    /// <summary>
    /// 设置vodip列表
    /// </summary>
    private List<String> ipList = new ArrayList<>();

    /// <summary>
    /// 代理服vpi 列表
    /// </summary>
    private Map<String, String> map = new HashMap<>();

    /// <summary>
    /// 录制目录设置
    /// </summary>
    private String recorderCacheDir = "";

    /// <summary>
    /// 设置录制时长
    /// </summary>
    private int max_record_seconds = 100;

    /// <summary>
    /// 设置vod码率
    /// </summary>
    private int defaultCodeRate = 0;
 
    /// <summary>
    /// 设置seek起点时间
    /// </summary>
    private long startTime = 0;

    /// <summary>
    /// 设置vod直播大域mcdn
    /// </summary>
    private boolean liveVodMode = false;

    /// <summary>
    /// 设置vod直播大域seek time
    /// </summary>
    private long seekPosition = 0;

    /// <summary>
    /// 设置是否启动完全ipv6
    /// </summary>
    private boolean isForceIpv6 = false;

    /// <summary>
    /// 是否开启VOD LOG控制
    /// </summary>
    private boolean enableVODLogOutput = true;

    /// <summary>
    /// 加载视频加速字符串
    /// </summary>
    private String preloadStr = "";

    /// <summary>
    /// Vod/大域直播域名设置
    /// </summary>
    private String liveVodDomain = "";

    /// <summary>
    /// 视频资源ID
    /// </summary>
    private long videoSourceId = 0;

    ///<summary>
    ///是否是流量主
    /// </summary>
    private boolean isFreeData = false;

    /// <summary>
    /// 线路ID
    /// </summary>
    private long lineId = 99999;

    /// <summary>
    /// 游戏ID
    /// </summary>
    private int gameId = 0;

    /// <summary>
    ///非流量主用户的最大的预加载上限0无预加载，单位ms
    /// </summary>
    private int maxPreloadTime = 0;

    ///<summary>
    ///场景ID
    ///</summary>
    private int sceneId = 0;

    /// <summary>
    /// 字幕地址
    /// </summary>
    private String subtitleUrl = "";

    /// <summary>
    /// 清晰度地址
    /// </summary>
    private String definition = "";

    /// <summary>
    /// ABR
    /// </summary>   
    private boolean autoBitrate = false;

    /// <summary>
    /// ExtramParam
    /// </summary>   
    private Map<String, String> mExtraParam = null;

    /// <summary>
    /// Vod拉流原因
    /// </summary>   
    private HYConstant.PULL_STREAM_REASON pullStreamReason = HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM;

    /// <summary>
    /// mrtc
    /// </summary>
    private HyVodPlayerTsInfo tsInfo;

    /// <summary>
    /// 获取当前自适应码率状态
    /// </summary>
    /// <returns>True为自动码率，False为手工码率</returns>
    public boolean getAutoBitrate() {
        return autoBitrate;
    }

    /// <summary>
    /// 获取编码方式，码率
    /// </summary>
    public int getDefaultCodeRate() {
        return defaultCodeRate;
    }

    /// <summary>
    /// 获取清晰度地址
    /// </summary>
    /// <returns></returns>
    public String getDefinition() {
        return definition;
    }

    /// <summary>
    /// 获取扩展信息
    /// </summary>
    /// <returns></returns>
    public Map<String, String> getExtraParam() {
        // Null unless setExtraParam was called, unlike getMap and getIpList, which start as empty
        // collections.
        return mExtraParam;
    }

    /// <summary>
    /// 返回游戏ID
    /// </summary>
    /// <returns>游戏ID</returns>
    public int getGameId() {
        return gameId;
    }

    /// <summary>
    /// 获取VodIpList
    /// </summary>
    /// <returns>返回VdoIP列表</returns>
    public List<String> getIpList() {
        // Returns the stored list, not a copy.
        return ipList;
    }

    /// <summary>
    /// 当前用户是否流量主
    /// </summary>
    /// <returns>当前用户是否流量主</returns>
    public boolean getIsFreeData() {
        return isFreeData;
    }

    /// <summary>
    /// 获取线路ID
    /// </summary>
    /// <returns>线路ID</returns>
    public long getLineId() {
        // 99999 unless setLineId was called.
        return lineId;
    }

    /// <summary>
    /// 获取Vod/大域直播域名
    /// </summary>
    /// <returns>Vod/大域直播域名</returns>
    public String getLiveVodDomain() {
        return liveVodDomain;
    }

    /// <summary>
    /// 获取大域直播模式
    /// </summary>
    /// <returns>大域直播模式</returns>
    public boolean getLiveVodMode() {
        return liveVodMode;
    }

    /// <summary>
    /// 获取代理VdoIP端口
    /// </summary>
    /// <returns>返回VdoIP列表</returns>
    public Map<String, String> getMap() {
        // Returns the stored map, not a copy.
        return map;
    }

    /// <summary>
    /// 最大播放缓存
    /// </summary>
    /// <returns></returns>
    public int getMaxCacheTimeInMs() {
        return maxCacheTimeInMs;
    }

    /// <summary>
    /// 非流量主用户的最大的预加载上限,0无预加载
    /// </summary>
    /// <returns></returns>
    public int getMaxPreloadTime() {
        // In milliseconds, 0 by default.
        return maxPreloadTime;
    }

    /// <summary>
    /// 最大的录制文件长度
    /// </summary>
    /// <returns></returns>
    public int getMaxRecordSeconds() {
        // In seconds, 100 by default, unlike the millisecond cache and preload times.
        return max_record_seconds;
    }

    /// <summary>
    /// 获取VOD加载视频加速字符串
    /// </summary>
    /// <returns></returns>
    public String getPreloadStr() {
        return preloadStr;
    }

    /// <summary>
    /// 获取Vod拉流原因
    /// </summary>
    /// <returns>Vod拉流原因</returns>
    public HYConstant.PULL_STREAM_REASON getPullStreamReason() {
        // DEFAULT_PULL_STREAM unless a caller sets another value, including null.
        return pullStreamReason;
    }

    /// <summary>
    /// 录制缓存目录
    /// </summary>
    /// <returns></returns>
    public String getRecorderCacheDir() {
        return recorderCacheDir;
    }

    /// <summary>
    /// 返回场景ID
    /// </summary>
    /// <returns>场景ID</returns>
    public int getSceneId() {
        return sceneId;
    }

    /// <summary>
    /// Vod播放seek的位置
    /// </summary>
    /// <returns>seek的位置</returns>
    public long getSeekPosition() {
        // A separate field from startTime, and both start at 0. Its field comment ties it to the
        // liveVodMode case.
        return seekPosition;
    }

    /// <summary>
    /// vod播放seek开始的位置
    /// </summary>
    public long getStartTime() {
        return startTime;
    }

    /// <summary>
    /// 获取字幕地址
    /// </summary>
    /// <returns>字幕地址</returns>
    public String getSubtitleUrl() {
        return subtitleUrl;
    }

    /// <summary>
    /// 直播心跳MPRT参数
    /// </summary>
    /// <returns>信息</returns>
    public HyVodPlayerTsInfo getTsInfo() {
        // Null until setTsInfo is called.
        return tsInfo;
    }

    /// <summary>
    /// 获取vod播放视频资源ID
    /// </summary>
    /// <returns>vod播放视频资源ID</returns>
    public long getVideoSourceId() {
        return videoSourceId;
    }

    /// <summary>
    /// 是否开启VODLOG输出
    /// </summary>
    /// <returns>是否开启VODLOG输出</returns>
    public boolean isEnableVODLogOutput() {
        // This is the only flag here that defaults to true.
        return enableVODLogOutput;
    }

    /// <summary>
    /// 当前播放是否完全走IPV6
    /// </summary>
    /// <returns>true：完全使用IPV6</returns>
    public boolean isForceIpv6() {
        return isForceIpv6;
    }

    /// <summary>
    /// 设置自适应码率状态
    /// </summary>
    /// <param name="autobitrate">true为自动码率，False为手工码率</param>
    public void setAutoBitrate(boolean autobitrate) {
        this.autoBitrate = autobitrate;
    }

    /// <summary>
    /// 设置编码方式，码率
    /// </summary>
    /// <param name="defaultCodeRate">码率</param>
    public void setDefaultCodeRate(int defaultCodeRate) {
        this.defaultCodeRate = defaultCodeRate;
    }

    /// <summary>
    /// 设置清晰度地址
    /// </summary>
    /// <param name="definition">清晰度地址</param>
    public void setDefinition(String definition) {
        this.definition = definition;
    }

    ///<summary>
    ///设置VOD开启VOD LOG
    ///</summary>
    ///<param name="enable">true 为开启，默认开启
    /// </param>
    public void setEnableVODLogOutput(boolean enable) {
        enableVODLogOutput = enable;
    }

    ///<summary>
    ///设置扩展信息
    ///</summary>
    ///<param name="extraParam">扩展信息
    /// </param>
    public void setExtraParam(Map<String, String> extraParam) {
        // Keeps the reference. Null is accepted and matches the default.
        mExtraParam = extraParam;
    }

    /// <summary>
    /// 完全使用ipv6播放
    /// </summary>
    /// <param name="isForIpv6">True ：只能使用ipv6</param>
    public void setForceIpv6(boolean isForIpv6) {
        this.isForceIpv6 = isForIpv6;
    }

    /// <summary>
    /// 设置游戏ID
    /// </summary>
    /// <param name="gameId"></param>
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /// <summary>
    /// 设置VodIP列表
    /// </summary>
    /// <param name="ipList">列表</param>
    public void setIpList(List<String> ipList) {
        // Keeps the reference. Null replaces the default empty list, so getIpList may then return
        // null.
        this.ipList = ipList;
    }

    /// <summary>
    /// 设置当前用户是否为流量主
    /// </summary>
    /// <param name="isFreeData">true为流量主，否则为false</param>
    public void setIsFreeData(boolean isFreeData) {
        this.isFreeData = isFreeData;
    }

    /// <summary>
    /// 设置线路ID,默认为 99999
    /// </summary>
    /// <param name="lineId"></param>
    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    /// <summary>
    /// 设置Vod直播服务器域名
    /// </summary>
    /// <param name="liveVodDomain"></param>
    public void setLiveVodDomain(String liveVodDomain) {
        this.liveVodDomain = liveVodDomain;
    }

    /// <summary>
    /// 设置大域直播模式
    /// </summary>
    /// <param name="liveVodMode"></param>
    public void setLiveVodMode(boolean liveVodMode) {
        this.liveVodMode = liveVodMode;
    }

    /// <summary>
    /// 设置代理VdoIP列表
    /// </summary>
    /// <param name="map">字典</param>
    public void setMap(Map<String, String> map) {
        // Keeps the reference. Null replaces the default empty map.
        this.map = map;
    }

    /// <summary>
    /// 最大播放缓存
    /// </summary>
    /// <param name="maxCacheTimeInMs"></param>
    public void setMaxCacheTimeInMs(int maxCacheTimeInMs) {
        // Any int is accepted, including values below minCacheTimeInMs.
        this.maxCacheTimeInMs = maxCacheTimeInMs;
    }

    /// <summary>
    ///非流量主用户的最大的预加载上限,0无预加载 单位ms
    /// </summary>
    /// <param name="maxPreloadTime"></param>
    public void setMaxPreloadTime(int maxPreloadTime) {
        this.maxPreloadTime = maxPreloadTime;
    }

    /// <summary>
    /// 最大的录制文件长度
    /// </summary>
    /// <param name="max_record_seconds"></param>
    public void setMaxRecordSeconds(int max_record_seconds) {
        // Any int is accepted. The unit is seconds.
        this.max_record_seconds = max_record_seconds;
    }

    /// <summary>
    /// 加载视频加速命令字符串
    /// </summary>
    /// <param name="preloadStr">字符串</param>
    public void setPreloadStr(String preloadStr) {
        this.preloadStr = preloadStr;
    }

    /// <summary>
    /// 设置Vod拉流原因
    /// </summary>
    /// <param name="reason">拉流原因</param>
    public void setPullStreamReason(HYConstant.PULL_STREAM_REASON reason) {
        pullStreamReason = reason;
    }

    /// <summary>
    /// 设置录制的目录
    /// </summary>
    /// <param name="recorderCacheDir"></param>
    public void setRecorderCacheDir(String recorderCacheDir) {
        this.recorderCacheDir = recorderCacheDir;
    }

    /// <summary>
    /// 设置场景ID，一般0即可
    /// </summary>
    /// <param name="sceneId">无特殊说明，可为0</param>
    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    /// <summary>
    /// 设置vod播放seek位置
    /// </summary>
    /// <param name="seekPosition"></param>
    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    /// <summary>
    /// 设置VOD播放开始的位置
    /// </summary>
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /// <summary>
    /// 设置字幕地址
    /// </summary>
    /// <param name="subtitleUrl">字幕地址</param>
    public void setSubtitleUrl(String subtitleUrl) {
        this.subtitleUrl = subtitleUrl;
    }

    /// <summary>
    /// 设置直播MRTP参数
    /// </summary>
    /// <param name="mrtpinfo">参数</param>
    public void setTsInfo(HyVodPlayerTsInfo mrtpinfo) {
        this.tsInfo = mrtpinfo;
    }

    /// <summary>
    /// 设置vod播放视频资源ID
    /// </summary>
    /// <param name="videoSourceId">vod播放视频资源ID</param>
    public void setVideoSourceId(long videoSourceId) {
        this.videoSourceId = videoSourceId;
    }

    @Override
    public String toString() {
        // The text is labelled HYVODPlayerConfig and uses the keys isForIpv6 and extramParam. It
        // leaves out map, recorderCacheDir, max_record_seconds, defaultCodeRate, startTime,
        // enableVODLogOutput, preloadStr, lineId, gameId and tsInfo.
        return "HYVODPlayerConfig{" +
                "minCacheTimeInMs=" + minCacheTimeInMs +
                "maxCacheTimeInMs=" + maxCacheTimeInMs +
                ", ipList=" + ipList +
                ", isForIpv6=" + isForceIpv6 +
                ", liveVodMode=" + liveVodMode +
                ", seekPosition=" + seekPosition +
                ", liveVodDomain=" + liveVodDomain +
                ", videoSourceId=" + videoSourceId +
                ", isFreeData=" + isFreeData +
                ", maxPreloadTime=" + maxPreloadTime +
                ", sceneId=" + sceneId +
                ", subtitleUrl=" + subtitleUrl +
                ", definition=" + definition +
                ", autoBitrate=" + autoBitrate +
                ", extramParam=" + mExtraParam +
                ", pullStreamReason=" + pullStreamReason +
                '}';
    }
}
