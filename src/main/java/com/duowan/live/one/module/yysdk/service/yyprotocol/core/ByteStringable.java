/*
 * Declares a pair of methods that write an object into a ByteString and read it back.
 */
package com.duowan.live.one.module.yysdk.service.yyprotocol.core;

public interface ByteStringable {

	public void toString(ByteString byteStr);
	public void unString(ByteString byteStr);

}
