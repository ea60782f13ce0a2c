/*
 * Holds the reply to a make-friends announcement update as a single message string under JCE tag
 * 0. display, equals and hashCode cover that one field. The Parcelable methods move the struct as
 * the byte array produced by writeTo.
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

public class SetMakeFriendsAnnouncementRsp extends JceStruct implements Cloneable, Parcelable {

	/**
	 * 返回信息
	*/
	public String sMessage;

	/**
	 * The empty default keeps sMessage non-null, so writeTo emits tag 0 for a fresh instance.
	 */
	public SetMakeFriendsAnnouncementRsp() {
		this.sMessage = "";
	}

	public SetMakeFriendsAnnouncementRsp(String sMessage) {
		this.sMessage = sMessage;
	}

	public String className() {
		return "HUYA.SetMakeFriendsAnnouncementRsp";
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
		_ds.display(this.sMessage, "sMessage");
	}

	@Override
	public boolean equals(Object _that) {
		if (this == _that) {
			return true;
		}
		if (null == _that || getClass() != _that.getClass()) {
			return false;
		}
		SetMakeFriendsAnnouncementRsp _t = (SetMakeFriendsAnnouncementRsp) _that;
		return JceUtil.equals(this.sMessage, _t.sMessage);
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SetMakeFriendsAnnouncementRsp";
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage)});
	}

	/**
	 * readString gets no fallback value, so sMessage takes whatever the stream returns for tag 0.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.sMessage = _is.readString(0, false);
	}

	/**
	 * When sMessage is null nothing is written, since tag 0 is the only field.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.sMessage) {
			_os.write(this.sMessage, 0);
		}
	}

	public static final Parcelable.Creator<SetMakeFriendsAnnouncementRsp> CREATOR = new Parcelable.Creator<SetMakeFriendsAnnouncementRsp>() {
		@Override
		public SetMakeFriendsAnnouncementRsp createFromParcel(Parcel _source) {
			byte[] _bytes = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_bytes);
			SetMakeFriendsAnnouncementRsp _o = new SetMakeFriendsAnnouncementRsp();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public SetMakeFriendsAnnouncementRsp[] newArray(int size) {
			return new SetMakeFriendsAnnouncementRsp[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the encoded struct as one byte array, which CREATOR reads back with createByteArray;
	 * the flags argument is ignored.
	 */
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		arg0.writeByteArray(_os.toByteArray());
	}
}
