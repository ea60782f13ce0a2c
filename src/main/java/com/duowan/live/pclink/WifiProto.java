/*
 * Frames Wi-Fi link messages as a 12-byte little-endian header followed by a serialized protobuf
 * body. The header holds a fixed marker, one byte each for the group and sub ids, two reserved
 * bytes and the body length. toBytes writes the header, and parse reads it back, returning null
 * for short input or a wrong marker. create maps a group and sub pair through toUri to a field
 * number of the wrapper message and sets the body into that field.
 */
package com.duowan.live.pclink;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.protocol.PCLinkProto;
import com.duowan.live.protocol.PCLinkWifiProto;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.ProtocolMessageEnum;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class WifiProto implements IProto {
	public static class ProtoHead implements IProto.IProtoHead {
		public byte group;
		public byte sub;
		public byte reserved1;
		public byte reserved2;
		/**
		 * Body size in bytes; writeProto overwrites it with the actual serialized size before
		 * sending.
		 */
		public int length;

		@Override
		public String toString() {
			return "group: " + describeGroup() + " sub:" + describeSub();
		}

		public int getGroupId() {
			// Masking gives 0..255, so a group byte of -1 reads as 255, while getSubId returns the
			// sub byte sign-extended.
			return group & 0xff;
		}

		public int getSubId() {
			return sub;
		}

		public PCLinkWifiProto.PGroup getPGroup(){
			// The protobuf enum's valueOf returns null for an unknown number, and getGroupName
			// turns that into a fallback text.
			return PCLinkWifiProto.PGroup.valueOf(getGroupId());
		}

		public String getGroupName() {
			PCLinkWifiProto.PGroup group = getPGroup();
			if (group != null) {
				return group.toString();
			} else {
				return "Unknow group protocol: " + getGroupId();
			}
		}

		public String describeGroup() {
			return getGroupName();
		}

		public String describeSub() {
			ProtocolMessageEnum subProtocol = resolveSubProtocol(getGroupId(), getSubId());
			if (subProtocol != null) {
				return subProtocol.toString();
			} else {
				return "Unknow sub protocol: " + getSubId();
			}
		}

		/**
		 * Sub ids are looked up in PCLinkProto's enums for groups 0 and 1; any other group yields
		 * null, which describeSub reports as unknown.
		 */
		public static ProtocolMessageEnum resolveSubProtocol(int groupId, int subId) {
			ProtocolMessageEnum subProtocol = null;

			switch (groupId) {
			case 0:
				subProtocol = PCLinkProto.SPConnect.valueOf(subId);
				break;
			case 1:
				subProtocol = PCLinkProto.SPRecord.valueOf(subId);
				break;
			}
			return subProtocol;
		}

		public byte[] toBytes() {
			// Layout: bytes 0-3 hold the marker, 4 the group, 5 the sub, 6-7 the reserved bytes
			// and 8-11 the length. Example: a length of 300 puts 2C 01 00 00 in bytes 8-11.
			byte[] head = new byte[12];
			ByteBuffer headBB = ByteBuffer.wrap(head);
			headBB.order(ByteOrder.LITTLE_ENDIAN);
			((Buffer) headBB).position(0);
			// magic marker of a header
			headBB.putInt(-320017172);
			headBB.put(group);
			headBB.put(sub);
			headBB.put(reserved1);
			headBB.put(reserved2);
			headBB.putInt(length);
			return head;
		}

		public static ProtoHead parse(byte[] head) {
			JLog.debug(Developer.Jagle, Arrays.toString(head));
			if (null == head || head.length < 12) {
				JLog.error(Developer.Jagle, "data error");
				return null;
			}
			ProtoHead result = new ProtoHead();
			ByteBuffer headBB = ByteBuffer.wrap(head);
			headBB.order(ByteOrder.LITTLE_ENDIAN);
			int flag = headBB.getInt();
			// A marker mismatch returns null without logging, and readProto then logs it as a read
			// error.
			if (flag != -320017172)
				return null;
			result.group = headBB.get();
			result.sub = headBB.get();
			result.reserved1 = headBB.get();
			result.reserved2 = headBB.get();

			// The length is taken as is, and readBody does the range checks.
			result.length = headBB.getInt();
			return result;
		}

		public int getBodyLength() {
			return length;
		}
	}

	public PCLinkWifiProto.Message message;
	public ProtoHead head;

	public WifiProto(){

	}

	public WifiProto(ProtoHead head, PCLinkWifiProto.Message msg) {
		this.head = head;
		message = msg;
	}

	public WifiProto(int group, int sub, PCLinkWifiProto.Message msg) {
		head = new ProtoHead();
		head.group = (byte) group;
		head.sub = (byte) sub;
		// The length is derived from msg, so this constructor needs a non-null message.
		head.length = msg.getSerializedSize();
		message = msg;
	}

	public static WifiProto create(ProtocolMessageEnum group, ProtocolMessageEnum sub, GeneratedMessage body) {
		// Only group 0 with sub 0 or 1 maps to a field; any other pair gives -1 and an
		// IllegalArgumentException.
		int uri = toUri(group.getNumber(), sub.getNumber());
		if(uri == -1){
            throw new IllegalArgumentException(String.format("error proto uri,group:%1$s sub:%2$s",group.toString(),sub.toString()));
		}
		// The field number selects which wrapper field carries body, so body has to be that
		// field's message type.
		Descriptors.FieldDescriptor fd = PCLinkWifiProto.Message.getDescriptor().findFieldByNumber(uri);
		PCLinkWifiProto.Message msg = PCLinkWifiProto.Message.newBuilder().setField(fd, body).build();
		WifiProto proto = new WifiProto(group.getNumber(), sub.getNumber(), msg);
		return proto;
	}

	public PCLinkWifiProto.Message getMessage() {
		return message;
	}

	public ProtoHead getHead() {
		return head;
	}

	// maps group and sub protocol ids to the message field number, -1 if unknown
	public static int toUri(int group, int sub) {
		// Example: group 0 with sub 1 gives 2, while group 1 with any sub logs an error and stays
		// -1.
		int uri = -1;
		switch (group) {
		case 0:
			switch (sub) {
			case 0:
				uri = 1;
				break;
			case 1:
				uri = 2;
				break;
			default:
				JLog.error(Developer.Jagle, "unknow group:%1$d sub:%2$d", group,
						sub);
			}
			break;
		default:
			JLog.error(Developer.Jagle, "unknow group:%1$d sub:%2$d", group, sub);
		}
		return uri;
	}
}
