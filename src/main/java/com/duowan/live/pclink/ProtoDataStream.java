/*
 * Reads and writes framed Proto messages over a socket, using readFully and writeFully from
 * NetDataStream. readProto reads exactly 12 header bytes and parses them, then reads exactly the
 * declared body length and parses it as a PCLinkProto.Message. writeProto does the reverse while
 * holding the instance lock.
 */
package com.duowan.live.pclink;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.protocol.PCLinkProto;

import java.io.IOException;
import java.net.Socket;

public class ProtoDataStream extends NetDataStream {
    public ProtoDataStream(Socket socket) {
        super(socket);
    }

    /**
     * Blocks until all 12 header bytes have arrived; returns null when ProtoHead.parse rejects
     * them.
     */
    private Proto.ProtoHead readHead(Socket socket) throws IOException {
        byte[] bytes = new byte[12];
        readFully(socket, bytes);
        Proto.ProtoHead head = Proto.ProtoHead.parse(bytes);
        return head;
    }

    /**
     * Returns null for a bad header or a body that fails to parse, and throws IOException for an
     * impossible length, so callers must handle both outcomes.
     */
    protected Proto readProto() throws IOException {
        Proto.ProtoHead head = readHead(getSocket());
        Proto proto = null;
        if (head != null) {
            JLog.info(Developer.Jagle, "Proto Head, group:%1$d sub:%2$d length:%3$d", head.group, head.sub, head.length);
            proto = readBody(getSocket(), head);
        } else {
            JLog.error(Developer.Jagle, "read error msg");
        }
        return proto;
    }

    private Proto readBody(Socket socket, Proto.ProtoHead head) throws IOException {
        Proto body = null;

        // A length of 0 gives a Proto with a null message; 1 to 1023999 is read and parsed;
        // negative values and values from 1024000 up throw. Exactly 1024000 is neither 0 nor above
        // the limit, so it takes the last branch and throws without the extra error log.
        if (head.getLength() <= 0 || head.getLength() >= 1024000) {
            if (head.getLength() == 0) {
                body = new Proto(head, null);
            } else if (head.getLength() > 1024000) {
                JLog.error(Developer.Jagle, String.format("read wrong proto with huge body size: uri-%1$s, sub-%2$s, size-%3$d",
                        head.describeGroupName(), head.describeSub(), head.getLength()));
                throw new IOException(String.format("wrong proto head: uri-%1$s, sub-%2$s, size-%3$d",
                        head.describeGroupName(), head.describeSub(), head.getLength()));
            } else {
                throw new IOException(String.format("wrong proto head: uri-%1$s, sub-%2$s, size-%3$d",
                        head.describeGroupName(), head.describeSub(), head.getLength()));
            }
        } else {
            JLog.info(Developer.Jagle, String.format("read proto: %1$s, %2$s, %3$d", head.describeGroupName(), head.describeSub(), head.getLength()));
            byte[] remainLength = new byte[head.getLength()];
            readFully(socket, remainLength);
            PCLinkProto.Message msg = null;
            try {
                msg = PCLinkProto.Message.parseFrom(remainLength);// 解析成自定义的Message，后面可以取里面的内容。
            } catch (Exception e) {
                JLog.error(Developer.Jagle, "wrong protocol format: " + e.getMessage());
            }
            // A body that fails to parse has still been fully read from the socket, so the stream
            // stays lined up on the next header even though null is returned.
            if (msg != null) {
                body = new Proto();
                body.message = msg;
                body.head = head;
            } else {
                JLog.error(Developer.Jagle, String.format("wrong proto head: uri-%1$s, sub-%2$s, size-%3$d", head.describeGroupName(), head.describeSub(), head.getLength()));
            }
        }
        return body;
    }

    /**
     * synchronized so the header and body of concurrent sends cannot interleave on the socket.
     */
    protected synchronized void writeProto(Proto proto) throws IOException {
        JLog.info(Developer.Jagle, String.format("write proto: %1$s, %2$s, %3$d", proto.getHead().describeGroupName(), proto.getHead().describeSub(), proto.getHead().getLength()));
        PCLinkProto.Message message = proto.getMessage();
        byte[] out = message.toByteArray();
        // The length is overwritten with the real serialized size before the header is written, so
        // an outdated length in the head does no harm; the log line above still shows the old
        // value.
        proto.head.length = out.length;
        writeFully(getSocket(), proto.head.toBytes());
        writeFully(getSocket(), out);
        getSocket().getOutputStream().flush();
    }
}
