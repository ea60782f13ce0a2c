/*
 * Defines the binary layouts of game-live requests, responses and pushes. Each is a Marshallable
 * that writes its fields into a Pack and must read them back from an Unpack in the same order.
 * Packets extend one of a few bases: request bases lead with subchannel_id, response bases lead
 * with a 16-bit resp_code, the Ex bases put a 32-bit version before that, and EmptyPacketBase adds
 * nothing. Subclasses call super first, so base fields always come before their own. The uri
 * constants sit beside each layout, but marshall never writes them into the bytes.
 */
package com.duowan.live.one.module.yysdk.service;

import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Marshallable;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Pack;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint16;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Uint32;
import com.duowan.live.one.module.yysdk.service.yyprotocol.core.Unpack;

public final class GameLiveProto {
    /**
     * Base for the Ex layouts: writes version as an unsigned 32-bit value ahead of any subclass
     * field. A new instance carries PROTOCOL_VERSION_20130730 until unmarshall replaces it with
     * the value read.
     */
    static public class BaseMarshallableEx implements Marshallable {
        static final int PROTOCOL_VERSION_20130730 = 20130730;

        public int version = PROTOCOL_VERSION_20130730;

        public void marshall(Pack os) {
            os.push(new Uint32(version));
        }

        public void unmarshall(Unpack os) {
            // Read back as a plain int rather than a Uint32 object, matching the int field it was
            // written from.
            version = os.popInt();
        }
    }

    /**
     * Unversioned request header: its only bytes are subchannel_id, so a subclass's fields start
     * right after it.
     */
    static public class RequestPacketBase implements Marshallable {
        public Uint32 subchannel_id;

        public RequestPacketBase() {
        }

        public void marshall(Pack os) {
            os.push(subchannel_id);
        }

        public void unmarshall(Unpack os) {
            subchannel_id = os.popUint32();
        }
    }

    /**
     * Same subchannel_id header as RequestPacketBase, but with version in front. The two bases are
     * not interchangeable on the wire: decoding one layout as the other shifts every later field.
     */
    static public class RequestPacketBaseEx extends BaseMarshallableEx {
        public Uint32 subchannel_id;

        public RequestPacketBaseEx() {
        }

        public void marshall(Pack os) {
            super.marshall(os);
            os.push(subchannel_id);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            subchannel_id = os.popUint32();
        }
    }

    static public class ResponsePacketBase implements Marshallable {
        public Uint16 resp_code;

        public ResponsePacketBase() {
        }

        public void marshall(Pack os) {
            os.push(resp_code);
        }

        public void unmarshall(Unpack os) {
            resp_code = os.popUint16();
        }
    }

    static public class ResponsePacketBaseEx extends BaseMarshallableEx {
        public Uint16 resp_code;

        public ResponsePacketBaseEx() {
        }

        public void marshall(Pack os) {
            super.marshall(os);
            os.push(resp_code);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            resp_code = os.popUint16();
        }
    }

    /**
     * Contributes no bytes, for layouts that start directly with their own fields.
     */
    static public class EmptyPacketBase implements Marshallable {
        public EmptyPacketBase() {
        }

        public void marshall(Pack os) {
        }

        public void unmarshall(Unpack os) {
        }
    }

    static public class AddonReadyPacket extends RequestPacketBase {
        public static final int uri = 478040;

        public AddonReadyPacket() {
        }
    }

    static public class AddonReadyConfirmPacket extends EmptyPacketBase {
        public static final int uri = 478552;

        public Uint32 from_app_id;

        public AddonReadyConfirmPacket() {
        }

        /**
         * On the wire this packet is only from_app_id, because its base writes nothing; unlike
         * AddonReadyPacket it carries no subchannel_id.
         */
        public void marshall(Pack os) {
            super.marshall(os);
            os.push(from_app_id);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            from_app_id = os.popUint32();
        }
    }


    /**
     * Adds no fields, so its bytes are just the inherited subchannel_id, as with AddonReadyPacket.
     */
    static public class QueryCardPackageReqPacket extends RequestPacketBase {
        public static final int uri = 514904;

        public QueryCardPackageReqPacket() {
        }
    }

    /**
     * Has no uri of its own; QueryCardPackageRespPacket nests it and lets it write into the same
     * stream.
     */
    static public class MyWallet extends EmptyPacketBase {
        public Uint32 itemwhitebeancount;
        public Uint32 itemgreenbeancount;

        public MyWallet() {
        }

        public void marshall(Pack os) {
            super.marshall(os);
            os.push(itemwhitebeancount);
            os.push(itemgreenbeancount);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            itemwhitebeancount = os.popUint32();
            itemgreenbeancount = os.popUint32();
        }
    }

    static public class QueryCardPackageRespPacket extends ResponsePacketBase {
        public static final int uri = 515160;

        public MyWallet wallet;

        public QueryCardPackageRespPacket() {
        }

        public void marshall(Pack os) {
            super.marshall(os);
            // Writes the wallet's two counts straight after resp_code. wallet must be set
            // beforehand, or this throws NullPointerException.
            wallet.marshall(os);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            // Creates a fresh MyWallet on every decode, so no wallet object from an earlier decode
            // is reused or changed.
            wallet = new MyWallet();
            wallet.unmarshall(os);
        }
    }

    static public class GetPresentReqPacket extends RequestPacketBase {
        public static final int uri = 483416;

        public Uint32 card_type;

        public GetPresentReqPacket() {
        }

        public void marshall(Pack os) {
            super.marshall(os);
            os.push(card_type);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            card_type = os.popUint32();
        }
    }

    static public class GetPresentRespPacket_v2 extends ResponsePacketBase {
        public static final int uri = 553048;

        public Uint32 card_type;
        public String card_item_info;
        public Uint32 switch_on;
        public Uint32 left_count;
        public Uint32 intercept_reason;
        public Uint32 max_count;

        public GetPresentRespPacket_v2() {
        }

        public void marshall(Pack os) {
            super.marshall(os);
            os.push(card_type);
            os.push(card_item_info);
            os.push(switch_on);
            os.push(left_count);
            os.push(intercept_reason);
            os.push(max_count);
        }

        /**
         * Must pop in exactly marshall's push order: resp_code, card_type, the card_item_info
         * string, then switch_on, left_count, intercept_reason and max_count. Reordering either
         * method alone misaligns every field after the change.
         */
        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            card_type = os.popUint32();
            card_item_info = os.popString();
            switch_on = os.popUint32();
            left_count = os.popUint32();
            intercept_reason = os.popUint32();
            max_count = os.popUint32();
        }
    }

    static public class GetUserPresentCountReqPacket extends RequestPacketBase {
        public static final int uri = 552536;

        public Uint32 uid;

        public GetUserPresentCountReqPacket() {
        }

        public void marshall(Pack os) {
            super.marshall(os);
            os.push(uid);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            uid = os.popUint32();
        }
    }

    static public class GetUserPresentCountRespPacket extends ResponsePacketBase {
        public static final int uri = 552792;

        public Uint32 uid;
        public Uint32 switch_on;
        public Uint32 max_count;
        public Uint32 used_count;

        public GetUserPresentCountRespPacket() {
        }

        public void marshall(Pack os) {
            super.marshall(os);
            os.push(uid);
            os.push(switch_on);
            os.push(max_count);
            os.push(used_count);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            uid = os.popUint32();
            switch_on = os.popUint32();
            max_count = os.popUint32();
            used_count = os.popUint32();
        }
    }

    /**
     * Uses the versioned request base, so its bytes are version, subchannel_id, then uid.
     */
    static public class GetUserCardPackageReqPacket extends RequestPacketBaseEx {
        public static final int uri = 584792;

        public Uint32 uid;

        public GetUserCardPackageReqPacket() {
        }

        public void marshall(Pack os) {
            super.marshall(os);
            os.push(uid);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            uid = os.popUint32();
        }
    }

    /**
     * Implements Marshallable directly with no header, so its bytes are just total_count.
     */
    static public class WebTotalCount implements Marshallable {
        public static final int uri = 1024344;

        public Uint32 total_count;

        public void marshall(Pack os) {
            os.push(total_count);
        }

        public void unmarshall(Unpack os) {
            total_count = os.popUint32();
        }
    }

    /**
     * Versioned push envelope: version, then sub_uri as an unsigned 32-bit value, then msg as raw
     * bytes that this class carries without interpreting.
     */
    static public class GameLiveCastPushPacket extends BaseMarshallableEx {
        public static final int uri = 665688;

        public int sub_uri;
        public byte[] msg;

        public GameLiveCastPushPacket() {

        }

        public void marshall(Pack os) {
            super.marshall(os);
            os.push(new Uint32(sub_uri));
            os.push(msg);
        }

        public void unmarshall(Unpack os) {
            super.unmarshall(os);
            sub_uri = os.popInt();
            msg = os.popBytes();
        }
    }

}
