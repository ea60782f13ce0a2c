/*
 * Asks the video gateway, through a WUP call, for proxy information for a viewer's list of stream
 * names, and passes the raw reply bytes to a listener on success. request starts a round by
 * creating a fresh token object and clearing the retry count. requestImpl packs the inner protocol
 * packet, wraps it in a GetInfoFromVGReq and sends it, and both callbacks lead into onRespond.
 * onRespond drops replies whose token is not the current one, and retries through tryRetry on a
 * network error or a server result of 1. The token, the retry count and the Handler are shared by
 * every call, so a new round on one instance supersedes the previous one.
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
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint16;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint64;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint8;
import com.duowan.live.one.wup.WupHelper;
import com.duowan.live.one.wup.gamelive.GameLiveWupFunction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VpAudienceHandler {

    private static final String TAG = VpAudienceHandler.class.getSimpleName();
    /**
     * Held weakly so this handler does not keep the listener alive; if the listener has been
     * collected, a successful reply is simply not delivered.
     */
    private WeakReference<ITafEvent> mTafEvent = null;
    /**
     * Identity token of the current round. onRespond compares it with ==, so only callbacks
     * carrying this same object are acted on, and each call to request makes earlier in-flight
     * replies stale.
     */
    private Object mRequestId = null;
    /**
     * Retries used in the current round, counted across both the network-error and result-1 paths;
     * tryRetryImpl caps it at 5.
     */
    private int mRetryTimes = 0;
    /**
     * Wait before retrying after a network error; a server result of 1 retries with no wait.
     */
    private static final int ERROR_DELAY_MILLIS = 500;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs this object, and
     * delayed retries run on that thread.
     */
    private Handler mHandler = new Handler();

    public VpAudienceHandler(ITafEvent tafEvent) {
        mTafEvent = new WeakReference<>(tafEvent);
    }

    /**
     * Builds the inner request from fixed client fields, the caller's send time and uid, the use
     * case, and every stream name. It adds one query key for sid, limited to H.264 with a zero max
     * rate, and packs the result under the fixed number passed to Utils.pack.
     */
    private byte[] packAudienceGetProxyListReq(long uid, long sid, long time, final int useCase, final ArrayList<String> streamNames) {
        PAudienceGetProxyListReq req = new PAudienceGetProxyListReq();
        req.appid = Uint8.toUInt(Constants.APP_KEY);
        req.clientType = Uint32.toUInt(2);
        req.clientAppid = Uint32.toUInt(0);
        req.imsi = Uint64.toUInt(0);
        req.ip = Uint32.toUInt(0);
        req.sdkVersion = Uint32.toUInt(102);
        // time comes from SystemClock.uptimeMillis() in requestImpl, so it is milliseconds since
        // boot, not wall-clock time.
        req.sendTime = new Uint32(time);
        req.uid = new Uint64(uid);
        req.version = Uint8.toUInt(1);
        req.useCase = Uint8.toUInt(useCase);

        req.streamNames.addAll(streamNames);

        VideoGatewayProxy.FuzzyQueryKey fuzzyQueryKey = new VideoGatewayProxy.FuzzyQueryKey();
        fuzzyQueryKey.sid = new Uint64(sid);
        fuzzyQueryKey.fuzzyParam.h264Only = true;
        fuzzyQueryKey.fuzzyParam.maxCodeRateH264 = new Uint16(0);
        req.fuzzyQueryKeys.add(fuzzyQueryKey);

        return Utils.pack(req, 530178);
    }

    /**
     * 观众拉流使用
     */
    public void request(final ArrayList<String> streamNames, final int useCase) {
        // A new token makes any reply still in flight from an earlier round fail the check in
        // onRespond.
        mRequestId = new Object();
        mRetryTimes = 0;
        requestImpl(streamNames, useCase, mRequestId);
    }

    /**
     * Runs one attempt. It reads uid and sid afresh on every call, so a retry picks up any change
     * to them. It also captures the start time, used both in the packet and for the costTime
     * logged by the callbacks.
     */
    private void requestImpl(final ArrayList<String> streamNames, final int useCase, final Object requestId) {
        final long uid = YY.getUid();
        final long sid = Constants.mySid();
        final long time = SystemClock.uptimeMillis();
        L.info(TAG, "request uid=%d, sid=%d", uid, sid);

        byte[] data = packAudienceGetProxyListReq(uid, sid, time, useCase, streamNames);
        // If packing yields nothing, the attempt ends here with no callback, so no retry is
        // scheduled and the round stops.
        if (data == null || data.length == 0) {
            L.error(TAG, "request, data == null || data.length == 0");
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

        // The stream names go both into the packed inner packet and into this outer request.
        tafReq.vStreamName = new ArrayList<>();
        tafReq.vStreamName.addAll(streamNames);

        new GameLiveWupFunction.GetInfoFromVG(tafReq) {
            @Override
            public void onError(VolleyError volleyError) {
                super.onError(volleyError);

                long costTime = SystemClock.uptimeMillis() - time;
                L.error(TAG, "request GetInfoFromVG->onError: message=%s, costTime=%d", volleyError.getMessage(), costTime);

                // A network error reaches onRespond as a null reply with a 500 ms delay, which
                // leads to a posted retry.
                onRespond(null, streamNames, useCase, requestId, ERROR_DELAY_MILLIS);
            }

            @Override
            public void onResponse(GetInfoFromVGRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);

                long costTime = SystemClock.uptimeMillis() - time;
                L.info(TAG, "request GetInfoFromVG->onResponse, costTime=%d", costTime);

                // Replies use the zero-delay overload, so a server result of 1 retries at once,
                // inside this callback.
                onRespond(response, streamNames, useCase, requestId);
            }
        }.

                execute();
    }


    /**
     * Sends another attempt while fewer than 5 retries have been used, giving at most 6 attempts
     * per round: the first plus retries numbered 1 to 5. Once the cap is reached, the count resets
     * to 0 and no further request is sent.
     */
    private void tryRetryImpl(final ArrayList<String> streamNames, final int useCase, final Object requestId) {
        if (mRetryTimes < 5) {
            mRetryTimes++;
            L.info(TAG, "tryRetryImpl vp retry, mRetryTimes=%d", mRetryTimes);
            requestImpl(streamNames, useCase, requestId);
        } else {
            mRetryTimes = 0;
        }
    }

    private void tryRetry(final ArrayList<String> streamNames, final int useCase, final Object requestId, final int delayMillims) {
        // Zero runs the retry synchronously in the caller; any other value posts it to mHandler
        // after that many milliseconds.
        if (delayMillims == 0) {
            tryRetryImpl(streamNames, useCase, requestId);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryRetryImpl(streamNames, useCase, requestId);
                }
            }, delayMillims);
        }
    }

    private void onRespond(GetInfoFromVGRsp rsp, ArrayList<String> streamNames, int useCase, Object requestId) {
        onRespond(rsp, streamNames, useCase, requestId, 0);
    }

    private void onRespond(GetInfoFromVGRsp rsp, ArrayList<String> streamNames, int useCase, Object requestId, int delayMillims) {
        // Reference comparison against the current token. A reply from a superseded round is
        // ignored, including replies produced by that round's own retries.
        if (mRequestId != requestId) {
            L.error(TAG, "onRespond, mRequestId != requestId");
            return;
        }
        if (rsp == null) {
            tryRetry(streamNames, useCase, requestId, delayMillims);
            return;
        }

        L.info(TAG, "onRespond GetInfoFromVGRsp's lUid=%d, ServerId=%d, iUri=%d, sProtoName=%s",
                rsp.lUid, rsp.ServerId, rsp.iUri, rsp.sProtoName);

        // The body is unpacked into the expected response type. An unpack failure here, or a
        // non-200 code below, ends the round without a retry.
        Utils.UnpackPacket<PAudienceGetProxyListRsp> unpackPacket = Utils.unpack(rsp.getSMsg(), PAudienceGetProxyListRsp.class);
        if (unpackPacket == null || unpackPacket.packet == null) {
            L.error(TAG, "onRespond unpack exception");
            return;
        }

        L.info(TAG, "onRespond, PAudienceGetProxyListRsp=%s", unpackPacket.packet.toString());

        if (unpackPacket.resCode.toInt() != 200) {
            L.error(TAG, "onRespond unmarshall fail. resCode=%d", unpackPacket.resCode.toInt());
            return;
        }

        // A result of 0 means success. 1 is the only non-zero value that triggers a retry; any
        // other value ends the round.
        int result = unpackPacket.packet.result.toInt();
        if (result != 0) {
            L.error(TAG, "onRespond PAudienceGetProxyListRsp's result error, result=%d", unpackPacket.packet.result.toInt());
            if (result == 1) {
                tryRetry(streamNames, useCase, requestId, delayMillims);
            }
            return;
        } else {
            mRetryTimes = 0;
        }

        // The listener receives the still-packed body bytes, not the packet object decoded above.
        if (mTafEvent.get() != null) {
            mTafEvent.get().

                    onGetAInfoFromVG(rsp.getSMsg());

        }
    }
}
