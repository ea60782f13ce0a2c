/*
 * Wraps a native instant action by handle and forwards each call to a private native method that
 * receives ptr.
 */
package com.dallevex.torritix;

public class HRemoveSelf extends HActionInstant {
	public HRemoveSelf(long ptr) {
		super(ptr);
	}

	/**
	 * This is an instance method, so an existing wrapper is needed to create another; the handle
	 * that comes back is wrapped as a new HRemoveSelf.
	 */
	public HRemoveSelf create() {
		return new HRemoveSelf(create(ptr));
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
		// The reversed action is wrapped as a base HAction, so methods specific to HRemoveSelf are
		// not available on the result.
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

	private native long create(long ptr);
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
