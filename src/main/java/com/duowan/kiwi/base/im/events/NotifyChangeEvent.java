/*
 * Immutable pair of a user id and an int type code.
 */
package com.duowan.kiwi.base.im.events;

public class NotifyChangeEvent {
	public final long uid;
	public final int type;
	
	public NotifyChangeEvent(long uid, int type) {
		this.uid = uid;
		this.type = type;
	}
}
