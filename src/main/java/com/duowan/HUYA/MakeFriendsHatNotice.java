/*
 * Carries a notice tied to a presenter and a user: the two uids, the user's nickname and a text
 * content. It converts that data to and from the JCE tagged binary form, with Android parcel
 * support built on the same encoding. writeTo and readFrom must agree on tags 0 to 3, and the two
 * strings are written only when non-null.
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

public class MakeFriendsHatNotice extends JceStruct implements Cloneable, Parcelable {
	/**
	 * 主播uid
	 */
	public long lPresenterUid = 0L;

	/**
	 * 当前用户uid
	 */
	public long lUid = 0L;

	/**
	 * 当前用户昵称
	 */
	public String sNickName = "";

	/**
	 * 内容
	 */
	public String sContent = "";

	public MakeFriendsHatNotice() {
	}

	/**
	 * Keeps the strings by reference. A null nickname or content means tag 2 or 3 is left out on
	 * write.
	 */
	public MakeFriendsHatNotice(long lPresenterUid, long lUid, String sNickName, String sContent) {
		this.lPresenterUid = lPresenterUid;
		this.lUid = lUid;
		this.sNickName = sNickName;
		this.sContent = sContent;
	}

	public String className() {
		return "HUYA.MakeFriendsHatNotice";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.MakeFriendsHatNotice";
	}

	/**
	 * Shallow copy. Since the fields are primitives and immutable strings, the copy behaves
	 * independently. The catch cannot trigger because the class implements Cloneable.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Requires the exact same class and compares all four fields through JceUtil, matching the
	 * fields hashed in hashCode.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MakeFriendsHatNotice that = (MakeFriendsHatNotice) o;
		return JceUtil.equals(this.lPresenterUid, that.lPresenterUid) &&
		JceUtil.equals(this.lUid, that.lUid) &&
		JceUtil.equals(this.sNickName, that.sNickName) &&
		JceUtil.equals(this.sContent, that.sContent);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]
			{
			JceUtil.hashCode(this.lPresenterUid), 
			JceUtil.hashCode(this.lUid), 
			JceUtil.hashCode(this.sNickName), 
			JceUtil.hashCode(this.sContent)
			}
		);
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer _os = new JceDisplayer(sb, level);

		_os.display(this.lPresenterUid, "lPresenterUid");
		_os.display(this.lUid, "lUid");
		_os.display(this.sNickName, "sNickName");
		_os.display(this.sContent, "sContent");
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.lPresenterUid, 0);
		_os.write(this.lUid, 1);
		if (null != this.sNickName) {
			_os.write(this.sNickName, 2);
		}
		if (null != this.sContent) {
			_os.write(this.sContent, 3);
		}
	}

	/**
	 * Each tag is optional, and the uids fall back to their current values when their tag is
	 * missing. The read order follows the tag order used by writeTo.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.lPresenterUid = _is.read(this.lPresenterUid, 0, false);
		this.lUid = _is.read(this.lUid, 1, false);
		this.sNickName = _is.readString(2, false);
		this.sContent = _is.readString(3, false);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Parcels the JCE bytes as a single byte array, which CREATOR reads back and decodes into a
	 * new instance.
	 */
	public void writeToParcel(Parcel parcel, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		parcel.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<MakeFriendsHatNotice> CREATOR = new Parcelable.Creator<MakeFriendsHatNotice>() {
		public MakeFriendsHatNotice createFromParcel(Parcel parcel) {
			byte[] bytes = parcel.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(bytes);
			MakeFriendsHatNotice _o = new MakeFriendsHatNotice();
			_o.readFrom(_is);
			return _o;
		}

		public MakeFriendsHatNotice[] newArray(int size) {
			return new MakeFriendsHatNotice[size];
		}
	};
}
