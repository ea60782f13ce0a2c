/*
 * Parses a received byte range. readHeader pulls service id, sequence and flags, in that order,
 * from an Unpack over the same bytes. It leaves the unpacker positioned at the body for callers of
 * getUnpacker.
 */
package com.duowan.sdk.yyprotocol.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Request extends Header {
	private ByteBuffer buffer;
	private Unpack unpacker;

	public Request(byte[] stream) {
		this(stream, 0, stream.length);
	}
	public Request(byte[] stream, int offset, int len) {
		// This buffer and the unpacker wrap the same array with separate positions; reading
		// advances only the unpacker.
		buffer = ByteBuffer.wrap(stream, offset, len);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		unpacker = new Unpack(stream, offset, len);
	}
	
	/**
	 * Must run before body reads; it consumes 10 bytes, 4 + 4 + 2.
	 */
	public void readHeader() {
		serviceId = unpacker.readUint32();
		sequence = unpacker.readUint32();
		flags = unpacker.readUint16();
	}
	
	public Unpack getUnpacker() {
		return this.unpacker;
	}
}
