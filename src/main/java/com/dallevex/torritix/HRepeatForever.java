/*
 * Wraps a native interval action that is built around another interval action's handle, and
 * forwards every call, with ptr, to a private native method.
 */
package com.dallevex.torritix;

public class HRepeatForever extends HActionInterval {
	public HRepeatForever(long ptr) {
		super(ptr);
	}

	public HRepeatForever create(HActionInterval interval) {
		// Only an HActionInterval is accepted here, while HRepeat takes an HFiniteTimeAction; a
		// null interval is sent as handle 0, and the result is wrapped as a new HRepeatForever.
		return new HRepeatForever(create(ptr, interval == null ? 0 : interval.getNativePtr()));
	}

	@Override
	public String getClassName() {
		return getClassName(ptr);
	}

	@Override
	public int getFlags() {
		return getFlags(ptr);
	}

	@Override
	public int getTag() {
		return getTag(ptr);
	}

	@Override
	public void release() {
		release(ptr);
	}

	@Override
	public void retain() {
		retain(ptr);
	}

	@Override
	public HAction reverse() {
		return new HAction(reverse(ptr));
	}

	@Override
	public void setFlags(int flags) {
		setFlags(ptr, flags);
	}

	@Override
	public void setTag(int tag) {
		setTag(ptr, tag);
	}

	@Override
	public HAction clone() {
		// The copy is a base HAction wrapper, and a new Java object is made on each call.
		return new HAction(clone(ptr));
	}

	private native long create(long ptr, long interval);
	private native String getClassName(long ptr);
	private native int getFlags(long ptr);
	private native int getTag(long ptr);
	private native void release(long ptr);
	private native void retain(long ptr);
	private native long reverse(long ptr);
	private native void setFlags(long ptr, int flags);
	private native void setTag(long ptr, int tag);
	private native long clone(long ptr);
}
