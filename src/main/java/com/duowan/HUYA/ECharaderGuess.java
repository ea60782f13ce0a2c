/*
 * Maps three guess-result codes, 0 to 2, to singleton objects held in __values, with lookups by
 * code and by name.
 */
package com.duowan.HUYA;

public final class ECharaderGuess
{
	public static final int _E_CHARADE_GUESS_MISS = 0;
	public static final int _E_CHARADE_GUESS_CATCH = 1;
	public static final int _E_CHARADE_GUESS_CATCHED = 2;

	/**
	 * Sized for the three instances below. Adding a constant without growing the array makes class
	 * initialisation fail with an index error.
	 */
	private static ECharaderGuess[] __values = new ECharaderGuess[3];

	public static final ECharaderGuess E_CHARADE_GUESS_MISS = new ECharaderGuess(0, _E_CHARADE_GUESS_MISS, "E_CHARADE_GUESS_MISS");
	public static final ECharaderGuess E_CHARADE_GUESS_CATCH = new ECharaderGuess(1, _E_CHARADE_GUESS_CATCH, "E_CHARADE_GUESS_CATCH");
	public static final ECharaderGuess E_CHARADE_GUESS_CATCHED = new ECharaderGuess(2, _E_CHARADE_GUESS_CATCHED, "E_CHARADE_GUESS_CATCHED");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	public static ECharaderGuess convert(int value)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].value() == value)
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	public static ECharaderGuess convert(String name)
	{
		for(int i = 0; i < __values.length; i++)
		{
			if(__values[i].toString().equals(name))
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	/**
	 * Registers the instance at slot index, so each index must be unique and below the array
	 * length. A reused index would overwrite an earlier instance, and convert would no longer find
	 * that one.
	 */
	private ECharaderGuess(int index, int value, String name)
	{
		__T = name;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
