/*
 * Immutable event carrying a user id and whether that user is blacked.
 */
package com.duowan.kiwi.base.im.events;

public class BlackEvent {

    public final long uid;
    public final boolean isBlacked;

    public BlackEvent(long uid, boolean isBlacked) {
        this.uid = uid;
        this.isBlacked = isBlacked;
    }
}
