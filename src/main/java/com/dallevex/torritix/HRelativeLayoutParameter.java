/*
 * Wraps a native relative-layout parameter and converts alignment and layout type between Java
 * enums and the integer codes used by the native methods. Margins, names and cloning are forwarded
 * by handle.
 */
package com.dallevex.torritix;

public class HRelativeLayoutParameter extends HLayoutParameter {
	public HRelativeLayoutParameter(long ptr) {
		super(ptr);
	}

	public HRelativeAlign getAlign() {
		// The native int is used as an index into values(), so code 5 maps to
		// HRELATIVEALIGN_CENTER_IN_PARENT, and a code outside 0 to 21 throws
		// ArrayIndexOutOfBoundsException.
		return HRelativeAlign.values()[getAlign(ptr)];
	}

	@Override
	public String getClassName() {
		return getClassName(ptr);
	}

	@Override
	public HLayoutParameterType getLayoutType() {
		return HLayoutParameterType.values()[getLayoutType(ptr)];
	}

	@Override
	public HVector4 getMargin() {
		return getMargin(ptr);
	}

	public void setAlign(HRelativeAlign align) {
		// Sends the ordinal, the inverse of getAlign; a null align throws NullPointerException
		// before any native call is made.
		setAlign(ptr, align.ordinal());
	}

	@Override
	public void setMargin(float left, float top, float right, float bottom) {
		setMargin(ptr, left, top, right, bottom);
	}

	public void setRelativeName(String name) {
		setRelativeName(ptr, name);
	}

	public void setRelativeToWidgetName(String name) {
		setRelativeToWidgetName(ptr, name);
	}

	@Override
	public HLayoutParameter clone() {
		// The copy comes back as a base HLayoutParameter wrapper, not as this subclass.
		return new HLayoutParameter(clone(ptr));
	}

	private native int getAlign(long ptr);
	private native String getClassName(long ptr);
	private native int getLayoutType(long ptr);
	private native HVector4 getMargin(long ptr);
	private native void setAlign(long ptr, int align);
	private native void setMargin(long ptr, float left, float top, float right, float bottom);
	private native void setRelativeName(long ptr, String name);
	private native void setRelativeToWidgetName(long ptr, String name);
	private native long clone(long ptr);

	/**
	 * Native codes are matched to these constants only by position, so inserting or reordering an
	 * entry changes which alignment every stored code means.
	 */
	public enum HRelativeAlign {
		HRELATIVEALIGN_NONE,
		HRELATIVEALIGN_PARENT_TOP_LEFT,
		HRELATIVEALIGN_PARENT_TOP_CENTER_HORIZONTAL,
		HRELATIVEALIGN_PARENT_TOP_RIGHT,
		HRELATIVEALIGN_PARENT_LEFT_CENTER_VERTICAL,
		HRELATIVEALIGN_CENTER_IN_PARENT,
		HRELATIVEALIGN_PARENT_RIGHT_CENTER_VERTICAL,
		HRELATIVEALIGN_PARENT_LEFT_BOTTOM,
		HRELATIVEALIGN_PARENT_BOTTOM_CENTER_HORIZONTAL,
		HRELATIVEALIGN_PARENT_RIGHT_BOTTOM,
		HRELATIVEALIGN_LOCATION_ABOVE_LEFTALIGN,
		HRELATIVEALIGN_LOCATION_ABOVE_CENTER,
		HRELATIVEALIGN_LOCATION_ABOVE_RIGHTALIGN,
		HRELATIVEALIGN_LOCATION_LEFT_OF_TOPALIGN,
		HRELATIVEALIGN_LOCATION_LEFT_OF_CENTER,
		HRELATIVEALIGN_LOCATION_LEFT_OF_BOTTOMALIGN,
		HRELATIVEALIGN_LOCATION_RIGHT_OF_TOPALIGN,
		HRELATIVEALIGN_LOCATION_RIGHT_OF_CENTER,
		HRELATIVEALIGN_LOCATION_RIGHT_OF_BOTTOMALIGN,
		HRELATIVEALIGN_LOCATION_BELOW_LEFTALIGN,
		HRELATIVEALIGN_LOCATION_BELOW_CENTER,
		HRELATIVEALIGN_LOCATION_BELOW_RIGHTALIGN
	}
}
