/*
 * Defines three play kinds as singleton constants pairing a name with a code, with lookups by code
 * or by name. The array slot and the code differ here: each constant sits at slot code - 1.
 */
package com.duowan.HUYA;

public final class PlayType
{
	public static final int _EPLAY_HIGH_SING = 2;
	public static final int _EPLAY_HOT_CHAT = 3;
	public static final int _EPLAY_HOT_DANCE = 1;
	// must be initialized before the instances below register themselves
	private static PlayType[] __values = new PlayType[3];
	public static final PlayType EPLAY_HIGH_SING = new PlayType(1, 2, "EPLAY_HIGH_SING");
	public static final PlayType EPLAY_HOT_CHAT = new PlayType(2, 3, "EPLAY_HOT_CHAT");
	public static final PlayType EPLAY_HOT_DANCE = new PlayType(0, 1, "EPLAY_HOT_DANCE");

	/**
	 * For example, convert(3) checks slot 0 (code 1) and slot 1 (code 2), then returns
	 * EPLAY_HOT_CHAT from slot 2. No match yields null unless assertions are enabled.
	 */
	public static PlayType convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public static PlayType convert(String name)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(name))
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

	private PlayType(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this; 
	}

	private String __T = new String();
	private int __value;
}
