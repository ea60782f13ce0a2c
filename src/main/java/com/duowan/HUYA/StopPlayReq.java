/*
 * Request holding a user id struct, lPid and a play type, encoded as JCE tags 0, 1 and 2 in that
 * order. writeTo and readFrom pair the same tag with each field. A null tUserId is left out of the
 * stream, and reading one back goes through a static UserId template shared by every instance.
 * equals compares all three fields, and hashCode returns 0 for every object.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 停止播放请求
 * 
 * 
 */
public final class StopPlayReq extends JceStruct implements Cloneable
{

	public String className() {
		return "HUYA.StopPlayReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.StopPlayReq";
	}

	public StopPlayReq()
	{
		setTUserId(tUserId);
		setLPid(lPid);
		setIPlayType(iPlayType);
	}

	public StopPlayReq(UserId tUserId, long lPid, int iPlayType)
	{
		setTUserId(tUserId);
		setLPid(lPid);
		setIPlayType(iPlayType);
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

	/**
	 * set:播放类型
	 */
	public void setIPlayType(int iPlayType)
	{
		this.iPlayType = iPlayType;
	}

	/**
	 * get:播放类型
	 */
	public int getIPlayType()
	{
		return this.iPlayType;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StopPlayReq t = (StopPlayReq) o;
		return (JceUtil.equals(tUserId, t.tUserId) && JceUtil.equals(lPid, t.lPid) && JceUtil.equals(iPlayType, t.iPlayType));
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
			// Object.clone is shallow, so the copy shares the same UserId object as the original.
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
		// Tag 0 is written only when tUserId is set; lPid and iPlayType are always written, even
		// when 0.
		if (null != tUserId) 
		{
			_os.write(tUserId, 0);
		}
		_os.write(lPid, 1);
		_os.write(iPlayType, 2);
	}

	/**
	 * Static, so one template serves every instance; it is created on the first readFrom and
	 * handed to the stream as the type to decode at tag 0.
	 */
	static UserId  cache_tUserId;
	public void readFrom(JceInputStream _is)
	{	
		if (null == cache_tUserId) {
			cache_tUserId = new  UserId();
		}
		setTUserId( (UserId) _is.read(cache_tUserId, 0, false));
		setLPid(_is.read(this.lPid, 1, false));
		// As with tag 1, the current value is passed as the default for the optional tag 2.
		setIPlayType(_is.read(this.iPlayType, 2, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tUserId, "tUserId");
		_ds.display(lPid, "lPid");
		_ds.display(iPlayType, "iPlayType");
	}

    public UserId tUserId = null;
    public long lPid = 0;
    public int iPlayType = 0;

}
