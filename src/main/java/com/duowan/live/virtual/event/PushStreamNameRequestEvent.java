/*
 * Plain holder for a request's type, mode and two flags, all public and mutable, set through
 * either constructor.
 */
package com.duowan.live.virtual.event;

public class PushStreamNameRequestEvent {
    public boolean isMyImage;
    public boolean isRestart;
    public int type;
    public int mode;

    public PushStreamNameRequestEvent(int type, int mode, boolean isMyImage, boolean isRestart) {
        this.isMyImage = isMyImage;
        this.type = type;
        this.mode = mode;
        this.isRestart = isRestart;
    }

    /**
     * Leaves isMyImage and isRestart at Java's default false.
     */
    public PushStreamNameRequestEvent(int type, int mode) {
        this.type = type;
        this.mode = mode;
    }
}
