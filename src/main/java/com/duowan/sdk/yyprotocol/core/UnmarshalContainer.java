/*
 * Reads length-prefixed sequences from an Unpack: a 32-bit count, then that many elements. Each
 * element is either a reflectively created Marshallable or a pair of Uint32 values. Before any
 * element is read, the count is checked against the remaining bytes, and an oversized prefix
 * throws UnpackException.
 */
package com.duowan.sdk.yyprotocol.core;

import java.util.Collection;
import java.util.Map;

/*************************************************************************************************
 * 							convenience unmarshal function
 * 
 * ***********************************************************************************************/
public class UnmarshalContainer {

	public static void unmarshalList(Unpack up, Collection collc, Class<? extends Marshallable> clazz) {
		Uint32 len = up.readUint32();
		// Assumes each element takes at least one byte, so a count of 10 with 6 bytes left is
		// refused; a count above 2147483647 turns negative in intValue, passes this check, and the
		// loop runs zero times.
		if(len.intValue() > up.remaining()) {
			throw new UnpackException();
		}
		int compare = 0;
		while(compare < len.intValue()) {
			try {
				// Needs an accessible no-argument constructor; reflection failures are rethrown
				// wrapped in UnpackException.
				Marshallable element = (Marshallable)clazz.newInstance();
				element.unmarshal(up);
				collc.add(element);
			} catch (IllegalAccessException e) {
				throw new UnpackException(e);
			} catch (InstantiationException e) {
				throw new UnpackException(e);
			}
			compare++;
		}
	}
	
	public static void unmarshalMap(Unpack up, Map<Uint32 , Uint32> map) {
		Uint32 len = up.readUint32();
		// Each pair takes 8 bytes, and the long arithmetic keeps count times 8 from overflowing;
		// for example, 3 pairs need 24 remaining bytes.
		if((long) len.intValue() * 8 > up.remaining()) {
			throw new UnpackException();
		}
		int compare = 0;
		while(compare < len.intValue()) {
			
			Uint32 key = up.readUint32();
			Uint32 value = up.readUint32();
			// A duplicate key overwrites the value stored earlier.
			map.put(key, value);
			
			compare++;
		}
	}
	
}
