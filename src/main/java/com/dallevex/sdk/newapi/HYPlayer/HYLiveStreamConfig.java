/*
 * Mutable holder for the settings a live stream is opened with, extending the shared
 * HYStreamConfig with bitrate choices, addressing, grid layout, timing and feature flags. Each
 * setter assigns exactly one field with no validation or side effects, so values pass through
 * unchanged and no setter alters another field. Collections are stored by reference, so a list or
 * map the caller passed in and kept can still be changed from outside. toString gives a one-line
 * dump for logging, built from a subset of the fields.
 */
package com.dallevex.sdk.newapi.HYPlayer;

import com.dallevex.sdk.api.HYConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class HYLiveStreamConfig extends HYStreamConfig {
    /**
     * Left unassigned, so getBitRateList returns null until setBitRateList is called, unlike
     * ipList and map, which start as empty collections.
     */
    private Vector<Integer> bitRateList;

    /**
     * Int rather than boolean, like isLowLatency below; setIsHlsAbr and setIsLowLatency accept any
     * value, not just 0 and 1.
     */
    private int isHlsAbr = 0;
    private int isLowLatency = 0;
    private long anchorUid = 0;
    private long subSid = 0;
    private int coderate = 0;
    /**
     * The three bitrate fields start at -1 while coderate starts at 0, so a reader can tell an
     * unset bitrate apart from one explicitly set to 0.
     */
    private int memoryBitrate = -1;
    private int defaultBitrate = -1;
    private int recommendBitrate = -1;
    /**
     * Defaults to a constant from HYConstant.ClientTypeKey; setClientType accepts any int without
     * checking it against those constants.
     */
    private int clientType = HYConstant.ClientTypeKey.HY_ANDROID_YY;
    private int lineId = 0;
    private int mLoginModel = 0;
    private boolean mEnablePullMode = false;
    /**
     * Both start as empty collections rather than null, so toString prints [] and {} for a config
     * that never set them; setIpList and setMap can still store null.
     */
    private List<String> ipList = new ArrayList<String>();
    private Map<String, String> map = new HashMap<String, String>();
    private boolean autoSubscribe = true;
    private boolean autoBitrate = false;
    private boolean isOBStream = false;
    private boolean isForceIpv6 = false;
    private int gameId = 0;
    private boolean isUseNewStreamManagement = false;
    private boolean isCarryNewwStreamPackage = false;
    /**
     * The package start and end times have independent setters; nothing here checks that the start
     * is not later than the end.
     */
    private long streamPackageStartTime = 0;
    private long streamPackageEndTime = 0;
    private long startPlayTime = 0;
    private long wrapperStartPlayTime = 0;
    private boolean isFreeData = false;
    private boolean isFlac = false;
    private boolean isForceFlv = false;
    private boolean isOpenHDR = false;
    private boolean isForceFakeHdr = false;
    private boolean useTieAudioStreamConfig = false;
    /**
     * Grid defaults describe a single 1920 by 1080 cell, so columns times rows is 1 until changed;
     * none of the four setters reject zero or negative values.
     */
    private int columns = 1;
    private int rows = 1;
    private int gridWidth = 1920;
    private int gridHeight = 1080;
    private boolean resolutionSwitched = false;
    private boolean firstJoin = false;
    /**
     * Starts as an empty string, not null, so it can be read without a null check unless
     * setJsonConfig(null) was called.
     */
    private String jsonConfig = "";
    private boolean fastHighPlay = false;
    private boolean isUsingReUrl = false;
    private String pvAbOexp = "";
    private long pvAbLiveId = 0l;


    /**
     * Getter named with a capital I; callers must use IsUsingReUrl exactly, as no isUsingReUrl
     * method exists.
     */
    public boolean IsUsingReUrl() {
        return isUsingReUrl;
    }

    public void setIsUsingReUrl(boolean usingReUrl) {
        this.isUsingReUrl = usingReUrl;
    }

    public boolean isFastHighPlay() {
        return fastHighPlay;
    }

    public void setFastHighPlay(boolean fastHighPlay) {
        this.fastHighPlay = fastHighPlay;
    }

    public String getJsonConfig() {
        return jsonConfig;
    }

    public void setJsonConfig(String jsonConfig) {
        this.jsonConfig = jsonConfig;
    }

    /**
     * Read through firstJoin() rather than an is-prefixed getter; resolutionSwitched() below
     * follows the same pattern.
     */
    public boolean firstJoin() {
        return firstJoin;
    }

    public void setFirstJoin(boolean firstJoin) {
        this.firstJoin = firstJoin;
    }

    public boolean resolutionSwitched() {
        return resolutionSwitched;
    }

    public void setResolutionSwitched(boolean resolutionSwitched) {
        this.resolutionSwitched = resolutionSwitched;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    public boolean isUseTieAudioStreamConfig() {
        return useTieAudioStreamConfig;
    }

    public void setUseTieAudioStreamConfig(boolean useTieAudioStreamConfig) {
        this.useTieAudioStreamConfig = useTieAudioStreamConfig;
    }

    public boolean isForceFakeHdr() {
        return isForceFakeHdr;
    }

    public void setForceFakeHdr(boolean forceFakeHdr) {
        isForceFakeHdr = forceFakeHdr;
    }

    public boolean isOpenHDR() {
        return isOpenHDR;
    }

    public void setOpenHDR(boolean openHDR) {
        isOpenHDR = openHDR;
    }

    public boolean isFlac() {
        return isFlac;
    }

    public void setFlac(boolean flac) {
        isFlac = flac;
    }

    public boolean isForceFlv() {
        return isForceFlv;
    }


    public void setForceFlv(boolean forceFlv) {
        isForceFlv = forceFlv;
    }

    public void setForceIpv6(boolean forceIpv6) {
        isForceIpv6 = forceIpv6;
    }

    public boolean isForceIpv6() {
        return isForceIpv6;
    }

    /**
     * Boolean getter spelled getIsFreeData to pair with setIsFreeData; getAutoBitrate below
     * likewise returns a boolean under a get prefix.
     */
    public boolean getIsFreeData() {
        return isFreeData;
    }

    public void setIsFreeData(boolean isFreeData) {
        this.isFreeData = isFreeData;
    }

    public long getWrapperStartPlayTime() {
        return wrapperStartPlayTime;
    }

    public void setWrapperStartPlayTime(long wrapperStartPlayTime) {
        this.wrapperStartPlayTime = wrapperStartPlayTime;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public long getStreamPackageStartTime() {
        return streamPackageStartTime;
    }

    public void setStreamPackageStartTime(long streamPackageStartTime) {
        this.streamPackageStartTime = streamPackageStartTime;
    }

    public long getStreamPackageEndTime() {
        return streamPackageEndTime;
    }

    public void setStreamPackageEndTime(long streamPackageEndTime) {
        this.streamPackageEndTime = streamPackageEndTime;
    }


    /**
     * Setter and getter keep the doubled w from the field name, so callers must match that
     * spelling exactly.
     */
    public void setCarryNewwStreamPackage(boolean carryNewwStreamPackage) {
        isCarryNewwStreamPackage = carryNewwStreamPackage;
    }

    public boolean isCarryNewwStreamPackage() {
        return isCarryNewwStreamPackage;
    }

    public void setUseNewStreamManagement(boolean useNewStreamManagement) {
        isUseNewStreamManagement = useNewStreamManagement;
    }

    public boolean isUseNewStreamManagement() {
        return isUseNewStreamManagement;
    }


    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public boolean isAutoSubscribe() {
        return autoSubscribe;
    }

    public void setAutoSubscribe(boolean autoSubscribe) {
        this.autoSubscribe = autoSubscribe;
    }

    public boolean getAutoBitrate() {
        return autoBitrate;
    }

    public void setAutoBitrate(boolean autoBitrate) {
        this.autoBitrate = autoBitrate;
    }


    public boolean isOBStream() {
        return isOBStream;
    }

    public void setIsOBStream(boolean isOBStream) {
        this.isOBStream = isOBStream;
    }


    /**
     * Returns the stored map itself, so entries put through it change this config and show up in
     * toString.
     */
    public Map<String, String> getMap() {
        return map;
    }

    /**
     * Stores the caller's reference without copying it, so later changes to that map are seen
     * here, and passing null makes getMap return null.
     */
    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public List<String> getIpList() {
        return ipList;
    }

    /**
     * Same sharing as setMap: the list is kept by reference, not copied.
     */
    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    public boolean isEnablePullMode() {
        return mEnablePullMode;
    }

    public void setEnablePullMode(boolean mEnablePullMode) {
        this.mEnablePullMode = mEnablePullMode;
    }

    public int getLoginModel() {
        return mLoginModel;
    }

    public void setLoginModel(int mLoginModel) {
        this.mLoginModel = mLoginModel;
    }


    /**
     * Returns the raw int stored by setIsHlsAbr, 0 unless it was set.
     */
    public int getIsHlsAbr() {
        return this.isHlsAbr;
    }


    public void setIsHlsAbr(int isHlsAbr) {
        this.isHlsAbr = isHlsAbr;
    }

    public int getIsLowLatency() {
        return isLowLatency;
    }

    public void setIsLowLatency(int isLowLatency) {
        this.isLowLatency = isLowLatency;
    }


    public long getAnchorUid() {
        return anchorUid;
    }

    public void setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
    }

    public long getSubSid() {
        return subSid;
    }

    public void setSubSid(long subSid) {
        this.subSid = subSid;
    }

    public int getCoderate() {
        return coderate;
    }

    public void setCoderate(int coderate) {
        this.coderate = coderate;
    }

    public int getMemoryBitrate() {
        return memoryBitrate;
    }

    public void setMemoryBitrate(int memoryBitrate) {
        this.memoryBitrate = memoryBitrate;
    }

    public int getDefaultBitrate() {
        return defaultBitrate;
    }

    public void setDefaultBitrate(int defaultBitrate) {
        this.defaultBitrate = defaultBitrate;
    }


    public int getRecommendBitrate() {
        return recommendBitrate;
    }

    public void setRecommendBitrate(int recommendBitrate) {
        this.recommendBitrate = recommendBitrate;
    }


    /**
     * Returns the stored Vector itself, or null when no list was set.
     */
    public Vector<Integer> getBitRateList() {
        return bitRateList;
    }

    public void setBitRateList(Vector<Integer> bitRateList) {
        this.bitRateList = bitRateList;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /**
     * Starts with streamType taken from the parent through super.getStreamType, then the fields
     * listed; bitRateList, isHlsAbr, isLowLatency, subSid, isOBStream, isOpenHDR, firstJoin,
     * resolutionSwitched, jsonConfig, fastHighPlay, isUsingReUrl, pvAbOexp and pvAbLiveId do not
     * appear, so a new field shows in the log only if it is also added here.
     */
    @Override
    public String toString() {
        return "HYLiveStreamConfig{" +
                "streamType=" + super.getStreamType() +
                ", anchorUid=" + anchorUid +
                ", coderate=" + coderate +
                ", memoryBitrate=" + memoryBitrate +
                ", defaultBitrate=" + defaultBitrate +
                ", recommendBitrate=" + recommendBitrate +
                ", clientType=" + clientType +
                ", lineId=" + lineId +
                ", mLoginModel=" + mLoginModel +
                ", mEnablePullMode= " + mEnablePullMode +
                ", ipList=" + ipList +
                ", map=" + map +
                ", autoSubscribe=" + autoSubscribe +
                ", autoBitrate=" + autoBitrate +
                ", forceIpv6=" + isForceIpv6 +
                ", gameId=" + gameId +
                ", isUseNewStreamManagement=" + isUseNewStreamManagement +
                ", isCarryNewwStreamPackage=" + isCarryNewwStreamPackage +
                ", streamPackageStartTime=" + streamPackageStartTime +
                ", streamPackageEndTime=" + streamPackageEndTime +
                ", startPlayTime=" + startPlayTime +
                ", wrapperStartPlayTime=" + wrapperStartPlayTime +
                ", isFreeData=" + isFreeData +
                ", isFlac=" + isFlac +
                ", isForceFlv=" + isForceFlv +
                ", isForceFakeHdr=" + isForceFakeHdr +
                ", useTieAudioStreamConfig=" + useTieAudioStreamConfig +
                ", columns=" + columns +
                ", rows=" + rows +
                ", gridWidth=" + gridWidth +
                ", gridHeight=" + gridHeight +
                '}';
    }

    /**
     * The pvAb pair is not part of the toString output; pvAbOexp starts as an empty string and
     * pvAbLiveId as 0.
     */
    public String getPvAbOexp() {
        return pvAbOexp;
    }

    public void setPvAbOexp(String pvAbOexp) {
        this.pvAbOexp = pvAbOexp;
    }

    public long getPvAbLiveId() {
        return pvAbLiveId;
    }

    public void setPvAbLiveId(long pvAbLiveId) {
        this.pvAbLiveId = pvAbLiveId;
    }
}
