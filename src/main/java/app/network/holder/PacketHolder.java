/*
 * A Volley NetworkResponse subclass, not a Holder, carrying a UniPacket that the caller sets.
 */
package app.network.holder;

import com.duowan.jce.wup.UniPacket;

public class PacketHolder extends com.android.volley.NetworkResponse {
    public UniPacket packet;

    protected PacketHolder() {
        super(null);
    }
}
