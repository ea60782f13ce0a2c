/*
 * Holds a lottery announcement record of four fields and converts it to and from the JCE tagged
 * format, using tags 0 to 3. writeToParcel stores the writeTo bytes in a Parcel, and CREATOR
 * decodes them with readFrom, so both methods must keep the same tags. The nested
 * PresenterChannelInfo is read through a static template shared by all instances.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;

/**
 * 抽奖公告
 *
 */
public class LotteryAnnounce extends JceStruct
		implements
			Cloneable,
			Parcelable
{

	/**
	 * Tag 0. It is always written, and a missing tag on read leaves the current value, which is 0
	 * on a fresh instance.
	 */
	public long lPid = 0l;

	/**
	 * Starts as an empty string rather than null. The four-argument constructor can still set it
	 * to null, and writeTo then skips tag 1.
	 */
	public String sNickName = "";

	public String sContent = "";

	public PresenterChannelInfo tChInfo = null;


	public LotteryAnnounce()
	{
	}
	public LotteryAnnounce(long lPid, String sNickName, String sContent, PresenterChannelInfo tChInfo)
	{
		this.lPid = lPid;
		this.sNickName = sNickName;
		this.sContent = sContent;
		this.tChInfo = tChInfo;
	}


	public String className() {
		return "HUYA.LotteryAnnounce";
	}


	@Override
	public void display(StringBuilder _os, int _level)
	{
		com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
		_ds.display(this.lPid, "lPid");
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.tChInfo, "tChInfo");
	}


	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// The same-class check makes a subclass instance unequal even when its fields match.
		if (null == o || getClass() != o.getClass())
		{
			return false;
		}
		LotteryAnnounce t = (LotteryAnnounce) o;
		return (
			com.duowan.taf.jce.JceUtil.equals(this.lPid, t.lPid) && 
			com.duowan.taf.jce.JceUtil.equals(this.sNickName, t.sNickName) && 
			com.duowan.taf.jce.JceUtil.equals(this.sContent, t.sContent) && 
			com.duowan.taf.jce.JceUtil.equals(this.tChInfo, t.tChInfo)
		);
	}


	public String fullClassName() {
		return "com.duowan.HUYA.LotteryAnnounce";
	}


	@Override
	public int hashCode()
	{
		return Arrays.hashCode(new int[] {
			com.duowan.taf.jce.JceUtil.hashCode(this.lPid),
			com.duowan.taf.jce.JceUtil.hashCode(this.sNickName),
			com.duowan.taf.jce.JceUtil.hashCode(this.sContent),
			com.duowan.taf.jce.JceUtil.hashCode(this.tChInfo)
		});
	}


	@Override
	public void readFrom(JceInputStream _is)
	{
		this.lPid = _is.read(this.lPid, 0, false);
		// Strings are read by tag number alone, with no default value passed in.
		this.sNickName = _is.readString(1, false);
		this.sContent = _is.readString(2, false);
		// The shared template is created on the first readFrom and reused afterwards by every
		// instance.
		if (null == cache_tChInfo) {
			cache_tChInfo = new PresenterChannelInfo();
		}
		this.tChInfo = (PresenterChannelInfo) _is.read(cache_tChInfo, 3, false);
	}


	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.lPid, 0);
		// Null strings and a null channel info are left out, so their tags do not appear in the
		// bytes.
		if (null != this.sNickName) {
			_os.write(this.sNickName, 1);
		}
		if (null != this.sContent) {
			_os.write(this.sContent, 2);
		}
		if (null != this.tChInfo) {
			_os.write(this.tChInfo, 3);
		}
	}
	
	@Override
	public Object clone()
	{
		try
		{
			// Shallow copy: the clone and the original share the same tChInfo object.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return null;
	}
	
	public static final Parcelable.Creator<LotteryAnnounce> CREATOR = new Parcelable.Creator<LotteryAnnounce>() {
		@Override
		public LotteryAnnounce createFromParcel(Parcel parcel)
		{
			byte [] tt = parcel.createByteArray();
			com.duowan.taf.jce.JceInputStream jis = new com.duowan.taf.jce.JceInputStream();
			jis.warp(tt);
			LotteryAnnounce temp = new LotteryAnnounce();
			temp.readFrom(jis);
			return temp;
		}
		
		@Override
		public LotteryAnnounce[] newArray(int size)
		{
			return new LotteryAnnounce[size];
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
		com.duowan.taf.jce.JceOutputStream jos = new com.duowan.taf.jce.JceOutputStream();
		this.writeTo(jos);
		dest.writeByteArray(jos.toByteArray());
	}	
	static PresenterChannelInfo cache_tChInfo;
}
