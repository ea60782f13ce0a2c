/*
 * Builds a request pairing a UserId under JCE tag 0 with a list of integer right types under tag
 * 1. Both fields are optional: writeTo skips either one while it is null. readFrom decodes them
 * using static prototypes created on first use and shared by all instances. The Parcelable methods
 * wrap the same JCE bytes.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class CheckMomentConfigRightReq extends JceStruct implements Cloneable, Parcelable
{
	/**
	 * Tag 0. It is null by default and omitted from the stream while null.
	 */
	public UserId tId = null;

	/**
	 * Tag 1. It is null by default and omitted from the stream while null.
	 */
	public ArrayList<Integer> vRightType = null;

	public CheckMomentConfigRightReq()
	{
	}

	public CheckMomentConfigRightReq(UserId tId, ArrayList<Integer> vRightType)
	{
		this.tId = tId;
		this.vRightType = vRightType;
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
		return "HUYA.CheckMomentConfigRightReq";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckMomentConfigRightReq";
	}

	@Override
	public int hashCode()
	{
		// Both fields are hashed in tag order through JceUtil, and the results are mixed by
		// Arrays.hashCode.
		Object[] objs = 
			new Object[] {
				JceUtil.hashCode(tId), 
				JceUtil.hashCode(vRightType)};
		return Arrays.hashCode(objs);
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o) {
			return true;
		}
		if(null == o || (getClass() != o.getClass()))
		{
			return false;
		}
		CheckMomentConfigRightReq that = (CheckMomentConfigRightReq)o;
		return (JceUtil.equals(this.tId, that.tId)) && (JceUtil.equals(this.vRightType, that.vRightType));
	}
	@Override
	public int describeContents()
	{
		return 0;
	}


	/**
	 * A shared prototype instance that tells the reader which struct type to build for tag 0.
	 */
	static UserId cache_tId;
	/**
	 * A shared template list. Its single Integer element tells the reader the element type for tag
	 * 1.
	 */
	static ArrayList<Integer> cache_vRightType;
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both prototypes are created lazily on the first decode and reused after that.
		if(cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.tId = (UserId)_is.read(cache_tId, 0, false);
		if(cache_vRightType == null)
		{
			cache_vRightType = new ArrayList<Integer>();
			// The element value 0 only fixes the element type as Integer.
			cache_vRightType.add(0);
		}
		this.vRightType = (ArrayList<Integer>)_is.read(cache_vRightType, 1, false);		
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Fields are written in ascending tag order, matching readFrom.
		if(null != this.tId)
		{
			_os.write(this.tId, 0);
		}
		if(null != this.vRightType)
		{
			_os.write(this.vRightType, 1);
		}
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.vRightType, "vRightType");
	}


	@Override
	public void writeToParcel(Parcel out, int flags) {JceOutputStream os = new JceOutputStream();
		writeTo(os);
		out.writeByteArray(os.toByteArray());
	}

	/**
	 * Decodes the byte array written by writeToParcel into a fresh instance.
	 */
	public static final Parcelable.Creator<CheckMomentConfigRightReq> CREATOR = new Parcelable.Creator<CheckMomentConfigRightReq>() {@Override public CheckMomentConfigRightReq createFromParcel(Parcel in) {byte[] data = in.createByteArray();JceInputStream is = new JceInputStream();is.warp(data);
		CheckMomentConfigRightReq ret = new CheckMomentConfigRightReq();
		ret.readFrom(is);
		return ret;
	}
	@Override
	public CheckMomentConfigRightReq[] newArray(int size) {
		return new CheckMomentConfigRightReq[size];
	}
};}
