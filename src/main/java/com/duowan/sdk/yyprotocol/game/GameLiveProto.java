/*
 * Declares the wire bodies for live-room messages as nested classes. Each class's unmarshal reads
 * fields from an Unpack in a fixed order. Every subclass calls super.unmarshal first, so base
 * fields come at the front of the body and subclass fields follow in the order of their reads. The
 * Ex bases read a version word before the sequence id or result value, while the plain bases start
 * directly with it. EmptyPacketBase reads nothing and serves notice bodies and nested bodies,
 * which a parent reads either inline or as list elements through UnmarshalContainer.
 */
package com.duowan.sdk.yyprotocol.game;

import com.duowan.sdk.yyprotocol.core.Marshallable;
import com.duowan.sdk.yyprotocol.core.Uint16;
import com.duowan.sdk.yyprotocol.core.Uint32;
import com.duowan.sdk.yyprotocol.core.Uint8;
import com.duowan.sdk.yyprotocol.core.UnmarshalContainer;
import com.duowan.sdk.yyprotocol.core.Unpack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义主播直播间所有协议类
 **/
public final class GameLiveProto {
    /* ===== base packets  ===== */
    public static class BaseMarshallableEx implements Marshallable {
        /**
         * The default stays only on objects that are never unpacked, because unmarshal overwrites
         * it with the first 32-bit value of the body.
         */
        public Uint32 protoVersion = new Uint32(20130730);

        @Override
        public void unmarshal(Unpack unp) {
            // The version word is always the first field read, so every Ex subclass must call this
            // before reading its own fields.
            protoVersion = unp.readUint32();
        }
    }

    /**
     * Body layout is the version word, then a 32-bit sequence id, then any subclass fields.
     */
    public static class RequestPacketBaseEx extends BaseMarshallableEx {
        public Uint32 seqId;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            seqId = unp.readUint32();
        }
    }
    /**
     * Body layout is the version word, then a 16-bit result, then any subclass fields;
     * ResponsePacketBase has no version word before its result.
     */
    public static class ResponsePacketBaseEx extends BaseMarshallableEx {
        public Uint16 shortResult;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            shortResult = unp.readUint16();
        }
    }

    /**
     * Carries the same sequence id as RequestPacketBaseEx but without the version prefix, so a
     * body written for one base is misread by the other.
     */
    public static class RequestPacketBase implements Marshallable {
        public Uint32 seqId;

        @Override
        public void unmarshal(Unpack unp) {
            seqId = unp.readUint32();
        }
    }

    /**
     * Responses of this family start directly with a 16-bit result code.
     */
    public static class ResponsePacketBase implements Marshallable {
        public Uint16 resultCode;

        @Override
        public void unmarshal(Unpack unp) {
            resultCode = unp.readUint16();
        }
    }

    /**
     * Reads zero bytes, so a subclass's own reads start at the current position of the Unpack.
     */
    public static class EmptyPacketBase implements Marshallable {
        @Override
        public void unmarshal(Unpack unp) {
        }
    }


    /* ===== nested packets ===== */

    public static class PersonalCardInfoPacketV2  extends ResponsePacketBase {
        public Uint32 uid;
        public Uint32 cardLevel;
		public String cardTitle;//称号

        @Override
        public void unmarshal(Unpack unp) {
            // The result code comes first, then uid, level and title; swapping any two reads would
            // misread every field after them.
            super.unmarshal(unp);
            uid = unp.readUint32();
            cardLevel = unp.readUint32();
            cardTitle = unp.readString();
        }
    }

    public static class PersonalCardSubscribeCountInfoPacket extends ResponsePacketBase {
        public Uint32 subscribeCount;
        public Uint32 fansCount;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            subscribeCount = unp.readUint32();
            fansCount = unp.readUint32();
        }
    }

    /**
     * Has no sequence id or result code, so the body is just the two 32-bit values.
     */
    public static class GameliveInfoPacket extends EmptyPacketBase {
        public Uint32 liveId;
        public Uint32 liveType;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            liveId = unp.readUint32();
            liveType = unp.readUint32();
        }
    }

    public static class EndSessionReqPacket extends RequestPacketBase {
        public Uint8 reason;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            // The reason is a single unsigned byte that follows the sequence id.
            reason = unp.readUint8();
        }

    }

    public static class GameInfoChangeNoticePacket extends EmptyPacketBase {
        public Uint32 gameId;
        public Uint32 version;
        /**
         * Created with the object, so unmarshalList has a list to add into; the elements are read
         * as GameUnitInfo after gameId and version.
         */
        public List<GameUnitInfo> gameUnits = new ArrayList<>();

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            gameId = unp.readUint32();
            version = unp.readUint32();
            UnmarshalContainer.unmarshalList(unp, gameUnits, GameUnitInfo.class);
        }
    }

    /**
     * This element type has no header of its own, so each element is its id, name, type and state
     * back to back.
     */
    public static class GameUnitInfo extends EmptyPacketBase {
        public Uint32 unitId;
        public String unitName;
        public Uint32 unitType;
        public Uint32 unitState;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            unitId = unp.readUint32();
            unitName = unp.readString();
            unitType = unp.readUint32();
            unitState = unp.readUint32();
        }
    }


    /**
     * This is the body the hub builds for the one key it registers, so changing these reads
     * changes what receivers of that key get.
     */
    public static class SendItemReqPacket extends RequestPacketBase {
        public Uint32 toUid;
        public String toName;
        public Uint32 itemId;
        public Uint32 itemCount;
        public String message;
        public Uint32 channelId;
        public String extra;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            toUid = unp.readUint32();
            toName = unp.readString();
            itemId = unp.readUint32();
            itemCount = unp.readUint32();
            message = unp.readString();
            channelId = unp.readUint32();
            extra = unp.readString();
        }
    }

    /**
     * Eleven fields follow the sequence id: five integers, three strings, then the card id, the
     * extra string and the flag.
     */
    public static class SendCardPackageItemReqPacket extends RequestPacketBase {
        public Uint32 fromUid;
        public Uint32 toUid;
        public Uint32 itemId;
        public Uint32 itemCount;
        public Uint32 channelId;
        public String fromNickname;
        public String toNickname;
        public String message;
        public Uint32 cardId;
        public String extra;
        public Uint32 flag;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            fromUid = unp.readUint32();
            toUid = unp.readUint32();
            itemId = unp.readUint32();
            itemCount = unp.readUint32();
            channelId = unp.readUint32();
            fromNickname = unp.readString();
            toNickname = unp.readString();
            message = unp.readString();
            cardId = unp.readUint32();
            extra = unp.readString();
            flag = unp.readUint32();
        }
    }

    public static class SendCardPackageItemRespPacket extends ResponsePacketBase {
        public Uint32 resultUid;
        public Uint32 itemId;
        public String itemName;
        public Uint8 status;
        public String detail;
        public String hint;
        public String tip;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            resultUid = unp.readUint32();
            itemId = unp.readUint32();
            itemName = unp.readString();
            // The status is one byte read between the item name and the detail string; the three
            // strings after it follow in that order.
            status = unp.readUint8();
            detail = unp.readString();
            hint = unp.readString();
            tip = unp.readString();
        }
    }

    public static class PresenterSubscribeReqPacket extends RequestPacketBase {
        public Uint8 subscribeType;
        public Uint32 presenterUid;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            // The subscribe type is one byte and is read before the presenter uid.
            subscribeType = unp.readUint8();
            presenterUid = unp.readUint32();
        }
    }

    public static class PresenterSubscribeRespPacket extends ResponsePacketBase {
        public Uint8 subscribeStatus;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            subscribeStatus = unp.readUint8();
        }
    }

    /**
     * Only the sequence id is carried, so the inherited unmarshal reads the whole body and no
     * override is needed.
     */
    public static class AddonReadyPacket extends RequestPacketBase {
    }

    public static class AddonReadyConfirmPacket extends EmptyPacketBase {
        public Uint32 addonId;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            addonId = unp.readUint32();
        }
    }

    /**
     * Like AddonReadyPacket, the body is just the sequence id.
     */
    public static class QueryCardPackageReqPacket extends RequestPacketBase {
    }

    public static class QueryCardPackageRespPacket extends ResponsePacketBase {
        public MyWallet wallet;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            // A new MyWallet is created on each unmarshal, so a wallet read earlier is neither
            // reused nor changed.
            wallet = new MyWallet();
            // The wallet fields are read inline right after the result code, with no count or
            // header of their own.
            wallet.unmarshal(unp);
        }
    }

    /**
     * Here this is read only as part of QueryCardPackageRespPacket: coins first, then beans.
     */
    public static class MyWallet extends EmptyPacketBase {
        public Uint32 coins;
        public Uint32 beans;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            coins = unp.readUint32();
            beans = unp.readUint32();
        }
    }

    /**
     * Notice bodies like this have no sequence id or result code, so the first value read is
     * fromUid.
     */
    public static class SendItemNoticePacket extends EmptyPacketBase {
        public Uint32 fromUid;
        public Uint32 toUid;
        public Uint32 itemId;
        public Uint32 itemCount;
        public String fromName;
        public Uint32 channelId;
        public String toName;
        public Uint32 noticeTime;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            fromUid = unp.readUint32();
            toUid = unp.readUint32();
            itemId = unp.readUint32();
            itemCount = unp.readUint32();
            fromName = unp.readString();
            channelId = unp.readUint32();
            toName = unp.readString();
            noticeTime = unp.readUint32();
        }
    }

    /**
     * Element type for both guardian lists in PresenterGuardianNoticeV2Packet.
     */
    public static class GuardianInfo extends EmptyPacketBase {
        public Uint32 uid;
        public String nickname;
        public Uint32 level;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            uid = unp.readUint32();
            nickname = unp.readString();
            level = unp.readUint32();
        }
    }

    public static class ActivePropsListNoticePacket extends EmptyPacketBase {
        /**
         * The list arrives as one string, not as a container, and this class does not split it.
         */
        public String propsList;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            propsList = unp.readString();
        }
    }

    public static class GetPresentReqPacket extends RequestPacketBase {
        public Uint32 giftId;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            giftId = unp.readUint32();
        }
    }

    public static class GetPresentRespPacket_v2 extends ResponsePacketBase {
        public Uint32 giftId;        // 礼物ID
        public String giftName;      // 礼物名称
        public Uint32 price;         // 礼物单价
        public Uint32 count;         // 礼物数量
        public Uint32 senderUid;     // 赠送者uid
        public Uint32 timestamp;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            giftId = unp.readUint32();
            giftName = unp.readString();
            price = unp.readUint32();
            count = unp.readUint32();
            senderUid = unp.readUint32();
            // The timestamp is the last field of the body and is read after senderUid.
            timestamp = unp.readUint32();
        }
    }

    /**
     * Built on the Ex base, so the version word comes before presenterUid.
     */
    public static class PresenterGuardianNoticeV2Packet extends BaseMarshallableEx {
        public Uint32 presenterUid;
        public List<GuardianInfo> guardianList;
        public List<GuardianInfo> pendingGuardianList;

        /**
         * Both lists are created here so that the unmarshalList calls have targets to fill.
         */
        public PresenterGuardianNoticeV2Packet() {
            guardianList = new ArrayList<>();
            pendingGuardianList = new ArrayList<>();
        }

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            presenterUid = unp.readUint32();
            UnmarshalContainer.unmarshalList(unp, guardianList, GuardianInfo.class);
            // The pending list starts directly after the first list, so the first list must be
            // read completely before this call.
            UnmarshalContainer.unmarshalList(unp, pendingGuardianList, GuardianInfo.class);
        }
    }

    public static class GetUserPresentCountReqPacket extends RequestPacketBase {
        public Uint32 uid;    // 需要查询的UID

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            uid = unp.readUint32();
        }
    }

    public static class GetUserPresentCountRespPacket extends ResponsePacketBase {
        public Uint32 totalCount;      // 总数量
        public Uint32 sentCount;       // 已送出数量
        public Uint32 receivedCount;   // 已领取数量
        public Uint32 remainCount;     // 剩余数量

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            // The four counters are read in the order total, sent, received and remaining; no
            // relation between them is checked here.
            totalCount = unp.readUint32();
            sentCount = unp.readUint32();
            receivedCount = unp.readUint32();
            remainCount = unp.readUint32();
        }
    }

    /**
     * Has no fields of its own, so the body is only the version word and the sequence id.
     */
    public static class GetSmallAppleReqPacket extends RequestPacketBaseEx {
    }

    /**
     * The body is only the version word and the 16-bit result.
     */
    public static class GetSmallAppleRespPacket extends ResponsePacketBaseEx {
    }

    public static class QuerySmallAppleReqPacket extends RequestPacketBaseEx {
    }

    public static class QuerySmallAppleRespPacket extends ResponsePacketBaseEx {
        public Uint32 appleCount;     //苹果总数

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            // The apple count follows the version word and the 16-bit result.
            appleCount = unp.readUint32();
        }
    }

    public static class GetUserCardPackageReqPacket extends RequestPacketBaseEx {
        public Uint32 uid;

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            uid = unp.readUint32();
        }
    }

    public static class GetUserCardPackageRespPacket extends ResponsePacketBaseEx {
        public Uint32 uid;
        /**
         * Created with the object; after uid, unmarshalMap reads Uint32 keys and values into it.
         */
        public Map<Uint32, Uint32> cardMap = new HashMap<>();

        @Override
        public void unmarshal(Unpack unp) {
            super.unmarshal(unp);
            uid = unp.readUint32();
            UnmarshalContainer.unmarshalMap(unp, cardMap);
        }
    }
}
