/*
 * A request for new chat message counts that carries only a UserId. writeTo writes the UserId
 * under tag 0 when it is not null. readFrom decodes tag 0 using a UserId template that is built
 * lazily and shared. Parcel transport sends the same JCE bytes as one byte array and rebuilds the
 * request through readFrom.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 拉取新的用户聊天数据
 */
public class NewIMMsgCountReq extends JceStruct implements Cloneable,
		Parcelable {

	/**
	 * Null until it is set, and while it is null writeTo writes no fields at all.
	 */
	public UserId tUserId = null;

	public NewIMMsgCountReq() {
	}

	public NewIMMsgCountReq(UserId tUserId) {
		this.tUserId = tUserId;
	}

	public String className() {
		return "HUYA.NewIMMsgCountReq";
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

		_ds.display(tUserId, "tUserId");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		// Uses an exact getClass check, so instances of subclasses never compare equal.
		if (null == o || !(this.getClass() == o.getClass())) {
			return false;
		}

		NewIMMsgCountReq t = (NewIMMsgCountReq) o;

		return (JceUtil.equals(this.tUserId, t.tUserId));
	}

	public String fullClassName() {
		return "com.duowan.HUYA.NewIMMsgCountReq";
	}


	@Override
	public int hashCode() {
		int _ret = 1;

		_ret = _ret * 31 + JceUtil.hashCode(tUserId);
		return _ret;
	}

	@Override
	public void readFrom(JceInputStream _is) {


		// The shared template is created on the first read and reused by every later read on any
		// instance.
		if (null == cache_tUserId) {
			cache_tUserId = new UserId();
		}
		// The read is not required, which matches writeTo leaving the tag out for a null user.
		this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
	}

	static UserId cache_tUserId;


	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != tUserId) {
			_os.write(tUserId, 0);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel _out, int flags) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);

		_out.writeByteArray(_os.toByteArray());

	}

	public static final Parcelable.Creator<NewIMMsgCountReq> CREATOR = new Parcelable.Creator<NewIMMsgCountReq>() {

		@Override
		public NewIMMsgCountReq createFromParcel(Parcel _in) {
			byte[] text = _in.createByteArray();

			JceInputStream _is = new JceInputStream();
			_is.warp(text);

			NewIMMsgCountReq temp = new NewIMMsgCountReq();
			temp.readFrom(_is);
			return temp;
		}

		@Override
		public NewIMMsgCountReq[] newArray(int size) {
			return new NewIMMsgCountReq[size];
		}
	};

}
