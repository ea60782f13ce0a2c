/*
 * Maps four status codes, 0 to 3, to singleton objects kept in __values, where each slot matches
 * its code. The convert methods find an instance by code or by name. toString returns the
 * registered name, which is what convert(String) compares against.
 */
package com.duowan.HUYA;

public final class ECharaderStatus
{
	public static final int _E_CHARADE_LOGOUT = 0;
	public static final int _E_CHARADE_PART_RUNNING = 1;
	public static final int _E_CHARADE_PART_STOP = 2;
	public static final int _E_CHARADE_ROUND_STOP = 3;

	private static ECharaderStatus[] __values = new ECharaderStatus[4];

	public static final ECharaderStatus E_CHARADE_LOGOUT = new ECharaderStatus(0, _E_CHARADE_LOGOUT, "E_CHARADE_LOGOUT");
	public static final ECharaderStatus E_CHARADE_PART_RUNNING = new ECharaderStatus(1, _E_CHARADE_PART_RUNNING, "E_CHARADE_PART_RUNNING");
	public static final ECharaderStatus E_CHARADE_PART_STOP = new ECharaderStatus(2, _E_CHARADE_PART_STOP, "E_CHARADE_PART_STOP");
	public static final ECharaderStatus E_CHARADE_ROUND_STOP = new ECharaderStatus(3, _E_CHARADE_ROUND_STOP, "E_CHARADE_ROUND_STOP");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	/**
	 * Scans all four slots in order, so convert(2) returns E_CHARADE_PART_STOP. A code outside 0
	 * to 3 falls through the loop and gives null, or fails the assert when assertions are enabled.
	 */
	public static ECharaderStatus convert(int value)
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

	public static ECharaderStatus convert(String name)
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

	private ECharaderStatus(int index, int value, String name)
	{
		__T = name;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
