/*
 * Request with a user id struct and lPid, encoded as JCE tags 0 and 1. writeTo omits tag 0 when
 * tUserId is null. readFrom decodes that tag using a static UserId template that is created once
 * and shared by all instances, and reads lPid with its current value as the default. equals
 * requires both fields to match, and clone shares the UserId reference with the copy.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 停止展示接口请求
 * 
 * 
 */
public final class StopShowReq extends JceStruct implements Cloneable
{

	public String className() {
		return "HUYA.StopShowReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.StopShowReq";
	}

	public StopShowReq()
	{
		// Both fields already hold their initial values (null and 0), so these calls change
		// nothing.
		setTUserId(tUserId);
		setLPid(lPid);
	}

	public StopShowReq(UserId tUserId, long lPid)
	{
		setTUserId(tUserId);
		setLPid(lPid);
	}

	/**
	 * set:用户ID
	 */
	public void setTUserId(UserId tUserId)
	{
		this.tUserId = tUserId;
	}

	/**
	 * get:用户ID
	 */
	public UserId getTUserId()
	{
		return this.tUserId;
	}

	/**
	 * set:lPid
	 */
	public void setLPid(long lPid)
	{
		this.lPid = lPid;
	}

	/**
	 * get:lPid
	 */
	public long getLPid()
	{
		return this.lPid;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StopShowReq t = (StopShowReq) o;
		return (JceUtil.equals(tUserId, t.tUserId) && JceUtil.equals(lPid, t.lPid));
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
		if (null != tUserId) 
		{
			_os.write(tUserId, 0);
		}
		// lPid goes out as tag 1 whether or not tUserId was written, so a reader has to find each
		// field by its tag rather than by position.
		_os.write(lPid, 1);
	}

	static UserId  cache_tUserId;
	public void readFrom(JceInputStream _is)
	{	
		if (null == cache_tUserId) {
			cache_tUserId = new  UserId();
		}
		// The cast is needed because the stream returns the decoded struct under its general
		// struct type.
		setTUserId( (UserId) _is.read(cache_tUserId, 0, false));
		setLPid(_is.read(this.lPid, 1, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tUserId, "tUserId");
		_ds.display(lPid, "lPid");
	}

    public UserId tUserId = null;
    public long lPid = 0;

}
