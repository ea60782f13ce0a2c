/*
 * Static helpers that build and read UniPackets. createRequestPacket puts the request struct under
 * its key among the extra params and passes them to createPacket, which sets version 3, the
 * servant and the function, then copies in every param. On the reply side, the helpers read a
 * result code and decode a response struct by using a prototype instance.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.utils.Reflect;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UniPacketHelper {

    public static UniPacket createRequestPacket(String servantName, String funcName, String requestKey,
                                                JceStruct req, Map<String, Object> otherParams) {
        if (otherParams == null) {
            otherParams = new HashMap<>();
        }
        // Writes into the caller's map, so a map that is passed in is changed, and any entry
        // already under requestKey is replaced by the request.
        otherParams.put(requestKey, req);
        return createPacket(servantName, funcName, otherParams);
    }

    public static UniPacket createPacket(String servantName, String funcName, Map<String, Object> params) {
        UniPacket packet = new UniPacket();
        packet.useVersion3();
        packet.setServantName(servantName);
        packet.setFuncName(funcName);
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                packet.put(key, params.get(key));
            }
        }
        return packet;
    }

    public static int getResultCode(UniPacket packet, String codeKey) {
        return packet.get(codeKey, Integer.valueOf(0), (Integer) (-1));
    }

    public static <T> T decodeResponse(UniPacket packet, String responseKey, T rspProxy) throws ParseException {
        // A null prototype means no response body is expected, so the packet is not read at all.
        if (rspProxy == null) {
            return null;
        }

        try {
            Object rsp = packet.getByClass(responseKey, rspProxy);
            return Reflect.on(rsp).get();
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }

}
