/*
 * Base for messages holding a sequence, service id and flags, all zero until a subclass such as
 * Request assigns them; the version constant is 200.
 */
package com.duowan.sdk.yyprotocol.core;

public class Header {
	
	public static final Uint16 PROTOCOL_VERSION = Uint16.of(200);
	
	protected Uint32 sequence = Uint32.of(0);
	
	protected Uint32 serviceId = Uint32.of(0);
	
	protected Uint16 flags = Uint16.of(0);

	public Uint32 getSequence() {
		return sequence;
	}
	
	
	
}
