/*
 * Drives the start, stop and switching of a live push stream between the publisher, IpGetter and
 * UpStreamPolicy. onStart registers the signal handlers and must come first, or the IP, loss-rate
 * and send-time callbacks are never received. startPublish records the stream type and url and
 * reads a seq number from the extra parameters. For RTMP pushes it starts the tube only after
 * IpGetter resolves the domain; other pushes start at once. Quality signals feed UpStreamPolicy,
 * whose onUpStream moves the push to a new line.
 */
package com.duowan.live.live.living.streampolicy;

import android.text.TextUtils;

import com.duowan.HUYA.ChangePushStreamNotice;
import com.duowan.HUYA.GetIpByDomainRsp;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.live.living.LiveEvent;
import com.dallevex.live.rtmp.RtmpCallback;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.duowan.live.one.util.Utils;
import com.duowan.live.one.wup.WupHelper;

import java.util.ArrayList;

public class PresenterProxy implements IpGetter.Listener, UpStreamPolicy.Listener {
    private static final String TAG = "stream_policy";
    private final LivingManagerBase mLivingManager;
    private IpGetter mIpGetter;
    private UpStreamPolicy mUpStreamPolicy;

    /**
     * This is kept current by startPublish and onUpStream, and decides which quality callbacks are
     * acted on.
     */
    private int mStreamType;
    /**
     * 推流地址, 可能是一个域名, 也有可能是一个IP
     */
    private String mCdn = "";
    /**
     * value is the running seq counter. It is bumped before every tube start or line switch and
     * written to the living params.
     */
    private InitParam mAdditionParam;

    /**
     * The stream type goes to the policy at once, and both helpers report back to this object.
     */
    public PresenterProxy(int streamType, LivingManagerBase livingManager) {
        mAdditionParam = new InitParam();
        mIpGetter = new IpGetter(this);
        mUpStreamPolicy = new UpStreamPolicy(this);

        mStreamType = streamType;
        mUpStreamPolicy.setStreamType(streamType);

        mLivingManager = livingManager;
    }

    public void onStart() {
        SignalCenter.register(this);
        mUpStreamPolicy.onStart();
    }

    public void onStop() {
        mUpStreamPolicy.onStop();
        SignalCenter.unregister(this);
    }


    /**
     * Picks the first "&"-separated token starting with "seq=". For example, "uid=7&seq=41" gives
     * "seq=41". Empty input, or no such token, gives "".
     */
    private String getSeqNumParam(String additionParam) {
        if (TextUtils.isEmpty(additionParam)) {
            return "";
        }
        String[] tempList = additionParam.split("&");
        for (String temp : tempList) {
            if (!TextUtils.isEmpty(temp) && temp.startsWith("seq=")) {
                return temp;
            }
        }
        return "";
    }

    /**
     * Policy state is updated before the push starts, so the quality callbacks that follow are
     * measured against this url.
     */
    public void startPublish(int streamType, String url, String additionParam) {
        mStreamType = streamType;
        mUpStreamPolicy.setStreamType(streamType);
        mCdn = url;

        mUpStreamPolicy.startPublish();

        if (TextUtils.isEmpty(additionParam)) {
            L.error(TAG, "startPublish additionParam is empty");
        } else {
            L.info(TAG, "startPublish streamType=%d, url=%s, additionParam=%s", streamType, url, additionParam);
        }
        //seq="..."
        String seqNumParam = getSeqNumParam(additionParam);
        //[0]-->seq, [1]--> <number>
        String[] tempList = seqNumParam.split("=");
        // Only a clean "seq=N" pair is used. "" splits to one element and "seq=1=2" to three, so
        // the previous counter stays.
        if (tempList.length == 2) {
            mAdditionParam.value = Utils.parseLong(tempList[1]);
            mAdditionParam.param = tempList[0];
            mAdditionParam.url = url;
            mAdditionParam.ticket = WupHelper.getYYToken();
        }

        // For RTMP the tube starts later, from onResult, with the resolved address. The policy
        // also gets the original domain as its cdn url.
        if (LivingParams.isRtmpPush(mStreamType)) {
            mIpGetter.start(url);
            mUpStreamPolicy.setCdnUrl(url);
        } else {
            startPushStream(url);
        }
    }

    public void stopPublish() {
        L.info(TAG, "stopPublish");

        mUpStreamPolicy.stopPublish();
        stopPushStream();
    }

    /**
     * The counter is raised before it is written. For example, seq=41 from startPublish is pushed
     * as 42, and a later onUpStream sends 43.
     */
    private void startPushStream(String url) {
        mAdditionParam.value += 1;
        mLivingManager.getLivingParams().setIStreamType(mStreamType);
        mLivingManager.getLivingParams().setSRtmpUrl(url);
        mLivingManager.getLivingParams().setlHuyaSeq(mAdditionParam.value);

        L.info(TAG,"startPushStream streamType=%d, url=%s, huyaSeqNum=%d", mStreamType, url, mAdditionParam.value);

        mLivingManager.startTube();

        if (LivingParams.isRtmpPush(mStreamType)) {
            ArkUtils.send(new LiveEvent.RtmpStartPush());
        }
    }

    private void stopPushStream() {
        L.info(TAG,"stopPushStream");

        mLivingManager.stopTube();
    }

    /**
     * This runs alongside IpGetter's own handler for the same reply. Here the full address list
     * goes to the policy, keyed by mCdn, the original domain. Null replies are dropped.
     */
    @IASlot(executorID = 1)
    public void onGetIpByDomain(LiveCallback.GetIpByDomain getIpByDomain) {
        if (getIpByDomain == null || getIpByDomain.resp == null) {
            return;
        }

        GetIpByDomainRsp rsp = getIpByDomain.resp;
        mUpStreamPolicy.setIpList(mCdn, rsp.getVIpDomain());
    }

    @Override
    public void onResult(String url) {
        if (!LivingParams.isRtmpPush(mStreamType)) {
            L.error(TAG, "is not rtmp push.");
            return;
        }

        startPushStream(url);
    }

    @Override
    public void onUpStream(int streamType, String url, ArrayList<String> ipList) {
        mStreamType = streamType;
        mLivingManager.getLivingParams().setSRtmpUrl(url);
        mAdditionParam.value += 1;
        mLivingManager.getLivingParams().setlHuyaSeq(mAdditionParam.value);

        ChangePushStreamNotice notice = new ChangePushStreamNotice();

        notice.setILineId(streamType);
        notice.setSUpUrl(url);
        notice.setVTransUrls(ipList);

        ArkUtils.send(new YYServiceCallback.OnChangePushStreamNotice(notice));
    }

    @IASlot(executorID = 1)
    public void onVideoUplinkLossRateInfo(HuyaSdkCallback.VideoUplinkLossRateInfo lossRateInfo) {
        if (!LivingParams.isHuyaPush(mStreamType)) {
            L.error(TAG, "onVideoUplinkLossRateInfo, is not huya push.");
            return;
        }

        mUpStreamPolicy.updateHuyaQuality(lossRateInfo.lossRate);
    }

    @IASlot(executorID = 1)
    public void onRtmpSendMS(RtmpCallback.RtmpSendMS rtmpSendMS) {
        if (!LivingParams.isRtmpPush(mStreamType)) {
            L.error(TAG, "onRtmpSendMS, is not rtmp push.");
            return;
        }

        mUpStreamPolicy.updateRtmpQuality(rtmpSendMS.value);
    }

    private class InitParam {
        long value;
        String param;
        String url;
        String ticket;
    }
}
