/*
 * Carries a request to save a presenter's multi-person PK setting: the user ID, the PK mode, a
 * nested setting struct and a flag for pushing the setting to the opponent. writeTo emits tags 0
 * to 3 but skips either nested struct when it is null. readFrom reads the nested structs back
 * through a shared static template for each nested type. Parcel transport wraps the same JCE bytes
 * in one byte array.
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
 * 设置多人PK主播配置请求
 */
public class SetIxleVikPresenterSettingReq extends JceStruct implements Cloneable, Parcelable {

	public UserId tUserId; // 用户ID

	/**
	 * PK模式
	*/
	public int iPkModeType;

	/**
	 * 多人PK主播设置
	*/
	public IxleVikPresenterSetting tSetting;

	/**
	 * 是否推送给对手
	*/
	public int iPushToOpponent;

	/**
	 * Both nested structs start as null, so a request built this way writes only tags 1 and 3
	 * until tUserId and tSetting are set.
	 */
	public SetIxleVikPresenterSettingReq() {
		this.tUserId = null;
		this.iPkModeType = 0;
		this.tSetting = null;
		this.iPushToOpponent = 0;
	}

	public SetIxleVikPresenterSettingReq(UserId tUserId, int iPkModeType, IxleVikPresenterSetting tSetting, int iPushToOpponent) {
		this.tUserId = tUserId;
		this.iPkModeType = iPkModeType;
		this.tSetting = tSetting;
		this.iPushToOpponent = iPushToOpponent;
	}

	public String className() {
		return "HUYA.SetIxleVikPresenterSettingReq";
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
		_ds.display(this.tUserId, "tUserId");
		_ds.display(this.iPkModeType, "iPkModeType");
		_ds.display(this.tSetting, "tSetting");
		_ds.display(this.iPushToOpponent, "iPushToOpponent");
	}

	/**
	 * Nested structs are compared through JceUtil.equals, and the getClass check means an instance
	 * of a subclass never equals an instance of this class.
	 */
	@Override
	public boolean equals(Object _that) {
		if (this == _that) {
			return true;
		}
		if (null == _that || getClass() != _that.getClass()) {
			return false;
		}
		SetIxleVikPresenterSettingReq _t = (SetIxleVikPresenterSettingReq) _that;
		return JceUtil.equals(this.tUserId, _t.tUserId) && JceUtil.equals(this.iPkModeType, _t.iPkModeType) && JceUtil.equals(this.tSetting, _t.tSetting) && JceUtil.equals(this.iPushToOpponent, _t.iPushToOpponent);
	}

	public String fullClassName() {
		return "com.duowan.HUYA.SetIxleVikPresenterSettingReq";
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.iPkModeType), JceUtil.hashCode(this.tSetting), JceUtil.hashCode(this.iPushToOpponent)});
	}

	/**
	 * Static templates shared by every instance, created lazily on the first readFrom and handed
	 * to the stream as the type to decode for tags 0 and 2.
	 */
	static UserId cache_tUserId;
	static IxleVikPresenterSetting cache_tSetting;

	/**
	 * Tags 0 and 2 are decoded through the cache templates, while the two ints fall back to their
	 * current values when their tags are absent; the tag numbers must match writeTo.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_tUserId == null) {
			cache_tUserId = new UserId();
		}
		this.tUserId = (UserId) _is.read(cache_tUserId, 0, false);
		this.iPkModeType = _is.read(this.iPkModeType, 1, false);
		if (cache_tSetting == null) {
			cache_tSetting = new IxleVikPresenterSetting();
		}
		this.tSetting = (IxleVikPresenterSetting) _is.read(cache_tSetting, 2, false);
		this.iPushToOpponent = _is.read(this.iPushToOpponent, 3, false);
	}

	/**
	 * A null nested struct is left out of the stream rather than written, so the reader sees that
	 * tag as absent; the int fields are always written.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.tUserId) {
			_os.write(this.tUserId, 0);
		}
		_os.write(this.iPkModeType, 1);
		if (null != this.tSetting) {
			_os.write(this.tSetting, 2);
		}
		_os.write(this.iPushToOpponent, 3);
	}

	public static final Parcelable.Creator<SetIxleVikPresenterSettingReq> CREATOR = new Parcelable.Creator<SetIxleVikPresenterSettingReq>() {
		@Override
		public SetIxleVikPresenterSettingReq createFromParcel(Parcel _source) {
			byte[] _bytes = _source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_bytes);
			SetIxleVikPresenterSettingReq _o = new SetIxleVikPresenterSettingReq();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public SetIxleVikPresenterSettingReq[] newArray(int size) {
			return new SetIxleVikPresenterSettingReq[size];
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
