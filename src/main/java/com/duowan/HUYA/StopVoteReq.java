/*
 * Request naming a user id struct, lPid and a vote id, encoded as JCE tags 0, 1 and 2. Each field
 * must keep the same tag in writeTo and readFrom, so adding or reordering fields means changing
 * both together. A null tUserId is skipped on write. On read, a lazily built static UserId
 * template tells the stream which struct to decode at tag 0. equals checks all three fields, and a
 * clone shares tUserId with the original.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 停止投票接口请求
 * 
 * 
 */
public final class StopVoteReq extends JceStruct implements Cloneable
{

	public String className() {
		return "HUYA.StopVoteReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.StopVoteReq";
	}

	public StopVoteReq()
	{
		setTUserId(tUserId);
		setLPid(lPid);
		setIVoteId(iVoteId);
	}

	public StopVoteReq(UserId tUserId, long lPid, int iVoteId)
	{
		setTUserId(tUserId);
		setLPid(lPid);
		setIVoteId(iVoteId);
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
	 * set:投票id
	 */
	public void setIVoteId(int iVoteId)
	{
		this.iVoteId = iVoteId;
	}

	/**
	 * get:投票id
	 */
	public int getIVoteId()
	{
		return this.iVoteId;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		StopVoteReq t = (StopVoteReq) o;
		// The class is final, so the getClass check above accepts exactly the same objects an
		// instanceof check would.
		return (JceUtil.equals(tUserId, t.tUserId) && JceUtil.equals(lPid, t.lPid) && JceUtil.equals(iVoteId, t.iVoteId));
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
		_os.write(lPid, 1);
		// iVoteId is always written, so a zero id is sent explicitly as tag 2.
		_os.write(iVoteId, 2);
	}

	static UserId  cache_tUserId;
	public void readFrom(JceInputStream _is)
	{	
		// The check runs on each readFrom but builds the template only the first time; later calls
		// from any instance reuse it.
		if (null == cache_tUserId) {
			cache_tUserId = new  UserId();
		}
		setTUserId( (UserId) _is.read(cache_tUserId, 0, false));
		setLPid(_is.read(this.lPid, 1, false));
		// The current iVoteId is the default for the optional tag 2, so it survives a stream that
		// lacks that tag.
		setIVoteId(_is.read(this.iVoteId, 2, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tUserId, "tUserId");
		_ds.display(lPid, "lPid");
		_ds.display(iVoteId, "iVoteId");
	}

    public UserId tUserId = null;
    public long lPid = 0;
    public int iVoteId = 0;

}
