package com.duowan.live.one.timePush;

/**
 * The throttled full-list pusher under the names the live managers call: onStart, onStop and
 * updatePush run start, stop and push of the shared implementation.
 */
public class FullListTimePush extends com.dallevex.live.utils.timePush.FullListTimePush {

    public FullListTimePush() {
        super();
    }

    public FullListTimePush(long interval) {
        super(interval);
    }

    public void onStart() {
        start();
    }

    public void onStop() {
        stop();
    }

    public void updatePush(Object object) {
        push(object);
    }
}
