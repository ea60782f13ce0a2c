/*
 * Owns a 512-byte little-endian ByteBuffer and prints its bytes as space-separated uppercase hex
 * through toString.
 */
package com.duowan.sdk.yyprotocol.core;

import android.annotation.SuppressLint;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Pack {

	private ByteBuffer buffer;

	public Pack() {
		buffer = ByteBuffer.allocate(512);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	@Override
	public String toString() {
		return "Pack [buffer=" + dumpHex() + "]";
	}
	
	@SuppressLint("DefaultLocale")
	private String dumpHex() {
		// Copies from the current position to the limit; on a fresh buffer that is 512 bytes
		// starting at position 0.
		byte[] dst = new byte[buffer.limit()];
		// After this read the position equals the old limit, so the flip that follows restores
		// position 0 with the same limit, letting toString run again.
		buffer.get(dst);
		((Buffer) buffer).flip();
		StringBuffer buff = new StringBuffer();
		for(int i = 0; i < dst.length; i++) {
			// Digits are not zero-padded: byte 0x0A prints as A, 0xFF as FF.
			buff.append(Integer.toHexString(dst[i] & 0xFF).toUpperCase()).append(" ");
		}
		return buff.toString();
	}
	

	
	
}
