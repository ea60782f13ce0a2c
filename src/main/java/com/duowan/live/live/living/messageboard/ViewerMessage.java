/*
 * Plain data holders for the message board. Each entry kind extends Message and only copies its
 * constructor arguments into public fields, with no checks, so null strings and lists pass
 * straight through. Only SystemMessage sets mIsSystem; every other kind leaves it false, which is
 * how the base type tells a system line apart. Apart from fields, ChatMessage is the only kind
 * with methods: its three manager tests read mRoomAuditLevel.
 */
package com.duowan.live.live.living.messageboard;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The entries of the live room's message board: what was said, sent and who came in. Each kind
 * holds what its binder in ChatListBrowser shows.
 */
public class ViewerMessage {

    /**
     * Stays false unless the SystemMessage constructor sets it.
     */
    public static class Message {
        public boolean mIsSystem;
    }

    public static class SystemMessage extends Message {
        public String mMessage;

        public SystemMessage(String message) {
            mIsSystem = true;
            mMessage = message;
        }
    }

    public static class ChatMessage extends Message {
        public String mNickname;
        public String mAvatar;
        public long mTime;
        public String mMessage;
        public boolean mIsOwn;
        public int mColor;
        public boolean mIsCheat;
        public long mUid;
        public int mRoomAuditLevel;
        public int mNobleLevel;
        public int mGoldHostLevel;
        public int mFansLevel;
        public String mFansNick;
        public long mBadgeId;
        /**
         * The lists are kept as the objects passed in, not copied, so a later change to a caller's
         * list also shows in this message.
         */
        public List<Bitmap> prefixBitmaps;
        public List<Bitmap> suffixBitmaps;

        /**
         * Sixteen positional parameters, several of them neighbouring ints (roomAuditLevel,
         * nobleLevel, goldHostLevel, fansLevel), so swapping two of them still compiles and
         * silently mixes up the levels.
         */
        public ChatMessage(String nickname, String avatar, long time, String message, boolean isOwn, int color,
                           boolean isCheat, long uid, int roomAuditLevel, int nobleLevel, int goldHostLevel,
                           int fansLevel, String fansNick, long badgeId, List<Bitmap> prefixBitmaps,
                           List<Bitmap> suffixBitmaps) {
            mNickname = nickname;
            mAvatar = avatar;
            mTime = time;
            mMessage = message;
            mIsOwn = isOwn;
            mColor = color;
            mIsCheat = isCheat;
            mUid = uid;
            mRoomAuditLevel = roomAuditLevel;
            mNobleLevel = nobleLevel;
            mGoldHostLevel = goldHostLevel;
            mFansLevel = fansLevel;
            mFansNick = fansNick;
            mBadgeId = badgeId;
            this.prefixBitmaps = prefixBitmaps;
            this.suffixBitmaps = suffixBitmaps;
        }

        /**
         * Level 2 gives normal true, super false and isRoomManager true. Level 1 gives the reverse
         * of the first two. Level 0 or any other value makes all three false.
         */
        public boolean isRoomNormalManager() {
            return mRoomAuditLevel == 2;
        }

        public boolean isRoomSuperManager() {
            return mRoomAuditLevel == 1;
        }

        public boolean isRoomManager() {
            return isRoomNormalManager() || isRoomSuperManager();
        }
    }

    public static class PropMessage extends Message {
        public long mSenderUid;
        public String mSenderName;
        public String mReceiverName;
        public int mItemType;
        public int mCount;
        public int mGroup;
        public String mSenderIcon;
        public int mNobleLevel;
        /**
         * Not a constructor argument: it starts false and can only be set later through the public
         * field.
         */
        public boolean mHasCd;

        /**
         * mHasCd is not among these eight values.
         */
        public PropMessage(long senderUid, String senderName, String receiverName, int itemType, int count,
                           int group, String senderIcon, int nobleLevel) {
            mSenderUid = senderUid;
            mSenderName = senderName;
            mReceiverName = receiverName;
            mItemType = itemType;
            mCount = count;
            mGroup = group;
            mSenderIcon = senderIcon;
            mNobleLevel = nobleLevel;
        }
    }

    public static class VipEnterMessage extends Message {
        public long mUid;
        public String mNickName;
        public int mNobleLevel;
        public boolean mIsFromNearby;
        /**
         * Stored as given; no unit conversion happens here.
         */
        public double mDistance;
        public String mLocation;
        /**
         * Filled from the guardLevel argument.
         */
        public int mIGuardLevel;

        /**
         * Same order as NormalEnterMessage, with nobleLevel and guardLevel added.
         */
        public VipEnterMessage(long uid, String nickName, int nobleLevel, boolean isFromNearby, double distance,
                               String location, int guardLevel) {
            mUid = uid;
            mNickName = nickName;
            mNobleLevel = nobleLevel;
            mIsFromNearby = isFromNearby;
            mDistance = distance;
            mLocation = location;
            mIGuardLevel = guardLevel;
        }
    }

    public static class NormalEnterMessage extends Message {
        public long mUid;
        public String mNickName;
        public boolean mIsFromNearby;
        public double mDistance;
        public String mLocation;

        /**
         * Like VipEnterMessage but with no noble or guard level, so a normal entrant carries no
         * level at all.
         */
        public NormalEnterMessage(long uid, String nickName, boolean isFromNearby, double distance, String location) {
            mUid = uid;
            mNickName = nickName;
            mIsFromNearby = isFromNearby;
            mDistance = distance;
            mLocation = location;
        }
    }

    public static class ShareEnterMessage extends Message {
        public long mUid;
        public String mNickName;
        public int mNobleLevel;
        public String mSharePlatform;
        public String mExtraMsg;

        /**
         * sharePlatform and extraMsg are kept as raw strings, with no check against a known set.
         */
        public ShareEnterMessage(long uid, String nickName, int nobleLevel, String sharePlatform, String extraMsg) {
            mUid = uid;
            mNickName = nickName;
            mNobleLevel = nobleLevel;
            mSharePlatform = sharePlatform;
            mExtraMsg = extraMsg;
        }
    }

    public static class NoblePromotionMessage extends Message {
        public String mNickName;
        public int mNobleLevel;
        public String mPresenterNickName;
        public String mNobleName;
        public boolean mIsChannel;
        public int mRenewMonth;
        public int mOpenFlag;

        public NoblePromotionMessage(String nickName, int nobleLevel, String presenterNickName, String nobleName,
                                     boolean isChannel, int renewMonth, int openFlag) {
            mNickName = nickName;
            mNobleLevel = nobleLevel;
            mPresenterNickName = presenterNickName;
            mNobleName = nobleName;
            mIsChannel = isChannel;
            mRenewMonth = renewMonth;
            mOpenFlag = openFlag;
        }
    }

    /** mType 1: total contribution rank, 2: weekly rank. */
    public static class ContributeRankChangeMessage extends Message {
        public int mType;
        public String mNickName;
        public int mRank;
        public int mNobleLevel;

        /**
         * type comes first, ahead of the nickname, so a call must not put the rank in its place;
         * both are ints and would compile.
         */
        public ContributeRankChangeMessage(int type, String nickName, int rank, int nobleLevel) {
            mType = type;
            mNickName = nickName;
            mRank = rank;
            mNobleLevel = nobleLevel;
        }
    }

    public static class CangbaotuMessage extends Message {
        public long userUid;
        public String userNick;
        public String prizeName;

        /**
         * Unlike the other kinds, the fields have no m prefix, so they are set through this.
         */
        public CangbaotuMessage(long userUid, String userNick, String prizeName) {
            this.userUid = userUid;
            this.userNick = userNick;
            this.prizeName = prizeName;
        }
    }

    public static class TVBarrageMessage extends Message {
        public long mUid;
        public String mContent;
        public int mTVType;
        public int mTVColor;
        public String mNickName;
        public int mNobleLevel;
        /**
         * Spelled nBadgeId, unlike ChatMessage's mBadgeId; both hold a badge id.
         */
        public long nBadgeId;
        public String mFansNick;
        public int mFansLevel;

        /**
         * badgeName and badgeLevel are stored in mFansNick and mFansLevel, so a TV barrage's fan
         * badge is read from fields with the same names as a ChatMessage's fan badge.
         */
        public TVBarrageMessage(long uid, String content, int tvType, int tvColor, String nickName, int nobleLevel,
                                long badgeId, String badgeName, int badgeLevel) {
            mUid = uid;
            mContent = content;
            mTVType = tvType;
            mTVColor = tvColor;
            mNickName = nickName;
            mNobleLevel = nobleLevel;
            nBadgeId = badgeId;
            mFansNick = badgeName;
            mFansLevel = badgeLevel;
        }
    }
}
