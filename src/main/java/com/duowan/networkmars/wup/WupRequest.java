package com.duowan.networkmars.wup;

import com.android.volley.VolleyError;
import com.duowan.auk.ArkValue;
import com.duowan.jce.wup.UniPacket;

import network.NetResponse;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One wup call written as a class: a subclass names servant and function and gives an empty
 * response struct; execute() sends the body as "tReq" off the main thread and hands the decoded
 * "tRsp" to onResponse, or the failure to onError, on the main thread. A subclass may send its own
 * bytes (getBody) and read the answer itself (onReadResponse).
 */
public abstract class WupRequest<Req, Rsp> {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    private final Req mBody;

    public WupRequest(Req body) {
        mBody = body;
    }

    public abstract String getServantName();

    public abstract String getFuncName();

    public abstract Rsp getRspProxy();

    public void onResponse(Rsp response, boolean fromCache) {
    }

    public abstract void onError(VolleyError error);

    /** Called on the worker thread with each decoded answer, before onResponse. */
    protected void onDecoded(Rsp response) {
    }

    public Req getRequest() {
        return mBody;
    }

    /** The bytes sent: the packet of servant, function and "tReq". */
    public byte[] getBody() {
        UniPacket request = new UniPacket(true);
        request.setServantName(getServantName());
        request.setFuncName(getFuncName());
        if (mBody != null) {
            request.put("tReq", mBody);
        }
        return request.encode();
    }

    /** Reads the server's answer (on the worker thread): the "tRsp" of its packet. */
    public Rsp onReadResponse(NetResponse response) throws VolleyError {
        UniPacket packet = new UniPacket();
        packet.decode(response.data);
        if (packet.getTafResultCode() != 0) {
            throw new VolleyError(getServantName() + "." + getFuncName() + " answered "
                    + packet.getTafResultCode() + " " + packet.getTafResultDesc());
        }
        final Rsp proto = getRspProxy();
        return packet.containsKey("tRsp") ? packet.get("tRsp", proto) : proto;
    }

    public void execute() {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] answer = WupHelper.sendRequest(getBody());
                    final Rsp rsp = onReadResponse(new NetResponse(200, answer, Collections.<String, String>emptyMap()));
                    onDecoded(rsp);
                    ArkValue.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(rsp, false);
                        }
                    });
                } catch (Exception e) {
                    final VolleyError error = e instanceof VolleyError ? (VolleyError) e : new VolleyError(e);
                    ArkValue.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onError(error);
                        }
                    });
                }
            }
        });
    }
}
