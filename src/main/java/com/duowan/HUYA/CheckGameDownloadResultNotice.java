/*
 * Carries a game download result notice: an int success flag, an optional string-to-string map of
 * extra info and a long lUid. These are sent as JCE tags 0, 1 and 2. readFrom and writeTo must
 * keep that tag order, and the Parcelable methods wrap the same JCE bytes. A static prototype map
 * is created on the first decode and then shared by every instance.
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

//游戏下载结果通知
public class CheckGameDownloadResultNotice extends JceStruct implements Cloneable, Parcelable
{
	public int iSuccess = 0;//是否成功

	/**
	 * Tag 1. It is null by default, and writeTo skips the tag while it stays null.
	 */
	public Map<String, String> mapExtInfo = null;//扩展信息

	public long lUid = 0;

	public CheckGameDownloadResultNotice()
	{
	}

	public CheckGameDownloadResultNotice(int iSuccess, Map<String, String> mapExtInfo, long lUid)
	{
		this.iSuccess = iSuccess;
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
		return "HUYA.CheckGameDownloadResultNotice";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckGameDownloadResultNotice";
	}

	@Override
	public int hashCode()
	{
		// The hash is combined by position in tag order. Keep it in step with equals.
		Object[] objs = 
			new Object[] {
				JceUtil.hashCode(iSuccess), 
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
		if(null == o || (getClass() != o.getClass()))
		{
			return false;
		}
		CheckGameDownloadResultNotice that = (CheckGameDownloadResultNotice)o;
		return (JceUtil.equals(this.iSuccess, that.iSuccess)) && (JceUtil.equals(this.mapExtInfo, that.mapExtInfo)) && (JceUtil.equals(this.lUid, that.lUid));
	}
	@Override
	public int describeContents()
	{
		return 0;
	}


	/**
	 * Shared by all instances. It only tells the JCE reader which key and value types to expect
	 * for tag 1.
	 */
	static Map<String, String> cache_mapExtInfo;
	@Override
	public void readFrom(JceInputStream _is)
	{
		this.iSuccess = _is.read(iSuccess, 0, false);
		// Built lazily on the first readFrom, so later decodes reuse the same prototype.
		if(cache_mapExtInfo == null)
		{
			cache_mapExtInfo = new HashMap<String, String>();
			String key = ""; 
			String value = ""; 
			cache_mapExtInfo.put(key, value);
		}
		// Tag 1 is read as optional, so a stream that lacks it still decodes.
		this.mapExtInfo = (Map<String, String>)_is.read(cache_mapExtInfo, 1, false);
		this.lUid = _is.read(lUid, 2, false);		
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.iSuccess, 0);
		if(null != this.mapExtInfo)
		{
			_os.write(this.mapExtInfo, 1);
		}
		// lUid is always written, even when 0. Only the map is skipped when null.
		_os.write(this.lUid, 2);
	}

	@Override
	public void display(StringBuilder _os, int _level) 
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iSuccess, "iSuccess");
		_ds.display(this.mapExtInfo, "mapExtInfo");
		_ds.display(this.lUid, "lUid");
	}


	@Override
	public void writeToParcel(Parcel out, int flags) {JceOutputStream os = new JceOutputStream();
		writeTo(os);
		out.writeByteArray(os.toByteArray());
	}

	/**
	 * Reads the byte array back and decodes it through readFrom into a new instance.
	 */
	public static final Parcelable.Creator<CheckGameDownloadResultNotice> CREATOR = new Parcelable.Creator<CheckGameDownloadResultNotice>() {@Override public CheckGameDownloadResultNotice createFromParcel(Parcel in) {byte[] data = in.createByteArray();JceInputStream is = new JceInputStream();is.warp(data);
		CheckGameDownloadResultNotice ret = new CheckGameDownloadResultNotice();
		ret.readFrom(is);
		return ret;
	}
	@Override
	public CheckGameDownloadResultNotice[] newArray(int size) {
		return new CheckGameDownloadResultNotice[size];
	}
};}
