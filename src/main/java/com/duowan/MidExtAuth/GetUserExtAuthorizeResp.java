/*
 * Returns a map from string keys to integer values alongside a common response block, serialized
 * as a JCE struct with the block on tag 0 and the map on tag 1. writeTo skips either field when it
 * is null, and readFrom decodes both without requiring them. The Parcelable methods wrap that
 * encoding, so a Parcel carries a single JCE byte array for this object.
 */
package com.duowan.MidExtAuth;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GetUserExtAuthorizeResp extends JceStruct implements Cloneable,Parcelable
{
	public ExtCommonResponse response = null;

	/**
	 * This stays null until it is set or decoded, and while it is null writeTo omits tag 1
	 * entirely.
	 */
	public Map<String, Integer> userExtAuthorizeMap = null;

	public GetUserExtAuthorizeResp()
	{
	}
	public GetUserExtAuthorizeResp(ExtCommonResponse response, Map<String, Integer> userExtAuthorizeMap)
	{
		this.response = response;
		this.userExtAuthorizeMap = userExtAuthorizeMap;
	}
	public void writeToParcel(Parcel parcel, int flags)
	{
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(response, "response");
		_ds.display(userExtAuthorizeMap, "userExtAuthorizeMap");
	}
	public Object clone()
	{
		Object o=null;
		try{
			o=super.clone();
		} catch(CloneNotSupportedException e) {
		}
		return o;
	}
	@Override
	public boolean equals(Object _that)
	{
		if (this == _that)
			return true;
		if(_that == null || getClass() != _that.getClass()) return false;
		GetUserExtAuthorizeResp _o = (GetUserExtAuthorizeResp) _that;
		return JceUtil.equals(response, _o.response)
		&& JceUtil.equals(userExtAuthorizeMap, _o.userExtAuthorizeMap)
		;
	}
	/**
	 * Uses a two-element Arrays.hashCode: field hashes a and b give 31*(31+a)+b. With a = 0 and b
	 * = 5, the result is 961 + 5 = 966.
	 */
	public int hashCode()
	{
		int[] _h = new int[2];
		_h[0] = JceUtil.hashCode(response);
		_h[1] = JceUtil.hashCode(userExtAuthorizeMap);
		return Arrays.hashCode(_h);
	}
	static ExtCommonResponse cache_response = null;
	/**
	 * Sample map for tag 1 with one placeholder entry, so read has a String key and an Integer
	 * value to match. It is built once and shared by all instances.
	 */
	static Map<String, Integer> cache_userExtAuthorizeMap = null;
	public void readFrom(JceInputStream _is)
	{
		if(cache_response == null)
		{
			cache_response=new ExtCommonResponse();
		}
		response = (ExtCommonResponse)_is.read(cache_response, 0, false);
		if(cache_userExtAuthorizeMap == null)
		{
			cache_userExtAuthorizeMap=new HashMap<String,Integer>();
			cache_userExtAuthorizeMap.put("", 0);
		}
		// The cast is unchecked; it holds as long as tag 1 was written from a Map<String,Integer>.
		userExtAuthorizeMap = (Map<String,Integer>)_is.read(cache_userExtAuthorizeMap, 1, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != response)
		{
			_os.write(response, 0);
		}
		if (null != userExtAuthorizeMap)
		{
			_os.write(userExtAuthorizeMap, 1);
		}
	}
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<GetUserExtAuthorizeResp> CREATOR=new Parcelable.Creator<GetUserExtAuthorizeResp>(){
		public GetUserExtAuthorizeResp createFromParcel(Parcel _source)
		{
			byte[] _buffer = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_buffer);
			GetUserExtAuthorizeResp _o = new GetUserExtAuthorizeResp();
			_o.readFrom(_is);
			return _o;
		}
		public GetUserExtAuthorizeResp[] newArray(int size)
		{
			return new GetUserExtAuthorizeResp[size];
		}
	};
	/**
	 * className returns only the last two name segments, while fullClassName adds the package root
	 * in front of them.
	 */
	public String className()
	{
		return "MidExtAuth.GetUserExtAuthorizeResp";
	}
	public String fullClassName()
	{
		return "com.duowan.MidExtAuth.GetUserExtAuthorizeResp";
	}
}
