/*
 * Carries the reply to a rank entrance request, wrapping one entrance list object under JCE tag 0.
 * writeTo omits that tag when the object is null, and readFrom reads tag 0 using a shared template
 * of the same type. writeToParcel and CREATOR pass these JCE bytes through a Parcel as one byte
 * array. equals and hashCode both depend only on this one field.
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

// 主播房间内获取主播排行榜入口响应
public class GetLiveRoomRankEntranceRsp extends JceStruct implements Cloneable, Parcelable
{
	// 排行榜入口列表
	public LiveRoomRankEntranceList tEntrance;

	/**
	 * Starts with tEntrance null, so a freshly built reply serializes to an empty tag set.
	 */
	public GetLiveRoomRankEntranceRsp()
	{
		tEntrance = null;
	}
	public GetLiveRoomRankEntranceRsp(LiveRoomRankEntranceList tEntrance)
	{
		this.tEntrance = tEntrance;
	}
	public String className()
	{
		return "HUYA.GetLiveRoomRankEntranceRsp";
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
		_ds.display(tEntrance,"tEntrance");
	}
 @Override
public boolean equals(Object o)
   {
	   if (this == o) return true;
	   if (o == null || getClass() != o.getClass()) return false;
	   GetLiveRoomRankEntranceRsp t = (GetLiveRoomRankEntranceRsp) o;
	   return (
		          JceUtil.equals(tEntrance, t.tEntrance)
		);
   }
	public void readFrom(JceInputStream _is)
	{
		// Static template, made on the first read and reused afterwards, that names the type the
		// reader should decode for tag 0.
		if (null == cache_tEntrance)
		{
			cache_tEntrance = new LiveRoomRankEntranceList();
		}
		// The false flag makes tag 0 optional, matching writeTo, which skips it for a null field.
		tEntrance = (LiveRoomRankEntranceList) _is.read(cache_tEntrance, 0, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != tEntrance)
		{
			_os.write(tEntrance, 0);
		}
	}
	static LiveRoomRankEntranceList cache_tEntrance;
	@Override
	public int hashCode() {
		return Arrays.hashCode(
				new int[]{
JceUtil.hashCode(tEntrance)}
		);
	}
	/**
	 * Ignores flags and always parcels the complete JCE encoding produced by writeTo.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		out.writeByteArray(_os.toByteArray());
	}
	public static final Creator<GetLiveRoomRankEntranceRsp> CREATOR = new Creator<GetLiveRoomRankEntranceRsp>()
	{
		@Override
		public GetLiveRoomRankEntranceRsp createFromParcel(Parcel source)
		{
			// Reloads the byte array from the parcel and fills a new reply through readFrom.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			GetLiveRoomRankEntranceRsp result = new GetLiveRoomRankEntranceRsp();
			result.readFrom(_is);
			return result;
		}

		@Override
		public GetLiveRoomRankEntranceRsp[] newArray(int size)
		{
			return new GetLiveRoomRankEntranceRsp[size];
		}
	};
}
