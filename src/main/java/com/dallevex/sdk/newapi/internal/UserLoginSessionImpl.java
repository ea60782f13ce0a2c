/*
 * Wraps the HYMedia singleton as a per-user login session: login sends the credentials, keeps the
 * resulting ChannelSession and, when a listener is given, registers a main-thread Handler that
 * turns incoming media messages into listener callbacks. Most other methods either forward a query
 * straight to HYMedia or MediaInterface, or wrap their arguments in a YCMediaRequest and pass it
 * to requestMethod. Several of them check mChannelSession first, so they do nothing or return
 * false/0 until a login has succeeded. Join and leave calls for live rooms share session-id state
 * whose shape depends on two dynamic config keys read at call time.
 */
package com.dallevex.sdk.newapi.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVideoEncConfig;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaInterface;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.newapi.ILoginSessionEventListener;
import com.dallevex.sdk.newapi.IUserLoginSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class UserLoginSessionImpl implements IUserLoginSession {

    private static final String TAG = "UserLoginSessionImpl";

    /**
     * Set only after a successful login; null before that, which makes the session-dependent
     * methods return early.
     */
    ChannelSession mChannelSession;
    /**
     * Single session id used when the fixed-session-id config mode is active; overwritten by each
     * join in that mode.
     */
    private long mSessionId;
    /**
     * Maps an anchor's present id to the timestamp used as its session id in the per-anchor mode;
     * holds at most one entry per anchor.
     */
    private HashMap<Long, Long> mSessionIdMap = new HashMap<Long, Long>();
    /**
     * Target of the Handler callbacks; the Handler is registered with HYMedia only while this is
     * non-null.
     */
    ILoginSessionEventListener mLoginSessionEventListener;

    public UserLoginSessionImpl() {

    }

    /**
     * Returns the result of HYMedia.loginSession; only when it is true is the channel session
     * stored, so a failed login keeps whatever session an earlier login left.
     */
    public boolean login(int appId,
                         long uid,
                         String token,
                         HYConstant.SignalClientInfo signalClientInfo,
                         HYConstant.MonitorReportInfo monitorReportInfo,
                         ILoginSessionEventListener listener)
    {
        // Unregisters the Handler before replacing the listener, so repeated logins with listeners
        // never leave it registered twice; if the old listener was null it was never added, so
        // nothing is removed.
        if (mLoginSessionEventListener != null) {
            HYMedia.getInstance().removeMainMsgHandler(mMsgHandler);
        }
        mLoginSessionEventListener = listener;

        if (mLoginSessionEventListener != null) {
            HYMedia.getInstance().addMainMsgHandler(mMsgHandler);
        }

        // The listener is wired up before the login request, so messages sent while logging in can
        // already reach it.
        boolean ret = HYMedia.getInstance().loginSession(appId, uid, token, signalClientInfo, monitorReportInfo);
        if(ret){
            mChannelSession = HYMedia.getInstance().getChannelSession();
        }
        return ret;
    }

    /**
     * mChannelSession is left as it is here, so session-dependent methods keep working with the
     * old values after logout.
     */
    public void logout() {
        HYMedia.getInstance().logoutSession();

        if (mLoginSessionEventListener != null) {
            HYMedia.getInstance().removeMainMsgHandler(mMsgHandler);
        }
    }

    /**
     * Returns false without sending anything when there is no session, when uid is 0, or when the
     * app id is 0 or -1; token must be non-null because getBytes is called on it.
     */
    @Override
    public boolean changeUserLogin(long uid, String token) {
        if (mChannelSession == null) {
            return false;
        }

        // getAppId yields 0 when no session exists, so the 0 check also covers that case.
        int appId = getAppId();
        if (uid == 0 || appId == 0 || appId == -1) {
            return false;
        }

        // Reuses the current session's app id and app source, passing the new uid and token bytes
        // with the remaining numeric fields set to 0.
        boolean ret = HYMedia.getInstance().requestMethod(
                new YCMediaRequest.YCSetUserInfo(
                        getAppId(),
                        mChannelSession.getAppSrc(),
                        uid,
                        0,
                        0,
                        0,
                        token.getBytes(),
                        0));

        YCLog.info(TAG, "setUserInfo, Uid " + uid);

        return ret;
    }

    @Override
    public int getAppId() {
        // Reports 0 instead of throwing when login has not succeeded.
        return mChannelSession == null ? 0 : mChannelSession.getAppId();
    }

    @Override
    public long getUid() {
        return mChannelSession == null ? 0 : mChannelSession.getUID();
    }

    @Override
    public HYConstant.HYDeviceArchType getDeviceArch() {
        return HYMedia.getInstance().getDeviceArch();
    }

    @Override
    public String getDynamicConfig(String key) {
        return HYMedia.getInstance().getSdkConfig(key);
    }

    @Override
    public long getServerTime() {
        // Comes from MediaInterface rather than HYMedia.
        return MediaInterface.getInstance().getNsEpochTime();
    }

    @Override
    public boolean isFakeHdrBitrate(int bitrate) {
        return HYMedia.getInstance().isSupportFakeHdr(bitrate);
    }

    @Override
    public boolean isHdrBitrate(int bitrate) {
        // True when the bitrate supports either real or fake HDR; isFakeHdrBitrate checks only the
        // second.
        return HYMedia.getInstance().isSupportRealHdr(bitrate) || HYMedia.getInstance().isSupportFakeHdr(bitrate);
    }

    @Override
    public boolean isPromotionBitrate(int bitrate, int pt) {
        return HYMedia.getInstance().isPromotionBitrate(bitrate, pt);
    }

    @Override
    public boolean isPromotionSupportByPid(long sourcePresentId, int bitrate, int pt) {
        return HYMedia.getInstance().isPromotionSupportByPid(sourcePresentId, bitrate, pt);
    }

    @Override
    public void SetEnableAudioDecodedDataBack(boolean value) {
        YCLog.info(this, "SetEnableAudioDecodedDataBack  value:"+value);
        // Sent regardless of login state, unlike the update methods below that need a channel
        // session.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetEnableAudioDecodedDataBack(value));

    }

    @Override
    public void changeAppIdTo(int appId, String appUa) {
        YCLog.info(this, "ChangeAppid:" + appId + " appUa:" + appUa);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCChangeAppIdTo(appId, appUa));
    }

    @Override
    public void reportDownLoadMeasure(int bandwidth) {
        YCLog.info(this, "reportDownLoadMeasure bandwidth:" + bandwidth);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCReportDownloadMeasure(bandwidth));
    }

    /**
     * This method and the two live-list updates below are ignored before a successful login.
     */
    @Override
    public void onUpdateFreeFlowFlag(int flag) {
        if (mChannelSession == null) {
            return;
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdateFreeFlowFlag(flag));
    }

    @Override
    public void onUpdateLiveList(long presentId, HYConstant.HYLiveListType type, int index, int count, ArrayList<HYConstant.HYLiveListInfo> lists) {
        if (mChannelSession == null) {
            return;
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdateLiveList(presentId, type, index, count, lists));
    }

    @Override
    public void onUpdateLiveListAnchor(long presentId, HYConstant.HYLiveListType type, int index) {
        if (mChannelSession == null) {
            return;
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdateLiveListAnchor(presentId, type, index));
    }

    /**
     * Defaults to treating the room as live.
     */
    @Override
    public void onJoinLiveRoom(long sourcePresentId) {
        onJoinLiveRoom(sourcePresentId, true);
    }

    /**
     * Sends a join request only when the enableNoRenderStatistic config is present and not "0"; a
     * missing config disables it.
     */
    @Override
    public void onJoinLiveRoom(long sourcePresentId, boolean living) {
        String enableNoRenderStatistic = HYMedia.getInstance().getSdkConfig("enableNoRenderStatistic");

        if (enableNoRenderStatistic != null && !enableNoRenderStatistic.equals("0")) {
            // The same millisecond timestamp is used as both the session id and the join time.
            long timestamp = System.currentTimeMillis();

            String fixNoRenderStatisticSessionId = HYMedia.getInstance().getSdkConfig("fixNoRenderStatisticSessionId");
            // Fixed-id mode is on when the config is present, non-empty and not "1"; then one
            // shared mSessionId is used and any earlier join's id is replaced.
            if (fixNoRenderStatisticSessionId != null && !fixNoRenderStatisticSessionId.equals("") && !fixNoRenderStatisticSessionId.equals("1")) {
                mSessionId = timestamp;
                YCLog.info(this, "joinLiveRoom, sessionId: " + mSessionId + ", anchorUid: " + sourcePresentId + ", isLiving:" + living);
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCJoinLiveRoom(mSessionId, sourcePresentId, timestamp, living));
            } else {
                // Per-anchor mode ignores a second join for an anchor that has not left yet; for
                // example, joining anchor 42 at 1000 stores {42: 1000}, and a later join for 42 is
                // only logged until onLeaveLiveRoom removes it.
                if (mSessionIdMap.containsKey(sourcePresentId)) {
                    YCLog.info(this, "joinLiveRoom fail, anchorUid exist, anchorUid: " + sourcePresentId + ", isLiving:" + living);
                } else {
                    mSessionIdMap.put(sourcePresentId, timestamp);
                    YCLog.info(this, "joinLiveRoom success, anchorUid: " + sourcePresentId + ", sessionId: " + timestamp + ", isLiving:" + living);
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCJoinLiveRoom(timestamp, sourcePresentId, timestamp, living));
                }
            }
        } else {
            YCLog.info(TAG, "disableNoRenderStatistic");
        }
    }

    /**
     * Must read the same two configs as onJoinLiveRoom; if they change between join and leave, the
     * leave uses the other bookkeeping scheme.
     */
    @Override
    public void onLeaveLiveRoom(long sourcePresentId) {
        String enableNoRenderStatistic = HYMedia.getInstance().getSdkConfig("enableNoRenderStatistic");

        if (enableNoRenderStatistic != null && !enableNoRenderStatistic.equals("0")) {
            String fixNoRenderStatisticSessionId = HYMedia.getInstance().getSdkConfig("fixNoRenderStatisticSessionId");
            // Fixed-id mode always sends the last stored mSessionId, even when the anchor id
            // differs from the one that joined.
            if (fixNoRenderStatisticSessionId != null && !fixNoRenderStatisticSessionId.equals("") && !fixNoRenderStatisticSessionId.equals("1")) {
                YCLog.info(this, "leaveLiveRoom, sessionId: " + mSessionId + ", anchorUid: " + sourcePresentId);
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveLiveRoom(mSessionId));
            } else {
                if (!mSessionIdMap.containsKey(sourcePresentId)) {
                    YCLog.info(this, "leaveLiveRoom fail, anchorUid not exist, anchorUid: " + sourcePresentId);
                } else {
                    // Removing the entry lets the same anchor join again; the stored timestamp is
                    // the session id sent with the leave request.
                    long sessionId = mSessionIdMap.remove(sourcePresentId);
                    YCLog.info(this, "leaveLiveRoom success, anchorUid: " + sourcePresentId + ", sessionId: " + sessionId);
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveLiveRoom(sessionId));
                }
            }
        } else {
            YCLog.info(TAG, "disableNoRenderStatistic");
        }
    }

    /**
     * Bound to the main looper, so every listener callback runs on the UI thread no matter which
     * thread posts the message.
     */
    private Handler mMsgHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            // Each known msg.what casts msg.obj to the payload type matched to that code and
            // forwards its fields; other codes are dropped.
            switch (msg.what) {
                case 800: {
                    YCMessage.LoginVerifyRes res = (YCMessage.LoginVerifyRes)msg.obj;
                    // The listener is checked on every message because login can replace it while
                    // messages are still queued.
                    if (mLoginSessionEventListener != null) {
                        mLoginSessionEventListener.onLoginVerify(res.resCode);
                    }
                    break;
                }
                case 1712: {
                    YCMessage.onDynamicConfigs res = (YCMessage.onDynamicConfigs)msg.obj;
                    if (mLoginSessionEventListener != null) {
                        mLoginSessionEventListener.onDynamicConfigs(res.configs);
                    }
                    break;
                }
                case 301: {
                    YCMessage.MediaSdkReadyInfo res = (YCMessage.MediaSdkReadyInfo)msg.obj;
                    if (mLoginSessionEventListener != null) {
                        mLoginSessionEventListener.onMediaSdkReady(res.sid, res.subSid, res.state);
                    }
                    break;
                }
                case 1302: {
                    YCMessage.AppIdChanged changedRes = (YCMessage.AppIdChanged)msg.obj;
                    if (mLoginSessionEventListener != null) {
                        mLoginSessionEventListener.onAppIdChanged(changedRes.appId, changedRes.success);
                    }
                    break;
                }
                case 805: {
                    YCMessage.HYStreamServerTimeSync hyStreamServerTimeSync = (YCMessage.HYStreamServerTimeSync)msg.obj;
                    if (mLoginSessionEventListener != null) {
                        mLoginSessionEventListener.onHYStreamServerTimeSync(hyStreamServerTimeSync.localTime, hyStreamServerTimeSync.serverTime);
                    }
                    break;
                }
                case 214: {
                    YCMessage.NoAvailableVP noAvailableVPInfo = (YCMessage.NoAvailableVP)msg.obj;
                    if (mLoginSessionEventListener != null) {
                        mLoginSessionEventListener.onNoAvailableVPInfo(noAvailableVPInfo.appid, noAvailableVPInfo.uid, noAvailableVPInfo.sid, noAvailableVPInfo.vpType);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public HYVideoEncConfig[] getEncConfigs(Map<String, String> params) {
        return HYMedia.getInstance().getEncConfigs(params);
    }

    /**
     * Defaults to true; only an explicit "0" for useHysdkPlayer turns it off, and a missing key
     * counts as enabled.
     */
    @Override
    public boolean isUseHysdk() {
        String useHysdkPlayer = HYMedia.getInstance().getSdkConfig("useHysdkPlayer");
        if (null != useHysdkPlayer && useHysdkPlayer.equals("0")) {
            return false;
        }
        return true;
    }

    @Override
    public void setLocalAnonymousUid(long anonymousUid) {
        YCLog.info(this, "setLocalAnonymousUid uid:" + anonymousUid);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetLocalAnonymousUid(anonymousUid));
    }

    /**
     * Returns false with no request before login; otherwise sends a one-entry config map for the
     * session's app id and returns true whatever requestMethod reports.
     */
    @Override
    public boolean setSessionConfig(int type, int value) {
    	if (mChannelSession == null) {
            return false;
        }
        YCLog.info(TAG, "setGlobalConfig key:"+type+ " val:"+value);
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(type,value);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mChannelSession.getAppId(),configs,true));
        return true;
    }

    @Override
    public void setVodGlobalCacheConfig(Map<Integer, Integer> params){
        YCLog.info(this, "setVodGlobalCacheConfig:" + params);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCVodSetGlobalCacheConfig(params));
    }

    @Override
    public void updatePvAbTestConfig(Map<String, String> configs) {
        YCLog.info(TAG, "updatePvAbTestConfig");
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCUpdatePvAbTestConfig(configs));
    }

    /**
     * Runs a synchronous query through the request object: the default is encoded as 1 or 0, and
     * the result is true only when the value read back after requestMethod equals 1.
     */
    @Override
    public boolean getCapacities(String key, boolean defValue) {
        YCMediaRequest.YCGetCapacities yCGetCapacities = new YCMediaRequest.YCGetCapacities(defValue ? 1 : 0, key);
        // Presets the value to the default so the request object starts from it before the call.
        yCGetCapacities.setValue(defValue ? 1 : 0);
        HYMedia.getInstance().requestMethod(yCGetCapacities);
        return (yCGetCapacities.getValue() == 1 );
    }

    @Override
    public boolean querySupportRefreshRate(int bitRate) {
        return HYMedia.getInstance().querySupportRefreshRate(bitRate);
    }


    @Override
    public String queryFakeBitrateUrl(long presenterId, String streamName) {
        return HYMedia.getInstance().queryFakeBitrateUrl(presenterId, streamName);
    }


    @Override
    public int queryH264Support(int appBitrate) {
        return HYMedia.getInstance().queryH264Support(appBitrate);
    }

    @Override
    public int queryEncodeHevcSupport() {
        return HYMedia.getInstance().queryEncodeHevcSupport();
    }
    @Override
    public int isHevcSupport() {
        // The no-argument form passes fromBitrate as true.
        return isHevcSupport(true);
    }
    @Override
    public int isHevcSupport(boolean fromBitrate) {
        return HYMedia.getInstance().isHevcSupport(fromBitrate);
    }
    @Override
    public int queryHevcSupport(int appBitrate) {

        // Defaults fromBitrate to true.
        return queryHevcSupport(appBitrate, true);
    }

    @Override
    public int queryHevcSupport(int appBitrate, boolean fromBitrate) {

        return HYMedia.getInstance().queryHevcSupport(appBitrate, fromBitrate);
    }


    @Override
    public boolean getAiImageEnhancementSupport() {
        return HYMedia.getInstance().getAiImageEnhancementSupport();
    }

    @Override
    public int queryHDRSupport(long presentId, int appBitrate, int pt) {
        // The short form defaults isFake to true.
        return queryHDRSupport(presentId, appBitrate,pt,true);
    }

    @Override
    public int queryHDRSupport(long presentId, int appBitrate, int pt, boolean isFake) {
        return HYMedia.getInstance().queryHDRSupport(presentId, appBitrate,pt, isFake);
    }
    @Override
    public LinkedList<String> queryAiImageEnhancementSuportFrameworkList() {
        return HYMedia.getInstance().queryAiImageEnhancementSuportFrameworkList();
    }

    @Override
    public Integer queryAiImageEnhancementSupport(int framework, int mode) {
        return HYMedia.getInstance().queryAiImageEnhancementSupport(framework,mode);
    }

    @Override
    public HashMap<String, Integer> queryAiImageEnhancementSupportMap(int framework, int mode) {
        return HYMedia.getInstance().queryAiImageEnhancementSupportMap(framework,mode);
    }

    /**
     * This overload without a present id asks about real HDR only, unlike the overloads above.
     */
    @Override
    public int queryHDRSupport(int appBitrate) {
        return HYMedia.getInstance().queryRealHDRSupport(appBitrate);
    }

    @Override
    public boolean queryEnableMultiMosaicView() {
        return HYMedia.getInstance().queryEnableMultiMosaicView();
    }

}
