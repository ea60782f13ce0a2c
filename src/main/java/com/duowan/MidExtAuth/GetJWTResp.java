/*
 * Holds a JWT reply as a JCE struct: a common response block, the token string and an integer
 * expire, on tags 0, 1 and 2. Parcel transport wraps the JCE bytes from writeTo as a single byte
 * array. CREATOR rebuilds the object by feeding that array to readFrom, so the two methods must
 * agree on tags and types.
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

public class GetJWTResp extends JceStruct implements Cloneable,Parcelable
{
	public ExtCommonResponse response = null;
	public String jwt = "";
	public int expire = 0;

	public GetJWTResp()
	{
	}
	public GetJWTResp(ExtCommonResponse response, String jwt, int expire)
	{
		this.response = response;
		this.jwt = jwt;
		this.expire = expire;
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
		_ds.display(jwt, "jwt");
		_ds.display(expire, "expire");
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
		GetJWTResp _o = (GetJWTResp) _that;
		return JceUtil.equals(response, _o.response)
		&& JceUtil.equals(jwt, _o.jwt)
		&& JceUtil.equals(expire, _o.expire)
		;
	}
	public int hashCode()
	{
		int[] _h = new int[3];
		_h[0] = JceUtil.hashCode(response);
		_h[1] = JceUtil.hashCode(jwt);
		_h[2] = JceUtil.hashCode(expire);
		return Arrays.hashCode(_h);
	}
	/**
	 * Type sample for the nested response. It is built once on the first readFrom and shared
	 * across all instances.
	 */
	static ExtCommonResponse cache_response = null;
	public void readFrom(JceInputStream _is)
	{
		if(cache_response == null)
		{
			cache_response=new ExtCommonResponse();
		}
		response = (ExtCommonResponse)_is.read(cache_response, 0, false);
		jwt = _is.readString(1, false);
		// expire passes its current value into read, and on a fresh object that value is 0.
		expire = (int)_is.read(expire, 2, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != response)
		{
			_os.write(response, 0);
		}
		// A null jwt is omitted from the stream, while expire is always written because an int
		// cannot be null.
		if (null != jwt)
		{
			_os.write(jwt, 1);
		}
		_os.write(expire, 2);
	}
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<GetJWTResp> CREATOR=new Parcelable.Creator<GetJWTResp>(){
		public GetJWTResp createFromParcel(Parcel _source)
		{
			// createByteArray pairs with the writeByteArray call in writeToParcel. The Parcel
			// holds nothing else for this object, which matches describeContents returning 0.
			byte[] _buffer = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_buffer);
			GetJWTResp _o = new GetJWTResp();
			_o.readFrom(_is);
			return _o;
		}
		public GetJWTResp[] newArray(int size)
		{
			return new GetJWTResp[size];
		}
	};
	public String className()
	{
		return "MidExtAuth.GetJWTResp";
	}
	public String fullClassName()
	{
		return "com.duowan.MidExtAuth.GetJWTResp";
	}
}
