/*
 * Wraps one tip string as a JCE struct under tag 0. It supports text display through JceDisplayer
 * and equality based on that single field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PresenterTipsPush extends JceStruct implements Cloneable
{
	public PresenterTipsPush()
	{
		setSPTips(sPTips);
	}

	public PresenterTipsPush(String sPTips)
	{
		setSPTips(sPTips);
	}

	public String className()
	{
		return "HUYA.PresenterTipsPush";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.PresenterTipsPush";
	}

	public String getSPTips()
	{
		return this.sPTips;
	}

	public void setSPTips(String sPTips)
	{
		this.sPTips = sPTips;
	}

	/**
	 * Two objects are equal when both are PresenterTipsPush instances whose sPTips strings match
	 * under JceUtil.equals.
	 */
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;

		PresenterTipsPush t = (PresenterTipsPush) o;
		return (JceUtil.equals(sPTips, t.sPTips));
	}

	/**
	 * Always returns 0 after printing a stack trace, so every instance hashes alike.
	 */
	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex)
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
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null sPTips is omitted, so the serialized struct can contain no tags at all.
		if (null != sPTips)
		{
			_os.write(sPTips, 0);
		}
	}

	public void readFrom(JceInputStream _is)
	{

		// Reads tag 0 as an optional string; it is the only tag this struct uses.
		this.setSPTips(_is.readString(0, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sPTips, "sPTips");
	}

	/**
	 * Defaults to an empty string, which is non-null, so writeTo emits it under tag 0.
	 */
	public String sPTips = "";
}
