/*
 * Carries a request for category listings: the user's UserId under tag 0 and an int type under tag
 * 1, encoded to and from the Jce tagged format by writeTo and readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
	请求分类
*/
public final class MSectionListReq extends JceStruct implements Cloneable
{
	/**
	 * UID
	 */
	public UserId tId = null;

	/**
	 * 类型
	 */
	public int iType = 0;


	public String className() {
		return "HUYA.MSectionListReq";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.MSectionListReq";
	}
	public MSectionListReq()
	{
		setTId(this.tId);
		setIType(this.iType);
	}
	public MSectionListReq(UserId tId, int iType)
	{
		setTId(tId);
		setIType(iType);
	}
	public UserId getTId()
	{
		return this.tId;
	}
	public void setTId(UserId tId)
	{
		this.tId = tId;
	}
	public int getIType()
	{
		return this.iType;
	}
	public void setIType(int iType)
	{
		this.iType = iType;
	}
	public boolean equals(Object o) {
		if(null == o)
		       return false;
		MSectionListReq t = (MSectionListReq) o;
                return (JceUtil.equals(this.tId, t.tId))
		&& (JceUtil.equals(this.iType, t.iType));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch(Exception ex) {
            ex.printStackTrace();
		}
		return 0;
	}
	/**
	 * Shallow copy: the clone refers to the same UserId object as the original, so changing that
	 * object's fields affects both.
	 */
	public Object clone()
	{
		Object o = null;
		try 
		{
			o = (MSectionListReq)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}
	/**
	 * A null tId is skipped, so the encoded request may hold only tag 1.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		_os.write(this.iType, 1);
	}
	/**
	 * One UserId shared by all instances and created on the first read; it is passed to the stream
	 * as the template for decoding tag 0.
	 */
	static UserId cache_tId;
	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		this.setIType(_is.read(this.iType, 1, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.iType, "iType");
	}
}
