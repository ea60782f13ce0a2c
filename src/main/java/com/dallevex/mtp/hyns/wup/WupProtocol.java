package com.dallevex.mtp.hyns.wup;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.NSRequest;
import com.dallevex.mtp.hyns.NSResponse;
import com.duowan.jce.wup.UniPacket;
import com.duowan.networkmars.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The wup protocol of NS apis: the method's WupFunc names servant and function, the first
 * argument goes into the packet as "tReq", and the answer's "tRsp" is decoded into the method's
 * response type. A non-zero result code fails the call with a WupError holding that response.
 */
public class WupProtocol extends NSRequest {

    private static final AtomicInteger sRequestId = new AtomicInteger();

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
            request.put("tReq", args[0]);
        }
        byte[] answer = WupHelper.sendRequest(request.encode());
        UniPacket response = new UniPacket();
        T data;
        try {
            response.decode(answer);
            T proto = newProto(rspClass);
            data = response.containsKey("tRsp") ? response.get("tRsp", proto) : proto;
        } catch (RuntimeException e) {
            throw new DataException("cannot decode the answer of " + servant + "." + func.value(), e);
        }
        if (response.getTafResultCode() != 0) {
            throw new WupError(servant + "." + func.value() + ": " + response.getTafResultDesc(),
                    response.getTafResultCode(), data instanceof JceStruct ? (JceStruct) data : null);
        }
        return new NSResponse<>(data, response.getTafResultCode(), answer);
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
