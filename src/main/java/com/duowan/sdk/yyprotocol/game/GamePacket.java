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

    public static final class SendItemSuccess extends BaseGamePacketReq {
    }

    public static final class SendItemFailed extends BaseGamePacketResp {
    }

    public static final class GetPresentResp extends GamePacket.BaseGamePacketResp {
        /**
         * Stays Invalid with a count of 0 until a caller assigns real values.
         */
        public GameEnumConstant.GameItemType giftType = GameEnumConstant.GameItemType.Invalid;
        public int giftCount = 0;
    }

    /**
     * Extends EmptyGamePacket directly, so it is neither a request nor a response subtype.
     */
    public static final class SendItemNotify extends EmptyGamePacket {
    }
}
