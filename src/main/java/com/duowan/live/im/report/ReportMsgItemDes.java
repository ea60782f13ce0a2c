package com.duowan.live.im.report;

/**
 * One message picked for a report: its text and when it was sent (ms), as the report lists it.
 */
public class ReportMsgItemDes {

    private final String mContent;
    private final long mTime;

    public ReportMsgItemDes(String content, long time) {
        mContent = content;
        mTime = time;
    }

    public String getContent() {
        return mContent;
    }

    public long getTime() {
        return mTime;
    }
}
