/*
 * Pairs an int type with a background string as a Jce struct, using tag 0 for type and tag 1 for
 * background. writeTo and readFrom must keep these tags in step, and Parcel transport stores the
 * Jce bytes as one byte array that CREATOR decodes again through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class HuyaVirtualActorSetDriverType extends JceStruct implements Parcelable ,Cloneable
{
	public int type;

	public String background;

	/**
	 * Defaults are type 0 and an empty background. Neither field is null, so a default instance
	 * encodes both tags.
	 */
	public HuyaVirtualActorSetDriverType()
	{
		setType(0);
		setBackground("");
	}

	public HuyaVirtualActorSetDriverType(int type, String background)
	{
		setType(type);
		setBackground(background);
	}

	public int getType()
	{
		return this.type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getBackground()
	{
		return this.background;
	}

	public void setBackground(String background)
	{
		this.background = background;
	}

	/**
	 * Matches only objects of exactly this class whose type and background both compare equal.
	 */
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(null == o || getClass() != o.getClass()) return false;
		HuyaVirtualActorSetDriverType t = (HuyaVirtualActorSetDriverType) o;
		return (JceUtil.equals(this.type, t.type)) && (JceUtil.equals(this.background, t.background));
	}

	/**
	 * Combines the hashes of type and background, the same two fields that equals checks.
	 */
	public int hashCode()
	{
		return java.util.Arrays.hashCode(new Object[]{JceUtil.hashCode(this.type), JceUtil.hashCode(this.background)});
	}

	/**
	 * Copies both fields into the clone; the background String reference is shared.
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
		// type is a primitive and is always written. Only background is skipped, and only when it
		// is null.
		_os.write(this.type, 0);
		if(null != this.background)
			_os.write(this.background, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		// Passing the current type as the fallback means a missing tag 0 keeps its existing value,
		// for example 0 on an object just built by CREATOR.
		setType(_is.read(this.type, 0, false));
		setBackground(_is.readString(1, false));
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.background, "background");
	}
	public String className()
	{
		return "HuyaVirtualActor.HuyaVirtualActorSetDriverType";
	}
	public String fullClassName()
	{
		return "com.duowan.HuyaVirtualActor.HuyaVirtualActorSetDriverType";
	}
		/**
		 * Rebuilds an instance from the byte array written by writeToParcel, decoding it with
		 * readFrom.
		 */
		public static final Creator<HuyaVirtualActorSetDriverType> CREATOR = new Creator<HuyaVirtualActorSetDriverType>() {
				@Override
				public HuyaVirtualActorSetDriverType createFromParcel(Parcel parcel) {
					return readFromParcel(parcel);
				}

				@Override
				public HuyaVirtualActorSetDriverType[] newArray(int size) {
					return createArray(size);
				}

				public HuyaVirtualActorSetDriverType readFromParcel(Parcel _os) {
					HuyaVirtualActorSetDriverType _objValue = new HuyaVirtualActorSetDriverType();
					JceInputStream _is = null;
					byte[] _bytes = _os.createByteArray();
					_is = new JceInputStream();
					_is.warp(_bytes);
					_objValue.readFrom(_is);
					return _objValue;
				}

				public HuyaVirtualActorSetDriverType[] createArray(int size) {
					return new HuyaVirtualActorSetDriverType[size];
				}
			};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Encodes both fields with writeTo and stores the result in the Parcel as one byte array;
		 * flags are unused.
		 */
		public void writeToParcel(Parcel _os, int flags) {
			JceOutputStream _out = null;
			_out = new JceOutputStream();
			writeTo(_out);
			_os.writeByteArray(_out.toByteArray());
		}
}
