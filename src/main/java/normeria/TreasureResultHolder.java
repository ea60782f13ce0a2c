/*
 * Holds one treasure result broadcast packet in a public field set by the constructor.
 */
package normeria;

import com.duowan.HUYA.TreasureResultBroadcastPacket;

// 宝藏领奖
public class TreasureResultHolder {
    public TreasureResultBroadcastPacket packet;

    public TreasureResultHolder(TreasureResultBroadcastPacket packet) {
        this.packet = packet;
    }
}
