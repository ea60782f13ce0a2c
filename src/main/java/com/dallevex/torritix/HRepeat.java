/*
 * Wraps a native interval action by handle and forwards every call, with ptr, to a private native
 * method; create builds a new action around another action's handle and a count.
 */
package com.dallevex.torritix;

public class HRepeat extends HActionInterval {
	public HRepeat(long ptr) {
		super(ptr);
	}

	public HRepeat create(HFiniteTimeAction action, int times) {
		// A null action becomes handle 0, and times is sent unchecked, so zero or negative counts
		// reach native as given; the result is wrapped as a new HRepeat.
		return new HRepeat(create(ptr, action == null ? 0 : action.getNativePtr(), times));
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
		// The reversed action is wrapped as a base HAction, not as this subclass.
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
		return new HAction(clone(ptr));
	}

	private native long create(long ptr, long action, int times);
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
