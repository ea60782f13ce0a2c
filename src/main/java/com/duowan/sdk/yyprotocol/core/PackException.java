/*
 * Unchecked exception carrying no message or cause.
 */
package com.duowan.sdk.yyprotocol.core;

public class PackException extends RuntimeException {

	public PackException() {
		super();
	}
}
