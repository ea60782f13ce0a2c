/*
 * A response holding chat message counts for contacts, strangers and official messages, plus an
 * iTime value, all as ints. writeTo writes the four fields under tags 0 to 3 without null checks
 * because they are primitives. readFrom reads the same tags, passing each field's current value as
 * the default. Parcel transport wraps that JCE encoding in one byte array, and getITime exposes
 * tag 2.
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
 * 聊天消息
 */
public class NewIMMsgCountRsp extends JceStruct implements Cloneable, Parcelable {

	public int iContactMsg = 0;

	public int iStrangerMsg = 0;

	public int iTime = 0;

	public int iOfficialMsg = 0;

	public NewIMMsgCountRsp() {
	}

	public NewIMMsgCountRsp(int iContactMsg, int iStrangerMsg, int iTime,
			int iOfficialMsg) {
		this.iContactMsg = iContactMsg;
		this.iStrangerMsg = iStrangerMsg;
		this.iTime = iTime;
		this.iOfficialMsg = iOfficialMsg;
	}

	public String className() {
		return "HUYA.NewIMMsgCountRsp";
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

		_ds.display(iContactMsg, "iContactMsg");

		_ds.display(iStrangerMsg, "iStrangerMsg");

		_ds.display(iTime, "iTime");

		_ds.display(iOfficialMsg, "iOfficialMsg");
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (null == o || !(this.getClass() == o.getClass())) {
			return false;
		}

		NewIMMsgCountRsp t = (NewIMMsgCountRsp) o;

		// All four fields must match for two responses to be equal.
		return (JceUtil.equals(this.iContactMsg, t.iContactMsg)
				&& JceUtil.equals(this.iStrangerMsg, t.iStrangerMsg)
				&& JceUtil.equals(this.iTime, t.iTime) && JceUtil.equals(
				this.iOfficialMsg, t.iOfficialMsg));
	}

	public String fullClassName() {
		return "com.duowan.HUYA.NewIMMsgCountRsp";
	}


	@Override
	public int hashCode() {
		int _ret = 1;

		// Each field is folded in as ret*31 + hash, so the order of these lines decides the
		// result.
		_ret = _ret * 31 + JceUtil.hashCode(iContactMsg);
		_ret = _ret * 31 + JceUtil.hashCode(iStrangerMsg);
		_ret = _ret * 31 + JceUtil.hashCode(iTime);
		_ret = _ret * 31 + JceUtil.hashCode(iOfficialMsg);
		return _ret;
	}

	@Override
	public void readFrom(JceInputStream _is) {


		// The field's current value goes in as the default and the read is not required, so a tag
		// missing from the stream leaves that default in place.
		this.iContactMsg = _is.read(iContactMsg, 0, false);

		this.iStrangerMsg = _is.read(iStrangerMsg, 1, false);

		this.iTime = _is.read(iTime, 2, false);

		this.iOfficialMsg = _is.read(iOfficialMsg, 3, false);
	}


	@Override
	public void writeTo(JceOutputStream _os) {
		// These tag numbers must stay the same as in readFrom; swapping two of them would exchange
		// the counts after a round trip.
		_os.write(iContactMsg, 0);

		_os.write(iStrangerMsg, 1);

		_os.write(iTime, 2);

		_os.write(iOfficialMsg, 3);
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

	public static final Parcelable.Creator<NewIMMsgCountRsp> CREATOR = new Parcelable.Creator<NewIMMsgCountRsp>() {

		@Override
		public NewIMMsgCountRsp createFromParcel(Parcel _in) {
			byte[] text = _in.createByteArray();

			JceInputStream _is = new JceInputStream();
			_is.warp(text);

			NewIMMsgCountRsp temp = new NewIMMsgCountRsp();
			temp.readFrom(_is);
			return temp;
		}

		@Override
		public NewIMMsgCountRsp[] newArray(int size) {
			return new NewIMMsgCountRsp[size];
		}
	};

    /**
     * A plain getter for the value carried under tag 2.
     */
    public int getITime() {
        return this.iTime;
    }
}
