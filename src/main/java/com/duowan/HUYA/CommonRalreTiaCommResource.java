/*
 * Holds two strings, one marked by its comment as a ZIP download location, and moves them between
 * JCE tagged binary form under tags 0 and 1 and Android Parcels. writeToParcel and CREATOR wrap
 * writeTo and readFrom around a single byte array, so both directions depend on the same tag
 * numbers.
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

public class CommonRalreTiaCommResource extends JceStruct implements Cloneable, Parcelable {
	public String sResourceUrl = "";//资源ZIP的下载地址
	/**
	 * Carried under tag 1.
	 */
	public String sAppZipResourceUrl = "";
	
	public CommonRalreTiaCommResource() {
	}
	
	/**
	 * No null checks; a null value is later omitted from writeTo's output.
	 */
	public CommonRalreTiaCommResource(String sResourceUrl, String sAppZipResourceUrl) {
		this.sResourceUrl = sResourceUrl;
		this.sAppZipResourceUrl = sAppZipResourceUrl;
	}

	public String className() {
		return "HUYA.CommonRalreTiaCommResource";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.CommonRalreTiaCommResource";
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.sResourceUrl, "sResourceUrl");
		_os.display(this.sAppZipResourceUrl, "sAppZipResourceUrl");
	}

	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(o == null || getClass() != o.getClass()) {
			return false;
		}
		CommonRalreTiaCommResource t = (CommonRalreTiaCommResource) o;
		// The getClass check above keeps subclasses unequal; both strings are then compared
		// through JceUtil.equals.
		return (JceUtil.equals(this.sResourceUrl, t.sResourceUrl)
				&& JceUtil.equals(this.sAppZipResourceUrl, t.sAppZipResourceUrl));
	}

	public int hashCode() {
		// Uses the same two fields as equals, keeping equal objects' hashes equal.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sResourceUrl),JceUtil.hashCode(this.sAppZipResourceUrl)});
	}

	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException ex) {
			return null;
		}
	}

	public void readFrom(JceInputStream _is) {
		// Without a fallback argument, a missing tag does not preserve the "" default.
		this.sResourceUrl = _is.readString(0, false);
		this.sAppZipResourceUrl = _is.readString(1, false);
	}

	public void writeTo(JceOutputStream _os) {
		// Null strings are skipped, leaving their tag absent on the wire.
		if(null != this.sResourceUrl) {
			_os.write(this.sResourceUrl, 0);
		}
		if(null != this.sAppZipResourceUrl) {
			_os.write(this.sAppZipResourceUrl, 1);
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored; the whole struct is written as one byte array.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<CommonRalreTiaCommResource> CREATOR = new Parcelable.Creator<CommonRalreTiaCommResource>() {
		// Rebuilds a new object from the parcel's byte array via readFrom.
		public CommonRalreTiaCommResource createFromParcel(Parcel parcel) {
			byte[] _data = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			CommonRalreTiaCommResource _obj = new CommonRalreTiaCommResource();
			_obj.readFrom(_is);
			return _obj;
		}
		public CommonRalreTiaCommResource[] newArray(int size) {
			return new CommonRalreTiaCommResource[size];
		}
	};

}
