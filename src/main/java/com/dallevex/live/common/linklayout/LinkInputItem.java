/*
 * A mutable description of one participant's stream, passed into the link layout code. width >
 * height means landscape. The size decides the output size, the crop and the bitrate tier.
 */
package com.dallevex.live.common.linklayout;

import java.util.Locale;

public class LinkInputItem {
    /// 观众 or 主播 uid
    public long uid;
    /// 昵称
    public String nick;
    /// 主播 sid
    public long sid;
    /// 推流地址间的部分
    public String streamName;
    /// 原始视频流宽度
    public int width;
    /// 原始视频流高度
    public int height;

    public LinkInputItem(long uid, String nick, long sid, String streamName, int width, int height) {
        this.uid = uid;
        this.nick = nick;
        this.sid = sid;
        this.streamName = streamName;
        this.width = width;
        this.height = height;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    @Override
    public String toString() {
        // Locale.US keeps the numbers in ASCII digits whatever the device locale is.
        return String.format(Locale.US,
                "{ uid : %d, nick : %s, sid : %d, streamName : %s, width : %d, height : %d }",
                uid, nick, sid, streamName, width, height);
    }
}
