package com.dallevex.mtp.hyns.wup;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NSConfig;
import com.dallevex.mtp.hyns.NSRequest;
import com.dallevex.mtp.hyns.NSResponse;
import com.duowan.jce.wup.UniPacket;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The wup protocol of NS apis: the method's WupFunc names servant and function, the first
 * argument goes into the packet as "tReq" (or its WupReq key), and the answer's "tRsp" (or the
 * method's first WupRsp key) is decoded into the method's response type. A non-zero result code fails the call with a WupError holding that response.
 */
public class WupProtocol extends NSRequest {

    private static final AtomicInteger sRequestId = new AtomicInteger();

    /** Gives the address of a servant's function; without one, WupHelper's wup address is used. */
    public interface UrlGetter {
        String getUrl(String service, String function);
    }

    private volatile UrlGetter mUrlGetter;
    private volatile NSConfig mConfig;

    public void setUrlGetter(UrlGetter urlGetter) {
        mUrlGetter = urlGetter;
    }

    public void setConfig(NSConfig config) {
        mConfig = config;
    }

    @Override
    public <T> NSResponse<T> execute(Class<?> api, Method method, Object[] args, Class<T> rspClass)
            throws DataException {
        WupFunc func = method.getAnnotation(WupFunc.class);
        if (func == null) {
            throw new DataException("no @WupFunc on " + api.getName() + "." + method.getName());
        }
        String servant = func.servant();
        if (servant.isEmpty() && api.getAnnotation(WupServant.class) != null) {
            servant = api.getAnnotation(WupServant.class).value();
        }
        UniPacket request = new UniPacket();
        request.useVersion3();
        request.setRequestId(sRequestId.incrementAndGet());
        request.setServantName(servant);
        request.setFuncName(func.value());
        if (args != null && args.length > 0 && args[0] != null) {
            request.put(requestKey(method), args[0]);
        }
        String responseKey = responseKey(method);
        UrlGetter urlGetter = mUrlGetter;
        byte[] answer = send(urlGetter != null ? urlGetter.getUrl(servant, func.value()) : WupHelper.getWupAddress(),
                request.encode());
        UniPacket response = new UniPacket();
        T data;
        try {
            response.decode(answer);
            T proto = newProto(rspClass);
            data = response.containsKey(responseKey) ? response.get(responseKey, proto) : proto;
        } catch (RuntimeException e) {
            throw new DataException("cannot decode the answer of " + servant + "." + func.value(), e);
        }
        if (response.getTafResultCode() != 0) {
            throw new WupError(servant + "." + func.value() + ": " + response.getTafResultDesc(),
                    response.getTafResultCode(), data instanceof JceStruct ? (JceStruct) data : null);
        }
        return new NSResponse<>(data, response.getTafResultCode(), answer);
    }

    /** Sends one encoded packet to the address and returns the encoded answer. */
    protected byte[] send(String url, byte[] packet) throws DataException {
        return WupHelper.sendRequest(url, packet);
    }

    private static String requestKey(Method method) {
        java.lang.annotation.Annotation[][] annotations = method.getParameterAnnotations();
        if (annotations.length > 0) {
            for (java.lang.annotation.Annotation annotation : annotations[0]) {
                if (annotation instanceof WupReq) {
                    return ((WupReq) annotation).value();
                }
            }
        }
        return "tReq";
    }

    private static String responseKey(Method method) {
        WupRsp rsp = method.getAnnotation(WupRsp.class);
        if (rsp != null && rsp.keys().length > 0) {
            return rsp.keys()[0];
        }
        return "tRsp";
    }

    @SuppressWarnings("unchecked")
    private static <T> T newProto(Class<T> rspClass) throws DataException {
        if (rspClass == JceStruct.class) {
            // An api that answers a bare JceStruct reads no fields from the answer.
            return (T) new EmptyStruct();
        }
        try {
            return rspClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new DataException("cannot create " + rspClass.getName(), e);
        }
    }

    private static class EmptyStruct extends JceStruct {
        @Override
        public void writeTo(com.duowan.taf.jce.JceOutputStream os) {
        }

        @Override
        public void readFrom(com.duowan.taf.jce.JceInputStream is) {
        }
    }
}
