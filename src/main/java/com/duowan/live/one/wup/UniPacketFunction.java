/*
 * Serves as a base for HTTP request functions whose body and reply are encoded packets. A subclass
 * turns its request into a packet in parseResponseToUniPacket. encodeBody encodes that packet to
 * bytes, which are sent by POST with gzip headers. On the way back, onReadResponse decodes the
 * reply bytes into a packet, and readResponseFromUniPacket maps that packet to the response type.
 * All instances share one executor, built once when the class loads, that wraps a single signal
 * executor.
 */
package com.duowan.live.one.wup;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.duowan.auk.http.v2.HttpFunction;
import com.duowan.auk.http.v2.executor.FunctionExecutor;
import com.duowan.auk.http.v2.executor.MultiFunctionExecutor;
import com.duowan.jce.wup.UniPacket;
import com.duowan.networkmars.hysignal.HySignalExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class UniPacketFunction<Req, Rsp> extends HttpFunction<Rsp> {
    /**
     * Shared by every instance; assigned only in the static block below.
     */
    private static MultiFunctionExecutor mMultiFunctionExecutor = null;
    static {
        if (mMultiFunctionExecutor == null) {
            synchronized (UniPacketFunction.class) {
                if (mMultiFunctionExecutor == null) {
                    // Wraps a one-element executor list, so every function runs through that one
                    // executor.
                    List<FunctionExecutor> executors = new ArrayList<>();
                    executors.add(new HySignalExecutor());
                    mMultiFunctionExecutor = new MultiFunctionExecutor(executors);
                }
            }
        }
    }
    protected static final String PROTOCOL_CONTENT_TYPE = "application/multipart-formdata";

    /**
     * The request as passed to the constructor; read by getUniPacketBody and toString.
     */
    private Req mReq;
    public UniPacketFunction(Req req) {
        mReq = req;
        // Every instance is bound to the shared executor when it is constructed.
        setFunctionExecutor(mMultiFunctionExecutor);
    }


    public Req getRequest() {
        return mReq;
    }

    /**
     * The key is only the function name, so two calls of one function with different requests
     * share a key.
     */
    @Override
    public String getCacheKey(){
        return getFuncName();
    }

    public abstract String getFuncName();
    public abstract String getServantName();

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Rsp onReadResponse(NetworkResponse networkResponse) throws VolleyError {
        UniPacket packet = new UniPacket();
        try {
            packet.decode(networkResponse.data);
        } catch (Exception e) {
            throw new VolleyError(e);
        }
        return readResponseFromUniPacket(packet);
    }

    protected abstract UniPacket parseResponseToUniPacket(Req req);

    protected abstract Rsp readResponseFromUniPacket(UniPacket uniPacket) throws VolleyError;

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    public byte[] encodeBody() {
        // Builds the packet through getUniPacketBody, so overrides of it, such as the request-id
        // stamping in FrequentWupFunction, are carried in these bytes.
        UniPacket uniPacket = getUniPacketBody();
        return uniPacket.encode();
    }

    /**
     * Hook between request and bytes; FrequentWupFunction overrides it to set a request id.
     */
    public UniPacket getUniPacketBody(){
        return parseResponseToUniPacket(getRequest());
    }

    @Override
    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    /**
     * Shows URL, servant and function, then the request only when it is not null, and ends with
     * the parent's own string.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("url = ").append(getUrl()).append(", servantName = ").append(getServantName())
                .append(", funcName = ").append(getFuncName());
        Req request = getRequest();
        if (request != null) {
            builder.append("\nrequest --- ").append(requestToString(request));
        }
        builder.append("\n[addr:").append(super.toString()).append("]");
        return builder.toString();
    }

    protected String requestToString(Req request) {
        return String.valueOf(request);
    }

    /**
     * Returns a new map on each call, so changes to one map do not carry over to later calls.
     */
    @Override
    public Map<String, String> getHeaders() {
        return new HashMap<String, String>() {
            {
                put("Accept-Encoding", "gzip");
                put("Content-Encoding", "gzip");
            }
        };
    }

    /**
     * Final, so subclasses cannot change the parameters inherited from the parent.
     */
    @Override
    public final Map<String, String> getParams() {
        return super.getParams();
    }

}
