/*
 * Frames a byte payload with a 4-byte length prefix whose value counts the prefix itself.
 * toByteBuffer writes a frame and readFrom parses one, so a 10-byte payload becomes 14 bytes with
 * 14 in the prefix.
 */
package net.elvilio;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class Packet {
    public byte[] payload;

    /**
     * The buffer comes back unflipped, with its position at the end, so callers read it through
     * array().
     */
    public ByteBuffer toByteBuffer(){
        ByteBuffer byteBuffer = ByteBuffer.allocate(size());
        byteBuffer.putInt(size());
        byteBuffer.put(payload);
        return byteBuffer;
    }

    public int size(){
        int size = 0;
        if(payload != null) {
            size += payload.length;
        }

        // 4-byte length prefix
        size += 4;

        return size;
    }

    public void readFrom(ByteBuffer byteBuffer){
        int size = byteBuffer.getInt();
        // Rejects a prefix below 4, and a prefix claiming more payload than remains; for example,
        // a prefix of 14 needs at least 10 bytes left.
        if (size < 4 || size - 4 > byteBuffer.remaining()) {
            throw new BufferUnderflowException();
        }

        payload = new byte[size - 4];
        byteBuffer.get(payload);
    }

}
