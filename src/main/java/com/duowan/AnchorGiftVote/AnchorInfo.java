/*
 * Holds one streamer's uid, nickname, icon, role and state, and converts them to and from JCE
 * tagged binary using tags 1 to 5. writeToParcel encodes through writeTo, and the CREATOR decodes
 * through readFrom into a fresh default instance, so the Parcel form and the wire form are the
 * same bytes. equals and hashCode cover the same five fields.
 */
package com.duowan.AnchorGiftVote;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

// 主播信息
public class AnchorInfo extends JceStruct implements Cloneable, Parcelable
{
	// 主播uid
	public long uid;
	// 主播昵称
	public String nickName;
	// 主播头像
	public String icon;
	// 角色
	public int role;
	// 用来描述当前状态
	public int state;

	/**
	 * This default state, with zero numbers and empty strings, is what the CREATOR decodes into
	 * before readFrom overwrites it.
	 */
	public AnchorInfo()
	{
		this.uid = 0L;
		this.nickName = "";
		this.icon = "";
		this.role = 0;
		this.state = 0;
	}

	public AnchorInfo(long uid, String nickName, String icon, int role,
			int state)
	{
		this.uid = uid;
		this.nickName = nickName;
		this.icon = icon;
		this.role = role;
		this.state = state;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		// Comparing getClass rather than using instanceof means a subclass instance never equals a
		// plain AnchorInfo.
		if (null == obj || getClass() != obj.getClass())
			return false;
		AnchorInfo other = (AnchorInfo) obj;

		return JceUtil.equals(uid, other.uid)
				&& JceUtil.equals(nickName, other.nickName)
				&& JceUtil.equals(icon, other.icon)
				&& JceUtil.equals(role, other.role)
				&& JceUtil.equals(state, other.state);
	}

	@Override
	public int hashCode()
	{
		// Each field's hash fills its own slot in field order. Arrays.hashCode then folds the
		// slots as 31*acc+slot, starting from 1, so the array length must stay equal to the number
		// of fields.
		int[] buff = new int[5];
		buff[0] = JceUtil.hashCode(uid);
		buff[1] = JceUtil.hashCode(nickName);
		buff[2] = JceUtil.hashCode(icon);
		buff[3] = JceUtil.hashCode(role);
		buff[4] = JceUtil.hashCode(state);
		return Arrays.hashCode(buff);
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// If super.clone throws CloneNotSupportedException, the catch drops it and null is
			// returned.
			o = super.clone();
		} catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(uid, "uid");
		_ds.display(nickName, "nickName");
		_ds.display(icon, "icon");
		_ds.display(role, "role");
		_ds.display(state, "state");
	}

	public String className()
	{
		return "AnchorGiftVote.AnchorInfo";
	}

	public String fullClassName()
	{
		return "com.duowan.AnchorGiftVote.AnchorInfo";
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Tags here start at 1, not 0, and must match writeTo field by field. Each call passes the
		// current value, the tag and a false required flag.
		this.uid = _is.read(uid, 1, false);
		this.nickName = _is.readString(2, false);
		this.icon = _is.readString(3, false);
		this.role = _is.read(role, 4, false);
		this.state = _is.read(state, 5, false);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(uid, 1);
		// Null strings are left out, so their tags are absent from the output, while the three
		// numeric fields are always written.
		if (null != nickName)
		{
			_os.write(nickName, 2);
		}
		if (null != icon)
		{
			_os.write(icon, 3);
		}
		_os.write(role, 4);
		_os.write(state, 5);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		// The whole struct travels as one byte array, which createFromParcel reads back with
		// createByteArray.
		dest.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<AnchorInfo> CREATOR = new Parcelable.Creator<AnchorInfo>()
	{
		@Override
		public AnchorInfo createFromParcel(Parcel source)
		{
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			AnchorInfo _o = new AnchorInfo();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public AnchorInfo[] newArray(int size)
		{
			return new AnchorInfo[size];
		}
	};
}
