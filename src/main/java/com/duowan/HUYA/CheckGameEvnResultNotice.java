/*
 * Carries a game environment check result: an int support flag, an optional string-to-string map
 * of extra info and a long lUid, under JCE tags 0, 1 and 2. writeTo and readFrom must use the same
 * tag numbers for the peer to decode them. The Parcelable methods reuse that byte form. A static
 * map prototype is created on the first decode and shared across instances.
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

//游戏环境检测结果通知
public class CheckGameEvnResultNotice extends JceStruct implements Cloneable, Parcelable
{
	/**
	 * Tag 0. The current value serves as the fallback when the tag is absent.
	 */
	public int iSupport = 0;//是否支持

	/**
	 * Tag 1. When null, writeTo omits the tag.
	 */
	public Map<String, String> mapExtInfo = null;//扩展信息

	public long lUid = 0;

	public CheckGameEvnResultNotice()
	{
	}

	public CheckGameEvnResultNotice(int iSupport, Map<String, String> mapExtInfo, long lUid)
	{
		this.iSupport = iSupport;
		this.mapExtInfo = mapExtInfo;
		this.lUid = lUid;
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
		return "HUYA.CheckGameEvnResultNotice";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckGameEvnResultNotice";
	}

	@Override
	public int hashCode()
	{
		// The hash is combined positionally in tag order, matching the fields compared in equals.
		Object[] objs = 
			new Object[] {
				JceUtil.hashCode(iSupport), 
				JceUtil.hashCode(mapExtInfo), 
				JceUtil.hashCode(lUid)};
		return Arrays.hashCode(objs);
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o) {
			return true;
		}
		// Only the exact same class can be equal; subclasses are rejected.
		if(null == o || (getClass() != o.getClass()))
		{
			return false;
		}
		CheckGameEvnResultNotice that = (CheckGameEvnResultNotice)o;
		return (JceUtil.equals(this.iSupport, that.iSupport)) && (JceUtil.equals(this.mapExtInfo, that.mapExtInfo)) && (JceUtil.equals(this.lUid, that.lUid));
	}
	@Override
	public int describeContents()
	{
		return 0;
	}


	/**
	 * Shared by all instances. It is used purely as the key and value type template for decoding
	 * tag 1.
	 */
	static Map<String, String> cache_mapExtInfo;
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.iSupport = _is.read(iSupport, 0, false);
		// Lazily created on the first readFrom, so later calls skip this block.
		if(cache_mapExtInfo == null)
		{
			cache_mapExtInfo = new HashMap<String, String>();
			String key = ""; 
			String value = ""; 
			cache_mapExtInfo.put(key, value);
		}
		// Tag 1 is optional here, so streams without it still decode.
		this.mapExtInfo = (Map<String, String>)_is.read(cache_mapExtInfo, 1, false);
		this.lUid = _is.read(lUid, 2, false);		
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.iSupport, 0);
		if(null != this.mapExtInfo)
		{
			_os.write(this.mapExtInfo, 1);
		}
		// Always written, even when 0. Only the map is conditional.
		_os.write(this.lUid, 2);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iSupport, "iSupport");
		_ds.display(this.mapExtInfo, "mapExtInfo");
		_ds.display(this.lUid, "lUid");
	}


	@Override
	public void writeToParcel(Parcel out, int flags) {JceOutputStream os = new JceOutputStream();
		writeTo(os);
		out.writeByteArray(os.toByteArray());
	}

	/**
	 * Mirrors writeToParcel by reading the array and decoding it into a new instance.
	 */
	public static final Parcelable.Creator<CheckGameEvnResultNotice> CREATOR = new Parcelable.Creator<CheckGameEvnResultNotice>() {@Override public CheckGameEvnResultNotice createFromParcel(Parcel in) {byte[] data = in.createByteArray();JceInputStream is = new JceInputStream();is.warp(data);
		CheckGameEvnResultNotice ret = new CheckGameEvnResultNotice();
		ret.readFrom(is);
		return ret;
	}
	@Override
	public CheckGameEvnResultNotice[] newArray(int size) {
		return new CheckGameEvnResultNotice[size];
	}
};}
