/*
 * Holds the reply to a launch check: a common response block, an integer isCanUse and an optional
 * ExtDisableInfo, carried as a JCE struct that can also cross Android Parcels. writeTo and
 * readFrom map the three fields to tags 0, 1 and 2, and must stay in step. writeToParcel and
 * CREATOR wrap that same byte encoding, so any tag change alters both the stream format and the
 * Parcel format.
 */
package com.duowan.MidExtAppStore;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.MidExtComm.ExtCommonResponse;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class launchVerifyExtResp extends JceStruct implements Cloneable,Parcelable
{
	public ExtCommonResponse response = null;
	public int isCanUse = 0;
	public ExtDisableInfo extDisableInfo = null;

	public launchVerifyExtResp()
	{
	}
	public launchVerifyExtResp(ExtCommonResponse response, int isCanUse,ExtDisableInfo extDisableInfo)
	{
		this.response = response;
		this.isCanUse = isCanUse;
		this.extDisableInfo = extDisableInfo;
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
		_ds.display(isCanUse, "isCanUse");
		_ds.display(extDisableInfo, "extDisableInfo");
	}
	/**
	 * Object.clone copies fields shallowly, so the clone shares the same response and
	 * extDisableInfo objects with this instance.
	 */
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
		launchVerifyExtResp _o = (launchVerifyExtResp) _that;
		return JceUtil.equals(response, _o.response)
		&& JceUtil.equals(isCanUse, _o.isCanUse)
		&& JceUtil.equals(extDisableInfo, _o.extDisableInfo)
		;
	}
	/**
	 * Combines the per-field hashes with Arrays.hashCode, which for three values a, b and c gives
	 * 31*(31*(31+a)+b)+c. It covers the same fields as equals, so equal objects hash alike.
	 */
	public int hashCode()
	{
		int[] _h = new int[3];
		_h[0] = JceUtil.hashCode(response);
		_h[1] = JceUtil.hashCode(isCanUse);
		_h[2] = JceUtil.hashCode(extDisableInfo);
		return Arrays.hashCode(_h);
	}
	/**
	 * Static prototype objects passed to read so it knows which struct type to decode for tags 0
	 * and 2. They are created once per class on the first readFrom and are shared by every
	 * instance.
	 */
	static ExtCommonResponse cache_response = null;
	static ExtDisableInfo cache_extDisableInfo = null;
	public void readFrom(JceInputStream _is)
	{
		if(cache_response == null)
		{
			cache_response=new ExtCommonResponse();
		}
		response = (ExtCommonResponse)_is.read(cache_response, 0, false);
		// isCanUse is written every time by writeTo but is read with required set to false. The
		// field's current value is passed in, and on a newly built object that value is 0.
		isCanUse = (int)_is.read(isCanUse, 1, false);
		if(cache_extDisableInfo == null)
		{
			cache_extDisableInfo=new ExtDisableInfo();
		}
		extDisableInfo = (ExtDisableInfo)_is.read(cache_extDisableInfo, 2, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		// Null object fields are left out of the stream rather than written, while isCanUse is
		// always emitted.
		if (null != response)
		{
			_os.write(response, 0);
		}
		_os.write(isCanUse, 1);
		if (null != extDisableInfo)
		{
			_os.write(extDisableInfo, 2);
		}
	}
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<launchVerifyExtResp> CREATOR=new Parcelable.Creator<launchVerifyExtResp>(){
		public launchVerifyExtResp createFromParcel(Parcel _source)
		{
			byte[] _buffer = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_buffer);
			launchVerifyExtResp _o = new launchVerifyExtResp();
			_o.readFrom(_is);
			return _o;
		}
		public launchVerifyExtResp[] newArray(int size)
		{
			return new launchVerifyExtResp[size];
		}
	};
	public String className()
	{
		return "MidExtAppStore.launchVerifyExtResp";
	}
	public String fullClassName()
	{
		return "com.duowan.MidExtAppStore.launchVerifyExtResp";
	}
}
