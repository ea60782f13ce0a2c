/*
 * Response carrying one int return code, iRspCode, written and read as JCE tag 0. The tag must
 * match on both sides. equals compares just this code, and hashCode prints a stack trace and
 * answers 0 for every instance, which keeps equal objects on equal hashes.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 停止播放返回
 * 
 * 
 */
public final class StopPlayRsp extends JceStruct implements Cloneable
{

	public String className() {
		return "HUYA.StopPlayRsp";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.StopPlayRsp";
	}

	public StopPlayRsp()
	{
		setIRspCode(iRspCode);
	}

	public StopPlayRsp(int iRspCode)
	{
		setIRspCode(iRspCode);
	}

	/**
	 * set:返回码
	 */
	public void setIRspCode(int iRspCode)
	{
		this.iRspCode = iRspCode;
	}

	/**
	 * get:返回码
	 */
	public int getIRspCode()
	{
		return this.iRspCode;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StopPlayRsp t = (StopPlayRsp) o;
		return (JceUtil.equals(iRspCode, t.iRspCode));
	}

	public int hashCode()
	{
		try {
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
			// The class implements Cloneable, so this call is expected to succeed; if it failed
			// with assertions off, null would be returned.
			o = super.clone();
		} 
		catch (CloneNotSupportedException e)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(iRspCode, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// Passing iRspCode as the default with the tag optional keeps the old value when tag 0 is
		// absent.
		setIRspCode(_is.read(this.iRspCode, 0, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRspCode, "iRspCode");
	}

    public int iRspCode = 0;

}
