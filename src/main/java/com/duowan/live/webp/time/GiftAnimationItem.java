package com.duowan.live.webp.time;

/*
 * 礼物条跑道信息类
 */
public class GiftAnimationItem extends BannerAnimationInter {
    public int mRepeatTimes = 0;
    public int mGiftLevel = 0;
    public int mGiftId = 0;
    public int mGiftCountByGroup = 0;
    public int mGiftCount = 0;
    public long mSenderUid;
    public String mSenderNick = null;
    public String mSenderAvatar = null;
    public long mReceiverUid;
    public String mReceiverNick = null;
    public int mNobleLevel = 0;
    // the gift's stream (effect) id, picks its icons
    public int iStreamId = 0;
    // the combo a repeat belongs to
    public long lComboSeqId = 0;

    // 一个特效显示结束
    public boolean mShowEnd = false;

    /**
     * The same banner: one sender's combo of one gift (group count, receiver and combo id match);
     * repeat times, level and count are ignored.
     */
    @Override
    public boolean equals(BannerAnimationInter _item) {
        if (!(_item instanceof GiftAnimationItem)) {
            return false;
        }
        GiftAnimationItem item = (GiftAnimationItem) _item;
        return mGiftId == item.mGiftId && mGiftCountByGroup == item.mGiftCountByGroup && mSenderUid == item.mSenderUid
                && mReceiverUid == item.mReceiverUid && lComboSeqId == item.lComboSeqId;
    }
}
