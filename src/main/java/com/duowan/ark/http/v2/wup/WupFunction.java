/*
 * Specialises UniPacketFunction for Jce request and response structs. Packets are built through
 * UniPacketHelper and stamped with a request id from a shared counter. Replies are checked against
 * the result code and decoded through the response prototype taken in the constructor. When the
 * keys are "tReq" and "tRsp", execute and cancel go through an NS KiwiServant call whose callbacks
 * are routed back to this function's onResponse, onError and onCancelled. Other functions use the
 * parent's executor. An optional method intercept can supply the response, and an optional mock
 * intercept can rewrite it.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.auk.http.v2.CacheType;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.NullResponseException;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.data.exception.ValidationException;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSSettings;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.utils.Reflect;
import com.dallevex.mtp.hyns.wup.WupError;

import app.network.holder.ResultHolder;
import source.ResponseSource;
import app.trace.LogDelegate;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class WupFunction<Req extends JceStruct, Rsp extends JceStruct> extends UniPacketFunction {

    private static final String TAG = "WupFunction";
    /**
     * Shared by every instance; the atomic increment gives each concurrently built packet a
     * distinct id, starting at 1.
     */
    private static AtomicInteger sRequestIdProducer = new AtomicInteger(0);

    private Rsp mRspProxy;

    public WupFunction(Req req) {
        super(req);
        // getRspProxy runs here before the subclass constructor body, so it must not rely on
        // subclass fields.
        mRspProxy = getRspProxy();
    }

    public abstract Rsp getRspProxy();

    public void setmOnMockIntercept(OnMockIntercept<Rsp> Mmock) {
        mMockIntercept = Mmock;
    }

    public interface OnMockIntercept<Rsp>{
         Rsp intercept(Rsp rep);
    };



    /**
     * Applied to the decoded response on both the NS path and the parent path.
     */
    private OnMockIntercept<Rsp> mMockIntercept;


    public void setmOnMethodIntercept(OnMethodIntercept<Rsp> onMethodIntercept) {
        mOnMethodIntercept = onMethodIntercept;
    }

    /**
     * Consulted only on the NS path inside onReadResponse, where its result replaces reading the
     * holder.
     */
    private OnMethodIntercept<Rsp> mOnMethodIntercept;
    public interface OnMethodIntercept<Rsp>{
         Rsp intercept();
    };

    // Requests keyed by tReq/tRsp are sent through the NS api instead of the default executor.
    public boolean isReplaceNSApi(){
        return "tRsp".equals(getResponseKey()) && "tReq".equals(getRequestKey());
    }

    @Override
    public void cancel() {
        if (! isReplaceNSApi()){
            super.cancel();
        }else if (mNScall != null) {
                    mNScall.cancel();
                }
    }

    NSCall  mNScall ;
    @Override
    public void execute(CacheType cacheType) {
        if (! isReplaceNSApi()){
            super.execute(cacheType);
        } else {
            // This function itself is handed to the servant as the call's payload.
            mNScall = NS.get(KiwiServant.class).request(this);
            mNScall.enqueue(new NSCallback() {
            @Override
            public void onResponse(NSResponse response) {
                    if (mMockIntercept!=null){
                        // When a mock is set, the data is cast to Rsp and rewritten before it is
                        // delivered.
                        Rsp rsp = (Rsp) response.getData();
                        Rsp intercept = mMockIntercept.intercept( rsp);
                        WupFunction.this.getFunctionExecutor();
                        WupFunction.this.onResponse(intercept, (ResponseSource) null);
                    }else{
                        JceStruct struct = (JceStruct) response.getData();
                        WupFunction.this.getFunctionExecutor();
                        WupFunction.this.onResponse(struct, (ResponseSource) null);
                    }
            }

            @Override
            public void onError(NSException e) {
                Throwable throwable = e.getCause();
                DataException dataException = null;
                // keep the first DataException in the cause chain and attach later ones as its cause
                while (throwable != null) {
                    // NSException wrappers are skipped. With causes D1, D2, D3 that are all
                    // DataExceptions, D1 is kept and its cause is set to D2, then overwritten by
                    // D3.
                    if (!(throwable instanceof NSException)
                            && throwable instanceof DataException) {
                        if (dataException == null) {
                            dataException = (DataException) throwable;
                        } else {
                            try {
                                Reflect.on(dataException).set("cause", throwable);
                            } catch (Reflect.ReflectException e1) {
                                LogDelegate.errorWithCause("excpetion-netservice", e1);
                            }
                        }
                    }
                    throwable = throwable.getCause();
                }
                WupFunction.this.getFunctionExecutor();
                // If the chain holds no DataException, onError receives null.
                WupFunction.this.onError(dataException, (ResponseSource) null);

            }

            @Override
            public void onCancelled() {
                    WupFunction.this.onCancelled();
            }
        }, NSSettings.newBuilder().setRetryCount(getMaxRetryTimes()).setTimeout(getTimeout()).build());
        }
    }

    @Override
    @Deprecated
    public UniPacket parseRequestToUniPacket(Object request) {
        // Bridges the raw parent signature to the typed method with an unchecked cast.
        return parseRequestToUniPacket((Req) request);
    }

    @Deprecated
    public final UniPacket parseRequestToUniPacket(Req req) {
        UniPacket packet = UniPacketHelper.createRequestPacket(getServantName(), getFuncName(), getRequestKey(),
                req, getOtherParams());
        // Each build takes a new id, so encodeBody and getUniPacketBody called on the same
        // function give packets with different ids.
        packet.setRequestId(sRequestIdProducer.incrementAndGet());
        return packet;
    }

    @Override
    @Deprecated
    public final Rsp readResponseFromUniPacket(UniPacket packet) throws DataException {
        if (packet == null) {
            throw new WupError("response is null from server when executing function" + getFuncName());
        }
        // The body is decoded even on a non-zero code, so the error carries the response. A decode
        // failure is thrown before the code is checked. For example, code 5 gives "server return
        // code:5 when executing function:" followed by the name.
        int ret = UniPacketHelper.getResultCode(packet, getCodeKey());
        Rsp rsp = decodePacket(packet);
        if (ret != 0) {
            String errMessage = "server return code:" + ret + " when executing function:" + getFuncName();
            throw new WupError(errMessage, null, ret, getFuncName(), rsp, needPrintEntity());
        }
        return rsp;
    }

    @Override
    @Deprecated
    public void validateResponse(Object response) throws ValidationException {
        validateResponse((JceStruct) response);
    }

    public Map<String, Object> getOtherParams() {
        return null;
    }

    @Deprecated
    public final void validateResponse(JceStruct response) throws ValidationException {
        // A null response fails only when a prototype exists; a function whose proxy is null
        // accepts null.
        if (response == null && getRspProxy() != null) {
            throw new NullResponseException();
        }
    }

    @Deprecated
    private Rsp decodePacket(UniPacket packet) throws ParseException {
        String responseKey = getResponseKey();
        // With no response key, the body is not decoded and the result is null.
        if (responseKey != null) {
            return (Rsp) UniPacketHelper.decodeResponse(packet, responseKey, mRspProxy);
        }
        return null;
    }

    public abstract String getResponseKey();
    public abstract String getCodeKey();
    public abstract String getRequestKey();

    @Deprecated
    public Class<? extends Rsp> getResponseType() {
        if (mRspProxy == null) {
            return null;
        } else {
            return (Class<? extends Rsp>) mRspProxy.getClass();
        }
    }


    public void onProducerEvent(int event) {
        super.onProducerEvent(event);
    }

    @Override
    public Rsp onReadResponse(ResultHolder holder) throws DataException {
        // On the NS path with a method intercept, the holder is ignored and the intercept's result
        // passes through the mock if one is set. Otherwise the parent decodes first and the mock
        // then rewrites the result.
        if (isReplaceNSApi()) {
            if (mOnMethodIntercept !=null){
                Rsp intercept = mOnMethodIntercept.intercept();
                if (mMockIntercept != null) {
                    return (Rsp) mMockIntercept.intercept( intercept);
                }
                return (Rsp) intercept;
            }
        }
        if (mMockIntercept != null){
           Rsp rp= (Rsp) super.onReadResponse(holder);
            return mMockIntercept.intercept( rp);
        }
        return (Rsp) super.onReadResponse(holder);
    }

}
