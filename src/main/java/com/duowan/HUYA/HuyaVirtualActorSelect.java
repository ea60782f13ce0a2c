/*
 * Wraps a single actorId string as a Jce struct under tag 0. writeTo and readFrom encode and
 * decode that tag, and Parcel transport stores the Jce bytes as one byte array that CREATOR
 * decodes again through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class HuyaVirtualActorSelect extends JceStruct implements Parcelable ,Cloneable
{
	public String actorId;

	/**
	 * Starts actorId as an empty string rather than null, so a default instance still writes tag
	 * 0.
	 */
	public HuyaVirtualActorSelect()
	{
		setActorId("");
	}

	public HuyaVirtualActorSelect(String actorId)
	{
		setActorId(actorId);
	}

	public String getActorId()
	{
		return this.actorId;
	}

	public void setActorId(String actorId)
	{
		this.actorId = actorId;
	}

	/**
	 * Equal only to another instance of exactly this class that has an equal actorId, as judged by
	 * JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(null == o || getClass() != o.getClass()) return false;
		HuyaVirtualActorSelect t = (HuyaVirtualActorSelect) o;
		return (JceUtil.equals(this.actorId, t.actorId));
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(new Object[]{JceUtil.hashCode(this.actorId)});
	}

	/**
	 * A field copy; the clone refers to the same actorId String object as the original.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} 
		catch(CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{ 
		// A null actorId writes nothing, so the encoded output is then empty.
		if(null != this.actorId)
			_os.write(this.actorId, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// Tag 0 is read as optional, so input without it does not fail at this call.
		setActorId(_is.readString(0, false));
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.actorId, "actorId");
	}
	public String className()
	{
		return "HUYA.HuyaVirtualActorSelect";
	}
	public String fullClassName()
	{
		return "com.duowan.HUYA.HuyaVirtualActorSelect";
	}
		/**
		 * Decodes a Parcel by reading the byte array from writeToParcel into a new instance
		 * through readFrom.
		 */
		public static final Creator<HuyaVirtualActorSelect> CREATOR = new Creator<HuyaVirtualActorSelect>() {
				@Override
				public HuyaVirtualActorSelect createFromParcel(Parcel parcel) {
					return readFromParcel(parcel);
				}

				@Override
				public HuyaVirtualActorSelect[] newArray(int size) {
					return createArray(size);
				}

				public HuyaVirtualActorSelect readFromParcel(Parcel _os) {
					HuyaVirtualActorSelect _objValue = new HuyaVirtualActorSelect();
					JceInputStream _is = null;
					byte[] _bytes = _os.createByteArray();
					_is = new JceInputStream();
					_is.warp(_bytes);
					_objValue.readFrom(_is);
					return _objValue;
				}

				public HuyaVirtualActorSelect[] createArray(int size) {
					return new HuyaVirtualActorSelect[size];
				}
			};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Puts the Jce encoding from writeTo into the Parcel as one byte array; the flags value is
		 * ignored.
		 */
		public void writeToParcel(Parcel _os, int flags) {
			JceOutputStream _out = null;
			_out = new JceOutputStream();
			writeTo(_out);
			_os.writeByteArray(_out.toByteArray());
		}
}
