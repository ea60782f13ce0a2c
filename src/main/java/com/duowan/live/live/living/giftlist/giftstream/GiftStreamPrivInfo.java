/*
 * Holds one gift-stream or privilege-stream entry, with mType telling the two apart. The gift
 * constructor fills the gift id, combo group and pay total, and leaves mPrivType and mOpType at 0.
 * The privilege constructors fill those two fields instead and leave mId, mItemGroup and mPayTotal
 * at 0; the mounts variant also adds tMountInfo. No constructor sets lPid.
 */
package com.duowan.live.live.living.giftlist.giftstream;

import com.duowan.HUYA.DiyMountsDetailInfo;

import java.io.Serializable;

public class GiftStreamPrivInfo implements Serializable {

    public static final int TYPE_GIFT = 0;
    public static final int TYPE_PRIVILEGE = 1;

    public int mType; // 0:礼物流 1：特权流
    public int mId; // 礼物ID
    public long lUid; // 赠送礼物人的唯一ID
    public long lPid; // 获取贵族特权人的唯一ID
    public int mGiftCount; // 礼物数量（续任单位月，显示1，2，3）
    public int mItemGroup; // 连击礼物数量

    public long mReceivedTime; // 礼物（或开业或续任）赠送时时间
    public int mNobleLevel; // 1-7 1贵族，2子爵，3伯爵，4侯爵，5公爵，6国王，7皇帝
    public int mGuardLevel; // 0不是守护 1白银守护 2黄金守护
    public String mNickName;
    public int mPayTotal; // 礼物单价（如果获取的是List头部则该字段不能取）
    public int mPrivType; // 特权类型：PRIV_NOBLE，PRIV_GUARD
    public int mOpType; // 操作类型，PRIV_NEW（开通），PRIV_RENEW（续费）
    public DiyMountsDetailInfo tMountInfo; // mounts bought (mOpType 1) or forged (mOpType 2), in the privilege stream

    /**
     * PRIV_NOBLE and PRIV_NEW share the value 1 but are read from different fields, mPrivType and
     * mOpType.
     */
    public static final int PRIV_NOBLE = 1;
    public static final int PRIV_GUARD = 2;

    public static final int PRIV_NEW = 1;
    public static final int PRIV_RENEW = 2;

    /**
     * 构造函数，用于存放从服务器获取的数据
     */
    public GiftStreamPrivInfo(int type, int id, long uid, long time, int count, int group, int nobleLevel,
                              int guardLevel, String nickName, int payTotal) {
        this.mType = type;
        this.mId = id;
        this.lUid = uid;
        this.mReceivedTime = time;
        this.mGiftCount = count;
        this.mItemGroup = group;
        this.mNobleLevel = nobleLevel;
        this.mGuardLevel = guardLevel;
        this.mNickName = nickName;
        this.mPayTotal = payTotal;
    }

    /**
     * 构造函数，用于封装特权流数据
     */
    public GiftStreamPrivInfo(int type, long uid, long time, int count, int nobleLevel, int guardLevel,
                              int privType, int opType, String nickName) {
        this.mType = type;
        this.lUid = uid;
        this.mReceivedTime = time;
        this.mGiftCount = count;
        this.mNobleLevel = nobleLevel;
        this.mGuardLevel = guardLevel;
        this.mPrivType = privType;
        this.mOpType = opType;
        this.mNickName = nickName;
    }

    /**
     * The privilege stream entry of a mounts purchase or forging, with its mounts info.
     */
    public GiftStreamPrivInfo(int type, long uid, long time, int count, int nobleLevel, int guardLevel,
                              int privType, int opType, String nickName, DiyMountsDetailInfo mountInfo) {
        // Delegates to the privilege constructor, so the only extra field set is tMountInfo.
        this(type, uid, time, count, nobleLevel, guardLevel, privType, opType, nickName);
        this.tMountInfo = mountInfo;
    }
}
