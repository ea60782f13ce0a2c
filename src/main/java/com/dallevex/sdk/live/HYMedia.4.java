package com.dallevex.sdk.live;
import android.content.Context;
import android.os.Handler;
import com.dallevex.hyrender.api.HYCRSystemInfo;
import com.dallevex.hyrender.api.HYCRenderFrameBuffer;
import com.dallevex.hyrender.api.HYMHDRRenderConfig;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.Pinger;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.yyproto.Marshallable;
import com.dallevex.sdk.newapi.HYFileDownload;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Exchanger;

/**
 * 虎牙直播底层接口
 */

public class HYMedia {
    private final String TAG = "HYMedia/" + this;

    private MediaInterface mMediaInterface;
    private Context mAppContext = null;

    private Handler mThreadHandler = null;
    private ArrayList<Handler> mMsgHandlers = new ArrayList<>();
    private ArrayList<Handler> mMainMsgHandlers = new ArrayList<>();
    private int appId;

    private long mUid = 0;

    public enum MuteDtsType {
        SeiDts,
        Dts
    }

    private Pinger mGatewayPinger;
    private boolean mSupportHDR;

    public void pingHost(final long streamid,final String host,final  int reqId) {
        if (host.isEmpty()) {
            YCLog.info(this, "pingHost fail host is empty");
            return;
        }


        // onRtt reports the measured rtt with the flag false. onUnreachable reports rtt 0 with the
        // flag true. Both use the session current when the callback fires.
        mGatewayPinger.startPing(host, 64, new Pinger.PingerCallbacker() {
            @Override
            public void onRtt(int rtt) {

                mChannelSession.setPingHostResult(streamid,rtt,reqId,false);
            }

            @Override
            public void onUnreachable() {

                mChannelSession.setPingHostResult(streamid,0,reqId,true);
                YCLog.info(this, "pingHost fail host = " + host + " streamId = " + streamid + " reqId = " + reqId);
            }
        });

    }
    //for channel session

    private ChannelSession mChannelSession = null;

    private IChannelSessionCallback mChannelSessionCallback = null;


    public boolean isPromotionSupportByPid(long pid, int suRate, int conRate){
        if(mChannelSession == null){
            return false;
        }
        // The refresh-rate check on suRate runs before the session is asked about the pid.
        if(!querySupportRefreshRate(suRate)){
            return false;
        }
        return mChannelSession.isPromotionSupportByPid(pid,suRate, conRate);
    }

    public boolean isSupportFakeHdr(int flag){
        return (flag & 0x4000) != 0;
    }

    public boolean isSupportRealHdr(int flag){
        return (flag & 0x2000) != 0;
    }

    public boolean isSupportReportIMEBattery(){
        if (mChannelSession == null){
            return false;
        }
        return mChannelSession.isSupportReportIMEBattery();
    }

    public boolean isUseNegativeFeedback(){
        if (mChannelSession  == null){
            return false;
        }
        return mChannelSession.getUseNegativeFeedback();
    }

    public boolean isZoomSupported(){
        if (mChannelSession != null){
            return mChannelSession.isZoomSupported();
        }
        return false;
    }


    /**
     * 此处负责将外部uid,和token设置到底层
     */
    public boolean loginSession(final int appId, final long userUid, final String token, final HYConstant.SignalClientInfo signalClientInfo,final HYConstant.MonitorReportInfo monitorInfo){

        // Only the token length is logged, never its content.
        YCLog.info(TAG, "login session, app id: " + appId + " user uid: " + userUid + " token: " + (token != null ? token.length() : " null"));
        synchronized (this) {
            // With a session already present nothing is recreated. A changed uid resets the user
            // info, and the same uid only refreshes the token. Either way true is returned before
            // the task runs, and its result is only logged.
            if (mChannelSession != null) {
                submitTask(new Runnable() {
                    @Override
                    public void run() {
                        checkNetWorkState();
                        if(userUid != mUid){
                            mUid = userUid;
                            YCLog.info(this, "login: reset User info from loginSession" + mChannelSession.setUserInfo(appId,signalClientInfo.appSrc, userUid, 0, 0, 0, 0, token.getBytes(), 0));
                        }else{
                            YCLog.info(this,"have been loginSession, just updateToken" + mChannelSession.updateToken(token.getBytes(),0));
                        }
                    }
                });
                return true;
            } else if (mMediaInterface == null) {
                YCLog.info(this, "MediaInterface to initialize failed when login");
                return false;
            }
            YCLog.info(this, "MediaInterface to get ChannelSession");
            String sdkExternalStorageDir = getSDKExternalStorageDir(mAppContext);
            // The session is created under the lock, so concurrent logins cannot create two.
            this.mChannelSession = mMediaInterface.getChannelSession(mThreadHandler, appId, signalClientInfo, monitorInfo,sdkExternalStorageDir, mChannelSessionCallback);
            HYFileDownload.startTaskThread();
            // Message 308 is sent before the null check below, so it goes out whether or not
            // creation succeeded.
            sendMessage(308, null);
            YCLog.info(this, "got ChannelSession");

            if (mChannelSession == null) {
                YCLog.error(this, "Create ChannelSession failed.");

                return false;
            }
            // appId is stored only on this first successful creation; later logins do not change
            // it.
            this.appId = appId;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                checkNetWorkState();
                boolean ret = mChannelSession.setUserInfo(appId, signalClientInfo.appSrc, userUid, 0, 0, 0, 0, token.getBytes(), 0);
                mUid = userUid;
                YCLog.info(this, "got setUserInfo to ChannelSession ret=" + ret);
            }
        });
        return true;
    }


    /**
     * 清理session
     */
    public void logoutSession() {
        YCLog.info(this, "logout session");
        // The session is cleared on the task thread rather than the caller's, so tasks submitted
        // earlier still see it. Tasks that null-check it become no-ops afterwards.
        submitTask(new Runnable() {
            @Override
            public void run() {
                YCLog.info(this, "reset channel session: " + mChannelSession);
                if (mChannelSession != null) {
                    mChannelSession = null;
                    mMediaInterface.resetChannelSession();
                }
                // Resetting mUid means the next login on a new session sets user info instead of
                // only updating the token.
                mUid = 0;
            }
        });
    }

    /**
     * Classifies the current video DTS against two borders and reports it, returning dts minus
     * seiDts. It also returns 0 when no DTS info exists, so a zero result can mean either case.
     */
    public long mosaicVideoFrames(final long pid, final HYConstant.DtsType type, final long safeFrontSaveScale, final long saveBorder, final long timeTickets, final HYConstant.HySafeRoiMaskProto roiMaskProto, final HashMap<String, String> reportUserInfo) {

        HYConstant.HyDtsInfo dtsInfo = getVideoDtsInfo(pid);
        if (dtsInfo == null) {
            YCLog.info(this, "mosaicVideoFrames dtsInfo null");
            return 0;
        }

        int mosaicType;
        // The long DTS is narrowed to int, keeping only its low 32 bits. Both borders are narrowed
        // the same way before comparison.
        int dts = (int) (type == HYConstant.DtsType.SeiDts? dtsInfo.seiDts : dtsInfo.dts);
        // Order matters: saveBorder is tested first, so a DTS past both borders is type 0, not 2.
        // Type 1 means it passed neither.
        if (isBiggerUint32(dts, (int) saveBorder)) {
            mosaicType = 0;
        } else if (isBiggerUint32(dts, (int) safeFrontSaveScale)) {
            mosaicType = 2;
        } else {
            mosaicType = 1;
        }

        // The user event is sent only when the session enables it. The MosaicVideoStatics invoke
        // below runs either way, here with an empty ROI style list.
        if (mChannelSession.enableMosaicVideoStaticsEvent() > 0) {
            List<Long> argLongs = new ArrayList<>();
            argLongs.add((long) mosaicType);
            argLongs.add((long) type.ordinal());
            argLongs.add((long) dts);

            List<String> argStrings = new ArrayList<>();
            argStrings.add("" + timeTickets);
            argStrings.add("video_pixelate");
            reportUserEvent(pid, "mosaic_status", argLongs, argStrings, new HashMap<>(), new HashMap<>());
        }
        mChannelSession.handleInvoke(MediaInvoke.MosaicVideoStatics(pid, mosaicType, type.ordinal(), dts, timeTickets, new Vector<>()));
        return dtsInfo.dts - dtsInfo.seiDts;
    }

    public int muteAudioFrames(final long pid, final long startDts, final long endDts, final MuteDtsType dtsType, HashMap<String, String> ext) {
        long ret = mChannelSession.handleInvoke(MediaInvoke.muteAudioFrames(pid, startDts, endDts, dtsType, ext));
        // The long result is narrowed to int.
        return (int) ret;
    }

    public void notifyEncodeSlow(float encodeFps) {
        YCMessage.EncodeSlowInfo encodeSlowInfo = new YCMessage.EncodeSlowInfo();
        encodeSlowInfo.encodeRate = encodeFps;
        sendMessage(119, encodeSlowInfo);
    }

    public void notifyHardwareCodecConfigured(boolean h264Dec, boolean h264Enc, boolean h265Dec, boolean h265Enc) {
        YCMessage.HardwareCodecConfig hardwareCodecConfig = new YCMessage.HardwareCodecConfig();
        hardwareCodecConfig.h264DecodeOn = h264Dec;
        hardwareCodecConfig.h264EncodeOn = h264Enc;
        hardwareCodecConfig.h265DecodeOn = h265Dec;
        hardwareCodecConfig.h265EncodeOn = h265Enc;
        sendMessage(120, hardwareCodecConfig);
    }

    public void notifyPlayStatus(final long pid, final long subSid, final int status) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                // The session may be cleared by logoutSession between submit and run, hence the
                // check inside the task.
                if (mChannelSession != null) {
                    mChannelSession.notifyPlayStatus(pid, subSid, status);
                }
            }
        });
    }

    public void onCoefficientOfVariationOfRenderInterval(final long pid, final long subSid, final long timeInMilliSecSinceCreated, final double coefficientOfVariation) {
        YCLog.info(this, "[videoPlay] onCoefficientOfVariationOfRenderInterval userGroupId %d streamId %d eventType %d", pid, subSid, timeInMilliSecSinceCreated, coefficientOfVariation);

        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onCoefficientOfVariationOfRenderInterval(pid, subSid, timeInMilliSecSinceCreated, coefficientOfVariation);
                }
            }
        });
    }

    public void onFirstFrameRenderNotify(long pid, long subSid, long TsInMilliSec, long timeSinceCreatedInMilliSec, int firstFrame) {
        YCMessage.FirstFrameRenderNotify info = new YCMessage.FirstFrameRenderNotify();
        info.userGroupId = pid;
        info.streamId = subSid;
        info.happenTime = TsInMilliSec;
        info.eatenFrames = firstFrame;
        info.firstFrameToRenderInMilliSec = timeSinceCreatedInMilliSec;
        sendMessage(126, info);
    }

    public boolean onPauseCamera() {
        // The task and the caller meet at this exchanger. The caller receives the task's
        // stopCamera result, and the false it offers goes to the task side.
        Exchanger<Boolean> exchanger = new Exchanger<Boolean>();
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    boolean success = mChannelSession.stopCamera();
                    exchange(exchanger, success);
                }
            }
        });

        return exchange(exchanger, false);
    }

    public void onVideoRenderNotify(
            final long pid,
            final long subSid,
            final long pts,
            final long renderTimeStamp,
            final long surfaceTimeStamp,
            final boolean isFirstFrame,
            final int mosaicStatus) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onVideoRenderNotify(pid, subSid, pts, renderTimeStamp, surfaceTimeStamp, isFirstFrame, mosaicStatus);
                }
            }
        });
    }

    public void onViewPlayEventNotify(final long pid, final long subSid, final int ViewId, final long timestamp) {
        YCLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d", pid, subSid, ViewId, timestamp);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onViewPlayEventNotify(pid, subSid, ViewId, timestamp);
                }
            }
        });
    }

    public LinkedList<String> queryAiImageEnhancementSuportFrameworkList() {
        if (mChannelSession == null) {
            return new LinkedList<>();
        } else {
            return mChannelSession.queryAiImageEnhancementSuportFrameworkList();
        }
    }

    public int queryAiImageEnhancementSupport(int resolutionHeight, int fps/*framesPerSec*/) {
        if (mChannelSession == null) {
            return 0;
        }
        HashMap<String, Integer> aiLevelMap = queryAiImageEnhancementSupportMap(resolutionHeight, fps);
        Collection<Integer> collection = aiLevelMap.values();
        // Returns the first nonzero level in HashMap iteration order. If several frameworks are
        // nonzero, which one wins is not fixed.
        for (Integer item: collection) {
            if (item != 0) {
                return item;
            }
        }
        return 0;
    }

    public HashMap<String, Integer> queryAiImageEnhancementSupportMap(int resolutionHeight, int fps) {
        if (mChannelSession == null) {
            return new HashMap<>();
        }
        return mChannelSession.queryAiImageEnhancementSupportMap(resolutionHeight, fps);
    }

    public boolean queryDecodeMode(boolean sei) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.queryDecodeMode(sei);
    }

    public boolean queryEnableMultiMosaicView() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.queryEnableMultiMosaicView();
    }

    public int queryEncodeHevcSupport() {
        if (mChannelSession == null) {
            return 0;
        } else {
            return mChannelSession.queryEncodeHevcSupport();
        }
    }

    public int queryEncoderAuthorized() {
        if (mChannelSession == null) {
            return 0;
        } else {
            return mChannelSession.queryEncoderAuthorized();
        }
    }

    public String queryFakeBitrateUrl(long uid, String url) {
        if (mChannelSession == null) {
            return url;
        }

        // findUrlParam gives the start and end offsets of the ratio value. Only that span is
        // replaced, e.g. "a&ratio=2000&b" with fake rate 4000 becomes "a&ratio=4000&b".
        int[] panLevel = findUrlParam(url, "ratio");
        if (panLevel == null) {
            YCLog.info(TAG, "queryFakeBitrateUrl not found ratio, url: " + url);
            return url;
        } else {
            int srcBitrate = tryParse(url.substring(panLevel[0], panLevel[1]));
            int fakeSrcBitrate = mChannelSession.getFakeHdrBitrate(uid, srcBitrate);
            // -1 表示不存在假码率
            if (fakeSrcBitrate == -1) {
                YCLog.info(TAG, "queryFakeBitrateUrl fakeRatio not exist, pid: " + uid + " ratio: " + srcBitrate);
                return url;
            }
            return url.substring(0, panLevel[0]) + fakeSrcBitrate + url.substring(panLevel[1], url.length());
        }
    }

    public int queryH264Support(int resolutionHeight) {
        if (mChannelSession == null) {
            return 0;
        } else {
            return mChannelSession.queryH264Support(resolutionHeight);
        }
    }

    public HYMHDRRenderConfig queryHDRRenderConfig(){
        if (mChannelSession == null){
            return new HYMHDRRenderConfig();
        }else{
            return mChannelSession.queryHDRRenderConfig();
        }
    }

    /**
     * 此函数返回支持类型(HDR_SUPPORT)的组合
     */
    public int queryHDRSupport(long pid, int bitrate, int compatibleFlag, boolean hdrHZPolicy) {
        // Bit 0x2000 of the flag allows real HDR and bit 0x4000 fake HDR. Neither bit, or a
        // negative bitrate, yields UNSUPPORT_HDR.
        boolean realHDR = isSupportRealHdr(compatibleFlag);
        boolean fakeHDR = isSupportFakeHdr(compatibleFlag);
        if ((!realHDR && !fakeHDR) || bitrate < 0) {
            YCLog.info(TAG, "queryHDRSupport bitrate:" + bitrate + ", compatibleFlag:" + compatibleFlag + ", unsupported");
            return HYConstant.HDR_SUPPORT.UNSUPPORT_HDR.getType();
        }

        int realSupport = HYMedia.getInstance().queryRealHDRSupport(bitrate);
        int hevcSupport = HYMedia.getInstance().queryHevcSupport(bitrate, hdrHZPolicy);
        // 默认返回为不支持HDR
        int ret = HYConstant.HDR_SUPPORT.UNSUPPORT_HDR.getType();
        if (realHDR) {
            // Bit 0x01 selects hard decode and 0x02 soft decode. Only bits set in both results
            // count, e.g. hevc 0x03 and real 0x01 give 0x01, hard decode only.
            if ((hevcSupport & realSupport) == 0x01) {
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType();
            } else if ((hevcSupport & realSupport) == 0x02) {
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType();
            } else if ((hevcSupport & realSupport) == 0x03) {
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType();
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType();
            }
        }

        if (fakeHDR) {
            // Fake HDR needs a fake bitrate for this pid; -1 means none. Once present, the 264
            // variants are always added, and the 265 ones follow the hevc bits.
            if (getFakeHdrBitrate(pid, bitrate) != -1) {
                if (hevcSupport > 0) {
                    if (hevcSupport == 0x01) {
                        ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType();
                    } else if (hevcSupport == 0x02) {
                        ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType();
                    } else if (hevcSupport == 0x03) {
                        ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType();
                        ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType();
                    }
                }
                // 264恒支持, 无需添加硬解软解判断
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE264_HDR.getType();
                ret |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE264_HDR.getType();
            }
        }

        YCLog.info(TAG, "queryHDRSupport bitrate:" + bitrate + ", compatibleFlag:" + compatibleFlag + ", support:" + hdrSupportToString(ret));
        return ret;
    }

    public int queryHevcSupport(int resolutionHeight, boolean isHdr) {
        if (mChannelSession == null) {
            return 0;
        } else {
            return mChannelSession.queryHevcSupport(resolutionHeight, isHdr);
        }
    }

    /**
     * 通过消息返回咪头状态(1 打开, 2 关闭)
     */
    public void queryMicState() {
        if (mChannelSession == null) {
            return;
        }
        submitTask(new Runnable() {
            @Override
            public void run() {
                // 1 means the mic is open and 2 closed, delivered as message 203 from the task
                // thread.
                int state = mChannelSession.isMicphoneOpened()? 1 : 2;
                YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(state);
                sendMessage(203, info);
            }
        });
    }

    public int queryMosaicType() {
        if (mChannelSession == null) {
            return 0;
        }

        return mChannelSession.queryMosaicType();
    }

    public int queryRealHDRSupport(int maxFps) {
        if (mChannelSession == null) {
            return 0;
        } else if (mChannelSession.queryHDREnableDeviceOnly() || mSupportHDR) {
            return mChannelSession.queryHDRSupport(maxFps);
        } else {
            return 0;
        }
    }

    /**
     * 查询设备当前刷新率是否不低于给定帧率
     */
    public boolean querySupportRefreshRate(int rate) {
        // sdk未初始化
        if (mChannelSession == null){
            return false;
        }

        boolean enable = mChannelSession.queryDisplayRateSupport();
        // When the session disables the display-rate query, displayRate is -1, so only rate -1 or
        // lower passes. E.g. a 120 Hz display with rate 90 gives true.
        int displayRate = enable ? HYCRSystemInfo.getRefreshRate(getAppContext()) : -1;
        YCLog.info(TAG, "querySupportRefreshRate enable:" + enable + ", displayRate:" + displayRate + ", rate:" + rate);
        return displayRate >= rate;
    }

    /**
     * 从主线程消息管道中移除消息接收者
     */
    public void removeMainMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMainMsgHandlers == null) {
                return;
            }
            // ArrayList.remove drops only the first occurrence, so a handler added twice stays
            // registered once.
            if (handler != null && mMainMsgHandlers.contains(handler)) {
                mMainMsgHandlers.remove(handler);
                YCLog.info(this, "[call] remove main msg handler: " + handler + ", size: " + mMainMsgHandlers.size());
                for (Handler msgHandler : mMainMsgHandlers) {
                }
            }
        }
    }

    /**
     * 从消息管道中移除消息接收者
     */
    public void removeMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                return;
            }
            if (handler != null && mMsgHandlers.contains(handler)) {
                mMsgHandlers.remove(handler);
                YCLog.info(this, "[call] removeMsgHandler handler: " + handler + ", size: " + mMsgHandlers.size());
            }
        }
    }

    /**
     * 移除渲染帧缓冲
     */
    public void removeRenderFrameBufferSync(RenderFrameBuffer renderFrameBuffer) {
        if (mChannelSession != null) {
            mChannelSession.removeRenderFrameBuffer(renderFrameBuffer);
        }
    }

    public void removeRenderFrameBufferSyncNew(HYCRenderFrameBuffer renderFrameBuffer) {
        if (mChannelSession != null) {
            mChannelSession.removeRenderFrameBufferNew(renderFrameBuffer);
        }
    }

    public void reportMosaicVideoFrameStatics(int dts,  final long pid, final HYConstant.DtsType type, final long safeFrontSaveScale, final long saveBorder, final long timeTickets, final HYConstant.HySafeRoiMaskProto roiMaskProto, final HashMap<String, String> reportUserInfo) {
        int mosaicType;
        // Same classification as mosaicVideoFrames, with saveBorder tested first. Here the DTS
        // comes from the caller.
        if (isBiggerUint32(dts, (int) saveBorder)) {
            mosaicType = 0;
        } else if (isBiggerUint32(dts, (int) safeFrontSaveScale)) {
            mosaicType = 2;
        } else {
            mosaicType = 1;
        }
        if (mChannelSession.enableMosaicVideoStaticsEvent() > 0) {
            List<Long> argLongs = new ArrayList<>();
            argLongs.add((long) mosaicType);
            argLongs.add((long) type.ordinal());
            argLongs.add((long) dts);

            List<String> argStrings = new ArrayList<>();
            argStrings.add("" + timeTickets);
            argStrings.add("video_pixelate");

            reportUserEvent(pid, "mosaic_status", argLongs, argStrings, new HashMap<>(), new HashMap<>());
        }
        // ROI styles are collected in the order of roiMaskProto.contrs and passed with the invoke.
        Vector<Integer> mosaicType_proto = new Vector<>();
        for (HYConstant.HyMaskShape roi : roiMaskProto.contrs) {
            mosaicType_proto.add(roi.style);
        }
        mChannelSession.handleInvoke(MediaInvoke.MosaicVideoStatics(pid, mosaicType, type.ordinal(), dts, timeTickets, mosaicType_proto));
    }


    /**
     * 打包并上报用户事件
     */

    public void reportUserEvent(long pid, String tag, List<Long> argsLong, List<String> argsString, HashMap<String, Long> KVAttributeInt, HashMap<String, String> KVAttributeString) {
        // Field order is the wire layout: int64 pid, string32 tag, then four count-prefixed
        // sections. These are int64 args, string32 args, string32/int64 pairs and
        // string32/string32 pairs. The reader must follow the same order.
        Marshallable message = new Marshallable();
        message.pushInt64(pid);
        message.pushString32(tag);

        message.pushInt(argsLong.size());
        for (Long i : argsLong) {
            message.pushInt64(i);
        }

        message.pushInt(argsString.size());
        for (String s : argsString) {
            message.pushString32(s);
        }

        message.pushInt(KVAttributeInt.size());
        // HashMap iteration order is unspecified, so pair order within a section can differ
        // between calls.
        for (Map.Entry<String, Long> iter : KVAttributeInt.entrySet()) {
            message.pushString32(iter.getKey());
            message.pushInt64(iter.getValue());
        }

        message.pushInt(KVAttributeString.size());
        for (Map.Entry<String, String> iter : KVAttributeString.entrySet()) {
            message.pushString32(iter.getKey());
            message.pushString32(iter.getValue());
        }
        // The packed message goes to the session under invoke id 0x22e.
        mChannelSession.invoke(0x22e, message.marshall());
    }
}
