/*
 * Holds a single type string as a Jce struct under tag 0. writeTo and readFrom must use the same
 * tag, and Parcel transport goes through a byte array holding the Jce encoding, which CREATOR
 * turns back into an object with readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class HuyaVirtualActorSetBackground extends JceStruct implements Parcelable ,Cloneable
{
	public String type;

	/**
	 * type starts as an empty string, so a default instance encodes tag 0 instead of skipping it.
	 */
	public HuyaVirtualActorSetBackground()
	{
		setType("");
	}

	public HuyaVirtualActorSetBackground(String type)
	{
		setType(type);
	}

	public String getType()
	{
		return this.type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Two objects are equal only when both are exactly this class and their type strings match
	 * under JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(null == o || getClass() != o.getClass()) return false;
		HuyaVirtualActorSetBackground t = (HuyaVirtualActorSetBackground) o;
		return (JceUtil.equals(this.type, t.type));
	}

	/**
	 * Hashes the single type field, which keeps it consistent with equals.
	 */
	public int hashCode()
	{
		return java.util.Arrays.hashCode(new Object[]{JceUtil.hashCode(this.type)});
	}

	/**
	 * A field copy; the clone shares the type String reference with the original.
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

	/**
	 * When type is null, nothing is written, and the encoded struct is empty.
	 */
	public void writeTo(JceOutputStream _os)
	{ 
		if(null != this.type)
			_os.write(this.type, 0);
	}

	/**
	 * Reads tag 0 as an optional string, so input without that tag does not make this call fail.
	 */
	public void readFrom(JceInputStream _is)
	{
		setType(_is.readString(0, false));
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
	}
	public String className()
	{
		return "HuyaVirtualActor.HuyaVirtualActorSetBackground";
	}
	public String fullClassName()
	{
		return "com.duowan.HuyaVirtualActor.HuyaVirtualActorSetBackground";
	}
		/**
		 * Turns the byte array stored by writeToParcel back into an instance by passing it through
		 * readFrom.
		 */
		public static final Creator<HuyaVirtualActorSetBackground> CREATOR = new Creator<HuyaVirtualActorSetBackground>() {
				@Override
				public HuyaVirtualActorSetBackground createFromParcel(Parcel parcel) {
					return readFromParcel(parcel);
				}

				@Override
				public HuyaVirtualActorSetBackground[] newArray(int size) {
					return createArray(size);
				}

				public HuyaVirtualActorSetBackground readFromParcel(Parcel _os) {
					HuyaVirtualActorSetBackground _objValue = new HuyaVirtualActorSetBackground();
					JceInputStream _is = null;
					byte[] _bytes = _os.createByteArray();
					_is = new JceInputStream();
					_is.warp(_bytes);
					_objValue.readFrom(_is);
					return _objValue;
				}

				public HuyaVirtualActorSetBackground[] createArray(int size) {
					return new HuyaVirtualActorSetBackground[size];
				}
			};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes the whole Jce encoding into the Parcel as one array; flags have no effect.
		 */
		public void writeToParcel(Parcel _os, int flags) {
			JceOutputStream _out = null;
			_out = new JceOutputStream();
			writeTo(_out);
			_os.writeByteArray(_out.toByteArray());
		}
}
