/*
 * Carries the single int result of a lottery ticket check, encoded as JCE tag 0 and decoded from
 * the same tag.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

// 抽奖票检查回复

public class CheckTicketRsp extends JceStruct implements Cloneable
{

	public int iRet = 0;

	public CheckTicketRsp()
	{
		this.setIRet(this.iRet);
	}

	public CheckTicketRsp(int iRet)
	{
		this.setIRet(iRet);
	}

	public String className()
	{
		return "HUYA.CheckTicketRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckTicketRsp";
	}

	public int getIRet()
	{
		return this.iRet;
	}

	public void setIRet(int iRet)
	{
		this.iRet = iRet;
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

		CheckTicketRsp t = (CheckTicketRsp) o;
		return (JceUtil.equals(this.iRet, t.iRet));
	}

	public int hashCode()
	{
		// Wraps the one field hash in an array, so equal iRet values always give equal hashes,
		// matching equals.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iRet)});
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
		// iRet is a primitive, so tag 0 is always written, even when the value is 0.
		_os.write(this.iRet, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The current iRet is the fallback, so a missing tag 0 keeps the value the object already
		// held.
		this.setIRet(_is.read(this.iRet, 0, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iRet, "iRet");
	}

}
