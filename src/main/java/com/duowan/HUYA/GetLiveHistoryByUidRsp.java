/*
 * Moves a reply holding a list of game live records between JCE bytes and an Android Parcel.
 * writeTo puts the list under tag 0 only when it is non-null, and readFrom reads tag 0 back, using
 * a shared template list to learn the element type. writeToParcel and CREATOR wrap those two
 * methods, so the parcel holds exactly the JCE bytes and follows the same tag layout. equals and
 * hashCode both cover just this one list.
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

// 请求复盘列表的应答结构体
public class GetLiveHistoryByUidRsp extends JceStruct implements Cloneable, Parcelable
{
	// 回放记录列表
	public java.util.ArrayList<GameLiveInfo> vGameLiveInfo;

	public GetLiveHistoryByUidRsp()
	{
		vGameLiveInfo = null;
	}
	public GetLiveHistoryByUidRsp(java.util.ArrayList<GameLiveInfo> vGameLiveInfo)
	{
		this.vGameLiveInfo = vGameLiveInfo;
	}
	public String className()
	{
		return "HUYA.GetLiveHistoryByUidRsp";
	}
	/**
	 * If super.clone throws, the empty catch leaves o null, so callers get null instead of an
	 * exception.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}
	public int describeContents()
	{
		return 0;
	}
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(vGameLiveInfo,"vGameLiveInfo");
	}
 @Override
public boolean equals(Object o)
   {
	   if (this == o) return true;
	   if (o == null || getClass() != o.getClass()) return false;
	   GetLiveHistoryByUidRsp t = (GetLiveHistoryByUidRsp) o;
	   return JceUtil.equals(vGameLiveInfo, t.vGameLiveInfo);
   }
	public void readFrom(JceInputStream _is)
	{
		// The template is static, so it is shared by every instance and built only on the first
		// read. Its single GameLiveInfo element tells the reader which element type to build for
		// each entry.
		if (null == cache_vGameLiveInfo)
		{
			cache_vGameLiveInfo = new java.util.ArrayList<GameLiveInfo>();
			cache_vGameLiveInfo.add(new GameLiveInfo());
		}
		// Tag 0 must match the tag used in writeTo. The false flag lets the list be absent from
		// the stream.
		vGameLiveInfo = (java.util.ArrayList<GameLiveInfo>) _is.read(cache_vGameLiveInfo, 0, false);
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != vGameLiveInfo)
		{
			_os.write(vGameLiveInfo, 0);
		}
	}
	static java.util.ArrayList<GameLiveInfo> cache_vGameLiveInfo;
	@Override
	public int hashCode() {
		return Arrays.hashCode(
				new int[]{
JceUtil.hashCode(vGameLiveInfo)}
		);
	}
	@Override
	public void writeToParcel(Parcel out, int flags){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		out.writeByteArray(_os.toByteArray());
	}
	public static final Creator<GetLiveHistoryByUidRsp> CREATOR = new Creator<GetLiveHistoryByUidRsp>()
	{
		@Override
		public GetLiveHistoryByUidRsp createFromParcel(Parcel source)
		{
			// Reads back the one byte array that writeToParcel stored and decodes it into a fresh
			// instance through readFrom.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			GetLiveHistoryByUidRsp result = new GetLiveHistoryByUidRsp();
			result.readFrom(_is);
			return result;
		}

		@Override
		public GetLiveHistoryByUidRsp[] newArray(int size)
		{
			return new GetLiveHistoryByUidRsp[size];
		}
	};

    public java.util.ArrayList<GameLiveInfo> getVGameLiveInfo() {
        return vGameLiveInfo;
    }
}
