/*
 * The same two status codes, 0 and 1, under the EDRAW_BETA names. Each constructor call stores its
 * instance at the given slot of __values, which both convert methods search.
 */
package com.duowan.HUYA;

///抽奖状态
public final class DrawStatusBeta
{
	///什么都没
	public static final int _EDRAW_BETA_NONE = 0;
	///拉取抽奖成功
	public static final int _EDRAW_BETA_SUCC = 1;

	private static DrawStatusBeta[] __values = new DrawStatusBeta[2];

	public static final DrawStatusBeta EDRAW_BETA_NONE = new DrawStatusBeta(0, _EDRAW_BETA_NONE, "EDRAW_BETA_NONE");
	public static final DrawStatusBeta EDRAW_BETA_SUCC = new DrawStatusBeta(1, _EDRAW_BETA_SUCC, "EDRAW_BETA_SUCC");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	public static DrawStatusBeta convert(int value)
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

	/**
	 * Matches the exact, case-sensitive name text, so convert("EDRAW_BETA_SUCC") returns
	 * EDRAW_BETA_SUCC. Any other string gives null, or an assertion failure when assertions are
	 * enabled.
	 */
	public static DrawStatusBeta convert(String name)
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

	private DrawStatusBeta(int index, int value, String name)
	{
		__T = name;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
