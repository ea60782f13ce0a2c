/*
 * Holds a request for the screenshot share status of a live room: the asking user and a live id.
 * writeTo puts the user under tag 0, only when non-null, and always puts the live id under tag 1.
 * readFrom reads both tags back in the same order, so the two methods must keep their tags in
 * step. Parceling stores these JCE bytes as one byte array, which createFromParcel decodes with
 * readFrom.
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

// 获取直播间内当前主播的截屏分享状态请求
public class GetLiveShareCountInfoReq extends JceStruct implements Cloneable, Parcelable
{
	// 查询者的用户ID
	public UserId tId;

	// 主播UID
	public long lLiveId;

	/**
	 * The default state leaves tId null and lLiveId zero, which writeTo encodes as tag 1 alone.
	 */
	public GetLiveShareCountInfoReq()
	{
		tId = null;
		lLiveId = 0;
	}
	public GetLiveShareCountInfoReq(UserId tId, long lLiveId)
	{
		this.tId = tId;
		this.lLiveId = lLiveId;
	}
	public String className()
	{
		return "HUYA.GetLiveShareCountInfoReq";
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
		_ds.display(tId,"tId");
		_ds.display(lLiveId,"lLiveId");
	}
 @Override
public boolean equals(Object o)
   {
	   if (this == o) return true;
	   if (o == null || getClass() != o.getClass()) return false;
	   GetLiveShareCountInfoReq t = (GetLiveShareCountInfoReq) o;
	   // Both fields take part here and in hashCode, so requests that compare equal also hash
	   // alike.
	   return (
		   JceUtil.equals(tId, t.tId) &&
		   JceUtil.equals(lLiveId, t.lLiveId)
		);
   }
	public void readFrom(JceInputStream _is)
	{
		// Shared static template, created on the first read, that gives the reader the UserId type
		// to decode.
		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		tId = (UserId) _is.read(cache_tId, 0, false);
		// The current lLiveId is passed as the fallback, so when tag 1 is missing the field keeps
		// its old value, which is 0 on a fresh instance.
		lLiveId = _is.read(lLiveId, 1, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != tId)
		{
			_os.write(tId, 0);
		}
		// A long cannot be null, so tag 1 is always written, even when it is 0.
		_os.write(lLiveId, 1);
	}
	static UserId cache_tId;
	@Override
	public int hashCode() {
		return Arrays.hashCode(
				new int[]{
JceUtil.hashCode(tId),
JceUtil.hashCode(lLiveId)}
		);
	}
	@Override
	public void writeToParcel(Parcel out, int flags){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		out.writeByteArray(_os.toByteArray());
	}
	public static final Creator<GetLiveShareCountInfoReq> CREATOR = new Creator<GetLiveShareCountInfoReq>()
	{
		@Override
		public GetLiveShareCountInfoReq createFromParcel(Parcel source)
		{
			// Decodes the byte array written by writeToParcel into a new request through readFrom.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			GetLiveShareCountInfoReq result = new GetLiveShareCountInfoReq();
			result.readFrom(_is);
			return result;
		}

		@Override
		public GetLiveShareCountInfoReq[] newArray(int size)
		{
			return new GetLiveShareCountInfoReq[size];
		}
	};
}
