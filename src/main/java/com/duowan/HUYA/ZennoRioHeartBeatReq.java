/*
 * Holds a heartbeat request with a user id and a room id string, serialised in JCE tagged form,
 * and also makes it an Android Parcelable. writeToParcel encodes the struct with writeTo into a
 * byte array and writes that one array to the Parcel. CREATOR reads the array back, wraps it in a
 * JceInputStream and fills a new instance with readFrom. The Parcel content is just the JCE bytes,
 * so any tag change in writeTo or readFrom also changes what a parcel holds.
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

// 云游戏心跳请求

public class ZennoRioHeartBeatReq extends JceStruct implements Parcelable, Cloneable
{
	static UserId cache_tId;

	public UserId tId = null;
	public String sRoomId = "";

	public ZennoRioHeartBeatReq()
	{
		this.setTId(this.tId);
		this.setSRoomId(this.sRoomId);
	}

	public ZennoRioHeartBeatReq(UserId tId, String sRoomId)
	{
		this.setTId(tId);
		this.setSRoomId(sRoomId);
	}

	public String className()
	{
		return "HUYA.ZennoRioHeartBeatReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.ZennoRioHeartBeatReq";
	}

	public UserId getTId()
	{
		return this.tId;
	}

	public void setTId(UserId tId)
	{
		this.tId = tId;
	}

	public String getSRoomId()
	{
		return this.sRoomId;
	}

	public void setSRoomId(String sRoomId)
	{
		this.sRoomId = sRoomId;
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || this.getClass() != o.getClass())
		{
			return false;
		}

		ZennoRioHeartBeatReq t = (ZennoRioHeartBeatReq) o;
		return (JceUtil.equals(this.tId, t.tId))
			&& (JceUtil.equals(this.sRoomId, t.sRoomId));
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sRoomId)});
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Both fields are objects, so each tag is left out when its field is null.
		if (null != this.tId)
		{
			_os.write(this.tId, 0);
		}
		if (null != this.sRoomId)
		{
			_os.write(this.sRoomId, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));

		this.setSRoomId(_is.readString(1, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.sRoomId, "sRoomId");
	}

	public int describeContents()
	{
		// Returning 0 tells Android that the parcel carries no file descriptors.
		return 0;
	}

	public void writeToParcel(Parcel out, int arg1)
	{
		JceOutputStream _out = new JceOutputStream();

		writeTo(_out);

		byte []vData = _out.toByteArray();
		out.writeByteArray(vData);
	}

	/**
	 * Raw Creator, so createFromParcel and newArray are typed as Object. newArray still returns a
	 * ZennoRioHeartBeatReq array.
	 */
	public static final Creator<ZennoRioHeartBeatReq> CREATOR = new Creator()
	{

		public Object createFromParcel(Parcel in)
		{
			return readFromParcel(in);
		}

		public Object[] newArray(int size)
		{
			return createArray(size);
		}

		public ZennoRioHeartBeatReq readFromParcel(Parcel in)
		{
			// Expects exactly the single byte array that writeToParcel wrote, read from the same
			// position.
			byte vData[] = in.createByteArray();

			JceInputStream _is = new JceInputStream();
			_is.warp(vData);
			// A fresh instance starts with a null tId and an empty sRoomId, and readFrom then
			// replaces both from tags 0 and 1.
			ZennoRioHeartBeatReq _proto = new ZennoRioHeartBeatReq();

			_proto.readFrom(_is);
			return _proto;
		}
		public ZennoRioHeartBeatReq[] createArray(int size)
		{
			return new ZennoRioHeartBeatReq[size];
		}
	};

}
