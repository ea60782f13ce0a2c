package com.hy.component.im.data;

/**
 * The message-centre settings for people the anchor is not subscribed to: whether their messages
 * are received, and whether unread ones are counted (true) or only marked with a red dot (false).
 */
public class MsgSubscriberSettingData {

    private boolean mUnSubscribeReceive;
    private boolean mUnSubscribeNumberRemind;

    public MsgSubscriberSettingData(boolean unSubscribeReceive, boolean unSubscribeNumberRemind) {
        mUnSubscribeReceive = unSubscribeReceive;
        mUnSubscribeNumberRemind = unSubscribeNumberRemind;
    }

    public boolean isUnSubscribeReceive() {
        return mUnSubscribeReceive;
    }

    public void setUnSubscribeReceive(boolean unSubscribeReceive) {
        mUnSubscribeReceive = unSubscribeReceive;
    }

    public boolean isUnSubscribeNumberRemind() {
        return mUnSubscribeNumberRemind;
    }

    public void setUnSubscribeNumberRemind(boolean unSubscribeNumberRemind) {
        mUnSubscribeNumberRemind = unSubscribeNumberRemind;
    }
}
