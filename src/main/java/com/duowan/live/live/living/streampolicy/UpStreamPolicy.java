/*
 * Decides when a live upstream should move to another server and hands the new address to a
 * Listener. Quality samples from a huya (UDP) or RTMP push are kept in a time-keyed window, and
 * when the share of bad samples passes a configured ratio a ChangeUpStream request goes out while
 * a connect timer starts. The reply signal, or the timer if no reply comes, picks the next address
 * via startUpStream. mCheckStatus moves Checking to ReConn, then back to Checking or to Sleeping
 * for the reply's TTL. Quality updates do nothing until a threshold reply has arrived, and onStart
 * must register this object for its signal slots to run.
 */
package com.duowan.live.live.living.streampolicy;

import android.text.TextUtils;

import com.duowan.HUYA.ChangeUpStreamRsp;
import com.duowan.HUYA.GetBlockThresholdInfoRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.util.SafeRunnable;
import com.yy.hymedia.utils.FP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

class UpStreamPolicy {
    private static final String TAG = "stream_policy";

    /**
     * Delay in milliseconds to wait for a ChangeUpStream reply before onConnectTimeout falls back
     * to the next address.
     */
    private static final int CONNECT_TIMEOUT = 3000; // max connect timeout time

    private String mCdn = "";
    /**
     * Addresses tried in order: getUrl(true) consumes the head, so each fallback moves one entry
     * further.
     */
    private ArrayList<String> mIpList = new ArrayList<>();
    /**
     * Sleep delay from the last reply with result code 1, passed unchanged to runAsyncDelayed.
     */
    private int mTtl;
    private int mStreamType;

    private GetBlockThresholdInfoRsp mBlockInfo = null;
    /**
     * Quality samples keyed by arrival time in milliseconds, so two samples in the same
     * millisecond keep only the later one.
     */
    private Map<Long, Integer> mTransQuality = new HashMap<>();

    private CheckStatus mCheckStatus = CheckStatus.Checking;
    /**
     * Makes onTips run at most once per Sleeping period; cleared again in onSleepTimeout.
     */
    private boolean mHasTips = false;

    private enum CheckStatus {
        Checking,
        ReConn,
        Sleeping,
    }

    private SleepRunnable mSleepRunnable = new SleepRunnable(this);
    private static class SleepRunnable extends SafeRunnable<UpStreamPolicy> {
        private SleepRunnable(UpStreamPolicy wrapper) {
            super(wrapper);
        }

        @Override
        public void runImpl() {
            // Runs when the TTL delay from startSleepingTime elapses.
            mWrapper.get().onSleepTimeout();
        }
    }

    private ConnectRunnable mConnectRunnable = new ConnectRunnable(this);
    private static class ConnectRunnable extends SafeRunnable<UpStreamPolicy> {
        private ConnectRunnable(UpStreamPolicy wrapper) {
            super(wrapper);
        }

        @Override
        public void runImpl() {
            // Runs when no ChangeUpStream reply cancelled the timer within CONNECT_TIMEOUT.
            mWrapper.get().onConnectTimeout();
        }
    }

    interface Listener {
        void onUpStream(int streamType, final String cdn, ArrayList<String> ipList);
    }

    private final Listener mListener;
    UpStreamPolicy(Listener listener) {
        mListener = listener;
    }

    public void onStart() {
        SignalCenter.register(UpStreamPolicy.this);
    }

    public void onStop() {
        SignalCenter.unregister(UpStreamPolicy.this);
    }

    /** 底层设置主播地址 */
    void setCdnUrl(String cdn) {
            mCdn = cdn;
    }

    void setIpList(String cdn, ArrayList<String> iplist) {
        // A mismatch is only logged; the list is stored either way.
        if (mCdn == null || !mCdn.equals(cdn)) {
            L.error(TAG, "setIpList mCdn != cdn, mCdn=%s, cdn=%s", mCdn, cdn);
        }

        mIpList = iplist;
    }

    /** 开始推流/测流 */
    void startPublish() {
        // 主播地址可能没下发，为空不代表不测流。
        L.info(TAG, "UpStreamPolicy startPublish streamType=%d, cdn=%s", mStreamType, mCdn);
        {
            // Back to Checking, and thresholds are requested again; the quality methods return
            // early until onGetBlockThresholdInfo stores them.
            mCheckStatus = CheckStatus.Checking;
            ArkUtils.send(new LiveInterface.GetBlockThresholdInfo());
        }
    }

    void setStreamType(int streamType) {
        mStreamType = streamType;
    }

    /** 停止推流/测流 */
    void stopPublish() {
        L.info(TAG, "UpStreamPolicy stopPublish");
        // Both timers are cancelled so no late callback restarts the stream after publishing
        // stops.
        stopSleepingTime();
        stopConnectTime();
    }

    @IASlot(executorID = 1)
    public void onGetBlockThresholdInfo(LiveCallback.GetBlockThresholdInfo rsp) {
        // An empty reply leaves the previous thresholds in place.
        if (rsp != null && rsp.resp != null) {
            mBlockInfo = rsp.resp;
            L.info(TAG, "block info=%s", mBlockInfo.toString());
        }
    }

    void updateTransStatus(int streamType, int state, boolean nostream) {
        // Huya push types are ignored here; their state arrives through updateHuyaQuality.
        if (LivingParams.isHuyaPush(streamType)) {
            L.error(TAG, "huya push is bug here.");
            return;
        }

        // State 0 with data flowing while a reconnect is pending reports success, sending reason
        // -1 with no quality string.
        if (state == 0 && mCheckStatus == CheckStatus.ReConn && !nostream) {
            // rtmp reconnect succ.
            triggerReconnect(-1, streamType, "");
        } else if (nostream) {
            // stop stream.
            String cdn = getUrl(false);
            if (mListener != null) {
                // The address is only peeked, not consumed; with no address at all stream type 5
                // is reported.
                mListener.onUpStream(TextUtils.isEmpty(cdn) ? 5 : mStreamType, cdn, mIpList);
            }
        }
    }

    void updateHuyaQuality(int quality) {
        if (!LivingParams.isHuyaPush(mStreamType)) {
            L.error(TAG, " bug!!! cur streamtype is wrong! streamtype is %d.", mStreamType);
            return;
        }

        if (mBlockInfo == null) {
            L.warn(TAG, " mBlockInfo is not ready");
            return;
        }

        L.debug(TAG, "updateHuyaQuality value=%d", quality);

        long curTime = System.currentTimeMillis();
        int total = 0;
        int flag = 0;
        String ltq = "";

        mTransQuality.put(curTime, quality);

        Iterator<Map.Entry<Long, Integer>> iterator = mTransQuality.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Integer> entry = iterator.next();
            // Samples older than the UDP window are dropped, so the map holds only the last window
            // of values.
            if (entry != null && curTime - entry.getKey() <= mBlockInfo.getIUdpCalcTime()) {
                // 统计n秒内ltq的比例
                ++total;
                if (entry.getValue() > mBlockInfo.getILossThreshold()) {
                    ++flag;
                }

                // 内部需要log这些数据。
                ltq += String.format(Locale.US, "%s%d", TextUtils.isEmpty(ltq) ? "" : ",", entry.getValue());
            } else {
                iterator.remove();
            }
        }

        // Worked case: 3 of 4 samples above the loss threshold gives 3*100/4 = 75.
        int ratio = flag * 100 / total;
        // With a ratio setting of 50 the 75 above triggers a reconnect, but only once more than
        // two samples are in the window; a ratio of 0 disables it.
        if (mBlockInfo.getIUdpRatio() > 0 && ratio > mBlockInfo.getIUdpRatio() && total > 2) {
            L.info(TAG, "huya push ratio=%d, qualityStr=%s", ratio, ltq);
            triggerReconnect(1, mStreamType, ltq);

            // reset
            mTransQuality.clear();
        } else if (mCheckStatus == CheckStatus.Sleeping && !mHasTips) {
            onTips();
            mHasTips = true;
        }
    }

    /** 流中断策略 */
    void updateRtmpQuality(int quality) {
        if (!LivingParams.isRtmpPush(mStreamType)) {
            L.error(TAG, " bug!!! cur streamtype is wrong! streamtype is %d.", mStreamType);
            return;
        }

        if (mBlockInfo == null) {
            L.warn(TAG, " mBlockInfo is not ready");
            return;
        }

        L.debug(TAG, "updateRtmpQuality value=%d", quality);

        long curTime = System.currentTimeMillis();
        int total = 0;
        int flag = 0;
        String ltq = "";

        mTransQuality.put(curTime, quality);

        Iterator<Map.Entry<Long, Integer>> iterator = mTransQuality.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Integer> entry = iterator.next();
            if (entry != null && curTime - entry.getKey() <= mBlockInfo.getITcpCalcTime()) {
                // 统计n秒内ltq的比例
                ++total;
                if (entry.getValue() > mBlockInfo.getIBlockThreshold()) {
                    ++flag;
                }

                // 内部需要log这些数据。
                ltq += String.format(Locale.US, "%s%d", TextUtils.isEmpty(ltq) ? "" : ",", entry.getValue());
            } else {
                iterator.remove();
            }
        }

        int ratio = flag * 100 / total;
        // Unlike the UDP path, this needs more than five samples and the Checking state, so no new
        // request is sent while one is pending or during Sleeping.
        if (mBlockInfo.getITcpRatio() > 0 && ratio > mBlockInfo.getITcpRatio() && total > 5 && mCheckStatus == CheckStatus.Checking) {
            L.info(TAG, "rtmp push ratio=%d, qualityStr=%s", ratio, ltq);
            triggerReconnect(1, mStreamType, ltq);

            // reset
            mTransQuality.clear();
        } else if (mCheckStatus == CheckStatus.Sleeping && !mHasTips) {
            onTips();
            mHasTips = true;
        }
    }

    /**
     * Marks a reconnect as pending, reports the reason and current address to the server, and arms
     * the reply timeout.
     */
    private void triggerReconnect(int state, int streamType, String ltq) {
        mCheckStatus = CheckStatus.ReConn;

        // 重连前重新获取阈值信息
        ArkUtils.send(new LiveInterface.GetBlockThresholdInfo());


        Map<String, String> extInfo = new HashMap<>();
        // The quality string is filed under a key that depends on the push type; an empty string
        // sends no extra info.
        if (!TextUtils.isEmpty(ltq)) {
            if (LivingParams.isHuyaPush(streamType)) {
                extInfo.put("UDP_LOSS_RATE", ltq);
            } else {
                extInfo.put("RTMP_BLOCK", ltq);
            }
        }
        // Peeks the current address without consuming it, so a fallback still tries it.
        String url = getUrl(false);

        String cdnip = "NULL";
        if (!TextUtils.isEmpty(url)) {
            cdnip = url.substring(7);
            if (!cdnip.matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)")) {
                cdnip = "NULL";
            }
        }

        int calctime = LivingParams.isHuyaPush(streamType) ? mBlockInfo.getIUdpCalcTime() : mBlockInfo.getITcpCalcTime();

        L.info(TAG, "triggerReconnect cdnIp=%s, reason=%d, streamType=%d, transQuality=%s, calcTime=%d",
            cdnip, state, streamType, ltq, calctime);
        ArkUtils.send(new LiveInterface.ChangeUpStream(cdnip, state, extInfo, calctime, streamType));
        // Started after the request so a missing reply still leads to a fallback.
        startConnectTime();
    }

    @IASlot(executorID = 1)
    public void onChangeUpStream(LiveCallback.ChangeUpStream rsp) {
        // Cancelled first so the timeout does not also switch addresses for this same reply.
        stopConnectTime();
        if (rsp != null && rsp.resp != null) {
            L.info(TAG, "onChangeUpStream resp=%s", rsp.resp.toString());
            ChangeUpStreamRsp resp = rsp.resp;
            switch (resp.getIRstCode()) {
                case -1:
                    // 不用处理了
                    mCheckStatus = CheckStatus.Checking;
                    break;
                case 0:
                case 1:
                    // A reply arriving after the timeout already returned to Checking is dropped,
                    // so the stream does not switch twice.
                    if (mCheckStatus != CheckStatus.ReConn) {
                        L.error(TAG, "reconnect result reach too later, discard.");
                        break;
                    }
                    mCdn = resp.getSUpUrl();
                    mIpList = resp.getVIps();
                    mTtl = resp.getITTL();
                    mStreamType = resp.getIStreamtype();
                    // A stream type of 0 from the server is replaced with 5 before use.
                    if (mStreamType == 0) {
                        mStreamType = 5;
                        L.error(TAG, "change stream type from 0 to 5.");
                    }

                    startUpStream();

                    // Code 0 resumes checking at once; code 1 holds checks off for the TTL.
                    if (rsp.resp.getIRstCode() == 0) {
                        // 降级
                        mCheckStatus = CheckStatus.Checking;
                    } else {
                        mCheckStatus = CheckStatus.Sleeping;
                        startSleepingTime(mTtl);
                    }

                    break;
                default:
                    //无法处理
                    break;
            }
        }
    }

    private void startSleepingTime(int sleeptime) {
        BaseApp.runAsyncDelayed(mSleepRunnable, sleeptime);
    }

    private void stopSleepingTime() {
        BaseApp.removeRunAsync(mSleepRunnable);
    }

    /**
     * Ends the Sleeping period and allows a new tip.
     */
    private void onSleepTimeout() {
        stopSleepingTime();
        mCheckStatus = CheckStatus.Checking;
        mHasTips = false;
    }

    private void startConnectTime() {
        BaseApp.runAsyncDelayed(mConnectRunnable, CONNECT_TIMEOUT);
    }

    private void stopConnectTime() {
        BaseApp.removeRunAsync(mConnectRunnable);
    }

    private void onConnectTimeout() {
        stopConnectTime();
        // The next address is tried without a server decision, then checking resumes.
        startUpStream();
        mCheckStatus = CheckStatus.Checking;
    }

    private void startUpStream() {
        // Huya push gets an empty address and no list; other types consume the head of the list,
        // or use mCdn when the list is empty.
        if (LivingParams.isHuyaPush(mStreamType)) {
            if (mListener != null) {
                mListener.onUpStream(mStreamType, "", null);
            }
        } else {
            String cdn = getUrl(true);
            if (mListener != null) {
                mListener.onUpStream(mStreamType, cdn, mIpList);
            }
        }
    }

    private void onTips() {
    }

    private String getUrl(boolean remove) {
        String url;
        // Example: list [a, b] with remove set returns a and leaves [b]; an empty or null list
        // returns mCdn.
        if (FP.empty(mIpList)) {
            url = mCdn;
        } else {
            url = mIpList.get(0);

            if (remove) {
                mIpList.remove(0);
            }
        }

        return url;
    }
}
