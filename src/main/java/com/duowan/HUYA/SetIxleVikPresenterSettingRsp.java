/*
 * Holds the reply to a multi-person PK presenter setting update as a return code and a message.
 * Tag 0 carries iRetCode and tag 1 carries sMsg. The Parcelable methods send these JCE bytes as
 * one byte array, and equals, hashCode and display use both fields.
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

public class SetIxleVikPresenterSettingRsp extends JceStruct implements Cloneable, Parcelable {

	/**
	 * 返回码
	*/
	public int iRetCode;

	/**
	 * 返回msg
	*/
	public String sMsg;

	/**
	 * sMsg starts as an empty string rather than null, so a default instance writes both tags.
	 */
	public SetIxleVikPresenterSettingRsp() {
		this.iRetCode = 0;
		this.sMsg = "";
	}

	public SetIxleVikPresenterSettingRsp(int iRetCode, String sMsg) {
		this.iRetCode = iRetCode;
		this.sMsg = sMsg;
	}

	public String className() {
		return "HUYA.SetIxleVikPresenterSettingRsp";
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
		_ds.display(this.iRetCode, "iRetCode");
		_ds.display(this.sMsg, "sMsg");
	}

	@Override
	public boolean equals(Object _that) {
		if (this == _that) {
			return true;
		}
		if (null == _that || getClass() != _that.getClass()) {
			return false;
		}
		SetIxleVikPresenterSettingRsp _t = (SetIxleVikPresenterSettingRsp) _that;
		return JceUtil.equals(this.iRetCode, _t.iRetCode) && JceUtil.equals(this.sMsg, _t.sMsg);
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SetIxleVikPresenterSettingRsp";
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.sMsg)});
	}

	/**
	 * Unlike the int read, readString receives no current value, so sMsg is assigned the stream's
	 * result directly instead of falling back to what the field held before.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.iRetCode = _is.read(this.iRetCode, 0, false);
		this.sMsg = _is.readString(1, false);
	}

	/**
	 * A null sMsg skips tag 1 entirely, while iRetCode is written in every case.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iRetCode, 0);
		if (null != this.sMsg) {
			_os.write(this.sMsg, 1);
		}
	}

	public static final Parcelable.Creator<SetIxleVikPresenterSettingRsp> CREATOR = new Parcelable.Creator<SetIxleVikPresenterSettingRsp>() {
		@Override
		public SetIxleVikPresenterSettingRsp createFromParcel(Parcel _source) {
			byte[] _bytes = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_bytes);
			SetIxleVikPresenterSettingRsp _o = new SetIxleVikPresenterSettingRsp();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public SetIxleVikPresenterSettingRsp[] newArray(int size) {
			return new SetIxleVikPresenterSettingRsp[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Serialises through writeTo into a fresh JceOutputStream and writes the bytes as one array
	 * for CREATOR to read back; the flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		arg0.writeByteArray(_os.toByteArray());
	}
}
