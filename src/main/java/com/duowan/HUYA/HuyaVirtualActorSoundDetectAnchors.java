/*
 * Holds one float, jawOpen, as a Jce struct under tag 0. writeTo and readFrom encode and decode
 * that tag, and the Parcelable members carry the Jce bytes as one byte array in a Parcel, which
 * CREATOR decodes back with readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class HuyaVirtualActorSoundDetectAnchors extends JceStruct implements Parcelable ,Cloneable
{
	/** 张嘴程度 */
	public float jawOpen;

	/**
	 * jawOpen starts at 0.0f, which is also the value kept when a decoded stream has no tag 0.
	 */
	public HuyaVirtualActorSoundDetectAnchors()
	{
		setJawOpen(0.0f);
	}

	public HuyaVirtualActorSoundDetectAnchors(float jawOpen)
	{
		setJawOpen(jawOpen);
	}

	public float getJawOpen()
	{
		return this.jawOpen;
	}

	public void setJawOpen(float jawOpen)
	{
		this.jawOpen = jawOpen;
	}

	/**
	 * Equal only to another object of exactly this class whose jawOpen compares equal under
	 * JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(null == o || getClass() != o.getClass()) return false;
		HuyaVirtualActorSoundDetectAnchors t = (HuyaVirtualActorSoundDetectAnchors) o;
		return (JceUtil.equals(this.jawOpen, t.jawOpen));
	}

	/**
	 * Hashes jawOpen alone, matching the single field that equals compares.
	 */
	public int hashCode()
	{
		return java.util.Arrays.hashCode(new Object[]{JceUtil.hashCode(this.jawOpen)});
	}

	/**
	 * The clone gets a copy of the float value, so changing one object's jawOpen does not affect
	 * the other.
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
	 * jawOpen is a primitive, so tag 0 is present in every encoding.
	 */
	public void writeTo(JceOutputStream _os)
	{ 
		_os.write(this.jawOpen, 0);
	}

	/**
	 * The current jawOpen is the fallback, so a stream without tag 0 leaves the value unchanged.
	 */
	public void readFrom(JceInputStream _is)
	{
		setJawOpen(_is.read(this.jawOpen, 0, false));
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.jawOpen, "jawOpen");
	}
	public String className()
	{
		return "HuyaVirtualActor.HuyaVirtualActorSoundDetectAnchors";
	}
	public String fullClassName()
	{
		return "com.duowan.HuyaVirtualActor.HuyaVirtualActorSoundDetectAnchors";
	}
		/**
		 * Rebuilds an instance by decoding the byte array that writeToParcel stored in the Parcel.
		 */
		public static final Creator<HuyaVirtualActorSoundDetectAnchors> CREATOR = new Creator<HuyaVirtualActorSoundDetectAnchors>() {
				@Override
				public HuyaVirtualActorSoundDetectAnchors createFromParcel(Parcel parcel) {
					return readFromParcel(parcel);
				}

				@Override
				public HuyaVirtualActorSoundDetectAnchors[] newArray(int size) {
					return createArray(size);
				}

				public HuyaVirtualActorSoundDetectAnchors readFromParcel(Parcel _os) {
					HuyaVirtualActorSoundDetectAnchors _objValue = new HuyaVirtualActorSoundDetectAnchors();
					JceInputStream _is = null;
					byte[] _bytes = _os.createByteArray();
					_is = new JceInputStream();
					_is.warp(_bytes);
					_objValue.readFrom(_is);
					return _objValue;
				}

				public HuyaVirtualActorSoundDetectAnchors[] createArray(int size) {
					return new HuyaVirtualActorSoundDetectAnchors[size];
				}
			};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes the Jce encoding produced by writeTo into the Parcel as one byte array; flags are
		 * ignored.
		 */
		public void writeToParcel(Parcel _os, int flags) {
			JceOutputStream _out = null;
			_out = new JceOutputStream();
			writeTo(_out);
			_os.writeByteArray(_out.toByteArray());
		}
}
