package com.hy.component.im.events;

/**
 * Sent when the settings for people the anchor is not subscribed to change: the new receive
 * switch and the new count-reminder switch.
 */
public class SubscriberStateChangeEvent {

    private final boolean mUnSubscribeReceive;
    private final boolean mUnSubscribeNumberRemind;

    public SubscriberStateChangeEvent(boolean unSubscribeReceive, boolean unSubscribeNumberRemind) {
        mUnSubscribeReceive = unSubscribeReceive;
        mUnSubscribeNumberRemind = unSubscribeNumberRemind;
    }

    public boolean isUnSubscribeReceive() {
        return mUnSubscribeReceive;
    }

    public boolean isUnSubscribeNumberRemind() {
        return mUnSubscribeNumberRemind;
    }
}
