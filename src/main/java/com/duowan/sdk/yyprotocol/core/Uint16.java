/*
 * Wraps an unsigned 16-bit value in a long, with value-based equals and hashCode so instances
 * compare by number.
 */
package com.duowan.sdk.yyprotocol.core;

public class Uint16 {

	private long value;
	
	public Uint16(int num) {
		// A negative input, such as a sign-extended short from Unpack, keeps only its low 16 bits,
		// so -1 becomes 65535; positive input is stored unchanged, even above 65535.
		if(num < 0) {
			value = num & 0xFFFF;
		}else{
			value = num;
		}
		
	}
	
	public static Uint16 of(int num){
		return new Uint16(num);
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
			Uint16 other = (Uint16)obj;
			if(value != other.value) {
				result = false;
			}
		}
		return result;
	}
	
	
	
}
