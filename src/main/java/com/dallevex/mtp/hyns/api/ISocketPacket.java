package com.dallevex.mtp.hyns.api;

import java.nio.ByteBuffer;

/**
 * A packet that the network service's socket channel sends and receives: written out as a buffer
 * of length() bytes and read back from one.
 */
public interface ISocketPacket {
    ByteBuffer getByteBuffer();

    int length();

    void readFrom(ByteBuffer packet);
}
