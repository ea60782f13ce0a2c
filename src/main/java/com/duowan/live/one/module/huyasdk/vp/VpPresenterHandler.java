/*
 * Asks the video gateway, through a WUP call, for proxy information for the current user and sid,
 * and passes the raw reply bytes to a listener on success. request(int) starts a round with a
 * fresh token, a cleared retry count and a retry cap chosen by the caller. requestImpl packs two
 * live parameters into the inner packet, wraps it and sends it, and both callbacks lead into
 * onRespond. onRespond ignores replies from superseded rounds, retries after 500 ms on a network
 * error or at once on a server result of 1, and otherwise forwards the body. The encode type is
 * derived on each attempt from the H.265 switches and the bit rate set through setBitRate.
 */
package com.duowan.live.one.module.huyasdk.vp;

import android.os.Handler;
import android.os.SystemClock;

import com.android.volley.VolleyError;
import com.duowan.HUYA.GetInfoFromVGReq;
import com.duowan.HUYA.GetInfoFromVGRsp;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.huyasdk.report.Utils;
import com.duowan.live.one.module.huyasdk.taf.ITafEvent;
import com.duowan.live.one.module.huyasdk.utils.Constants;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint64;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint8;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

import java.lang.ref.WeakReference;


public class VpPresenterHandler {

    private static final String TAG = VpPresenterHandler.class.getSimpleName();
    /**
     * Prefixed with the caller's tag in the constructor so that log lines from separate instances
     * can be told apart.
     */
    private String mTag = TAG;
    private WeakReference<ITafEvent> mTafEvent = null;
    private Object mRequestId = null;
    private int mRetryTimes = 0;
    /**
     * Retry cap for the current round, replaced by each call to request(int); a value of 0
     * disables retries.
     */
    private int mMaxRetryTimes = 5;
    /**
     * H.265 is chosen only when this flag and the global Properties.enableH265 are both true.
     */
    private boolean mEnableH265 = false;
    /**
     * Read each time a packet is built, so setting it before request, or between retries, changes
     * the encode type sent by later attempts.
     */
    private int mBitRate = 0;
    private static final int ERROR_DELAY_MILLIS = 500;
    private Handler mHandler = new Handler();

    public VpPresenterHandler(String tag, ITafEvent tafEvent, boolean enableH265) {
        mTag = tag + "_" + TAG;
        mTafEvent = new WeakReference<>(tafEvent);
        mEnableH265 = enableH265;
    }

    /**
     * 设置比特率
     */
    public void setBitRate(int bitRate) {
        mBitRate = bitRate;
    }

    /**
     * Both helpers map mBitRate to an encode type value. Which helper runs depends on the two
     * H.265 switches, checked on every call.
     */
    private int videoEncodeType() {
        if (mEnableH265 && Properties.enableH265.get()) {
            return Constants.videoH265EncodeType(mBitRate);
        } else {
            return Constants.videoH264EncodeType(mBitRate);
        }
    }

    /**
     * Builds the inner request from fixed client fields, the send time and the uid. It adds two
     * live parameters that share the sid: the first has fixed arguments and the second carries the
     * encode type. The result is packed under the fixed number passed to Utils.pack.
     */
    private byte[] packPresenterGetProxyListReq(long uid, long sid, long time) {
        PPresenterGetProxyListReq req = new PPresenterGetProxyListReq();
        req.appid = Uint8.toUInt(Constants.APP_KEY);
        req.clientAppid = Uint32.toUInt(0);
        req.clientType = Uint32.toUInt(2);
        req.imsi = Uint64.toUInt(0);
        req.ip = Uint32.toUInt(0);
        req.sdkVersion = Uint32.toUInt(102);
        req.sendTime = new Uint32(time);
        req.uid = new Uint64(uid);
        req.version = Uint8.toUInt(1);

        VideoGatewayProxy.PresenterLiveParam presenterLiveParamA = new VideoGatewayProxy.PresenterLiveParam(32, 1, sid);
        VideoGatewayProxy.PresenterLiveParam presenterLiveParamV = new VideoGatewayProxy.PresenterLiveParam(0, videoEncodeType(), sid);
        req.presenterLiveParams.add(presenterLiveParamA);
        req.presenterLiveParams.add(presenterLiveParamV);

        return Utils.pack(req, 529666);
    }

    /**
     * 主播推流使用
     */
    public void request(int retryTimes) {
        mRequestId = new Object();
        mRetryTimes = 0;
        // A negative cap behaves like 0, because the count starts at 0 and the check in
        // tryRetryImpl is strictly less-than.
        mMaxRetryTimes = retryTimes;
        requestImpl(mRequestId);
    }

    public void request() {
        // The default cap of 5 allows up to 6 attempts: the first plus five retries.
        request(5);
    }

    /**
     * Reads uid and sid on every attempt, so a retry sends the current values. It also records the
     * start time, used both in the packet and for the costTime logs.
     */
    private void requestImpl(final Object requestId) {
        final long uid = YY.getUid();
        final long sid = Constants.mySid();
        final long time = SystemClock.uptimeMillis();
        L.info(mTag, "requestImpl uid=%d, sid=%d", uid, sid);

        byte[] data = packPresenterGetProxyListReq(uid, sid, time);
        // An empty packet ends the round here with no callback and no retry.
        if (data == null || data.length == 0) {
            L.error(mTag, "requestImpl, data == null || data.length == 0");
            return;
        }

        GetInfoFromVGReq tafReq = new GetInfoFromVGReq();
        tafReq.tId = WupHelper.getUserId();
        tafReq.lUid = uid;
        tafReq.iServiceType = 1001;
        tafReq.iClientType = 1002;
        tafReq.iClientIp = 1003;
        tafReq.iTerminalType = 1004;
        tafReq.iRequestVPType = 10055;
        tafReq.iUri = 1006;

        tafReq.sProtoName = "yy";
        tafReq.lSid = sid;
        tafReq.sMsg = data;

        new GameLiveWupFunction.GetInfoFromVG(tafReq) {

            @Override
            public void onResponse(GetInfoFromVGRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                long costTime = SystemClock.uptimeMillis() - time;
                L.info(mTag, "requestImpl GetInfoFromVG->onResponse, costTime=%d", costTime);
                onRespond(response, requestId);
            }

            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);
                long costTime = SystemClock.uptimeMillis() - time;
                L.error(mTag, "requestImpl GetInfoFromVG->onError=%s, costTime=%d", volleyError.getMessage(), costTime);
                // A network error arrives as a null reply with a 500 ms delay, so the retry is
                // posted rather than run inline.
                onRespond(null, requestId, ERROR_DELAY_MILLIS);
            }
        }.execute();

    }

    private void tryRetryImpl(final Object requestId) {
        // Example with request(2). The first attempt fails, the count becomes 1 and a retry is
        // sent. That fails, the count becomes 2 and another retry is sent. When that fails, 2 is
        // not below 2, so the count resets to 0 and the round stops after 3 attempts.
        if (mRetryTimes < mMaxRetryTimes) {
            mRetryTimes++;
            L.info(mTag, "tryRetry vp retry, mRetryTimes=%d", mRetryTimes);
            requestImpl(requestId);
        } else {
            mRetryTimes = 0;
        }
    }

    private void tryRetry(final Object requestId, final int delayMillims) {
        // Zero runs the retry inside the current callback. Otherwise it waits on mHandler, whose
        // thread is the one that constructed this object.
        if (delayMillims == 0) {
            tryRetryImpl(requestId);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryRetryImpl(requestId);
                }
            }, delayMillims);
        }
    }

    private void onRespond(GetInfoFromVGRsp rsp, Object requestId) {
        onRespond(rsp, requestId, 0);
    }

    private void onRespond(GetInfoFromVGRsp rsp, Object requestId, int delayMillims) {
        // Identity check against the current token: any reply from an earlier round, or from that
        // round's retries, is dropped.
        if (mRequestId != requestId) {
            L.error(mTag, "onRespond, mRequestId != requestId");
            return;
        }

        if (rsp == null) {
            tryRetry(requestId, delayMillims);
            return;
        }

        L.info(mTag, "onRespond GetInfoFromVGRsp's lUid=%d, ServerId=%d, iUri=%d, sProtoName=%s", rsp.lUid, rsp.ServerId, rsp.iUri, rsp.sProtoName);

        // An empty body ends the round without a retry, before any unpacking is attempted.
        if (rsp.getSMsg() == null || rsp.getSMsg().length == 0) {
            L.error(mTag, "onRespond, rsp.getSMsg() == null || rsp.getSMsg().length == 0");
            return;
        }

        Utils.UnpackPacket<PPresenterGetProxyListRsp> unpackPacket = Utils.unpack(rsp.getSMsg(), PPresenterGetProxyListRsp.class);
        if (unpackPacket == null || unpackPacket.packet == null) {
            L.error(mTag, "onRespond unpack exception");
            return;
        }

        L.info(mTag, "onRespond PPresenterGetProxyListRsp=%s", unpackPacket.packet.toString());
        // A non-200 unpack code also ends the round without a retry; only a null reply or a result
        // of 1 leads to tryRetry.
        if (unpackPacket.resCode.toInt() != 200) {
            L.error(mTag, "onRespond unmarshall fail. resCode:%d", unpackPacket.resCode.toInt());
            return;
        }

        int result = unpackPacket.packet.result.toInt();
        if (result != 0) {
            L.error(mTag, "onRespond PPresenterGetProxyListRsp's result error, result:%d", unpackPacket.packet.result.toInt());
            // The delay passed in here is 0 for every reply, so a result of 1 retries immediately
            // and counts against mMaxRetryTimes.
            if (result == 1) {
                tryRetry(requestId, delayMillims);
            }
            return;
        } else {
            mRetryTimes = 0;
        }

        // The listener gets the packed body bytes, and nothing is delivered if the weak reference
        // has been cleared.
        if (mTafEvent.get() != null) {
            mTafEvent.get().onGetPInfoFromVG(rsp.getSMsg());
        }
    }

}
