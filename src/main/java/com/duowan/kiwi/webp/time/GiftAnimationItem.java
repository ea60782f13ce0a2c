package com.duowan.kiwi.webp.time;

import android.text.TextUtils;

/*
 * 礼物条跑道信息类
 */
public class GiftAnimationItem extends BannerAnimationInter {
    public int mRepeatTimes = 0;
    public int mGiftLevel = 0;
    public int mGiftId = 0;
    public int mGiftCountByGroup = 0;
    public int mGiftCount = 0;
    public String mPresenterName = null;
    public String mPresenterIcon = null;
    public long mSenderUid;
    /**
     * The gift notice's sender and receiver, as the living screens fill them in: sender nick and
     * avatar, the receiving presenter's nick and uid, and the sender's noble level.
     */
    public String mSenderNick = null;
    public String mSenderAvatar = null;
    public String mReceiverNick = null;
    public long mReceiverUid;
    public int mNobleLevel = 0;

    // 一个特效显示结束
    public boolean mShowEnd = false;
    // 动画期间，最大的mRepeat
    public int mMaxRepeatTimes = 0;

    /**
     * Items match on presenter name, gift id, group count and sender uid. Repeat times, level and
     * count are ignored. Null or another subtype never matches.
     */
    public boolean equals(BannerAnimationInter _item) {
        if (_item == null || !(_item instanceof GiftAnimationItem)) {
            return false;
        }
        GiftAnimationItem item = (GiftAnimationItem) _item;

        return TextUtils.equals(mPresenterName, item.mPresenterName) && mGiftId == item.mGiftId
                && mGiftCountByGroup == item.mGiftCountByGroup && mSenderUid == item.mSenderUid;
    }
}
