/*
 * Carries a user id, a channel id and an error message as a JCE struct, written under tags 0, 1
 * and 2 and read back from the same tags. display prints the three fields as text. clone makes a
 * field-by-field copy that refers to the same message String.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterActiveRsp extends JceStruct implements Cloneable
{
	public PresenterActiveRsp()
	{
		setLUid(lUid);
		setLChannelId(lChannelId);
		setSErrMsg(sErrMsg);
	}

	public PresenterActiveRsp(long lUid, long lChannelId, String sErrMsg)
	{
		setLUid(lUid);
		setLChannelId(lChannelId);
		setSErrMsg(sErrMsg);
	}

	public String className()
	{
		return "HUYA.PresenterActiveRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.PresenterActiveRsp";
	}

	public long getLUid()
	{
		return this.lUid;
	}

	public void setLUid(long lUid)
	{
		this.lUid = lUid;
	}

	public long getLChannelId()
	{
		return this.lChannelId;
	}

	public void setLChannelId(long lChannelId)
	{
		this.lChannelId = lChannelId;
	}

	public String getSErrMsg()
	{
		return this.sErrMsg;
	}

	public void setSErrMsg(String sErrMsg)
	{
		this.sErrMsg = sErrMsg;
	}

	/**
	 * Null compares unequal. Any other argument is cast to PresenterActiveRsp and matches when
	 * both ids and the message are equal.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		
		PresenterActiveRsp t = (PresenterActiveRsp) o;
		return (JceUtil.equals(lUid, t.lUid)) && (JceUtil.equals(lChannelId, t.lChannelId)) && (JceUtil.equals(sErrMsg, t.sErrMsg));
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
		_os.write(lUid, 0);
		_os.write(lChannelId, 1);
		// A null message is left out of the stream entirely, so a reader finds no tag 2 for it.
		if (null != sErrMsg)
		{
			_os.write(sErrMsg, 2);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.setLUid(_is.read(lUid, 0, false));
		this.setLChannelId(_is.read(lChannelId, 1, false));
		// Reads the message as an optional string from tag 2, which pairs with the conditional
		// write above.
		this.setSErrMsg(_is.readString(2, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUid, "uid");
		_ds.display(lChannelId, "lChannelId");
		_ds.display(sErrMsg, "sErrMsg");
	}

	/**
	 * Both ids default to zero and the message defaults to an empty string, so a default instance
	 * writes all three tags.
	 */
	public long lUid = 0L;
	public long lChannelId = 0L;
	public String sErrMsg = "";
}
