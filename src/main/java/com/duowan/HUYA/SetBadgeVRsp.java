/*
 * Holds the reply to a badge V-certification update: return code, fan user ID, badge ID, V flag
 * and expiry timestamp. writeTo and readFrom map the five fields to JCE tags 0 to 4 in declaration
 * order, and the Parcelable path reuses them by packing the whole struct into one JCE byte array.
 * equals, hashCode and display cover the same five fields in that same order.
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
 * 设置徽章V认证返回
 */
public class SetBadgeVRsp extends JceStruct implements Cloneable, Parcelable {

	public int iRet; // 返回码

	/**
	 * 粉丝用户ID
	*/
	public long lFansUid;

	/**
	 * 徽章ID
	*/
	public long lBadgeId;

	/**
	 * V认证标识
	*/
	public int iVFlag;

	/**
	 * V认证过期时间戳
	*/
	public long lVExpiredTS;

	/**
	 * An unset V flag is marked as -1 while every other field starts at 0; readFrom passes these
	 * values as fallbacks, so a default instance filled from a stream without tag 3 keeps iVFlag
	 * at -1.
	 */
	public SetBadgeVRsp() {
		this.iRet = 0;
		this.lFansUid = 0L;
		this.lBadgeId = 0L;
		this.iVFlag = -1;
		this.lVExpiredTS = 0L;
	}

	public SetBadgeVRsp(int iRet, long lFansUid, long lBadgeId, int iVFlag, long lVExpiredTS) {
		this.iRet = iRet;
		this.lFansUid = lFansUid;
		this.lBadgeId = lBadgeId;
		this.iVFlag = iVFlag;
		this.lVExpiredTS = lVExpiredTS;
	}

	public String className() {
		return "HUYA.SetBadgeVRsp";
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
		_ds.display(this.iRet, "iRet");
		_ds.display(this.lFansUid, "lFansUid");
		_ds.display(this.lBadgeId, "lBadgeId");
		_ds.display(this.iVFlag, "iVFlag");
		_ds.display(this.lVExpiredTS, "lVExpiredTS");
	}

	@Override
	public boolean equals(Object _that) {
		if (this == _that) {
			return true;
		}
		if (null == _that || getClass() != _that.getClass()) {
			return false;
		}
		SetBadgeVRsp _t = (SetBadgeVRsp) _that;
		return JceUtil.equals(this.iRet, _t.iRet) && JceUtil.equals(this.lFansUid, _t.lFansUid) && JceUtil.equals(this.lBadgeId, _t.lBadgeId) && JceUtil.equals(this.iVFlag, _t.iVFlag) && JceUtil.equals(this.lVExpiredTS, _t.lVExpiredTS);
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SetBadgeVRsp";
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet), JceUtil.hashCode(this.lFansUid), JceUtil.hashCode(this.lBadgeId), JceUtil.hashCode(this.iVFlag), JceUtil.hashCode(this.lVExpiredTS)});
	}

	/**
	 * Each read passes the field's current value as the fallback with required set to false, so a
	 * missing tag leaves that field unchanged; the tag numbers here must match those used in
	 * writeTo or fields will land in the wrong place.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.iRet = _is.read(this.iRet, 0, false);
		this.lFansUid = _is.read(this.lFansUid, 1, false);
		this.lBadgeId = _is.read(this.lBadgeId, 2, false);
		this.iVFlag = _is.read(this.iVFlag, 3, false);
		this.lVExpiredTS = _is.read(this.lVExpiredTS, 4, false);
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iRet, 0);
		_os.write(this.lFansUid, 1);
		_os.write(this.lBadgeId, 2);
		_os.write(this.iVFlag, 3);
		_os.write(this.lVExpiredTS, 4);
	}

	/**
	 * Rebuilds the struct from the single byte array written by writeToParcel; a default instance
	 * is filled by readFrom, so any tag absent from the bytes keeps its constructor default.
	 */
	public static final Parcelable.Creator<SetBadgeVRsp> CREATOR = new Parcelable.Creator<SetBadgeVRsp>() {
		@Override
		public SetBadgeVRsp createFromParcel(Parcel _source) {
			byte[] _bytes = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_bytes);
			SetBadgeVRsp _o = new SetBadgeVRsp();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public SetBadgeVRsp[] newArray(int size) {
			return new SetBadgeVRsp[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The flags argument is unused; the parcel receives exactly one byte array, which CREATOR
	 * reads back with createByteArray, so both sides must keep that single-array layout.
	 */
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		arg0.writeByteArray(_os.toByteArray());
	}

    public long getLFansUid() {
        return lFansUid;
    }
}
