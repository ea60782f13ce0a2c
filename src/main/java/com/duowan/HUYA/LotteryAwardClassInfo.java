/*
 * Holds one lottery award class record of eleven fields and converts it to and from the JCE tagged
 * format, using tags 0 to 10 in declaration order. The integers are always written, while the four
 * strings and three LotteryAwardItem fields are written only when non-null. readFrom mirrors
 * writeTo tag by tag. The Parcelable methods reuse both, carrying the encoded bytes as a single
 * byte array. Each of the three LotteryAwardItem fields has its own static template, shared by all
 * instances and created on first decode.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;

/**
 * 抽奖奖品数据
 *
 */
public class LotteryAwardClassInfo extends JceStruct
		implements
			Cloneable,
			Parcelable
{

	/**
	 * Tag 0. It is written unconditionally, and a missing tag on read keeps the current value,
	 * which is 0 on a fresh instance.
	 */
	public int iClass = 0;

	public int iClassType = 0;

	/**
	 * Tags 2 and 3 on the wire. An empty string is still written, but a null one is skipped.
	 */
	public String sLogo = "";

	public String sMiniLogo = "";

	public String sName = "";

	public int iTicketNum = 0;

	public String sNextClassName = "";

	/**
	 * Tag 7. It is always written, including the default 0.
	 */
	public int iNextClassTicketNum = 0;

	/**
	 * Tags 8, 9 and 10 hold the three LotteryAwardItem fields. Each may be null, and a null field
	 * is then absent from the encoded bytes.
	 */
	public LotteryAwardItem tGreenBeanAward = null;

	public LotteryAwardItem tSpecialAward = null;

	public LotteryAwardItem tExtraAward = null;


	public LotteryAwardClassInfo()
	{
	}
	/**
	 * Assigns all eleven fields directly. A null string or item argument is kept as null and later
	 * skipped by writeTo.
	 */
	public LotteryAwardClassInfo(int iClass, int iClassType, String sLogo, String sMiniLogo, String sName, int iTicketNum, String sNextClassName, int iNextClassTicketNum, LotteryAwardItem tGreenBeanAward, LotteryAwardItem tSpecialAward, LotteryAwardItem tExtraAward)
	{
		this.iClass = iClass;
		this.iClassType = iClassType;
		this.sLogo = sLogo;
		this.sMiniLogo = sMiniLogo;
		this.sName = sName;
		this.iTicketNum = iTicketNum;
		this.sNextClassName = sNextClassName;
		this.iNextClassTicketNum = iNextClassTicketNum;
		this.tGreenBeanAward = tGreenBeanAward;
		this.tSpecialAward = tSpecialAward;
		this.tExtraAward = tExtraAward;
	}


	public String className() {
		return "HUYA.LotteryAwardClassInfo";
	}


	@Override
	public void display(StringBuilder _os, int _level)
	{
		// Writes each field with its name into _os at indent level _level, in the same order as
		// the tags.
		com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.iClass, "iClass");
		_ds.display(this.iClassType, "iClassType");
		_ds.display(this.sLogo, "sLogo");
		_ds.display(this.sMiniLogo, "sMiniLogo");
		_ds.display(this.sName, "sName");
		_ds.display(this.iTicketNum, "iTicketNum");
		_ds.display(this.sNextClassName, "sNextClassName");
		_ds.display(this.iNextClassTicketNum, "iNextClassTicketNum");
		_ds.display(this.tGreenBeanAward, "tGreenBeanAward");
		_ds.display(this.tSpecialAward, "tSpecialAward");
		_ds.display(this.tExtraAward, "tExtraAward");
	}


	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Because getClass must match, a subclass instance never equals this class.
		if (null == o || getClass() != o.getClass())
		{
			return false;
		}
		LotteryAwardClassInfo t = (LotteryAwardClassInfo) o;
		return (
			com.duowan.taf.jce.JceUtil.equals(this.iClass, t.iClass) && 
			com.duowan.taf.jce.JceUtil.equals(this.iClassType, t.iClassType) && 
			com.duowan.taf.jce.JceUtil.equals(this.sLogo, t.sLogo) && 
			com.duowan.taf.jce.JceUtil.equals(this.sMiniLogo, t.sMiniLogo) && 
			com.duowan.taf.jce.JceUtil.equals(this.sName, t.sName) && 
			com.duowan.taf.jce.JceUtil.equals(this.iTicketNum, t.iTicketNum) && 
			com.duowan.taf.jce.JceUtil.equals(this.sNextClassName, t.sNextClassName) && 
			com.duowan.taf.jce.JceUtil.equals(this.iNextClassTicketNum, t.iNextClassTicketNum) && 
			com.duowan.taf.jce.JceUtil.equals(this.tGreenBeanAward, t.tGreenBeanAward) && 
			com.duowan.taf.jce.JceUtil.equals(this.tSpecialAward, t.tSpecialAward) && 
			com.duowan.taf.jce.JceUtil.equals(this.tExtraAward, t.tExtraAward)
		);
	}


	public String fullClassName() {
		return "com.duowan.HUYA.LotteryAwardClassInfo";
	}


	@Override
	public int hashCode()
	{
		// Arrays.hashCode folds the eleven per-field hashes in the same order equals compares
		// them, so two equal objects give the same value.
		return Arrays.hashCode(new int[] {
			com.duowan.taf.jce.JceUtil.hashCode(this.iClass),
			com.duowan.taf.jce.JceUtil.hashCode(this.iClassType),
			com.duowan.taf.jce.JceUtil.hashCode(this.sLogo),
			com.duowan.taf.jce.JceUtil.hashCode(this.sMiniLogo),
			com.duowan.taf.jce.JceUtil.hashCode(this.sName),
			com.duowan.taf.jce.JceUtil.hashCode(this.iTicketNum),
			com.duowan.taf.jce.JceUtil.hashCode(this.sNextClassName),
			com.duowan.taf.jce.JceUtil.hashCode(this.iNextClassTicketNum),
			com.duowan.taf.jce.JceUtil.hashCode(this.tGreenBeanAward),
			com.duowan.taf.jce.JceUtil.hashCode(this.tSpecialAward),
			com.duowan.taf.jce.JceUtil.hashCode(this.tExtraAward)
		});
	}


	@Override
	public void readFrom(JceInputStream _is)
	{
		this.iClass = _is.read(this.iClass, 0, false);
		this.iClassType = _is.read(this.iClassType, 1, false);
		this.sLogo = _is.readString(2, false);
		this.sMiniLogo = _is.readString(3, false);
		this.sName = _is.readString(4, false);
		this.iTicketNum = _is.read(this.iTicketNum, 5, false);
		this.sNextClassName = _is.readString(6, false);
		this.iNextClassTicketNum = _is.read(this.iNextClassTicketNum, 7, false);
		// Tags 8 to 10 each use their own lazily created static template, which is passed to the
		// stream for the matching tag.
		if (null == cache_tGreenBeanAward) {
			cache_tGreenBeanAward = new LotteryAwardItem();
		}
		this.tGreenBeanAward = (LotteryAwardItem) _is.read(cache_tGreenBeanAward, 8, false);
		if (null == cache_tSpecialAward) {
			cache_tSpecialAward = new LotteryAwardItem();
		}
		this.tSpecialAward = (LotteryAwardItem) _is.read(cache_tSpecialAward, 9, false);
		if (null == cache_tExtraAward) {
			cache_tExtraAward = new LotteryAwardItem();
		}
		this.tExtraAward = (LotteryAwardItem) _is.read(cache_tExtraAward, 10, false);
	}


	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Writes follow tag order 0 to 10, the same order in which readFrom reads them back.
		_os.write(this.iClass, 0);
		_os.write(this.iClassType, 1);
		if (null != this.sLogo) {
			_os.write(this.sLogo, 2);
		}
		if (null != this.sMiniLogo) {
			_os.write(this.sMiniLogo, 3);
		}
		if (null != this.sName) {
			_os.write(this.sName, 4);
		}
		_os.write(this.iTicketNum, 5);
		if (null != this.sNextClassName) {
			_os.write(this.sNextClassName, 6);
		}
		_os.write(this.iNextClassTicketNum, 7);
		if (null != this.tGreenBeanAward) {
			_os.write(this.tGreenBeanAward, 8);
		}
		if (null != this.tSpecialAward) {
			_os.write(this.tSpecialAward, 9);
		}
		if (null != this.tExtraAward) {
			_os.write(this.tExtraAward, 10);
		}
	}
	
	@Override
	public Object clone()
	{
		try
		{
			// Shallow copy, so the clone shares the three LotteryAwardItem objects with the
			// original.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return null;
	}
	
	public static final Parcelable.Creator<LotteryAwardClassInfo> CREATOR = new Parcelable.Creator<LotteryAwardClassInfo>() {
		@Override
		public LotteryAwardClassInfo createFromParcel(Parcel parcel)
		{
			// Reverses writeToParcel: the byte array holds the writeTo output, and readFrom
			// decodes it into a new instance.
			byte [] tt = parcel.createByteArray();
			com.duowan.taf.jce.JceInputStream jis = new com.duowan.taf.jce.JceInputStream();
			jis.warp(tt);
			LotteryAwardClassInfo temp = new LotteryAwardClassInfo();
			temp.readFrom(jis);
			return temp;
		}
		
		@Override
		public LotteryAwardClassInfo[] newArray(int size)
		{
			// Required by Parcelable.Creator. It returns an array of nulls of the given size.
			return new LotteryAwardClassInfo[size];
		}
	};
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// A fresh JceOutputStream is filled by writeTo, and its bytes go to the Parcel as one
		// array. The flags argument is not used.
		com.duowan.taf.jce.JceOutputStream jos = new com.duowan.taf.jce.JceOutputStream();
		this.writeTo(jos);
		dest.writeByteArray(jos.toByteArray());
	}	
	/**
	 * Static and null until the first readFrom, then shared by every instance.
	 */
	static LotteryAwardItem cache_tGreenBeanAward;
	static LotteryAwardItem cache_tSpecialAward;
	static LotteryAwardItem cache_tExtraAward;
}
