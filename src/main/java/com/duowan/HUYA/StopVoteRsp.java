/*
 * Response holding one int, iRspCode, serialized as JCE tag 0. readFrom passes the current value
 * as the default for an optional tag, so a stream lacking it leaves iRspCode unchanged. equals
 * compares only that field, and hashCode answers 0 after printing a stack trace.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 停止投票接口返回
 * 
 * 
 */
public final class StopVoteRsp extends JceStruct implements Cloneable
{

	public String className() {
		return "HUYA.StopVoteRsp";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.StopVoteRsp";
	}

	public StopVoteRsp()
	{
		setIRspCode(iRspCode);
	}

	public StopVoteRsp(int iRspCode)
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
		StopVoteRsp t = (StopVoteRsp) o;
		return (JceUtil.equals(iRspCode, t.iRspCode));
	}

	public int hashCode()
	{
		// The exception is thrown and caught locally, so every call prints a trace and falls
		// through to return 0.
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
		_os.write(iRspCode, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		setIRspCode(_is.read(this.iRspCode, 0, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		// Appends the code under its field name at the indent level given by the caller.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iRspCode, "iRspCode");
	}

    public int iRspCode = 0;

}
