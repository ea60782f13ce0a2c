/*
 * Wraps a single message string returned from a live description check and encodes it as JCE tag
 * 0. writeTo skips the tag when sMessage is null, and readFrom fills sMessage from tag 0 through
 * its setter.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

// 检查直播描述返回信息

public final class CheckLiveDescRsp extends JceStruct implements Cloneable
{
	public String sMessage = "";

	/**
	 * Sends the empty initial sMessage through the setter, so a fresh instance holds an empty
	 * string rather than null.
	 */
	public CheckLiveDescRsp()
	{
		this.setSMessage(this.sMessage);
	}

	public CheckLiveDescRsp(String sMessage)
	{
		this.setSMessage(sMessage);
	}

	public String className()
	{
		return "HUYA.CheckLiveDescRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckLiveDescRsp";
	}

	public String getSMessage()
	{
		return this.sMessage;
	}

	public void setSMessage(String sMessage)
	{
		this.sMessage = sMessage;
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || this.getClass() != o.getClass())
		{
			return false;
		}

		CheckLiveDescRsp t = (CheckLiveDescRsp) o;
		// Two responses are equal only when they are the same class and JceUtil.equals matches
		// their messages.
		return (JceUtil.equals(this.sMessage, t.sMessage));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != this.sMessage)
		{
			_os.write(this.sMessage, 0);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.setSMessage(_is.readString(0, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sMessage, "sMessage");
	}

}
