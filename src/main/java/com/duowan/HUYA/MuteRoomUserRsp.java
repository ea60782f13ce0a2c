/*
 * Holds an int result code and a message string and encodes them in the tagged JCE format, with
 * the int under tag 0 and the String under tag 1, while readFrom decodes the same tags. For
 * Android parceling, writeToParcel wraps the encoded bytes in one byte array and CREATOR reverses
 * that, so any tag change must be made in writeTo and readFrom together.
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

public class MuteRoomUserRsp extends JceStruct implements Cloneable, Parcelable
{
	public int iRetCode = 0;

	public String sMsg = "";

	public MuteRoomUserRsp()
	{
	}

	public MuteRoomUserRsp(int iRetCode, String sMsg)
	{
		this.iRetCode = iRetCode;
		this.sMsg = sMsg;
	}

	public String className()
	{
		return "HUYA.MuteRoomUserRsp";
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

	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(iRetCode, "iRetCode");
		_ds.display(sMsg, "sMsg");
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;

		MuteRoomUserRsp t = (MuteRoomUserRsp)o;
		// Two instances are equal only when both the code and the message match; an object of a
		// subclass never compares equal.
		return (JceUtil.equals(iRetCode, t.iRetCode)) &&
			(JceUtil.equals(sMsg, t.sMsg));
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.MuteRoomUserRsp";
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(iRetCode),
			JceUtil.hashCode(sMsg)
		});
	}

	public void readFrom(JceInputStream _is)
	{
		// Both tags are read as optional, so a missing tag does not fail decoding.
		iRetCode = _is.read(iRetCode, 0, false);
		sMsg = _is.readString(1, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(iRetCode, 0);
		// A null sMsg is skipped, so tag 1 is absent from the encoded bytes.
		if (null != sMsg)
		{
			_os.write(sMsg, 1);
		}
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<MuteRoomUserRsp> CREATOR = new Parcelable.Creator<MuteRoomUserRsp>()
	{
		@Override
		public MuteRoomUserRsp createFromParcel(Parcel parcel)
		{
			// Decodes the single byte array that writeToParcel stored, after warp loads it into
			// the stream.
			final byte[] buff = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(buff);
			MuteRoomUserRsp _t = new MuteRoomUserRsp();
			_t.readFrom(_is);
			return _t;
		}

		@Override
		public MuteRoomUserRsp[] newArray(int size)
		{
			return new MuteRoomUserRsp[size];
		}
	};
}
