/*
 * Holds a request for the rank entrances shown inside a live room: the asking user, a room id and
 * an entrance count. writeTo writes the user under tag 0, only when non-null, and always writes
 * the two numbers under tags 1 and 2. readFrom reads the same tags back, so tag numbers must stay
 * aligned on both sides. Parcel support simply stores and reloads these JCE bytes as one byte
 * array.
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

// 主播房间内获取主播排行榜入口请求
public class GetLiveRoomRankEntranceReq extends JceStruct implements Cloneable, Parcelable
{
	// 用户UID
	public UserId tId;

	// 房间ID
	public long lPid;

	// 入口个数
	public int iEntrance;

	/**
	 * Leaves tId null, so until it is set a serialized request carries only tags 1 and 2.
	 */
	public GetLiveRoomRankEntranceReq()
	{
		tId = null;
		lPid = 0;
		iEntrance = 0;
	}
	public GetLiveRoomRankEntranceReq(UserId tId, long lPid, int iEntrance)
	{
		this.tId = tId;
		this.lPid = lPid;
		this.iEntrance = iEntrance;
	}
	public String className()
	{
		return "HUYA.GetLiveRoomRankEntranceReq";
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
		_ds.display(lPid,"lPid");
		_ds.display(iEntrance,"iEntrance");
	}
 @Override
public boolean equals(Object o)
   {
	   if (this == o) return true;
	   if (o == null || getClass() != o.getClass()) return false;
	   GetLiveRoomRankEntranceReq t = (GetLiveRoomRankEntranceReq) o;
	   // Uses the same three fields as hashCode, keeping equal requests in the same hash bucket.
	   return (
		          JceUtil.equals(tId, t.tId) &&
		          JceUtil.equals(lPid, t.lPid) &&
		          JceUtil.equals(iEntrance, t.iEntrance)
		);
   }
	public void readFrom(JceInputStream _is)
	{
		// The static UserId template is shared across instances and created lazily, on the first
		// read only.
		if (null == cache_tId)
		{
			cache_tId = new UserId();
		}
		tId = (UserId) _is.read(cache_tId, 0, false);
		// The present values are the fallbacks, so missing tags 1 or 2 leave lPid and iEntrance as
		// they were.
		lPid = _is.read(lPid, 1, false);
		iEntrance = _is.read(iEntrance, 2, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != tId)
		{
			_os.write(tId, 0);
		}
		// Written even at 0, because primitive fields have no absent state on the sending side.
		_os.write(lPid, 1);
		_os.write(iEntrance, 2);
	}
	static UserId cache_tId;
	@Override
	public int hashCode() {
		return Arrays.hashCode(
				new int[]{
JceUtil.hashCode(tId),
JceUtil.hashCode(lPid),
JceUtil.hashCode(iEntrance)}
		);
	}
	@Override
	public void writeToParcel(Parcel out, int flags){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		out.writeByteArray(_os.toByteArray());
	}
	public static final Creator<GetLiveRoomRankEntranceReq> CREATOR = new Creator<GetLiveRoomRankEntranceReq>()
	{
		@Override
		public GetLiveRoomRankEntranceReq createFromParcel(Parcel source)
		{
			// Decodes the parceled bytes into a fresh request through readFrom.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			GetLiveRoomRankEntranceReq result = new GetLiveRoomRankEntranceReq();
			result.readFrom(_is);
			return result;
		}

		@Override
		public GetLiveRoomRankEntranceReq[] newArray(int size)
		{
			return new GetLiveRoomRankEntranceReq[size];
		}
	};
}
