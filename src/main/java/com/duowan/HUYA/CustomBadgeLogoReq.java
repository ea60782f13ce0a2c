/*
 * Request wrapper that carries one UserId under JCE tag 0, encoded by writeTo and decoded by
 * readFrom. Parcel transport uses the same encoding: writeToParcel stores the JCE bytes as one
 * byte array, and CREATOR decodes that array into a new instance. The nested UserId is decoded
 * with the help of a static template object shared by all instances.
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

/**
 * 拉取数据的请求
 */
public class CustomBadgeLogoReq  extends JceStruct implements Cloneable, Parcelable {

	/**
	 * 用户信息
	 */
	public UserId tUserId = null;

	public CustomBadgeLogoReq() {
	}

	public CustomBadgeLogoReq(UserId tUserId) {
		this.tUserId = tUserId;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag){
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	/**
	 * Object.clone copies the reference, so the clone and the original share the same UserId
	 * object.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public String className() {
		return "HUYA.CustomBadgeLogoReq";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.CustomBadgeLogoReq";
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CustomBadgeLogoReq t = (CustomBadgeLogoReq) o;
		return (
			JceUtil.equals(this.tUserId, t.tUserId)
		);
	}

	public int hashCode() {
		return Arrays.hashCode(new int[]{
			JceUtil.hashCode(tUserId)
		});
	}

	public int describeContents(){
		return 0;
	}

	/**
	 * Created lazily on the first readFrom and shared by every instance; the stream uses it to
	 * know which struct type to decode at tag 0.
	 */
	static UserId cache_tUserId;

	public void readFrom(JceInputStream _is) {
		if (cache_tUserId == null) {
			cache_tUserId = new UserId();
		}
		// Because required is false, a message without tag 0 does not make this read fail.
		this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
	}

	public void writeTo(JceOutputStream _os) {
		// A null tUserId is left out entirely, so tag 0 is absent from the encoding rather than
		// written empty.
		if (this.tUserId != null) {
			_os.write(this.tUserId, 0);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tUserId, "tUserId");
	}

	public static final Parcelable.Creator<CustomBadgeLogoReq> CREATOR = new Parcelable.Creator<CustomBadgeLogoReq>() {
		public CustomBadgeLogoReq createFromParcel(Parcel _is) {
			final byte[] data = _is.createByteArray();
			JceInputStream _os = new JceInputStream();
			_os.warp(data);

			final CustomBadgeLogoReq result = new CustomBadgeLogoReq();
			result.readFrom(_os);
			return result;
		}
		public CustomBadgeLogoReq[] newArray(int size) {
			return new CustomBadgeLogoReq[size];
		}
	};
}
