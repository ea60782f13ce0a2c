/*
 * Wraps a request object as a codec that turns it into a UniPacket body and turns a reply
 * UniPacket back into a typed response. Subclasses supply the servant, function name, URL and the
 * two mappings. encodeBody builds the packet from the stored request, and onReadResponse gets a
 * packet from the result holder before handing it to readResponseFromUniPacket. Reading emits
 * producer events 106, 107 and 108 around these steps. The cache key is built once from the
 * function name and the request's string form, then reused.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.data.transporter.param.ServiceParams;
import com.android.volley.Request;
import com.duowan.jce.wup.UniPacket;
import com.dallevex.mtp.data.exception.DataException;

import function.CodecWrapper;
import app.network.holder.PacketHolder;
import app.network.holder.ResultHolder;

import java.util.HashMap;
import java.util.Map;

public abstract class UniPacketFunction<Req, Rsp> extends CodecWrapper<Rsp> implements ServiceParams {
    private static final String PROTOCOL_CONTENT_TYPE = "application/multipart-formdata";
    private Req mReq;
    private String mCacheKey;

    public UniPacketFunction(Req req) {
        mReq = req;
    }

    public abstract String getServantName();

    public abstract String getFuncName();

    public abstract String getUrl();

    public abstract UniPacket parseRequestToUniPacket(Req req);

    public Req getRequest() {
        return mReq;
    }

    public UniPacket getUniPacketBody() {
        return parseRequestToUniPacket(getRequest());
    }

    @Override
    public byte[] encodeBody() {
        // Calls parseRequestToUniPacket again on every call rather than keeping a packet, so each
        // encoding reflects any per-packet values the subclass sets.
        return parseRequestToUniPacket(getRequest()).encode();
    }

    public abstract Rsp readResponseFromUniPacket(UniPacket packet) throws DataException;

    @Override
    public abstract void onResponse(Object response, boolean isPending);

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    public int getMethod() {
        return 1;
    }

    public Integer getChannel() {
        return 3;
    }

    @Override
    public final Map<String, String> getParams() {
        return super.getParams();
    }

    @Override
    public String getCacheKey() {
        // The cache key combines the function name with the request as it is at the first lookup,
        // so a reply is stored under the key that a constructor's cache read used.
        if (mCacheKey == null) {
            mCacheKey = getFuncName() + "#" + requestToString(getRequest());
        }
        return mCacheKey;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, so a caller that changes the returned headers does not
        // affect later calls.
        final Map<String, String> headers = new HashMap() {
            {
                put("Accept-Encoding", "gzip");
                put("Content-Encoding", "gzip");
            }
        };
        return headers;
    }

    /**
     * A null request gives "null", so a function named getInfo with no request has the cache key
     * "getInfo#null".
     */
    public String requestToString(Req request) {
        return String.valueOf(request);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("url = ").append(getUrl())
                .append(", servantName = ").append(getServantName())
                .append(", funcName = ").append(getFuncName());
        Req request = getRequest();
        if (request != null) {
            buffer.append("\nrequest --- ")
                    .append(requestToString(request));
        }


        buffer.append("\n[addr:").append(super.toString()).append("]");
        return buffer.toString();
    }
    @Override
    public Rsp onReadResponse(ResultHolder holder) throws DataException {
        // start reading the packet
        onProducerEvent(106);
        UniPacket uniPacket;
        // A holder that already carries a decoded packet is reused as is; otherwise the raw bytes
        // are decoded into a fresh packet.
        if (holder.value instanceof PacketHolder) {
            uniPacket = ((PacketHolder) holder.value).packet;
        } else {
            uniPacket = new UniPacket();
            uniPacket.decode(holder.value.data);
        }
        // packet ready
        onProducerEvent(107);
        Rsp rsp = readResponseFromUniPacket(uniPacket);
        // response read from the packet
        onProducerEvent(108);
        return rsp;
    }



}
