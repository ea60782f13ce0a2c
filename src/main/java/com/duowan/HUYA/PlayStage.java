/*
 * Defines four named play stages as singleton constants, each pairing a display name with an
 * integer code, and maps codes or names back to the constant. Each private constructor call stores
 * its instance in __values at its index, and here the index equals the code.
 */
package com.duowan.HUYA;

public final class PlayStage
{
	public static final int _ESTAGE_END = 3;
	public static final int _ESTAGE_PLAYING = 1;
	public static final int _ESTAGE_READY = 0;
	public static final int _ESTAGE_RESULT = 2;
	// must be initialized before the instances below register themselves
	private static PlayStage[] __values = new PlayStage[4];
	public static final PlayStage ESTAGE_END = new PlayStage(3, 3, "ESTAGE_END");
	public static final PlayStage ESTAGE_PLAYING = new PlayStage(1, 1, "ESTAGE_PLAYING");
	public static final PlayStage ESTAGE_READY = new PlayStage(0, 0, "ESTAGE_READY");
	public static final PlayStage ESTAGE_RESULT = new PlayStage(2, 2, "ESTAGE_RESULT");

	/**
	 * Compares codes in a linear scan. For example, convert(2) reaches slot 2 and returns
	 * ESTAGE_RESULT. An unknown code trips the assert when assertions are enabled; otherwise null
	 * is returned.
	 */
	public static PlayStage convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	public static PlayStage convert(String name)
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

	private PlayStage(int index, int value, String s)
	{
		__T = s;
		__value = value;
		__values[index] = this; 
	}

	private String __T = new String();
	private int __value;
}
