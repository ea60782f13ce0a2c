/*
 * Defines two draw-status codes, 0 and 1, as singleton objects that the constructor registers in
 * __values. The convert methods look up an instance by code or by name.
 */
package com.duowan.HUYA;

///抽奖状态
public final class DrawStatus
{
	///什么都没
	public static final int _EDRAW_NONE = 0;
	///拉取抽奖成功
	public static final int _EDRAW_SUCC = 1;

	private static DrawStatus[] __values = new DrawStatus[2];

	public static final DrawStatus EDRAW_NONE = new DrawStatus(0, _EDRAW_NONE, "EDRAW_NONE");
	public static final DrawStatus EDRAW_SUCC = new DrawStatus(1, _EDRAW_SUCC, "EDRAW_SUCC");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	/**
	 * Linear scan over __values. Here the slot index equals the code, but the lookup still
	 * compares value(). An unknown code gives null, or an assertion failure when assertions are
	 * enabled.
	 */
	public static DrawStatus convert(int value)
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

	public static DrawStatus convert(String name)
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

	private DrawStatus(int index, int value, String name)
	{
		__T = name;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
