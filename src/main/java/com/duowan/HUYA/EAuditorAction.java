/*
 * Defines the two room-manager actions, add (code 1) and revoke (code 2), as singletons stored in
 * __values, with lookups by code and by name.
 */
package com.duowan.HUYA;

///房管操作
public final class EAuditorAction
{
	///增加房管
	public static final int _EAA_ADD = 1;
	///撤销房管
	public static final int _EAA_REVOKE = 2;

	private static EAuditorAction[] __values = new EAuditorAction[2];

	public static final EAuditorAction EAA_ADD = new EAuditorAction(0, _EAA_ADD, "EAA_ADD");
	public static final EAuditorAction EAA_REVOKE = new EAuditorAction(1, _EAA_REVOKE, "EAA_REVOKE");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	/**
	 * Codes start at 1 while slots start at 0. convert(2) checks slot 0 and then returns
	 * EAA_REVOKE from slot 1, while convert(0) finds no match.
	 */
	public static EAuditorAction convert(int value)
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

	public static EAuditorAction convert(String name)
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

	private EAuditorAction(int index, int value, String name)
	{
		__T = name;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
