/*
 * Frames PC-link messages: each has a 12-byte little-endian header (a magic int, group and sub
 * bytes, two reserved bytes and the body length) followed by a serialized PCLinkProto.Message.
 * ProtoHead builds and parses that header, and turns the group and sub bytes into enum names for
 * logging. Proto pairs a head with its message. create turns a group/sub enum pair into a Message
 * field number through toUri and puts the payload into that one field, so the receiver reads it
 * back with the matching getter.
 */
package com.duowan.live.pclink;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.protocol.PCLinkProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.ProtocolMessageEnum;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class Proto implements IProto {
    /**
     * Mirrors the wire header field by field. The reserved bytes go through parse and toBytes
     * unchanged, and the Proto constructors leave them zero on outgoing frames.
     */
    static public class ProtoHead implements IProtoHead {
        public byte group;
        public byte sub;
        public byte reserved1;
        public byte reserved2;
        public int length;

        /**
         * Marker at the start of every header; parse rejects any header whose first int differs.
         */
        static final int MassageMagic = 0xECECECEC;

        public String toString() {
            return "group: " + describeGroupName() + " sub:" + describeSub();
        }

        /**
         * Puts group in the top byte and sub in the next one, so group 1 and sub 3 give
         * 0x01030000. ProtoHandlerCenter builds its handler keys with the same shift, so the two
         * formulas must stay in step.
         */
        public int getUri() {
            return group << 24 | sub << 16;
        }

        /**
         * Masks to 0..255 so a byte above 127 is not read as negative. getSub does no masking and
         * returns the signed byte.
         */
        public int getGroup() {
            return group & 0xff;
        }

        public int getSub() {
            return sub;
        }

        public PCLinkProto.PGroup getPGroup() {
            return PCLinkProto.PGroup.valueOf(getGroup());
        }

        public String describeGroup() {
            PCLinkProto.PGroup pGroup = getPGroup();
            return pGroup != null ? pGroup.toString() : "Unknow group protocol: " + getGroup();
        }

        public String describeGroupName() {
            return describeGroup();
        }

        public String describeSub() {
            ProtocolMessageEnum subEnum = findSubEnum(getGroup(), getSub());
            return subEnum != null ? subEnum.toString() : "Unknow sub protocol: " + getSub();
        }

        /**
         * Looks up the sub in the enum of its group, for groups 0 to 2 only. Any other group, or a
         * sub number that enum lacks (protobuf valueOf returns null for unknown numbers), gives
         * null.
         */
        public static ProtocolMessageEnum findSubEnum(int group, int sub) {
            ProtocolMessageEnum target = null;
            switch (group) {
                case 0:
                    target = PCLinkProto.SPConnect.valueOf(sub);
                    break;
                case 1:
                    target = PCLinkProto.SPRecord.valueOf(sub);
                    break;
                case 2:
                    target = PCLinkProto.SPLive.valueOf(sub);
                    break;
            }
            return target;
        }

        /**
         * Writes the header in wire order, all little-endian: magic, group, sub, the two reserved
         * bytes, then length. This matches parse byte for byte.
         */
        public byte[] toBytes() {
            byte[] bytes = new byte[12];
            ByteBuffer buf = ByteBuffer.wrap(bytes);
            buf.order(ByteOrder.LITTLE_ENDIAN);
            buf.position(0);
            buf.putInt(MassageMagic);
            buf.put(group);
            buf.put(sub);
            buf.put(reserved1);
            buf.put(reserved2);
            buf.putInt(length);
            return bytes;
        }

        /**
         * Returns null instead of throwing when the array is null, shorter than 12 bytes, or lacks
         * the magic. Any bytes after the twelfth are ignored.
         */
        public static ProtoHead parse(byte[] data) {
            JLog.verbose(Developer.Jagle, Arrays.toString(data));
            if (data == null || data.length < 12) {
                JLog.error(Developer.Jagle, "data error");
                return null;
            }
            ProtoHead head = new ProtoHead();
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int massage = buffer.getInt();
            if (massage != MassageMagic) {
                return null;
            }
            head.group = buffer.get();
            head.sub = buffer.get();
            head.reserved1 = buffer.get();
            head.reserved2 = buffer.get();
            head.length = buffer.getInt();
            return head;
        }

        public int getLength() {
            return length;
        }
    }

    public PCLinkProto.Message message;
    public ProtoHead head;

    public PCLinkProto.Message getMessage() {
        return message;
    }

    public ProtoHead getHead() {
        return head;
    }

    public Proto() {

    }

    public Proto(Proto.ProtoHead head, PCLinkProto.Message message) {
        this.head = head;
        this.message = message;
    }

    /**
     * Builds an outgoing frame. length is taken from the message's serialized size at
     * construction, and writeProto recomputes it before sending.
     */
    public Proto(int group, int sub, PCLinkProto.Message message) {
        this.head = new ProtoHead();
        head.group = (byte) group;
        head.sub = (byte) sub;
        head.length = message.getSerializedSize();
        this.message = message;
    }

    /**
     * Throws IllegalArgumentException when toUri has no field for the pair. Otherwise the field
     * found by that number must hold the type of msg for setField to accept it, so the enum pair
     * decides which slot of Message is filled.
     */
    @SuppressWarnings("unchecked")
    public static Proto create(ProtocolMessageEnum group, ProtocolMessageEnum sub, GeneratedMessage msg) {
        int uri = toUri(group.getNumber(), sub.getNumber());
        if (uri == -1) {
            throw new IllegalArgumentException(String.format("error proto uri,group:%1$s sub:%2$s", group.toString(), sub.toString()));
        }
        Descriptors.FieldDescriptor mDescriptor = PCLinkProto.Message.getDescriptor().findFieldByNumber(uri);
        PCLinkProto.Message message = PCLinkProto.Message.newBuilder().setField(mDescriptor, msg)
                .build();
        return new Proto(group.getNumber(), sub.getNumber(), message);
    }

    // Maps a group/sub pair to the field number of the matching Message field.
    public static int toUri(int group, int sub) {
        // Field numbers are grouped by group: in group 0, sub n maps to n+1; in group 1, to 101+n;
        // in group 2, to 201+n. For example, group 1 and sub 3 give 104. Any pair outside these
        // tables is logged and gives -1.
        int uri = -1;
        if (group == 0) {
            switch (sub) {
                case 0:
                    uri = 1;
                    break;
                case 1:
                    uri = 2;
                    break;
                case 2:
                    uri = 3;
                    break;
                case 3:
                    uri = 4;
                    break;
                case 4:
                    uri = 5;
                    break;
                default:
                    JLog.error(Developer.Jagle, "unknow group:%1$d sub:%2$d", group, sub);
                    uri = -1;
                    break;
            }
        } else if (1 == group) {
            switch (sub) {
                case 0: //PRecord
                    uri = 101;
                    break;
                case 1:
                    uri = 102;
                    break;
                case 2:
                    uri = 103;
                    break;
                case 3:
                    uri = 104;
                    break;
                case 4:
                    uri = 105;
                    break;
                case 5:
                    uri = 106;
                    break;
                default:
                    JLog.error(Developer.Jagle, "unknow group:%1$d sub:%2$d", group, sub);
                    uri = -1;
                    break;
            }
        } else if (2 == group) {
            switch (sub) {
                case 0://PMLive
                    uri = 201;
                    break;
                case 1:
                    uri = 202;
                    break;
                default:
                    JLog.error(Developer.Jagle, "unknow group:%1$d sub:%2$d", group, sub);
                    uri = -1;
                    break;
            }
        } else {
            JLog.error(Developer.Jagle, "unknow group:%1$d sub:%2$d", group, sub);
        }
        return uri;
    }
}
