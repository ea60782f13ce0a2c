/*
 * Defines five presenter tip kinds as singleton constants, each pairing a name with a code, plus
 * lookups by code or by name. Each constant is stored in __values at slot code - 1, so the order
 * of the lines below differs from the slot order.
 */
package com.duowan.HUYA;

public final class PresenterTipsType
{
	public static final int _PTIPS_BURSTLIGHT = 2;
	public static final int _PTIPS_COUNTDOWN = 4;
	public static final int _PTIPS_DBURSTLIGHT = 3;
	public static final int _PTIPS_PLAY_END = 5;
	public static final int _PTIPS_RECOMMEND = 1;
	// must be initialized before the instances below register themselves
	private static PresenterTipsType[] __values = new PresenterTipsType[5];
	/**
	 * Slot indexes run 1, 3, 2, 4, 0 down these lines, so each slot from 0 to 4 is filled exactly
	 * once, and convert never meets an empty slot.
	 */
	public static final PresenterTipsType PTIPS_BURSTLIGHT = new PresenterTipsType(1, 2, "PTIPS_BURSTLIGHT");
	public static final PresenterTipsType PTIPS_COUNTDOWN = new PresenterTipsType(3, 4, "PTIPS_COUNTDOWN");
	public static final PresenterTipsType PTIPS_DBURSTLIGHT = new PresenterTipsType(2, 3, "PTIPS_DBURSTLIGHT");
	public static final PresenterTipsType PTIPS_PLAY_END = new PresenterTipsType(4, 5, "PTIPS_PLAY_END");
	public static final PresenterTipsType PTIPS_RECOMMEND = new PresenterTipsType(0, 1, "PTIPS_RECOMMEND");

	/**
	 * For example, convert(4) scans slots 0 to 3 and returns PTIPS_COUNTDOWN. An unknown code
	 * yields null when assertions are off.
	 */
	public static PresenterTipsType convert(int value)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	/**
	 * Matches the constant's name string exactly and case-sensitively; a null name matches
	 * nothing.
	 */
	public static PresenterTipsType convert(String name)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].toString().equals(name))
				return __values[i];
		}
		assert false;
		return null;
	}

	public final int value()
	{
	    return __value;
	}

	public final String toString()
	{
		return __T;	
	}

	private PresenterTipsType(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
