package com.hy.component.im.data;

/**
 * Unread state of the message entry: the number for the badge and whether the red point shows.
 */
public class UnreadData {

    private final int count;
    private final boolean showReadPoint;

    public UnreadData(int count, boolean showReadPoint) {
        this.count = count;
        this.showReadPoint = showReadPoint;
    }

    public int getCount() {
        return count;
    }

    public boolean isShowReadPoint() {
        return showReadPoint;
    }
}
