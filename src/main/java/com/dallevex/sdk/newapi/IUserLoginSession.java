/*
 * Declares what a logged-in user session exposes: its uid, app id and server time, ways to change
 * the login or app id with a token, and queries for device and codec support such as HEVC, H264,
 * HDR and image enhancement. It also receives notifications about live rooms and live lists, and
 * takes configuration maps for caching, a pv-ab test config and int key-value session settings.
 */
package com.dallevex.sdk.newapi;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVideoEncConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public interface IUserLoginSession {
    long getUid();

    boolean changeUserLogin(long secId, String token);

    int getAppId();

    void SetEnableAudioDecodedDataBack(boolean enable);

    boolean getCapacities(String group, boolean reload);

    String getDynamicConfig(String key);

    boolean isUseHysdk();

    boolean isHdrBitrate(int bitrate);

    boolean isFakeHdrBitrate(int bitrate);

    boolean isPromotionSupportByPid(long pid, int forceBitrate, int heightLimit);

    /**
     * Three queryHDRSupport overloads exist: one takes only a height limit, and the other two take
     * a sid, bitrate and video width, one of them adding isForceMaxSupportLevel.
     */
    int queryHDRSupport(int heightLimit);

    int queryHevcSupport(int heightLimit);

    int queryHevcSupport(int heightLimit, boolean isForceMaxSupportLevel);

    int queryH264Support(int bitrate);

    int queryHDRSupport(long sid, int bitrate, int videoWidth, boolean isForceMaxSupportLevel);

    int queryHDRSupport(long sid, int bitrate, int videoWidth);

    int queryEncodeHevcSupport();

    Integer queryAiImageEnhancementSupport(int encodeWidth, int encodeHeight);

    LinkedList<String> queryAiImageEnhancementSuportFrameworkList();

    boolean queryEnableMultiMosaicView();

    boolean getAiImageEnhancementSupport();

    HashMap<String, Integer> queryAiImageEnhancementSupportMap(int encodeWidth, int encodeHeight);

    boolean isPromotionBitrate(int bitrate, int type);

    HYConstant.HYDeviceArchType getDeviceArch();


    void onUpdateLiveListAnchor(long yyid, HYConstant.HYLiveListType type, int uCountrySelect);

    void onUpdateLiveList(long toYyid, HYConstant.HYLiveListType type, int year, int pageSize, ArrayList<HYConstant.HYLiveListInfo> liveList);

    void reportDownLoadMeasure(int downloadMeasure);

    void setLocalAnonymousUid(long uid);


    void changeAppIdTo(int appid, String token);

    /**
     * onJoinLiveRoom has a second overload that adds an isFreedata flag; onLeaveLiveRoom is the
     * single counterpart and takes the same sid.
     */
    void onJoinLiveRoom(long sid);

    void setVodGlobalCacheConfig(Map<Integer, Integer> configs);

    String queryFakeBitrateUrl(long defaultHighForceBitrate, String anchorUrl);

    void onUpdateFreeFlowFlag(int value);

    void onJoinLiveRoom(long sid, boolean isFreedata);

    boolean querySupportRefreshRate(int fps);

    void updatePvAbTestConfig(Map<String, String> pvAbJniConfig);

    long getServerTime();

    int isHevcSupport();

    boolean setSessionConfig(int key, int value);

    int isHevcSupport(boolean isU3d);

    HYVideoEncConfig[] getEncConfigs(Map<String, String> map);

    void onLeaveLiveRoom(long sid);
}
