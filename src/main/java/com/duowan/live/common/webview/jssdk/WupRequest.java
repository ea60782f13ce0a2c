package com.duowan.live.common.webview.jssdk;

import com.android.volley.VolleyError;
import com.duowan.auk.http.v2.wup.WupError;
import com.duowan.jce.wup.UniPacket;

import network.NetResponse;

/**
 * A wup call that a web page built itself: the page's packet (servant, function and body) is sent as it is,
 * and the server's whole answer packet is handed to onResponse; an answer with a non-zero result code comes
 * to onError as a WupError with that code.
 */
public abstract class WupRequest extends com.duowan.networkmars.wup.WupRequest<UniPacket, UniPacket> {

    protected final UniPacket request;
    /** "servant.function" of the packet, for the logs. */
    protected final String uri;
    protected final Object userInfo;

    public WupRequest(UniPacket request, Object userInfo) {
        super(request);
        this.request = request;
        this.uri = request.getServantName() + "." + request.getFuncName();
        this.userInfo = userInfo;
    }

    @Override
    public String getServantName() {
        return request.getServantName();
    }

    @Override
    public String getFuncName() {
        return request.getFuncName();
    }

    @Override
    public UniPacket getRspProxy() {
        return new UniPacket();
    }

    @Override
    public byte[] getBody() {
        return request.encode();
    }

    @Override
    public UniPacket onReadResponse(NetResponse response) throws VolleyError {
        UniPacket packet = new UniPacket();
        packet.decode(response.data);
        if (packet.getTafResultCode() != 0) {
            throw new WupError(uri + " answered " + packet.getTafResultCode() + " " + packet.getTafResultDesc(),
                    packet.getTafResultCode(), null);
        }
        return packet;
    }
}
