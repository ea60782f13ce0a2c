/*
 * Carries a request for a JWT as a JCE struct: a user id, an app id, an extension uuid, a pid, a
 * room id and a common request block, on tags 0 to 5 in field order. writeTo emits every non-null
 * field and both numbers, and readFrom reads each tag back without requiring it. The Parcelable
 * methods move that same encoded byte array through an Android Parcel, so writeTo and readFrom
 * must keep matching tags and types.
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

import java.util.Arrays;

public class GetJWTReq extends JceStruct implements Cloneable,Parcelable
{
	public UserId tId = null;
	public String appId = "";
	public String extUuid = "";
	public long pid = 0;
	public int roomId = 0;
	public ExtCommonRequest request = null;

	public GetJWTReq()
	{
	}
	/**
	 * Stores the arguments without any checks; null strings or objects passed here are then
	 * omitted by writeTo.
	 */
	public GetJWTReq(UserId tId, String appId, String extUuid, long pid, int roomId,ExtCommonRequest request)
	{
		this.tId = tId;
		this.appId = appId;
		this.extUuid = extUuid;
		this.pid = pid;
		this.roomId = roomId;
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
		_ds.display(appId, "appId");
		_ds.display(extUuid, "extUuid");
		_ds.display(pid, "pid");
		_ds.display(roomId, "roomId");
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
		// The getClass comparison means an instance of a subclass never equals a GetJWTReq, which
		// keeps equals symmetric.
		if(_that == null || getClass() != _that.getClass()) return false;
		GetJWTReq _o = (GetJWTReq) _that;
		return JceUtil.equals(tId, _o.tId)
		&& JceUtil.equals(appId, _o.appId)
		&& JceUtil.equals(extUuid, _o.extUuid)
		&& JceUtil.equals(pid, _o.pid)
		&& JceUtil.equals(roomId, _o.roomId)
		&& JceUtil.equals(request, _o.request)
		;
	}
	public int hashCode()
	{
		int[] _h = new int[6];
		_h[0] = JceUtil.hashCode(tId);
		_h[1] = JceUtil.hashCode(appId);
		_h[2] = JceUtil.hashCode(extUuid);
		_h[3] = JceUtil.hashCode(pid);
		_h[4] = JceUtil.hashCode(roomId);
		_h[5] = JceUtil.hashCode(request);
		return Arrays.hashCode(_h);
	}
	/**
	 * Static type samples for the two nested structs. They are created lazily on the first decode
	 * and are shared by all instances.
	 */
	static UserId cache_tId = null;
	static ExtCommonRequest cache_request = null;
	public void readFrom(JceInputStream _is)
	{
		if(cache_tId == null)
		{
			cache_tId=new UserId();
		}
		tId = (UserId)_is.read(cache_tId, 0, false);
		appId = _is.readString(1, false);
		extUuid = _is.readString(2, false);
		// pid is a long on tag 3 and roomId an int on tag 4. Changing either Java type would
		// change what writeTo emits for that tag and what readFrom expects to find there.
		pid = (long)_is.read(pid, 3, false);
		roomId = (int)_is.read(roomId, 4, false);
		if(cache_request == null)
		{
			cache_request=new ExtCommonRequest();
		}
		request = (ExtCommonRequest)_is.read(cache_request, 5, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != tId)
		{
			_os.write(tId, 0);
		}
		// Empty strings are still written to the stream; only a null value skips the tag.
		if (null != appId)
		{
			_os.write(appId, 1);
		}
		if (null != extUuid)
		{
			_os.write(extUuid, 2);
		}
		_os.write(pid, 3);
		_os.write(roomId, 4);
		if (null != request)
		{
			_os.write(request, 5);
		}
	}
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<GetJWTReq> CREATOR=new Parcelable.Creator<GetJWTReq>(){
		public GetJWTReq createFromParcel(Parcel _source)
		{
			byte[] _buffer = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_buffer);
			GetJWTReq _o = new GetJWTReq();
			_o.readFrom(_is);
			return _o;
		}
		public GetJWTReq[] newArray(int size)
		{
			return new GetJWTReq[size];
		}
	};
	public String className()
	{
		return "MidExtAuth.GetJWTReq";
	}
	public String fullClassName()
	{
		return "com.duowan.MidExtAuth.GetJWTReq";
	}
}
