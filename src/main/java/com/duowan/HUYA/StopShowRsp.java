/*
 * Response with a single int return code, iRspCode, mapped to JCE tag 0 in both writeTo and
 * readFrom. equals looks only at iRspCode and requires the exact same class. hashCode logs a stack
 * trace and returns 0 for every instance.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 停止展示接口返回
 * 
 * 
 */
public final class StopShowRsp extends JceStruct implements Cloneable
{

	public String className() {
		return "HUYA.StopShowRsp";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.StopShowRsp";
	}

	public StopShowRsp()
	{
		// iRspCode is already 0 from its initializer, so this just stores 0 again.
		setIRspCode(iRspCode);
	}

	public StopShowRsp(int iRspCode)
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
		StopShowRsp t = (StopShowRsp) o;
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
		// The code is always written, even when 0, so tag 0 is present in every encoded response.
		_os.write(iRspCode, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// With the tag optional and the current value as default, a missing tag 0 leaves iRspCode
		// unchanged.
		setIRspCode(_is.read(this.iRspCode, 0, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRspCode, "iRspCode");
	}

    public int iRspCode = 0;

}
