/*
 * Wraps one SendItemActivityNoticeBroadcastPacket in a final field so it can be passed around as a
 * single object.
 */
package app.props;

import com.duowan.HUYA.SendItemActivityNoticeBroadcastPacket;

public class ActivityNoticeHolder {
    public final SendItemActivityNoticeBroadcastPacket packet;

    public ActivityNoticeHolder(SendItemActivityNoticeBroadcastPacket packet) {
        this.packet = packet;
    }
}
