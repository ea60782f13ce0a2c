/*
 * Asks for a user's authorization state over a list of extension uuids, together with a user id
 * and a common request block, as a JCE struct on tags 0, 1 and 2. The list and both nested structs
 * are written only when they are non-null. readFrom decodes each tag against static sample
 * objects, and the Parcelable methods move the same encoded bytes through an Android Parcel.
 */
package com.duowan.MidExtAuth;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonRequest;
import com.duowan.MidExtComm.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class GetUserExtAuthorizeReq extends JceStruct implements Cloneable,Parcelable
{
	public UserId tId = null;
	/**
	 * Holds the passed-in list reference. equals, hashCode and writeTo all read it directly, so
	 * changing the list after construction changes what each of them returns or writes.
	 */
	public ArrayList<String> extUuids = null;
	public ExtCommonRequest request = null;

	public GetUserExtAuthorizeReq()
	{
	}
	public GetUserExtAuthorizeReq(UserId tId, ArrayList<String> extUuids,ExtCommonRequest request)
	{
		this.tId = tId;
		this.extUuids = extUuids;
		this.request = request;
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
		_ds.display(tId, "tId");
		_ds.display(extUuids, "extUuids");
		_ds.display(request, "request");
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
		GetUserExtAuthorizeReq _o = (GetUserExtAuthorizeReq) _that;
		return JceUtil.equals(tId, _o.tId)
		&& JceUtil.equals(extUuids, _o.extUuids)
		&& JceUtil.equals(request, _o.request)
		;
	}
	/**
	 * Uses Arrays.hashCode over three field hashes. For example, hashes 1, 2 and 3 give
	 * 31*(31*(31+1)+2)+3 = 30817.
	 */
	public int hashCode()
	{
		int[] _h = new int[3];
		_h[0] = JceUtil.hashCode(tId);
		_h[1] = JceUtil.hashCode(extUuids);
		_h[2] = JceUtil.hashCode(request);
		return Arrays.hashCode(_h);
	}
	static UserId cache_tId = null;
	/**
	 * Sample list for decoding tag 1. Its one placeholder element gives read a String element to
	 * go by, and the list is shared by all instances.
	 */
	static ArrayList<String> cache_extUuids = null;
	static ExtCommonRequest cache_request = null;
	public void readFrom(JceInputStream _is)
	{
		if(cache_tId == null)
		{
			cache_tId=new UserId();
		}
		tId = (UserId)_is.read(cache_tId, 0, false);
		if(cache_extUuids == null)
		{
			cache_extUuids=new ArrayList<String>();
			cache_extUuids.add("");}
		// The unchecked cast relies on tag 1 holding a list of strings, as writeTo writes it.
		extUuids = (ArrayList<String>)_is.read(cache_extUuids, 1, false);
		if(cache_request == null)
		{
			cache_request=new ExtCommonRequest();
		}
		request = (ExtCommonRequest)_is.read(cache_request, 2, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != tId)
		{
			_os.write(tId, 0);
		}
		if (null != extUuids)
		{
			_os.write(extUuids, 1);
		}
		if (null != request)
		{
			_os.write(request, 2);
		}
	}
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<GetUserExtAuthorizeReq> CREATOR=new Parcelable.Creator<GetUserExtAuthorizeReq>(){
		public GetUserExtAuthorizeReq createFromParcel(Parcel _source)
		{
			byte[] _buffer = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_buffer);
			GetUserExtAuthorizeReq _o = new GetUserExtAuthorizeReq();
			_o.readFrom(_is);
			return _o;
		}
		public GetUserExtAuthorizeReq[] newArray(int size)
		{
			return new GetUserExtAuthorizeReq[size];
		}
	};
	public String className()
	{
		return "MidExtAuth.GetUserExtAuthorizeReq";
	}
	public String fullClassName()
	{
		return "com.duowan.MidExtAuth.GetUserExtAuthorizeReq";
	}
}
