/*
 * Wraps a single optional string under tag 0 as a Jce struct and makes it passable through Android
 * Parcels by round-tripping it through Jce bytes. writeToParcel encodes with writeTo, and CREATOR
 * decodes with readFrom into a fresh instance, so the two must agree on the tag.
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

public class UserDiamondDecorationInfo extends JceStruct implements Cloneable,Parcelable {

	public String sUrl = "";


	public UserDiamondDecorationInfo() {
	}

	public UserDiamondDecorationInfo(String sUrl) {
		this.sUrl = sUrl;

	}


	//These methods are needed for Parcelable
	@Override
	public void writeToParcel(Parcel out, int flags) {
		JceOutputStream jos = new JceOutputStream();
		writeTo(jos);
		out.writeByteArray(jos.toByteArray());
	}


	public static final Parcelable.Creator<UserDiamondDecorationInfo> CREATOR = new Creator<UserDiamondDecorationInfo>() {
		@Override
		public UserDiamondDecorationInfo createFromParcel(Parcel source) {
			byte[] data = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			// The byte array must be the one written by writeToParcel's writeByteArray so that its
			// tags line up with readFrom.
			jis.warp(data);
			UserDiamondDecorationInfo jceStruct = new UserDiamondDecorationInfo();
			jceStruct.readFrom(jis);


			return jceStruct;
		}

		@Override
		public UserDiamondDecorationInfo[] newArray(int size) {
			return new UserDiamondDecorationInfo[size];
		}
	};




	@Override
	public int describeContents() {
		return 0;
	}

	public String className()
	{
		return "HUYA.UserDiamondDecorationInfo";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.UserDiamondDecorationInfo";
	}

	public String getSUrl()
	{
		return sUrl;
	}

	public void setSUrl(String sUrl)
	{
		this.sUrl = sUrl;
	}

	@Override
	public void readFrom(JceInputStream os) {
		// Optional tag 0 is read and stored through the setter; whatever readString returns
		// replaces the current sUrl.
		this.setSUrl(os.readString(0, false));
	}

	@Override
	public void writeTo(JceOutputStream os) {
		// A null sUrl writes nothing, so the encoded struct is then empty.
		if (null != this.sUrl) {
			os.write(this.sUrl, 0);
		}
	}

	public void display(StringBuilder sb, int l) {
		JceDisplayer ds = new JceDisplayer(sb, l);
		ds.display(this.sUrl, "sUrl");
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
		
		UserDiamondDecorationInfo t = (UserDiamondDecorationInfo) o;
		return (
			JceUtil.equals(this.sUrl,t.sUrl)
		);
	}

	@Override
	public int hashCode() {
		int results[] = new int[1];
		results[0] = JceUtil.hashCode(this.sUrl);
  
		// With one element Arrays.hashCode yields 31 + h, for example 31 + 7 = 38 for a field hash
		// of 7.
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
