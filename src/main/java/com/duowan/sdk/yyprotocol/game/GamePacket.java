/*
 * Holds plain data objects for gift sending in the live room, with no parsing logic of their own.
 * Requests and responses share EmptyGamePacket as their root. SendItemSuccess and SendItemNotify
 * carry the same set of fields. SendItemFailed replaces the sender and display data with response
 * codes and pay details. All fields are public and mutable and are filled and read by code outside
 * these classes.
 */
package com.duowan.sdk.yyprotocol.game;

/**
 * @desc 定义主播直播间所有协议类
 **/
public final class GamePacket {

    /**
     * 空包基类
     */
    public static class EmptyGamePacket {
    }

    /**
     * 请求包基类
     */
    public static class BaseGamePacketReq extends EmptyGamePacket {
    }

    /**
     * 返回包基类
     */
    public static class BaseGamePacketResp extends EmptyGamePacket {
    }

    /**
     * How a sent gift is shown: as a marquee or as a banner inside the channel.
     */
    public enum DisplayType {
        MARQUEE,
        INSIDE_BANNER
    }

    /**
     * Carries the full sender, receiver and display data for a successful send; it is final, so no
     * subclass can add fields.
     */
    public static final class SendItemSuccess extends BaseGamePacketReq {
        public int mItemType;
        public int mItemCount;
        public int mItemCountByGroup;
        public int mItemGroup;
        public long mPresenterUid;
        public String mSendContent;
        public String mPayID;
        public long mSenderUid;
        public String mSenderNick;
        public String mSenderIcon;
        public int mNobleLevel;
        public int mSuperPupleLevel;
        public int mComboScore;
        public int mDisplayInfo;
        public String mExpand;
        public int mColorEffectType;
        public boolean mSpecialEffect;
        /**
         * Stays null until it is assigned, because no default is set here.
         */
        public DisplayType mDisplayType;
        public String mSenderName;
        public long mReciverUid;
        public String mReciverName;
        public long mNoticeChannelCount;
        public long mSenderChannelId;
    }

    public static final class SendItemFailed extends BaseGamePacketResp {
        public int mItemType;
        public int mItemCount;
        public int mItemCountByGroup;
        public int mItemGroup;
        public long mPresenterUid;
        public String mSendContent;
        /**
         * The game response and the pay response each have their own code enum, so a failure can
         * carry both.
         */
        public GameEnumConstant.GameResponseCode mRespCode;
        public GameEnumConstant.GamePayRespCode mPayRespCode;
        public String mPayConfirmUrl;
        public String mPayItemInfo;
    }

    public static final class GetPresentResp extends GamePacket.BaseGamePacketResp {
        /**
         * With these defaults, a response that is never filled reads as an invalid gift type with
         * zero count rather than null.
         */
        public GameEnumConstant.GameItemType giftType = GameEnumConstant.GameItemType.Invalid;
        public int giftCount = 0;
    }

    /**
     * Holds the same fields as SendItemSuccess but extends EmptyGamePacket directly, so it is
     * neither a request type nor a response type.
     */
    public static final class SendItemNotify extends EmptyGamePacket {
        public int mItemType;
        public int mItemCount;
        public int mItemCountByGroup;
        public int mItemGroup;
        public long mPresenterUid;
        public String mSendContent;
        public String mPayID;
        public long mSenderUid;
        public String mSenderNick;
        public String mSenderIcon;
        public int mNobleLevel;
        public int mSuperPupleLevel;
        public int mComboScore;
        public int mDisplayInfo;
        public String mExpand;
        public int mColorEffectType;
        public boolean mSpecialEffect;
        public DisplayType mDisplayType;
        public String mSenderName;
        public long mReciverUid;
        public String mReciverName;
        public long mNoticeChannelCount;
        public long mSenderChannelId;
    }
}
