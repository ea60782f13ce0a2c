/*
 * Wraps a native interval action created from a duration and a size vector, and forwards every
 * call, with ptr, to a private native method.
 */
package com.dallevex.torritix;

public class HResizeBy extends HActionInterval {
	public HResizeBy(long ptr) {
		super(ptr);
	}

	public HResizeBy create(double duration, HVector2 resizeSize) {
		// Unlike node or action arguments elsewhere, resizeSize is passed as an HVector2 object
		// rather than a handle, so a null vector reaches native as null; duration is sent
		// unchecked.
		return new HResizeBy(create(ptr, duration, resizeSize));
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
		// The copy is wrapped as a base HAction, not as this subclass.
		return new HAction(clone(ptr));
	}

	private native long create(long ptr, double duration, HVector2 resizeSize);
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
