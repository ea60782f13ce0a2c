/*
 * Carries four strings, two of which the field comments mark as ZIP download locations, and
 * converts them between JCE tagged binary form under tags 0 to 3 and Android Parcels. The parcel
 * path reuses writeTo and readFrom on a single byte array, so any tag change must be made in both
 * methods. With no list fields, no static decoding templates are needed.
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

public class CommonBadgeBaseInfo extends JceStruct implements Cloneable, Parcelable {
	public String sResourceUrl = "";//资源ZIP的下载地址
	public String sAppZipResourceUrl = "";//App内切图ZIP的下载地址
	public String sNewResourceUrl = "";
	public String sNewAppZipResourceUrl = "";
	
	public CommonBadgeBaseInfo() {
	}
	
	/**
	 * Stores the arguments without null checks. A null argument makes writeTo omit that tag.
	 */
	public CommonBadgeBaseInfo(String sResourceUrl, String sAppZipResourceUrl, String sNewResourceUrl, String sNewAppZipResourceUrl) {
		this.sResourceUrl = sResourceUrl;
		this.sAppZipResourceUrl = sAppZipResourceUrl;
		this.sNewResourceUrl = sNewResourceUrl;
		this.sNewAppZipResourceUrl = sNewAppZipResourceUrl;
	}

	public String className() {
		return "HUYA.CommonBadgeBaseInfo";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.CommonBadgeBaseInfo";
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);
		_os.display(this.sResourceUrl, "sResourceUrl");
		_os.display(this.sAppZipResourceUrl, "sAppZipResourceUrl");
		_os.display(this.sNewResourceUrl, "sNewResourceUrl");
		_os.display(this.sNewAppZipResourceUrl, "sNewAppZipResourceUrl");
	}

	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(o == null || getClass() != o.getClass()) {
			return false;
		}
		CommonBadgeBaseInfo t = (CommonBadgeBaseInfo) o;
		// All four strings are compared with JceUtil.equals. The earlier getClass check keeps
		// subclass instances unequal.
		return (JceUtil.equals(this.sResourceUrl, t.sResourceUrl)
				&& JceUtil.equals(this.sAppZipResourceUrl, t.sAppZipResourceUrl)
				&& JceUtil.equals(this.sNewResourceUrl, t.sNewResourceUrl)
				&& JceUtil.equals(this.sNewAppZipResourceUrl, t.sNewAppZipResourceUrl));
	}

	public int hashCode() {
		// Covers the same fields as equals, in the same order, so equal objects hash alike.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sResourceUrl),JceUtil.hashCode(this.sAppZipResourceUrl),JceUtil.hashCode(this.sNewResourceUrl),JceUtil.hashCode(this.sNewAppZipResourceUrl)});
	}

	public Object clone() {
		try {
			return super.clone();
		} catch(CloneNotSupportedException ex) {
			return null;
		}
	}

	public void readFrom(JceInputStream _is) {
		// readString is given no fallback, so a missing tag does not keep the "" initial value.
		this.sResourceUrl = _is.readString(0, false);
		this.sAppZipResourceUrl = _is.readString(1, false);
		this.sNewResourceUrl = _is.readString(2, false);
		this.sNewAppZipResourceUrl = _is.readString(3, false);
	}

	public void writeTo(JceOutputStream _os) {
		// Each string is written only when non-null, under tags 0 to 3 in field order, matching
		// readFrom.
		if(null != this.sResourceUrl) {
			_os.write(this.sResourceUrl, 0);
		}
		if(null != this.sAppZipResourceUrl) {
			_os.write(this.sAppZipResourceUrl, 1);
		}
		if(null != this.sNewResourceUrl) {
			_os.write(this.sNewResourceUrl, 2);
		}
		if(null != this.sNewAppZipResourceUrl) {
			_os.write(this.sNewAppZipResourceUrl, 3);
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored; the struct is stored as one JCE-encoded byte array.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<CommonBadgeBaseInfo> CREATOR = new Parcelable.Creator<CommonBadgeBaseInfo>() {
		// Decodes the byte array written by writeToParcel into a fresh object through readFrom.
		public CommonBadgeBaseInfo createFromParcel(Parcel parcel) {
			byte[] _data = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			CommonBadgeBaseInfo _obj = new CommonBadgeBaseInfo();
			_obj.readFrom(_is);
			return _obj;
		}
		public CommonBadgeBaseInfo[] newArray(int size) {
			return new CommonBadgeBaseInfo[size];
		}
	};

}
