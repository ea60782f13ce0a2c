/*
 * Groups the payload classes posted as whiteboard events. Each is a mutable holder with public
 * fields. Most are filled by their constructor, StyledTextEvent is filled field by field, and
 * ClearEvent carries no data, so its type alone is the signal.
 */
package com.duowan.liveroom.live.living.whiteboard;

public interface WhiteBoardEvent {
    public static class ClearEvent {
    }
    public static class StyledTextEvent{
        public String content;
        public String title;
        public String subtitle;
        public int size;
        public int style;
        public int color;
        public int alpha;
    }

    public static class MessageEvent {
        public MessageEvent(String message) {
            this.message = message;
        }
        public String message;
    }

    public static class TextEvent {
        public String text;

        public TextEvent(String text) {
            this.text = text;
        }
    }

    public static class PointEvent {
        public int x;
        public int y;

        public PointEvent(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Holds the four edges rather than a width and height; nothing checks that left <= right or
     * top <= bottom.
     */
    public static class RectEvent {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public RectEvent(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
