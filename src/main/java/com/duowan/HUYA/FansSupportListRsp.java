/*
 * Carries a response made of a numeric id, a list of FansSupportItem entries and a badge name, and
 * moves it to and from the JCE wire format. writeTo emits the fields under tags 0, 1 and 2, and
 * readFrom reads the same tags back, so both methods must keep the same tag for each field. The
 * list is decoded against a static one-element prototype list that every instance shares and that
 * is built on the first readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class FansSupportListRsp extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.FansSupportListRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.FansSupportListRsp";
	}

	public FansSupportListRsp()
	{
		setLPid(this.lPid);
		setVFansSupportList(this.vFansSupportList);
		setSBadgeName(this.sBadgeName);
	}

	public FansSupportListRsp( long lPid, ArrayList<FansSupportItem> vFansSupportList, String sBadgeName)
	{
		setLPid(lPid);
		setVFansSupportList(vFansSupportList);
		setSBadgeName(sBadgeName);
	}

	public long getLPid()
	{
		return this.lPid;
	}

	public void setLPid(long lPid)
	{
		this.lPid = lPid;
	}

	public ArrayList<FansSupportItem> getVFansSupportList()
	{
		return this.vFansSupportList;
	}

	public void setVFansSupportList(ArrayList<FansSupportItem> vFansSupportList)
	{
		this.vFansSupportList = vFansSupportList;
	}

	public String getSBadgeName()
	{
		return this.sBadgeName;
	}

	public void setSBadgeName(String sBadgeName)
	{
		this.sBadgeName = sBadgeName;
	}

	public boolean equals(Object o)
	{
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		FansSupportListRsp t = (FansSupportListRsp)o;
		return (JceUtil.equals(this.lPid, t.lPid)
			&& JceUtil.equals(this.vFansSupportList, t.vFansSupportList)
			&& JceUtil.equals(this.sBadgeName, t.sBadgeName)
		);
	}

	public int hashCode()
	{
		try 
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex) {  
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
		_os.write(this.lPid, 0);
		// A null list is left out of the stream entirely rather than written as empty. The same
		// holds for a null badge name under tag 2.
		if (null != this.vFansSupportList) {
			_os.write(this.vFansSupportList, 1);
		}
		if (null != this.sBadgeName) {
			_os.write(this.sBadgeName, 2);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		this.setLPid(_is.read(this.lPid, 0, false));
		// The prototype holds one blank FansSupportItem so the input stream knows which element
		// type to decode. It is created once and reused by every later read.
		if (null == cache_vFansSupportList) {
			cache_vFansSupportList = new ArrayList<FansSupportItem>();
			FansSupportItem _item = new FansSupportItem();
			cache_vFansSupportList.add(_item);
		}
		 // The decoded list replaces the field reference outright through the setter.
		 this.setVFansSupportList((ArrayList<FansSupportItem>) _is.read(cache_vFansSupportList, 1, false));
		this.setSBadgeName(_is.readString(2, false));
	}

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lPid , "lPid");
        _ds.display(this.vFansSupportList , "vFansSupportList");
        _ds.display(this.sBadgeName , "sBadgeName");
    }

    public long lPid = (long)(0);

    public ArrayList<FansSupportItem> vFansSupportList = null;

    public String sBadgeName = "";

    static ArrayList<FansSupportItem> cache_vFansSupportList;
}
