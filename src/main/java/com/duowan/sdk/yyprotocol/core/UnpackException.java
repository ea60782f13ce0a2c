/*
 * Unchecked exception for decoding failures, with or without a wrapped cause.
 */
package com.duowan.sdk.yyprotocol.core;

public class UnpackException extends RuntimeException {

	public UnpackException() {
		super();
	}
	
	public UnpackException(Throwable ex) {
		super(ex);
	}

}
