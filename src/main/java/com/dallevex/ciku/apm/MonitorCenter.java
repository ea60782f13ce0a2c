package com.dallevex.ciku.apm;

import com.dallevex.ciku.apm.model.SytaToData;
import com.duowan.auk.util.L;

/**
 * The live quality monitor. The video chain adds each frame's processing times here; the sums
 * and frame counts are what an interval report averages.
 */
public class MonitorCenter {
    private static final MonitorCenter sInstance = new MonitorCenter();

    private long mBeautyProcessTime;
    private int mBeautyFrames;
    private long mVideoLinkProcessTime;
    private int mVideoLinkFrames;

    public static MonitorCenter getInstance() {
        return sInstance;
    }

    public synchronized void accumulateBeautyProcessTime(int ms) {
        mBeautyProcessTime += ms;
        mBeautyFrames++;
    }

    public synchronized void accumulateVideoLinkProcessTime(int ms) {
        mVideoLinkProcessTime += ms;
        mVideoLinkFrames++;
    }

    /**
     * The link-mic / PK flow being watched: its id (one per sender and receiver pair, made by
     * markSytaTo), the status the other side acknowledged, and the flow counters.
     */
    private String mSytaToSender;
    private String mSytaToReceiver;
    private String mSytaToId;
    private int mSytaToStatus;
    private int mSytaToTotal;
    private int mSytaToSuccess;
    private int mPKTotal;
    private int mPKSuccess;

    public synchronized void markSytaTo(String sender, String receiver) {
        mSytaToSender = sender;
        mSytaToReceiver = receiver;
        mSytaToId = sender + "_" + receiver + "_" + System.currentTimeMillis();
        mSytaToStatus = 0;
    }

    public synchronized String getSytaToId(String sender, String receiver) {
        if (mSytaToId == null || !String.valueOf(sender).equals(mSytaToSender)
                || !String.valueOf(receiver).equals(mSytaToReceiver)) {
            markSytaTo(sender, receiver);
        }
        return mSytaToId;
    }

    public synchronized void updateStatus(String sytaToId, String uid, int status) {
        if (sytaToId != null && sytaToId.equals(mSytaToId)) {
            mSytaToStatus = status;
        }
    }

    /**
     * An automatic cancel counts only once the other side has acknowledged the invitation.
     */
    public synchronized boolean isValidCanceled() {
        return mSytaToStatus != 0;
    }

    public synchronized void reportSytaToData(SytaToData data) {
        if (data == null) {
            return;
        }
        if (data.sytaToId == null) {
            data.sytaToId = mSytaToId;
        }
        L.info("MonitorCenter", "sytaTo %s", data);
    }

    public void reportPKStartData(String stateCode, String respCode, String reason) {
        reportSytaToData(new SytaToData().stage("P").step("startPKMode").mark("start")
                .stateCode(stateCode).respCode(respCode).reason(reason));
    }

    public synchronized void reportSytaToTotalCount() {
        mSytaToTotal++;
    }

    public synchronized void reportSytaToSuccessCount() {
        mSytaToSuccess++;
    }

    public synchronized void reportPKTotalCount() {
        mPKTotal++;
    }

    public synchronized void reportPKSuccessTotalCount() {
        mPKSuccess++;
    }

    /**
     * The live session being watched: the game it started under, the up-stream address an
     * interval report covers (null while none runs), and the interruptions and lags counted in it.
     */
    private String mLiveGameName;
    private long mLiveStartTime;
    private String mUpStreamAddress;
    private int mLiveInterrupts;
    private int mInternetLags;

    public synchronized void startLive(String gameName) {
        mLiveGameName = gameName;
        mLiveStartTime = System.currentTimeMillis();
        mLiveInterrupts = 0;
        mInternetLags = 0;
    }

    public synchronized void start(String upStreamAddress) {
        mUpStreamAddress = upStreamAddress;
        mBeautyProcessTime = 0;
        mBeautyFrames = 0;
        mVideoLinkProcessTime = 0;
        mVideoLinkFrames = 0;
        L.info("MonitorCenter", "start report, game=%s, upStream=%s", mLiveGameName, upStreamAddress);
    }

    public synchronized void stopReport() {
        if (mUpStreamAddress == null) {
            return;
        }
        L.info("MonitorCenter", "stop report, upStream=%s, duration=%dms, interrupts=%d, lags=%d, beauty=%d/%d, link=%d/%d",
                mUpStreamAddress, System.currentTimeMillis() - mLiveStartTime, mLiveInterrupts, mInternetLags,
                mBeautyProcessTime, mBeautyFrames, mVideoLinkProcessTime, mVideoLinkFrames);
        mUpStreamAddress = null;
    }

    public synchronized void reportLiveInterrupt(String reason) {
        mLiveInterrupts++;
        L.info("MonitorCenter", "live interrupt: %s (%d)", reason, mLiveInterrupts);
    }

    public synchronized void reportInternetLag() {
        mInternetLags++;
    }
}
