/*
 * Contract for objects that write themselves into a Pack and fill themselves from an Unpack.
 */
package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

public interface Marshallable {
	public void marshall(Pack out);
	public void unmarshall(Unpack in);
}
