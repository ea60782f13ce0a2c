/*
 * Holds one lottery aggregate record and converts it to and from the JCE tagged binary format,
 * using tags 0 to 6 in field order. writeToParcel packs the writeTo bytes into a Parcel, and
 * CREATOR rebuilds an instance by running readFrom over those bytes. For that to work, writeTo and
 * readFrom must keep the same tag numbers. The two nested structs are read through static template
 * instances shared by every LotteryAggreData. equals, hashCode and display all walk the same seven
 * fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;

/**
 * 抽奖聚合数据
 *
 */
public class LotteryAggreData extends JceStruct
		implements
			Cloneable,
			Parcelable
{

	/**
	 * Tag 0. Like every primitive field here, it is always written. On read, the current value is
	 * passed as the default for a missing tag.
	 */
	public long lLotteryId = 0L;

	public long lPid = 0L;

	/**
	 * Tag 2. It is optional on the wire, because writeTo leaves it out when it is null.
	 */
	public LotteryAwardClassInfo tCurClassInfo = null;

	public int iTicketNum = 0;

	public int iUserNum = 0;

	public int iAwardUserNum = 0;

	public LotteryDiyAwardInfo tDiyAwardInfo = null;


	public LotteryAggreData()
	{
	}
	public LotteryAggreData(long lLotteryId, long lPid, LotteryAwardClassInfo tCurClassInfo, int iTicketNum, int iUserNum, int iAwardUserNum, LotteryDiyAwardInfo tDiyAwardInfo)
	{
		this.lLotteryId = lLotteryId;
		this.lPid = lPid;
		this.tCurClassInfo = tCurClassInfo;
		this.iTicketNum = iTicketNum;
		this.iUserNum = iUserNum;
		this.iAwardUserNum = iAwardUserNum;
		this.tDiyAwardInfo = tDiyAwardInfo;
	}


	public String className() {
		return "HUYA.LotteryAggreData";
	}


	@Override
	public void display(StringBuilder _os, int _level)
	{
		com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.lLotteryId, "lLotteryId");
		_ds.display(this.lPid, "lPid");
		_ds.display(this.tCurClassInfo, "tCurClassInfo");
		_ds.display(this.iTicketNum, "iTicketNum");
		_ds.display(this.iUserNum, "iUserNum");
		_ds.display(this.iAwardUserNum, "iAwardUserNum");
		_ds.display(this.tDiyAwardInfo, "tDiyAwardInfo");
	}


	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// LotteryAggreData, even when every field matches.
		if (null == o || getClass() != o.getClass())
		{
			return false;
		}
		LotteryAggreData t = (LotteryAggreData) o;
		return (
			com.duowan.taf.jce.JceUtil.equals(this.lLotteryId, t.lLotteryId) && 
			com.duowan.taf.jce.JceUtil.equals(this.lPid, t.lPid) && 
			com.duowan.taf.jce.JceUtil.equals(this.tCurClassInfo, t.tCurClassInfo) && 
			com.duowan.taf.jce.JceUtil.equals(this.iTicketNum, t.iTicketNum) && 
			com.duowan.taf.jce.JceUtil.equals(this.iUserNum, t.iUserNum) && 
			com.duowan.taf.jce.JceUtil.equals(this.iAwardUserNum, t.iAwardUserNum) && 
			com.duowan.taf.jce.JceUtil.equals(this.tDiyAwardInfo, t.tDiyAwardInfo)
		);
	}


	public String fullClassName() {
		return "com.duowan.HUYA.LotteryAggreData";
	}


	@Override
	public int hashCode()
	{
		// Arrays.hashCode starts from 1 and folds each per-field hash as result = 31 * result + h.
		// For two fields hashing to 2 and 3 it gives 31 * 33 + 3 = 1026. The field list must stay
		// the same as in equals.
		return Arrays.hashCode(new int[] {
			com.duowan.taf.jce.JceUtil.hashCode(this.lLotteryId),
			com.duowan.taf.jce.JceUtil.hashCode(this.lPid),
			com.duowan.taf.jce.JceUtil.hashCode(this.tCurClassInfo),
			com.duowan.taf.jce.JceUtil.hashCode(this.iTicketNum),
			com.duowan.taf.jce.JceUtil.hashCode(this.iUserNum),
			com.duowan.taf.jce.JceUtil.hashCode(this.iAwardUserNum),
			com.duowan.taf.jce.JceUtil.hashCode(this.tDiyAwardInfo)
		});
	}


	@Override
	public void readFrom(JceInputStream _is)
	{
		this.lLotteryId = _is.read(this.lLotteryId, 0, false);
		this.lPid = _is.read(this.lPid, 1, false);
		// The cached instance is created once, then passed again by every later readFrom of any
		// object as the struct template for tag 2.
		if (null == cache_tCurClassInfo) {
			cache_tCurClassInfo = new LotteryAwardClassInfo();
		}
		this.tCurClassInfo = (LotteryAwardClassInfo) _is.read(cache_tCurClassInfo, 2, false);
		this.iTicketNum = _is.read(this.iTicketNum, 3, false);
		this.iUserNum = _is.read(this.iUserNum, 4, false);
		this.iAwardUserNum = _is.read(this.iAwardUserNum, 5, false);
		if (null == cache_tDiyAwardInfo) {
			cache_tDiyAwardInfo = new LotteryDiyAwardInfo();
		}
		this.tDiyAwardInfo = (LotteryDiyAwardInfo) _is.read(cache_tDiyAwardInfo, 6, false);
	}


	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.lLotteryId, 0);
		_os.write(this.lPid, 1);
		if (null != this.tCurClassInfo) {
			_os.write(this.tCurClassInfo, 2);
		}
		_os.write(this.iTicketNum, 3);
		_os.write(this.iUserNum, 4);
		_os.write(this.iAwardUserNum, 5);
		if (null != this.tDiyAwardInfo) {
			_os.write(this.tDiyAwardInfo, 6);
		}
	}
	
	@Override
	public Object clone()
	{
		try
		{
			// Object.clone makes a shallow copy, so the clone shares tCurClassInfo and
			// tDiyAwardInfo with the original.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		// Reached only when clone throws CloneNotSupportedException, and the caller then gets
		// null.
		return null;
	}
	
	public static final Parcelable.Creator<LotteryAggreData> CREATOR = new Parcelable.Creator<LotteryAggreData>() {
		@Override
		public LotteryAggreData createFromParcel(Parcel parcel)
		{
			// The Parcel holds the whole struct as the one byte array written by writeToParcel, so
			// this read must pair with writeByteArray there.
			byte [] tt = parcel.createByteArray();
			com.duowan.taf.jce.JceInputStream jis = new com.duowan.taf.jce.JceInputStream();
			jis.warp(tt);
			LotteryAggreData temp = new LotteryAggreData();
			temp.readFrom(jis);
			return temp;
		}
		
		@Override
		public LotteryAggreData[] newArray(int size)
		{
			return new LotteryAggreData[size];
		}
	};
	
	@Override
	public int describeContents()
	{
		// Returning 0 declares that the parceled contents hold no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		com.duowan.taf.jce.JceOutputStream jos = new com.duowan.taf.jce.JceOutputStream();
		this.writeTo(jos);
		dest.writeByteArray(jos.toByteArray());
	}	
	/**
	 * Static, so it is shared across all instances and all threads. It stays null until the first
	 * readFrom creates it.
	 */
	static LotteryAwardClassInfo cache_tCurClassInfo;
	static LotteryDiyAwardInfo cache_tDiyAwardInfo;
}
