package com.duowan.networkmars.wup;

import com.android.volley.VolleyError;
import com.duowan.auk.ArkValue;
import com.duowan.jce.wup.UniPacket;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One wup call written as a class: a subclass names servant and function and gives an empty
 * response struct; execute() sends the body as "tReq" off the main thread and hands the decoded
 * "tRsp" to onResponse, or the failure to onError, on the main thread.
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

    public void execute() {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UniPacket request = new UniPacket(true);
                    request.setServantName(getServantName());
                    request.setFuncName(getFuncName());
                    if (mBody != null) {
                        request.put("tReq", mBody);
                    }
                    UniPacket response = new UniPacket();
                    response.decode(WupHelper.sendRequest(request.encode()));
                    if (response.getTafResultCode() != 0) {
                        throw new VolleyError(getServantName() + "." + getFuncName() + " answered "
                                + response.getTafResultCode() + " " + response.getTafResultDesc());
                    }
                    final Rsp proto = getRspProxy();
                    final Rsp rsp = response.containsKey("tRsp") ? response.get("tRsp", proto) : proto;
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
