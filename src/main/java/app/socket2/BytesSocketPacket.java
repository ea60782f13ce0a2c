/*
 * Wraps a raw byte array as a socket packet. getByteBuffer copies data into a new buffer of
 * exactly its length, and readFrom takes the incoming buffer's backing array.
 */
package app.socket2;

import com.dallevex.mtp.hyns.api.ISocketPacket;

import java.nio.ByteBuffer;

public class BytesSocketPacket implements ISocketPacket {

    public byte[] data;


    @Override
    public ByteBuffer getByteBuffer() {
        ByteBuffer buffer = ByteBuffer.allocate(length());
        buffer.put(data);
        return buffer;
    }

    @Override
    public int length() {
        return data.length;
    }

    @Override
    public void readFrom(ByteBuffer packet) {
        data = packet.array();
    }

}
