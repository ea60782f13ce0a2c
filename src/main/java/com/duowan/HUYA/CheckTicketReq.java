/*
 * Holds a request to check a lottery ticket for a user, keyed by two long ids, and converts it to
 * and from JCE tagged bytes. writeTo writes tUserId at tag 0 when it is set and the two ids at
 * tags 1 and 2. readFrom reads those tags back, decoding tag 0 through a shared UserId template.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

// 抽奖票检查请求

public class CheckTicketReq extends JceStruct implements Cloneable
{
	/**
	 * Static and built lazily on the first readFrom, so one template instance serves every
	 * CheckTicketReq.
	 */
	static UserId cache_tUserId;

	public UserId tUserId = null;
	public long lPid = 0L;
	public long lLotteryId = 0L;

	public CheckTicketReq()
	{
		this.setTUserId(this.tUserId);
		this.setLPid(this.lPid);
		this.setLLotteryId(this.lLotteryId);
	}

	public CheckTicketReq(UserId tUserId, long lPid, long lLotteryId)
	{
		this.setTUserId(tUserId);
		this.setLPid(lPid);
		this.setLLotteryId(lLotteryId);
	}

	public String className()
	{
		return "HUYA.CheckTicketReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckTicketReq";
	}

	public UserId getTUserId()
	{
		return this.tUserId;
	}

	public void setTUserId(UserId tUserId)
	{
		this.tUserId = tUserId;
	}

	public long getLPid()
	{
		return this.lPid;
	}

	public void setLPid(long lPid)
	{
		this.lPid = lPid;
	}

	public long getLLotteryId()
	{
		return this.lLotteryId;
	}

	public void setLLotteryId(long lLotteryId)
	{
		this.lLotteryId = lLotteryId;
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

		CheckTicketReq t = (CheckTicketReq) o;
		return (JceUtil.equals(this.tUserId, t.tUserId))
			&& (JceUtil.equals(this.lPid, t.lPid))
			&& (JceUtil.equals(this.lLotteryId, t.lLotteryId));
	}

	public int hashCode()
	{
		// Combines the hashes of the same three fields that equals compares, so equal requests
		// always produce equal hashes.
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tUserId), JceUtil.hashCode(this.lPid),
			JceUtil.hashCode(this.lLotteryId)});
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			// Uses the superclass clone. Because the class implements Cloneable, the catch branch
			// is not expected, and the assert flags it when assertions are on.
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
		if (null != this.tUserId)
		{
			_os.write(this.tUserId, 0);
		}
		_os.write(this.lPid, 1);
		_os.write(this.lLotteryId, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_tUserId == null)
		{
			cache_tUserId = new UserId();
		}
		this.setTUserId((UserId) _is.read(cache_tUserId, 0, false));

		// The current lPid and lLotteryId act as fallbacks, so after the default constructor a
		// missing tag leaves 0.
		this.setLPid(_is.read(this.lPid, 1, false));

		this.setLLotteryId(_is.read(this.lLotteryId, 2, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tUserId, "tUserId");
		_ds.display(this.lPid, "lPid");
		_ds.display(this.lLotteryId, "lLotteryId");
	}

}
