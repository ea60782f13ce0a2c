/*
 * Wraps an unsigned 8-bit value in a long, with value-based equals and hashCode; it is built by
 * the constructor, as Unpack.readUint8 does.
 */
package com.duowan.sdk.yyprotocol.core;

public class Uint8 {

	private long value;
	
	public Uint8(int num) {
		// A sign-extended negative byte keeps its low 8 bits, so -1 becomes 255; positive input is
		// stored unchanged.
		if(num < 0) {
			value = num & 0xFF;
		}else{
			value = num;
		}
		
	}
	
	

	@Override
    public String toString() {
	    return Long.toString(this.value);
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (int) (value ^ (value >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = true;
		if(this == obj) {
			return true;
		}
		if(obj == null) {
			result = false;
		} else if(getClass() != obj.getClass()) {
			result = false;
		} else {
			Uint8 other = (Uint8)obj;
			if(value != other.value) {
				result = false;
			}
		}
		return result;
	}
	
	
	
}
