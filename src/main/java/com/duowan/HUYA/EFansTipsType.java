/*
 * Defines four tips-type codes, 0 to 3, as singletons registered in __values by slot. value()
 * gives the integer code and toString() gives the constant's name. The two convert methods reverse
 * those mappings by scanning the array.
 */
package com.duowan.HUYA;

///tips类型
public final class EFansTipsType
{
	///无
	public static final int _TIPS_NONE = 0;
	///徽章分数温馨提示消息
	public static final int _BADGE_SCORE_WILL_DECREASE = 1;
	///徽章分数减少消息
	public static final int _BADGE_SCORE_DECREASE = 2;
	///徽章分数减等级消息
	public static final int _BADGE_WILL_LOSE = 3;

	private static EFansTipsType[] __values = new EFansTipsType[4];

	public static final EFansTipsType TIPS_NONE = new EFansTipsType(0, _TIPS_NONE, "TIPS_NONE");
	public static final EFansTipsType BADGE_SCORE_WILL_DECREASE = new EFansTipsType(1, _BADGE_SCORE_WILL_DECREASE, "BADGE_SCORE_WILL_DECREASE");
	public static final EFansTipsType BADGE_SCORE_DECREASE = new EFansTipsType(2, _BADGE_SCORE_DECREASE, "BADGE_SCORE_DECREASE");
	public static final EFansTipsType BADGE_WILL_LOSE = new EFansTipsType(3, _BADGE_WILL_LOSE, "BADGE_WILL_LOSE");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	public static EFansTipsType convert(int value)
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
	 * Compares each registered name with equals, so convert("BADGE_WILL_LOSE") returns the slot-3
	 * instance. A null or unknown name matches nothing and gives null, or an assertion failure
	 * when assertions are enabled.
	 */
	public static EFansTipsType convert(String name)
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

	private EFansTipsType(int index, int value, String name)
	{
		__T = name;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
