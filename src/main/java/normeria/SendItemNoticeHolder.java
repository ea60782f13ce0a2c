/*
 * Holds one send-item notice broadcast packet in a public field set by the constructor.
 */
package normeria;

import com.duowan.HUYA.SendItemNoticeGameBroadcastPacket;

public class SendItemNoticeHolder {
    public SendItemNoticeGameBroadcastPacket packet;

    public SendItemNoticeHolder(SendItemNoticeGameBroadcastPacket packet) {

        this.packet = packet;
    }
}
