/*
 * Carries a request to set a make-friends announcement, with the user ID under tag 0 and the
 * announcement text under tag 1. readFrom decodes the user ID through a lazily created static
 * template. writeTo omits either field when it is null. The Parcelable path wraps the same JCE
 * encoding in one byte array.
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
 * 设置交友公告请求
 */
public class SetMakeFriendsAnnouncementReq extends JceStruct implements Cloneable, Parcelable {

	public UserId tId;

	/**
	 * 公告
	*/
	public String sAnnouncement;

	/**
	 * tId starts null and sAnnouncement starts empty, so a default request writes only tag 1 until
	 * a user ID is assigned.
	 */
	public SetMakeFriendsAnnouncementReq() {
		this.tId = null;
		this.sAnnouncement = "";
	}

	public SetMakeFriendsAnnouncementReq(UserId tId, String sAnnouncement) {
		this.tId = tId;
		this.sAnnouncement = sAnnouncement;
	}

	public String className() {
		return "HUYA.SetMakeFriendsAnnouncementReq";
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.sAnnouncement, "sAnnouncement");
	}

	@Override
	public boolean equals(Object _that) {
		if (this == _that) {
			return true;
		}
		if (null == _that || getClass() != _that.getClass()) {
			return false;
		}
		SetMakeFriendsAnnouncementReq _t = (SetMakeFriendsAnnouncementReq) _that;
		return JceUtil.equals(this.tId, _t.tId) && JceUtil.equals(this.sAnnouncement, _t.sAnnouncement);
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SetMakeFriendsAnnouncementReq";
	}

	/**
	 * Hashes the two fields in tag order through JceUtil, using the same fields that equals
	 * compares so equal objects get equal hashes.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sAnnouncement)});
	}

	/**
	 * Shared by all instances and created on the first readFrom; the stream uses it as the
	 * template for decoding tag 0.
	 */
	static UserId cache_tId;

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		this.tId = (UserId) _is.read(cache_tId, 0, false);
		this.sAnnouncement = _is.readString(1, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		if (null != this.sAnnouncement) {
			_os.write(this.sAnnouncement, 1);
		}
	}

	/**
	 * Reverses writeToParcel: the parcel's byte array is wrapped in a JceInputStream and decoded
	 * into a default instance.
	 */
	public static final Parcelable.Creator<SetMakeFriendsAnnouncementReq> CREATOR = new Parcelable.Creator<SetMakeFriendsAnnouncementReq>() {
		@Override
		public SetMakeFriendsAnnouncementReq createFromParcel(Parcel _source) {
			byte[] _bytes = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_bytes);
			SetMakeFriendsAnnouncementReq _o = new SetMakeFriendsAnnouncementReq();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public SetMakeFriendsAnnouncementReq[] newArray(int size) {
			return new SetMakeFriendsAnnouncementReq[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		arg0.writeByteArray(_os.toByteArray());
	}
}
