package com.dallevex.mint.common.huyasdk.player;

/**
 * One SEI entry of a played stream: its type, its "vendor:id" tag and its text content, plus the
 * param and timestamp of the long form.
 */
public class SeiBean {
    public int type;
    public String tag;
    public String content;
    public int param;
    public long timestamp;

    @Override
    public String toString() {
        return "SeiBean{type=" + type + ", tag=" + tag + ", content=" + content + ", param=" + param
                + ", timestamp=" + timestamp + "}";
    }
}
