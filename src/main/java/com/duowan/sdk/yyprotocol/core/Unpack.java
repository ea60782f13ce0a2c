/*
 * Reads little-endian fields one after another from a slice of a byte array, with each read
 * advancing a single shared position. Integers come back as unsigned wrappers, while byte blocks
 * and strings carry a 16-bit length prefix. A read past the slice end throws the ByteBuffer's
 * BufferUnderflowException.
 */
package com.duowan.sdk.yyprotocol.core;

import android.annotation.SuppressLint;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Unpack {

	private ByteBuffer buffer;

	public Unpack(byte[] param, int offset, int len) {
		// The buffer starts at offset with limit offset+len, so remaining counts only the unread
		// bytes of this slice.
		buffer = ByteBuffer.wrap(param, offset, len);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
	}
	

	
	public Uint32 readUint32() {
		return Uint32.of(buffer.getInt());
	}
	
	public int remaining() {
		return buffer.remaining();
	}
	
	public Uint8 readUint8() {
		return new Uint8(buffer.get());
	}
	
	public Uint16 readUint16() {
		return Uint16.of(buffer.getShort());
	}
	
	public byte[] readBytes() {
		// The prefix is masked to unsigned, so 0xFFFF asks for 65535 bytes instead of a negative
		// size.
		byte[] bytes = new byte[buffer.getShort() & 0xFFFF];
		buffer.get(bytes);
		
		return bytes;
	}
	
	public String readString() {
		try {
			// Strings share the byte-block layout, a 16-bit length followed by that many UTF-8
			// bytes.
			byte[] dst = readBytes();
			return new String(dst, "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new UnpackException();
		}
		
	}
	

	@Override
	public String toString() {
		return "Pack [buffer=" + dumpHex() + "]";
	}
	
	@SuppressLint("DefaultLocale")
	private String dumpHex() {
		byte[] dst = new byte[buffer.remaining()];
		// The position is saved and restored so that dumping for toString does not consume unread
		// bytes.
		int posititon = buffer.position();
		buffer.get(dst);
		((Buffer) buffer).position(posititon);
		
		StringBuffer buff = new StringBuffer();
		
		for(int i = 0; i < dst.length; i++) {
			buff.append(Integer.toHexString(dst[i] & 0xFF).toUpperCase()).append(" ");
		}
		return buff.toString();
	}
}
