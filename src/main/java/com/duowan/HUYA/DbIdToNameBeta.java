/*
 * Defines five named integer codes, 1 to 5, as singleton objects and maps between code, name and
 * instance. Each private constructor call registers its instance in __values at the given slot,
 * and both convert methods scan that array.
 */
package com.duowan.HUYA;

public final class DbIdToNameBeta
{
	/**
	 * 结束时间
	 */
	public static final int _FIELD_BETA_ENDTS = 1;
	/**
	 * 发奖时间
	 */
	public static final int _FIELD_BETA_AWARDENDTS = 2;
	/**
	 * 第一组队
	 */
	public static final int _FIELD_BETA_FST_SCORE = 3;
	/**
	 * 第二组队
	 */
	public static final int _FIELD_BETA_SND_SCORE = 4;
	/**
	 * 宝箱状态
	 */
	public static final int _FIELD_BETA_CHESTSTATUS = 5;

	/**
	 * This must be declared before the instances, because static fields initialise in textual
	 * order and the constructor writes into this array. Its length must equal the number of
	 * instances.
	 */
	private static DbIdToNameBeta[] __values = new DbIdToNameBeta[5];

	public static final DbIdToNameBeta FIELD_BETA_ENDTS = new DbIdToNameBeta(0, _FIELD_BETA_ENDTS, "FIELD_BETA_ENDTS");
	public static final DbIdToNameBeta FIELD_BETA_AWARDENDTS = new DbIdToNameBeta(1, _FIELD_BETA_AWARDENDTS, "FIELD_BETA_AWARDENDTS");
	public static final DbIdToNameBeta FIELD_BETA_FST_SCORE = new DbIdToNameBeta(2, _FIELD_BETA_FST_SCORE, "FIELD_BETA_FST_SCORE");
	public static final DbIdToNameBeta FIELD_BETA_SND_SCORE = new DbIdToNameBeta(3, _FIELD_BETA_SND_SCORE, "FIELD_BETA_SND_SCORE");
	public static final DbIdToNameBeta FIELD_BETA_CHESTSTATUS = new DbIdToNameBeta(4, _FIELD_BETA_CHESTSTATUS, "FIELD_BETA_CHESTSTATUS");

	public String toString()
	{
		return __T;
	}

	public int value()
	{
		return __value;
	}

	/**
	 * Slot and code differ here: convert(3) scans to slot 2 and returns FIELD_BETA_FST_SCORE. An
	 * unknown code gives null, or an assertion failure when assertions are enabled.
	 */
	public static DbIdToNameBeta convert(int value)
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

	public static DbIdToNameBeta convert(String name)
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

	private DbIdToNameBeta(int index, int value, String name)
	{
		__T = name;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
