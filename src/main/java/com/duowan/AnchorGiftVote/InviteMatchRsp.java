/*
 * Reply to a match invitation, holding a return code and a message, encoded as JCE tags 0 and 1.
 * writeToParcel and the CREATOR send the Parcel through writeTo and readFrom, and equals and
 * hashCode compare the same two fields.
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

// 邀请开赛的响应
public class InviteMatchRsp extends JceStruct implements Cloneable, Parcelable
{
	// 返回码
	public int ret;
	// 返回消息
	public String msg;

	public InviteMatchRsp()
	{
		this.ret = 0;
		this.msg = "";
	}

	public InviteMatchRsp(int ret, String msg)
	{
		this.ret = ret;
		this.msg = msg;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (null == obj || getClass() != obj.getClass())
			return false;
		InviteMatchRsp other = (InviteMatchRsp) obj;

		return JceUtil.equals(ret, other.ret) && JceUtil.equals(msg, other.msg);
	}

	@Override
	public int hashCode()
	{
		// With two slots, Arrays.hashCode gives 31*(31+h0)+h1, which is 961+31*h0+h1, where h0 and
		// h1 are the hashes of ret and msg.
		int[] buff = new int[2];
		buff[0] = JceUtil.hashCode(ret);
		buff[1] = JceUtil.hashCode(msg);
		return Arrays.hashCode(buff);
	}

	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// If super.clone throws CloneNotSupportedException, null is returned.
			o = super.clone();
		} catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ret, "ret");
		_ds.display(msg, "msg");
	}

	public String className()
	{
		return "AnchorGiftVote.InviteMatchRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.AnchorGiftVote.InviteMatchRsp";
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The tags here must match writeTo: ret at 0 and msg at 1.
		this.ret = _is.read(ret, 0, false);
		this.msg = _is.readString(1, false);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		_os.write(ret, 0);
		// msg is left out when null, while ret at tag 0 is always written.
		if (null != msg)
		{
			_os.write(msg, 1);
		}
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
		dest.writeByteArray(_os.toByteArray());
	}

	public static final Parcelable.Creator<InviteMatchRsp> CREATOR = new Parcelable.Creator<InviteMatchRsp>()
	{
		@Override
		public InviteMatchRsp createFromParcel(Parcel source)
		{
			// The byte array written by writeToParcel is decoded into a new default instance.
			byte[] _data = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			InviteMatchRsp _o = new InviteMatchRsp();
			_o.readFrom(_is);
			return _o;
		}

		@Override
		public InviteMatchRsp[] newArray(int size)
		{
			return new InviteMatchRsp[size];
		}
	};
}
