/*
 * Exposes upload statistics that RtmpQualityCollector polls on a timer: the initial and current
 * video bitrate, cumulative video bytes and send time, and a slow-sending flag.
 */
package com.dallevex.live.rtmp;

public interface IRtmpCollector {
    /**
     * 获取当前传输的视频bitrate
     */
    int getFlowBitrate();

    /**
     * 获取连接时设定的初始视频bitrate
     */
    int getInitBitrate();

    /**
     * 获取累计发的视频字节数
     */
    int getTotalSendBytes();

    /**
     * 获取累计的发视频数据所耗费的时间
     */
    int getTotalSendTime();

    /**
     * 获取视频数据是否发送得慢
     */
    boolean isBadSending();
}
