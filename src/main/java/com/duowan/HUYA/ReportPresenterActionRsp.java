/*
 * Wraps a single String, sMessage, and converts it to and from JCE tagged binary form under tag 0.
 * writeTo and readFrom use that one tag, which must match the peer exchanging this struct.
 * writeToParcel and CREATOR carry the encoded bytes through an Android Parcel, so parceling is a
 * full JCE encode and decode.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ReportPresenterActionRsp extends com.duowan.taf.jce.JceStruct implements Cloneable, android.os.Parcelable
{
	public String sMessage;

	public ReportPresenterActionRsp()
	{
		// The default constructor sets sMessage to an empty string rather than null, so a fresh
		// instance passes the null check in writeTo.
		this.sMessage = "";
	}

	public ReportPresenterActionRsp(String sMessage)
	{
		this.sMessage = sMessage;
	}

	public String className()
	{
		return "HUYA.ReportPresenterActionRsp";
	}

	/**
	 * super.clone failing with CloneNotSupportedException leads to a null return, because the
	 * catch block is empty.
	 */
	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	@Override
	public void display(StringBuilder sb, int l)
	{
		JceDisplayer fd = new JceDisplayer(sb, l);
		fd.display(sMessage, "sMessage");
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// The exact class check keeps subclass instances from ever comparing equal to this one.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		ReportPresenterActionRsp other = (ReportPresenterActionRsp) o;
		return JceUtil.equals(sMessage, other.sMessage);
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.ReportPresenterActionRsp";
	}

	public int hashCode()
	{
		// With one field, Arrays.hashCode gives 31 + h0, where h0 is the hash of sMessage.
		int[] hash = new int[1];
		hash[0] = JceUtil.hashCode(this.sMessage);
		return Arrays.hashCode(hash);
	}

	public void readFrom(JceInputStream _is)
	{
		// Unlike the object fields in the other structs here, the string is read directly with
		// readString, so no static template is needed.
		sMessage = _is.readString(0, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null sMessage is left out of the output, so the reader finds tag 0 absent.
		if (this.sMessage != null)
		{
			_os.write(sMessage, 0);
		}
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(android.os.Parcel _os, int flags)
	{
		com.duowan.taf.jce.JceOutputStream _jos = new com.duowan.taf.jce.JceOutputStream();
		writeTo(_jos);
		byte[] bb = _jos.toByteArray();
		_os.writeByteArray(bb);
	}

	public static final android.os.Parcelable.Creator<ReportPresenterActionRsp> CREATOR = new android.os.Parcelable.Creator<ReportPresenterActionRsp>()
	{
		public ReportPresenterActionRsp createFromParcel(android.os.Parcel _is)
		{
			ReportPresenterActionRsp _jce = new ReportPresenterActionRsp();
			byte[] _bb = _is.createByteArray();
			com.duowan.taf.jce.JceInputStream _jis = new com.duowan.taf.jce.JceInputStream();
			_jis.warp(_bb);
			_jce.readFrom(_jis);
			return _jce;
		}

		public ReportPresenterActionRsp[] newArray(int _n)
		{
			return new ReportPresenterActionRsp[_n];
		}
	};
}
