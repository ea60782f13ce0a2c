/*
 * Holds a success flag, a stream name and integer width and height, all assigned by the only
 * constructor.
 */
package com.duowan.live.virtual.event;

public class UpStreamStatusNoticeArk {

    public boolean success;
    public int iWidth;
    public int iHeight;
    public String streamName;


    public UpStreamStatusNoticeArk(boolean success, String streamName, int iWidth, int iHeight) {
        this.success = success;
        this.streamName = streamName;
        this.iWidth = iWidth;
        this.iHeight = iHeight;
    }
}
