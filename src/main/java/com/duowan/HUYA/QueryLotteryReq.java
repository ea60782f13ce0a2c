/*
 * Carries the parameters of a lottery query: a user id struct, a type, a start-time range given as
 * lower and upper bound, a pid, and an offset and count, all encoded as a JCE tagged struct with
 * tags 0 to 6 in declaration order. writeTo skips only tUserId when it is null; every number is
 * always written. readFrom mirrors the same tags and uses a lazily built shared UserId as the type
 * template for tag 0.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class QueryLotteryReq extends JceStruct implements Cloneable 
{
	public String className() 
	{
		return "HUYA.QueryLotteryReq";
	}
	public String fullClassName() 
	{
		return "com.duowan.HUYA.QueryLotteryReq";
	}
	/**
	 * Initializers have already run, so the new request has a null user id and every number at
	 * zero.
	 */
	public QueryLotteryReq() 
	{
		setTUserId(tUserId);
		setIType(iType);
		setLStartTSLowerBound(lStartTSLowerBound);
		setLStartTSUpperBound(lStartTSUpperBound);
		setLPid(lPid);
		setIOffset(iOffset);
		setICount(iCount);
	}
	/**
	 * Values are stored as given; nothing checks that the lower bound does not exceed the upper
	 * bound or that offset and count are non-negative.
	 */
	public QueryLotteryReq(UserId tUserId, int iType, long lStartTSLowerBound, long lStartTSUpperBound, long lPid, int iOffset, int iCount) 
	{
		setTUserId(tUserId);
		setIType(iType);
		setLStartTSLowerBound(lStartTSLowerBound);
		setLStartTSUpperBound(lStartTSUpperBound);
		setLPid(lPid);
		setIOffset(iOffset);
		setICount(iCount);
	}
	/**
	 * Static and shared by all instances; it is made once on the first readFrom and only tells the
	 * reader which struct type tag 0 holds.
	 */
	static UserId cache_tUserId;
	public UserId getTUserId() 
	{
		return tUserId;
	}
	public void setTUserId(UserId tUserId) 
	{
		this.tUserId = tUserId;
	}
	public int getIType() 
	{
		return iType;
	}
	public void setIType(int iType) 
	{
		this.iType = iType;
	}
	public long getLStartTSLowerBound() 
	{
		return lStartTSLowerBound;
	}
	public void setLStartTSLowerBound(long lStartTSLowerBound) 
	{
		this.lStartTSLowerBound = lStartTSLowerBound;
	}
	public long getLStartTSUpperBound() 
	{
		return lStartTSUpperBound;
	}
	public void setLStartTSUpperBound(long lStartTSUpperBound) 
	{
		this.lStartTSUpperBound = lStartTSUpperBound;
	}
	public long getLPid() 
	{
		return lPid;
	}
	public void setLPid(long lPid) 
	{
		this.lPid = lPid;
	}
	public int getIOffset() 
	{
		return iOffset;
	}
	public void setIOffset(int iOffset) 
	{
		this.iOffset = iOffset;
	}
	public int getICount() 
	{
		return iCount;
	}
	public void setICount(int iCount) 
	{
		this.iCount = iCount;
	}
	@Override
	public boolean equals(Object o) 
	{
		if (this == o) 
		{
			return true;
		}
		if (o == null || getClass() != o.getClass()) 
		{
			return false;
		}
		QueryLotteryReq oQueryLotteryReq = (QueryLotteryReq) o;
		return (JceUtil.equals(tUserId, oQueryLotteryReq.tUserId) && JceUtil.equals(iType, oQueryLotteryReq.iType) && JceUtil.equals(lStartTSLowerBound, oQueryLotteryReq.lStartTSLowerBound) && JceUtil.equals(lStartTSUpperBound, oQueryLotteryReq.lStartTSUpperBound) && JceUtil.equals(lPid, oQueryLotteryReq.lPid) && JceUtil.equals(iOffset, oQueryLotteryReq.iOffset) && JceUtil.equals(iCount, oQueryLotteryReq.iCount));
	}
	@Override
	public int hashCode() 
	{
		int[] value = 
		{
			JceUtil.hashCode(tUserId), JceUtil.hashCode(iType), JceUtil.hashCode(lStartTSLowerBound), JceUtil.hashCode(lStartTSUpperBound), JceUtil.hashCode(lPid), JceUtil.hashCode(iOffset), JceUtil.hashCode(iCount)
		};
		return Arrays.hashCode(value);
	}
	@Override
	public Object clone() 
	{
		// Shallow copy: the clone shares the same UserId object, so changing it through one
		// request changes the other.
		Object o=null;
		try
		{
			o=super.clone();
		} 
		catch(CloneNotSupportedException e) 
		{
			assert false;
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os) 
	{
		// A null user id is omitted, while tags 1 to 6 are written even when zero.
		if (null != tUserId) 
		{
			_os.write(tUserId, 0);
		}
		_os.write(iType, 1);
		_os.write(lStartTSLowerBound, 2);
		_os.write(lStartTSUpperBound, 3);
		_os.write(lPid, 4);
		_os.write(iOffset, 5);
		_os.write(iCount, 6);
	}
	@Override
	public void readFrom(JceInputStream _is) 
	{
		if (null == cache_tUserId) 
		{
			cache_tUserId = new UserId();
		}
		setTUserId((UserId) _is.read(cache_tUserId, 0, false));
		// Current field values serve as fallbacks when a non-required tag is absent.
		setIType(_is.read(iType, 1, false));
		setLStartTSLowerBound(_is.read(lStartTSLowerBound, 2, false));
		setLStartTSUpperBound(_is.read(lStartTSUpperBound, 3, false));
		setLPid(_is.read(lPid, 4, false));
		setIOffset(_is.read(iOffset, 5, false));
		setICount(_is.read(iCount, 6, false));
	}
	@Override
	public void display(StringBuilder _os, int _level) 
	{
		// Prints the nested user id first, then the numbers in tag order.
		JceDisplayer _ds=new JceDisplayer(_os, _level);
		_ds.display(tUserId, "tUserId");
		_ds.display(iType, "iType");
		_ds.display(lStartTSLowerBound, "lStartTSLowerBound");
		_ds.display(lStartTSUpperBound, "lStartTSUpperBound");
		_ds.display(lPid, "lPid");
		_ds.display(iOffset, "iOffset");
		_ds.display(iCount, "iCount");
	}
	public UserId tUserId = null;
	public int iType = 0;
	public long lStartTSLowerBound = 0L;
	public long lStartTSUpperBound = 0L;
	public long lPid = 0L;
	public int iOffset = 0;
	public int iCount = 0;
}
