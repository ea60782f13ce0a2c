/*
 * Carries the result of cancelling an invite: the two party ids, a return code and an error
 * message, encoded in JCE tagged binary form. writeTo puts them under tags 0 to 3 in that order,
 * and readFrom reads the same tags into the setters, so the two methods must change together.
 * equals and hashCode cover all four fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

// 响应取消邀请

public class CancelInviteIxleVikRsp extends JceStruct implements Cloneable
{

	public long lInviterPid = 0L;
	public long lInviteePid = 0L;
	public int iRetCode = 0;
	public String sErrMsg = "";

	/**
	 * Routes the field initial values through the setters, leaving both ids and iRetCode at 0 and
	 * sErrMsg empty.
	 */
	public CancelInviteIxleVikRsp()
	{
		this.setLInviterPid(this.lInviterPid);
		this.setLInviteePid(this.lInviteePid);
		this.setIRetCode(this.iRetCode);
		this.setSErrMsg(this.sErrMsg);
	}

	public CancelInviteIxleVikRsp(long lInviterPid, long lInviteePid, int iRetCode, String sErrMsg)
	{
		this.setLInviterPid(lInviterPid);
		this.setLInviteePid(lInviteePid);
		this.setIRetCode(iRetCode);
		this.setSErrMsg(sErrMsg);
	}

	public String className()
	{
		return "HUYA.CancelInviteIxleVikRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.CancelInviteIxleVikRsp";
	}

	public long getLInviterPid()
	{
		return this.lInviterPid;
	}

	public void setLInviterPid(long lInviterPid)
	{
		this.lInviterPid = lInviterPid;
	}

	public long getLInviteePid()
	{
		return this.lInviteePid;
	}

	public void setLInviteePid(long lInviteePid)
	{
		this.lInviteePid = lInviteePid;
	}

	public int getIRetCode()
	{
		return this.iRetCode;
	}

	public void setIRetCode(int iRetCode)
	{
		this.iRetCode = iRetCode;
	}

	public String getSErrMsg()
	{
		return this.sErrMsg;
	}

	public void setSErrMsg(String sErrMsg)
	{
		this.sErrMsg = sErrMsg;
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

		CancelInviteIxleVikRsp t = (CancelInviteIxleVikRsp) o;
		return (JceUtil.equals(this.lInviterPid, t.lInviterPid))
			&& (JceUtil.equals(this.lInviteePid, t.lInviteePid))
			&& (JceUtil.equals(this.iRetCode, t.iRetCode))
			&& (JceUtil.equals(this.sErrMsg, t.sErrMsg));
	}

	public int hashCode()
	{
		// Packs the four per-field hashes into an int array so that Arrays.hashCode gives a result
		// consistent with equals over the same fields.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lInviterPid), JceUtil.hashCode(this.lInviteePid),
			JceUtil.hashCode(this.iRetCode), JceUtil.hashCode(this.sErrMsg)});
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
		_os.write(this.lInviterPid, 0);
		_os.write(this.lInviteePid, 1);
		_os.write(this.iRetCode, 2);
		// Only sErrMsg can be null here, and when it is, tag 3 is left out of the output.
		if (null != this.sErrMsg)
		{
			_os.write(this.sErrMsg, 3);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// Each numeric read passes the field's current value as the fallback, so a missing tag
		// keeps that value. sErrMsg is read without a fallback value.
		this.setLInviterPid(_is.read(this.lInviterPid, 0, false));

		this.setLInviteePid(_is.read(this.lInviteePid, 1, false));

		this.setIRetCode(_is.read(this.iRetCode, 2, false));

		this.setSErrMsg(_is.readString(3, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.lInviterPid, "lInviterPid");
		_ds.display(this.lInviteePid, "lInviteePid");
		_ds.display(this.iRetCode, "iRetCode");
		_ds.display(this.sErrMsg, "sErrMsg");
	}

}
