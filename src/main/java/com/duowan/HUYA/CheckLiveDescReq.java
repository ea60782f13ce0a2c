/*
 * Holds a request to check a live description, serialised in JCE tagged form: a user, two long
 * ids, a nickname and the description text. writeTo emits tags 0 to 4, and readFrom consumes the
 * same tags in the same order, using a shared UserId template for tag 0. equals compares all five
 * fields, and display lists them under their names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * CheckLiveDescReq
 * 检查直播描述请求
 */
public final class CheckLiveDescReq extends JceStruct implements Cloneable
{
	/**
	 * Created lazily in readFrom and reused by every later read as the decoding template for the
	 * nested tId.
	 */
	static UserId cache_tId;

	public UserId tId = null;

	public long lTopSid = 0L;

	public long lSubSid = 0L;

	public String sNickName = "";

	public String sLiveDesc = "";

	/**
	 * Reassigns the initializer values through the setters, so a new request starts with a null
	 * tId, zero ids and empty strings.
	 */
	public CheckLiveDescReq()
	{
		this.setTId(this.tId);
		this.setLTopSid(this.lTopSid);
		this.setLSubSid(this.lSubSid);
		this.setSNickName(this.sNickName);
		this.setSLiveDesc(this.sLiveDesc);
	}

	public CheckLiveDescReq(UserId tId, long lTopSid, long lSubSid, String sNickName, String sLiveDesc)
	{
		this.setTId(tId);
		this.setLTopSid(lTopSid);
		this.setLSubSid(lSubSid);
		this.setSNickName(sNickName);
		this.setSLiveDesc(sLiveDesc);
	}

	public String className()
	{
		return "HUYA.CheckLiveDescReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.CheckLiveDescReq";
	}

	public UserId getTId()
	{
		return this.tId;
	}

	public void setTId(UserId tId)
	{
		this.tId = tId;
	}

	public long getLTopSid()
	{
		return this.lTopSid;
	}

	public void setLTopSid(long lTopSid)
	{
		this.lTopSid = lTopSid;
	}

	public long getLSubSid()
	{
		return this.lSubSid;
	}

	public void setLSubSid(long lSubSid)
	{
		this.lSubSid = lSubSid;
	}

	public String getSNickName()
	{
		return this.sNickName;
	}

	public void setSNickName(String sNickName)
	{
		this.sNickName = sNickName;
	}

	public String getSLiveDesc()
	{
		return this.sLiveDesc;
	}

	public void setSLiveDesc(String sLiveDesc)
	{
		this.sLiveDesc = sLiveDesc;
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

		CheckLiveDescReq t = (CheckLiveDescReq) o;
		return (JceUtil.equals(this.tId, t.tId))
			&& (JceUtil.equals(this.lTopSid, t.lTopSid))
			&& (JceUtil.equals(this.lSubSid, t.lSubSid))
			&& (JceUtil.equals(this.sNickName, t.sNickName))
			&& (JceUtil.equals(this.sLiveDesc, t.sLiveDesc));
	}

	public int hashCode()
	{
		try
		{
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
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// The three object fields are skipped when null and the two ids are always written. A
		// reader therefore finds tag 0, 3 or 4 missing only when that field was null.
		if (null != this.tId)
		{
			_os.write(this.tId, 0);
		}
		_os.write(this.lTopSid, 1);
		_os.write(this.lSubSid, 2);
		if (null != this.sNickName)
		{
			_os.write(this.sNickName, 3);
		}
		if (null != this.sLiveDesc)
		{
			_os.write(this.sLiveDesc, 4);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));

		// The ids are read with their current values as fallbacks. The strings at tags 3 and 4 are
		// read by readString with the required flag false.
		this.setLTopSid(_is.read(this.lTopSid, 1, false));

		this.setLSubSid(_is.read(this.lSubSid, 2, false));

		this.setSNickName(_is.readString(3, false));

		this.setSLiveDesc(_is.readString(4, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lTopSid, "lTopSid");
		_ds.display(this.lSubSid, "lSubSid");
		_ds.display(this.sNickName, "sNickName");
		_ds.display(this.sLiveDesc, "sLiveDesc");
	}

}
