/*
 * Lets a type fill its fields from an Unpack; UnmarshalContainer creates implementations
 * reflectively before calling this.
 */
package com.duowan.sdk.yyprotocol.core;

public interface Marshallable {

	void unmarshal(Unpack up);
}
