/*
 * Extends the HTTP response delegate with a step that turns a UniPacket plus raw bytes into a
 * response, or throws VolleyError.
 */
package com.duowan.auk.http.v2.wup;

import com.android.volley.VolleyError;
import com.duowan.auk.http.v2.HttpResponseDelegate;
import com.duowan.jce.wup.UniPacket;

public interface WupResponseDelegate<Rsp> extends HttpResponseDelegate<Rsp> {
    Rsp parseUniPacketResponse(UniPacket uniPacket,byte[] data) throws VolleyError;

}
