/*
 * Holds two long ids, three int fields, a String and a String-to-String map, and converts them to
 * and from the tagged JCE binary format. writeTo emits each field under a fixed tag from 0 to 6,
 * and readFrom reads the same tags back, so the two methods must keep the same tag-to-field
 * pairing. Android parceling reuses this encoding: writeToParcel stores the whole encoded struct
 * as one byte array, and CREATOR decodes it into a new instance. A static sample map, built once
 * and shared by all instances, is passed to the stream so it knows which map types to decode.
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
import java.util.HashMap;
import java.util.Map;

public class IxleVikToast extends JceStruct implements Cloneable, Parcelable
{
	public long lLeftPid = 0L;

	public long lRightPid = 0L;

	public int iPkMode = 0;

	public int iToastType = 0;

	public String sToast = "";

	public int iToastSec = 0;

	public Map<String, String> mExtends = null;

	public IxleVikToast()
	{
	}

	/**
	 * Stores the given references directly, so the caller's map stays shared with this object.
	 */
	public IxleVikToast(long lLeftPid, long lRightPid, int iPkMode, int iToastType, String sToast, int iToastSec, Map<String, String> mExtends)
	{
		this.lLeftPid = lLeftPid;
		this.lRightPid = lRightPid;
		this.iPkMode = iPkMode;
		this.iToastType = iToastType;
		this.sToast = sToast;
		this.iToastSec = iToastSec;
		this.mExtends = mExtends;
	}

	public String className()
	{
		return "HUYA.IxleVikToast";
	}

	/**
	 * Object.clone makes a shallow copy, so a clone shares the same mExtends map; null is returned
	 * if the copy throws.
	 */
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
		_ds.display(lLeftPid, "lLeftPid");
		_ds.display(lRightPid, "lRightPid");
		_ds.display(iPkMode, "iPkMode");
		_ds.display(iToastType, "iToastType");
		_ds.display(sToast, "sToast");
		_ds.display(iToastSec, "iToastSec");
		_ds.display(mExtends, "mExtends");
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (null == o || getClass() != o.getClass())
			return false;

		IxleVikToast t = (IxleVikToast)o;
		// Every one of the seven fields must match, and an object of a subclass is never equal
		// because the classes are compared exactly.
		return (JceUtil.equals(lLeftPid, t.lLeftPid)) &&
			(JceUtil.equals(lRightPid, t.lRightPid)) &&
			(JceUtil.equals(iPkMode, t.iPkMode)) &&
			(JceUtil.equals(iToastType, t.iToastType)) &&
			(JceUtil.equals(sToast, t.sToast)) &&
			(JceUtil.equals(iToastSec, t.iToastSec)) &&
			(JceUtil.equals(mExtends, t.mExtends));
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.IxleVikToast";
	}

	public int hashCode()
	{
		// Hashes the same seven fields that equals compares, in the same order, so equal structs
		// get equal hashes.
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(lLeftPid),
			JceUtil.hashCode(lRightPid),
			JceUtil.hashCode(iPkMode),
			JceUtil.hashCode(iToastType),
			JceUtil.hashCode(sToast),
			JceUtil.hashCode(iToastSec),
			JceUtil.hashCode(mExtends)
		});
	}

	public void readFrom(JceInputStream _is)
	{
		// Every tag is read with required set to false, so a missing tag does not fail the read.
		lLeftPid = _is.read(lLeftPid, 0, false);
		lRightPid = _is.read(lRightPid, 1, false);
		iPkMode = _is.read(iPkMode, 2, false);
		iToastType = _is.read(iToastType, 3, false);
		sToast = _is.readString(4, false);
		iToastSec = _is.read(iToastSec, 5, false);
		// The sample map is created lazily on the first read; its String-to-String entry gives the
		// stream the key and value types for tag 6.
		if (cache_mExtends == null)
		{
			cache_mExtends = new HashMap<String, String>();
			cache_mExtends.put("", "");
		}
		mExtends = (Map<String, String>)_is.read(cache_mExtends, 6, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(lLeftPid, 0);
		_os.write(lRightPid, 1);
		_os.write(iPkMode, 2);
		_os.write(iToastType, 3);
		// A null String or map is left out of the output, so its tag is simply absent from the
		// encoded bytes.
		if (null != sToast)
		{
			_os.write(sToast, 4);
		}
		_os.write(iToastSec, 5);
		if (null != mExtends)
		{
			_os.write(mExtends, 6);
		}
	}

	static Map<String, String> cache_mExtends;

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

	public static final Parcelable.Creator<IxleVikToast> CREATOR = new Parcelable.Creator<IxleVikToast>()
	{
		@Override
		public IxleVikToast createFromParcel(Parcel parcel)
		{
			// Reads back the byte array written by writeToParcel; warp must load the buffer before
			// readFrom runs.
			final byte[] buff = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(buff);
			IxleVikToast _t = new IxleVikToast();
			_t.readFrom(_is);
			return _t;
		}

		@Override
		public IxleVikToast[] newArray(int size)
		{
			return new IxleVikToast[size];
		}
	};
}
