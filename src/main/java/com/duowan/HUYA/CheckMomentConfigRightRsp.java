/*
 * Carries a response mapping integer keys to string values under JCE tag 0. writeTo writes the map
 * only when it is non-null. readFrom decodes it using a static prototype map that is built on
 * first use and shared by every instance. The Parcelable methods move the same JCE bytes through a
 * Parcel.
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

public class CheckMomentConfigRightRsp extends JceStruct implements Cloneable, Parcelable
{
	/**
	 * Tag 0. Its keys are Integer and its values are String.
	 */
	public Map<Integer, String> mHasRight = null;

	public CheckMomentConfigRightRsp()
	{
	}

	public CheckMomentConfigRightRsp(Map<Integer, String> mHasRight)
	{
		this.mHasRight = mHasRight;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
		}
		return o;
	}
	public String className()
	{
		return "HUYA.CheckMomentConfigRightRsp";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckMomentConfigRightRsp";
	}

	@Override
	public int hashCode()
	{
		// The single field is hashed through JceUtil and wrapped in an array for Arrays.hashCode.
		Object[] objs = 
			new Object[] {
				JceUtil.hashCode(mHasRight)};
		return Arrays.hashCode(objs);
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o) {
			return true;
		}
		// Anything of a different runtime class, including a subclass, is unequal.
		if(null == o || (getClass() != o.getClass()))
		{
			return false;
		}
		CheckMomentConfigRightRsp that = (CheckMomentConfigRightRsp)o;
		return (JceUtil.equals(this.mHasRight, that.mHasRight));
	}
	@Override
	public int describeContents()
	{
		return 0;
	}


	/**
	 * Shared by all instances. Its one entry serves only to tell the reader that keys are Integer
	 * and values are String.
	 */
	static Map<Integer, String> cache_mHasRight;
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Created on the first readFrom call and reused afterward.
		if(cache_mHasRight == null)
		{
			cache_mHasRight = new HashMap<Integer, String>();
			Integer key = 0; 
			String value = ""; 
			cache_mHasRight.put(key, value);
		}
		// Tag 0 is read as optional, so an empty stream still decodes.
		this.mHasRight = (Map<Integer, String>)_is.read(cache_mHasRight, 0, false);		
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null map writes nothing, leaving the encoded struct empty.
		if(null != this.mHasRight)
		{
			_os.write(this.mHasRight, 0);
		}
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.mHasRight, "mHasRight");
	}


	@Override
	public void writeToParcel(Parcel out, int flags) {JceOutputStream os = new JceOutputStream();
		writeTo(os);
		out.writeByteArray(os.toByteArray());
	}

	/**
	 * Reads back the byte array and decodes it via readFrom into a new instance.
	 */
	public static final Parcelable.Creator<CheckMomentConfigRightRsp> CREATOR = new Parcelable.Creator<CheckMomentConfigRightRsp>() {@Override public CheckMomentConfigRightRsp createFromParcel(Parcel in) {byte[] data = in.createByteArray();JceInputStream is = new JceInputStream();is.warp(data);
		CheckMomentConfigRightRsp ret = new CheckMomentConfigRightRsp();
		ret.readFrom(is);
		return ret;
	}
	@Override
	public CheckMomentConfigRightRsp[] newArray(int size) {
		return new CheckMomentConfigRightRsp[size];
	}
};}
