/*
 * Holds an integer type and an opaque byte payload as a Jce struct and carries it across Android
 * Parcels by encoding it to Jce bytes. writeToParcel runs writeTo and stores the resulting byte
 * array. CREATOR reads that array back, wraps it in a JceInputStream and fills a new instance
 * through readFrom. Both directions therefore depend on the same tag numbers: 0 for iType and 1
 * for vData.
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

public class UserCommonRankModule extends JceStruct implements Cloneable,Parcelable {
	/**
	 * Shared prototype array handed to the stream so that tag 1 is decoded as bytes; it is created
	 * lazily on the first readFrom and reused by every instance afterwards.
	 */
	static byte[] cache_vData;
	public int iType = 0;
	public byte[] vData = null;


	public UserCommonRankModule() {
	}

	public UserCommonRankModule(int iType, byte[] vData) {
		this.iType = iType;
		this.vData = vData;

	}


	//These methods are needed for Parcelable
	@Override
	public void writeToParcel(Parcel out, int flags) {
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		// writeTo must run before toByteArray, or the parcel would receive an empty buffer.
		out.writeByteArray(jos.toByteArray());
	}


	public static final Parcelable.Creator<UserCommonRankModule> CREATOR = new Creator<UserCommonRankModule>() {
		@Override
		public UserCommonRankModule createFromParcel(Parcel source) {
			byte[] data = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(data);
			UserCommonRankModule jceStruct = new UserCommonRankModule();
			jceStruct.readFrom(jis);


			return jceStruct;
		}

		@Override
		public UserCommonRankModule[] newArray(int size) {
			return new UserCommonRankModule[size];
		}
	};




	@Override
	public int describeContents() {
		// Zero declares that the parcelled data holds no file descriptors.
		return 0;
	}

	public String className()
	{
		return "HUYA.UserCommonRankModule";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.UserCommonRankModule";
	}

	@Override
	public void readFrom(JceInputStream os) {
		// The current value is passed as the fallback for the optional tag, so a missing tag 0
		// leaves iType unchanged.
		this.iType = os.read(this.iType, 0, false);
		if (null == cache_vData) {
			cache_vData = new byte[]{0};
		}
		this.vData = os.read(cache_vData, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream os) {
		os.write(this.iType, 0);
		// A null vData is left out of the stream entirely, so the reader then finds no tag 1.
		if (null != this.vData) {
			os.write(this.vData, 1);
		}
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.display(this.iType, "iType");
		ds.display(this.vData, "vData");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) 
		{
			return true;
		}
		
		if (null == o)
		{
			return false;
		}
		
		if (getClass() != o.getClass())
		{
			return false;
        }
		
		UserCommonRankModule t = (UserCommonRankModule) o;
		return (
			JceUtil.equals(this.iType,t.iType) &&
			JceUtil.equals(this.vData,t.vData)
		);
	}

	@Override
	public int hashCode() {
		int results[] = new int[2];
		results[0] = JceUtil.hashCode(this.iType);
		results[1] = JceUtil.hashCode(this.vData);
  
		// Arrays.hashCode folds the two field hashes as 31*(31+h0)+h1; with h0=2 and h1=5 that
		// gives 31*33+5 = 1028.
		return Arrays.hashCode(results);
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}

		return o;
	}


}
