/*
 * Declares an empty public interface with no methods.
 */
package com.duowan.sdk.yyprotocol.core;

public interface ByteStringable {

}
