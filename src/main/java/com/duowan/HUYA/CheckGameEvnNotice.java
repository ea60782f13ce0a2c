/*
 * Carries a game environment check notice holding one optional string-to-string map of game info
 * under JCE tag 0. writeTo and readFrom share that tag, and the Parcelable methods pass the same
 * JCE bytes through a Parcel. Decoding relies on a static prototype map that is created once and
 * shared.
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

//游戏环境检测通知
public class CheckGameEvnNotice extends JceStruct implements Cloneable, Parcelable
{
	/**
	 * Tag 0. It is left out of the stream whenever it is null.
	 */
	public Map<String, String> mapGameInfo = null;//游戏信息

	public CheckGameEvnNotice()
	{
	}

	public CheckGameEvnNotice(Map<String, String> mapGameInfo)
	{
		this.mapGameInfo = mapGameInfo;
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// A thrown CloneNotSupportedException is swallowed, leaving null as the result.
			o = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
		}
		return o;
	}
	public String className()
	{
		return "HUYA.CheckGameEvnNotice";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckGameEvnNotice";
	}

	@Override
	public int hashCode()
	{
		Object[] objs = 
			new Object[] {
				JceUtil.hashCode(mapGameInfo)};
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
		CheckGameEvnNotice that = (CheckGameEvnNotice)o;
		return (JceUtil.equals(this.mapGameInfo, that.mapGameInfo));
	}
	@Override
	public int describeContents()
	{
		return 0;
	}


	/**
	 * Shared by all instances. It serves only as the type template telling the reader that tag 0
	 * holds string keys and string values.
	 */
	static Map<String, String> cache_mapGameInfo;
	@Override
	public void readFrom(JceInputStream _is)
	{
		// Created on the first decode and reused by every later readFrom call.
		if(cache_mapGameInfo == null)
		{
			cache_mapGameInfo = new HashMap<String, String>();
			String key = ""; 
			String value = ""; 
			cache_mapGameInfo.put(key, value);
		}
		this.mapGameInfo = (Map<String, String>)_is.read(cache_mapGameInfo, 0, false);		
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// With a null map nothing is written, so the encoded struct can be empty.
		if(null != this.mapGameInfo)
		{
			_os.write(this.mapGameInfo, 0);
		}
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.mapGameInfo, "mapGameInfo");
	}


	@Override
	public void writeToParcel(Parcel out, int flags) {JceOutputStream os = new JceOutputStream();
		writeTo(os);
		out.writeByteArray(os.toByteArray());
	}

	/**
	 * Unwraps the byte array and decodes it into a fresh instance via readFrom.
	 */
	public static final Parcelable.Creator<CheckGameEvnNotice> CREATOR = new Parcelable.Creator<CheckGameEvnNotice>() {@Override public CheckGameEvnNotice createFromParcel(Parcel in) {byte[] data = in.createByteArray();JceInputStream is = new JceInputStream();is.warp(data);
		CheckGameEvnNotice ret = new CheckGameEvnNotice();
		ret.readFrom(is);
		return ret;
	}
	@Override
	public CheckGameEvnNotice[] newArray(int size) {
		return new CheckGameEvnNotice[size];
	}
};}
