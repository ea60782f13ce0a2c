/*
 * Reads and writes Wi-Fi link messages framed by WifiProto.ProtoHead on the base stream's socket.
 * readProto reads the 12-byte header, then readBody reads the announced number of body bytes and
 * parses them into a WifiProto. writeProto serializes the message, resets the header length to
 * match and writes the header, then the body. Malformed input either yields null or throws
 * IOException, depending on which check fails.
 */
package com.duowan.live.pclink;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.protocol.PCLinkWifiProto;

import java.io.IOException;
import java.net.Socket;

public class WifiProtoDataStream extends NetDataStream {
	public WifiProtoDataStream(Socket s) {
		super(s);
	}

	private WifiProto.ProtoHead readHead(Socket socket) throws IOException {
		byte[] headBuffer = new byte[12];
		readFully(socket, headBuffer);
		return WifiProto.ProtoHead.parse(headBuffer);
	}

	protected WifiProto readProto() throws IOException {
		WifiProto.ProtoHead head = readHead(getSocket());
		WifiProto proto = null;
		// A null head comes from a marker mismatch; readProto then returns null and leaves any
		// body bytes unread on the socket.
		if (head != null) {
			JLog.info(Developer.Jagle, "Proto Head, group:%1$d sub:%2$d length:%3$d", head.group, head.sub, head.length);
			proto = readBody(getSocket(), head);
		} else {
			JLog.error(Developer.Jagle, "read error msg");
		}
		return proto;
	}

	private WifiProto readBody(Socket socket, WifiProto.ProtoHead head) throws IOException {
		WifiProto proto = null;

		// Bodies of 1 to 1,023,999 bytes are read and parsed; for example, a head length of 50
		// reads exactly 50 bytes.
		if (head.getBodyLength() > 0 && head.getBodyLength() < 1024000) {
			JLog.info(Developer.Jagle, String.format("read proto: %1$s, %2$s, %3$d", head.describeGroup(), head.describeSub(),
					head.getBodyLength()));
			byte[] body = new byte[head.getBodyLength()];
			readFully(socket, body);

			PCLinkWifiProto.Message msg = null;
            try {
                msg = PCLinkWifiProto.Message.parseFrom(body);
			} catch (Exception e) {
                JLog.error(Developer.Jagle, "wrong protocol format: " + e.getMessage());
            }

			if (msg != null) {
				proto = new WifiProto();
				proto.message = msg;
				proto.head = head;
			} else {
				JLog.error(Developer.Jagle, String.format("wrong proto head: uri-%1$s, sub-%2$s, size-%3$d", head.describeGroup(),
						head.describeSub(), head.getBodyLength()));
			}
		} else {
			// A zero length gives a WifiProto with a head but a null message.
			if (head.getBodyLength() == 0) {
				proto = new WifiProto();
				proto.head = head;
			} else if (head.getBodyLength() > 1024000) {
				JLog.error(Developer.Jagle, String.format("read wrong proto with huge body size: uri-%1$s, sub-%2$s, size-%3$d",
						head.describeGroup(), head.describeSub(), head.getBodyLength()));
				throw new IOException(String.format("wrong proto head: uri-%1$s, sub-%2$s, size-%3$d", head.describeGroup(),
						head.describeSub(), head.getBodyLength()));
			} else {
				throw new IOException(String.format("wrong proto head: uri-%1$s, sub-%2$s, size-%3$d", head.describeGroup(),
						head.describeSub(), head.getBodyLength()));
			}
		}
		return proto;
	}

	protected void writeProto(WifiProto proto) throws IOException {
		JLog.info(Developer.Jagle, String.format("write proto: %1$s, %2$s, %3$d", proto.getHead().describeGroup(), proto
				.getHead().describeSub(), proto.getHead().getBodyLength()));

		byte[] body = proto.getMessage().toByteArray();
		// The length is reset from the bytes actually serialized, so the header always matches the
		// body that follows.
		proto.head.length = body.length;
		writeFully(getSocket(), proto.head.toBytes());
		writeFully(getSocket(), body);
		// The flush follows both writes, so the header and body are pushed out together.
		getSocket().getOutputStream().flush();
	}
}
