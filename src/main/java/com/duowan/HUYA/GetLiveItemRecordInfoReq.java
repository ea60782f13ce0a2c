/*
 * Holds a paged request for the gift ranking of a live room: the asking user, a live id, a start
 * index and a count. writeTo writes the four fields under tags 0 to 3, and readFrom reads them
 * back in that order with the same tags, so the two methods must change together. The user is
 * written only when non-null, while the three numbers are always written. Parceling reuses this
 * encoding and stores the JCE bytes as one byte array.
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

// 全屏播放界面-礼物排行榜请求
public class GetLiveItemRecordInfoReq extends JceStruct implements Cloneable, Parcelable
{
	// 用户UID
	public UserId tUserId;

	// 主播房间号id
	public long lLiveId;

	// Start of index
	public int iStart;

	// Number of pull data
	public int iCount;

	/**
	 * With this constructor tUserId stays null, so writeTo leaves out tag 0 until a user is
	 * assigned.
	 */
	public GetLiveItemRecordInfoReq()
	{
		tUserId = null;
		lLiveId = 0;
		iStart = 0;
		iCount = 0;
	}
	public GetLiveItemRecordInfoReq(UserId tUserId, long lLiveId, int iStart, int iCount)
	{
		this.tUserId = tUserId;
		this.lLiveId = lLiveId;
		this.iStart = iStart;
		this.iCount = iCount;
	}
	public String className()
	{
		return "HUYA.GetLiveItemRecordInfoReq";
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
		_ds.display(tUserId,"tUserId");
		_ds.display(lLiveId,"lLiveId");
		_ds.display(iStart,"iStart");
		_ds.display(iCount,"iCount");
	}
 @Override
public boolean equals(Object o)
   {
	   if (this == o) return true;
	   if (o == null || getClass() != o.getClass()) return false;
	   GetLiveItemRecordInfoReq t = (GetLiveItemRecordInfoReq) o;
	   // Compares all four fields through JceUtil. hashCode combines the same four values, so
	   // equal requests give equal hashes.
	   return (
		   JceUtil.equals(tUserId, t.tUserId) &&
		   JceUtil.equals(lLiveId, t.lLiveId) &&
		   JceUtil.equals(iStart, t.iStart) &&
		   JceUtil.equals(iCount, t.iCount)
		);
   }
	public void readFrom(JceInputStream _is)
	{
		// The UserId template is static and shared by all instances. It is made once and passed to
		// the reader only as the type to decode.
		if (null == cache_tUserId)
		{
			cache_tUserId = new UserId();
		}
		tUserId = (UserId) _is.read(cache_tUserId, 0, false);
		// Each number read passes the field's current value as the fallback, so a missing tag
		// leaves that field unchanged, for example 0 after the default constructor.
		lLiveId = _is.read(lLiveId, 1, false);
		iStart = _is.read(iStart, 2, false);
		iCount = _is.read(iCount, 3, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != tUserId)
		{
			_os.write(tUserId, 0);
		}
		// Primitives have no null case, so tags 1 to 3 go out even when they hold 0.
		_os.write(lLiveId, 1);
		_os.write(iStart, 2);
		_os.write(iCount, 3);
	}
	static UserId cache_tUserId;
	@Override
	public int hashCode() {
		return Arrays.hashCode(
				new int[]{
JceUtil.hashCode(tUserId),
JceUtil.hashCode(lLiveId),
JceUtil.hashCode(iStart),
JceUtil.hashCode(iCount)}
		);
	}
	@Override
	public void writeToParcel(Parcel out, int flags){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		out.writeByteArray(_os.toByteArray());
	}
	public static final Creator<GetLiveItemRecordInfoReq> CREATOR = new Creator<GetLiveItemRecordInfoReq>()
	{
		@Override
		public GetLiveItemRecordInfoReq createFromParcel(Parcel source)
		{
			// Rebuilds a request from the stored byte array by handing it to readFrom on a new
			// instance.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			GetLiveItemRecordInfoReq result = new GetLiveItemRecordInfoReq();
			result.readFrom(_is);
			return result;
		}

		@Override
		public GetLiveItemRecordInfoReq[] newArray(int size)
		{
			return new GetLiveItemRecordInfoReq[size];
		}
	};
}
