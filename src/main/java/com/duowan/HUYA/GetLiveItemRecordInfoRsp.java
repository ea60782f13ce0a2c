/*
 * Holds the gift ranking reply: a list of item records, a total item value and the largest single
 * item record. writeTo places these fields under tags 0, 1 and 2, and readFrom reads the same tags
 * back. A shared one-element template list tells the reader what type each list entry has.
 * writeToParcel and CREATOR carry the JCE bytes through a Parcel, so parcel contents follow the
 * tag layout. equals and hashCode cover all three fields.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

// 全屏播放界面-礼物排行榜响应
public class GetLiveItemRecordInfoRsp extends JceStruct implements Cloneable, Parcelable
{
	// Ranking List
	public java.util.ArrayList<LiveItemRecord> vItem;

	// 当前的总礼物值
	public long lTotalItemVal;

	// 最大的出礼记录(单次)
	public int iMaxItemRecord;

	/**
	 * The default state is a null list and zero totals, which writeTo encodes as tags 1 and 2
	 * only.
	 */
	public GetLiveItemRecordInfoRsp()
	{
		vItem = null;
		lTotalItemVal = 0;
		iMaxItemRecord = 0;
	}
	public GetLiveItemRecordInfoRsp(java.util.ArrayList<LiveItemRecord> vItem, long lTotalItemVal, int iMaxItemRecord)
	{
		this.vItem = vItem;
		this.lTotalItemVal = lTotalItemVal;
		this.iMaxItemRecord = iMaxItemRecord;
	}
	public String className()
	{
		return "HUYA.GetLiveItemRecordInfoRsp";
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}
	public int describeContents()
	{
		return 0;
	}
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(vItem,"vItem");
		_ds.display(lTotalItemVal,"lTotalItemVal");
		_ds.display(iMaxItemRecord,"iMaxItemRecord");
	}
 @Override
public boolean equals(Object o)
   {
	   if (this == o) return true;
	   if (o == null || getClass() != o.getClass()) return false;
	   GetLiveItemRecordInfoRsp t = (GetLiveItemRecordInfoRsp) o;
	   return (
		          JceUtil.equals(vItem, t.vItem) &&
		          JceUtil.equals(lTotalItemVal, t.lTotalItemVal) &&
		          JceUtil.equals(iMaxItemRecord, t.iMaxItemRecord)
		);
   }
	public void readFrom(JceInputStream _is)
	{
		// Built on the first read and kept static for every later read. Its one LiveItemRecord is
		// only a type sample and is never returned.
		if (null == cache_vItem)
		{
			cache_vItem = new java.util.ArrayList<LiveItemRecord>();
			cache_vItem.add(new LiveItemRecord());
		}
		vItem = (java.util.ArrayList<LiveItemRecord>) _is.read(cache_vItem, 0, false);
		// The current values act as fallbacks, so a reply without tags 1 or 2 keeps whatever these
		// fields held, which is 0 on a fresh instance.
		lTotalItemVal = _is.read(lTotalItemVal, 1, false);
		iMaxItemRecord = _is.read(iMaxItemRecord, 2, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		// A null list is left out of the stream, so a reader sees tag 0 as absent rather than as
		// an empty list.
		if (null != vItem)
		{
			_os.write(vItem, 0);
		}
		_os.write(lTotalItemVal, 1);
		_os.write(iMaxItemRecord, 2);
	}
	static java.util.ArrayList<LiveItemRecord> cache_vItem;
	@Override
	public int hashCode() {
		// The three per-field hashes go into an int array in a fixed order, so swapping two field
		// values generally changes the result.
		return Arrays.hashCode(
				new int[]{
JceUtil.hashCode(vItem),
JceUtil.hashCode(lTotalItemVal),
JceUtil.hashCode(iMaxItemRecord)}
		);
	}
	@Override
	public void writeToParcel(Parcel out, int flags){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		out.writeByteArray(_os.toByteArray());
	}
	public static final Creator<GetLiveItemRecordInfoRsp> CREATOR = new Creator<GetLiveItemRecordInfoRsp>()
	{
		@Override
		public GetLiveItemRecordInfoRsp createFromParcel(Parcel source)
		{
			// Turns the stored byte array back into a reply through readFrom on a new instance.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			GetLiveItemRecordInfoRsp result = new GetLiveItemRecordInfoRsp();
			result.readFrom(_is);
			return result;
		}

		@Override
		public GetLiveItemRecordInfoRsp[] newArray(int size)
		{
			return new GetLiveItemRecordInfoRsp[size];
		}
	};
}
