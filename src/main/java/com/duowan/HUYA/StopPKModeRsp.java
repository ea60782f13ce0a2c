/*
 * Carries one int result code, iRet, as a JCE struct under tag 0. writeTo and readFrom must use
 * the same tag so that a peer can decode what was encoded. equals compares only iRet, and clone
 * gives a field-for-field copy.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 停止PK模式返回
 * 
 * 
 */
public final class StopPKModeRsp extends JceStruct implements Cloneable
{

	public String className() {
		return "HUYA.StopPKModeRsp";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.StopPKModeRsp";
	}

	public StopPKModeRsp()
	{
		// The field initializer has already set iRet to 0, so this call stores that same 0 again.
		setIRet(iRet);
	}

	public StopPKModeRsp(int iRet)
	{
		setIRet(iRet);
	}

	/**
	 * set:iRet
	 */
	public void setIRet(int iRet)
	{
		this.iRet = iRet;
	}

	/**
	 * get:iRet
	 */
	public int getIRet()
	{
		return this.iRet;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StopPKModeRsp t = (StopPKModeRsp) o;
		return (JceUtil.equals(iRet, t.iRet));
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
		_os.write(iRet, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		// The current iRet is passed as the default and the tag is not required, so a stream
		// without tag 0 leaves iRet as it was.
		setIRet(_is.read(this.iRet, 0, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRet, "iRet");
	}

    public int iRet = 0;

}
