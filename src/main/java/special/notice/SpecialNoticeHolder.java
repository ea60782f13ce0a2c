/*
 * Holds one ActivitySpecialNoticeBroadcastPacket, as passed in, in a public mutable field.
 */
package special.notice;

import com.duowan.HUYA.ActivitySpecialNoticeBroadcastPacket;

public class SpecialNoticeHolder {

    public ActivitySpecialNoticeBroadcastPacket packet;

    public SpecialNoticeHolder(ActivitySpecialNoticeBroadcastPacket packet) {
        this.packet = packet;
    }
}
