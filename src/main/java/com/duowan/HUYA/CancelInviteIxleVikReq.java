/*
 * Holds the fields of a request to cancel an invite and moves them to and from JCE tagged binary
 * form. writeTo emits each field under a fixed tag (tId 0, lInviteePid 1, iOpType 2, tContext 3),
 * and readFrom reads the same tags back, so the two methods must keep the same numbering. equals
 * and hashCode cover the same four fields, and display appends them with their names to a
 * StringBuilder.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

// 请求取消邀请

public class CancelInviteIxleVikReq extends JceStruct implements Cloneable
{
	/**
	 * Template shared by all instances. It is created on the first readFrom call and handed to the
	 * stream so it knows which struct type to decode for tag 0.
	 */
	static UserId cache_tId;

	public UserId tId = null;
	public long lInviteePid = 0L;
	public int iOpType = 0;
	static IxleVikUserContext cache_tContext;

	public IxleVikUserContext tContext = null;

	/**
	 * Passes each field's own initial value through its setter, so a new instance has tId and
	 * tContext null and both numbers at 0.
	 */
	public CancelInviteIxleVikReq()
	{
		this.setTId(this.tId);
		this.setLInviteePid(this.lInviteePid);
		this.setIOpType(this.iOpType);
		this.setTContext(this.tContext);
	}

	public CancelInviteIxleVikReq(UserId tId, long lInviteePid, int iOpType, IxleVikUserContext tContext)
	{
		this.setTId(tId);
		this.setLInviteePid(lInviteePid);
		this.setIOpType(iOpType);
		this.setTContext(tContext);
	}

	public String className()
	{
		return "HUYA.CancelInviteIxleVikReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.CancelInviteIxleVikReq";
	}

	public UserId getTId()
	{
		return this.tId;
	}

	public void setTId(UserId tId)
	{
		this.tId = tId;
	}

	public long getLInviteePid()
	{
		return this.lInviteePid;
	}

	public void setLInviteePid(long lInviteePid)
	{
		this.lInviteePid = lInviteePid;
	}

	public int getIOpType()
	{
		return this.iOpType;
	}

	public void setIOpType(int iOpType)
	{
		this.iOpType = iOpType;
	}

	public IxleVikUserContext getTContext()
	{
		return this.tContext;
	}

	public void setTContext(IxleVikUserContext tContext)
	{
		this.tContext = tContext;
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

		CancelInviteIxleVikReq t = (CancelInviteIxleVikReq) o;
		return (JceUtil.equals(this.tId, t.tId))
			&& (JceUtil.equals(this.lInviteePid, t.lInviteePid))
			&& (JceUtil.equals(this.iOpType, t.iOpType))
			&& (JceUtil.equals(this.tContext, t.tContext));
	}

	public int hashCode()
	{
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lInviteePid),
			JceUtil.hashCode(this.iOpType), JceUtil.hashCode(this.tContext)});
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
		// Object fields are written only when set, so a null tId or tContext leaves its tag out of
		// the output, while the two numbers are always written.
		if (null != this.tId)
		{
			_os.write(this.tId, 0);
		}
		_os.write(this.lInviteePid, 1);
		_os.write(this.iOpType, 2);
		if (null != this.tContext)
		{
			_os.write(this.tContext, 3);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));

		// Passes the current value as the fallback with the required flag false, so a missing tag
		// leaves the field as it was.
		this.setLInviteePid(_is.read(this.lInviteePid, 1, false));

		this.setIOpType(_is.read(this.iOpType, 2, false));

		if (cache_tContext == null)
		{
			cache_tContext = new IxleVikUserContext();
		}
		this.setTContext((IxleVikUserContext) _is.read(cache_tContext, 3, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.lInviteePid, "lInviteePid");
		_ds.display(this.iOpType, "iOpType");
		_ds.display(this.tContext, "tContext");
	}

}
