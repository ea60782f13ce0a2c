/*
 * Holds one SendItemOtherBroadcastPacket in a final field, set once at construction.
 */
package app.props;

import com.duowan.HUYA.SendItemOtherBroadcastPacket;

public class OtherItemBroadcastHolder {
    public final SendItemOtherBroadcastPacket packet;

    public OtherItemBroadcastHolder(SendItemOtherBroadcastPacket p) {
        this.packet = p;
    }
}
