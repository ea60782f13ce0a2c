/*
 * Unchecked wrapper that keeps the given exception as its cause.
 */
package com.duowan.jce.wup;

public class ObjectCreateException extends RuntimeException {
	
	public ObjectCreateException(Exception e) {
		super(e);
	}

}
