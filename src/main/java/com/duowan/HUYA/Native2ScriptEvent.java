/*
 * Pairs an int action with a raw byte array and encodes them in the tagged JCE format, with action
 * under tag 0 and data under tag 1. readFrom mirrors writeTo tag for tag. The Parcelable methods
 * wrap that same encoding in a single byte array, so parceling and JCE streaming produce the same
 * bytes.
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

public class Native2ScriptEvent extends JceStruct implements Cloneable, Parcelable
{
	public int action = 0;

	/**
	 * Starts as null; writeTo omits tag 1 while it stays null.
	 */
	public byte[] data = null;

	public Native2ScriptEvent()
	{
	}

	public Native2ScriptEvent(int action, byte[] data)
	{
		this.action = action;
		this.data = data;
	}

	public String className()
	{
		return "HUYA.Native2ScriptEvent";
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
		_ds.display(action, "action");
		_ds.display(data, "data");
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;

		Native2ScriptEvent t = (Native2ScriptEvent)o;
		return (JceUtil.equals(action, t.action)) &&
			(JceUtil.equals(data, t.data));
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.Native2ScriptEvent";
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(action),
			JceUtil.hashCode(data)
		});
	}

	public void readFrom(JceInputStream _is)
	{
		action = _is.read(action, 0, false);
		// The one-element static array serves as the type sample that tells the stream to decode
		// tag 1 as bytes; it is created once and shared by all instances.
		if (cache_data == null)
		{
			cache_data = new byte[1];
			cache_data[0] = 0;
		}
		data = _is.read(cache_data, 1, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(action, 0);
		// A null array is skipped rather than written, so only action reaches the stream.
		if (null != data)
		{
			_os.write(data, 1);
		}
	}

	static int cache_action;

	static byte[] cache_data;

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags)
	{
		// The whole struct goes through writeTo first, and the encoded result is stored as one
		// byte array in the parcel.
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<Native2ScriptEvent> CREATOR = new Parcelable.Creator<Native2ScriptEvent>()
	{
		@Override
		public Native2ScriptEvent createFromParcel(Parcel parcel)
		{
			// Reads back the array written by writeToParcel; warp must load it before readFrom
			// decodes the fields.
			final byte[] buff = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(buff);
			Native2ScriptEvent _t = new Native2ScriptEvent();
			_t.readFrom(_is);
			return _t;
		}

		@Override
		public Native2ScriptEvent[] newArray(int size)
		{
			return new Native2ScriptEvent[size];
		}
	};
}
