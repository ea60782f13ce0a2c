/*
 * Holds a user id and two names, written and read under JCE tags 0, 1 and 2. writeTo and readFrom
 * walk the fields in the same tag order, and display prints them with one label per field.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 竞猜结算通知
 * 
 */
public final class GambleResultNotice extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GambleResultNotice";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GambleResultNotice";
	}

	/**
	 * The no-argument constructor sends the field initialisers, 0 and two empty strings, through
	 * the setters.
	 */
	public GambleResultNotice()
	{
		setLUid(this.lUid);
		setSMatchName(this.sMatchName);
		setSScheduleName(this.sScheduleName);
	}

	public GambleResultNotice( long lUid, String sMatchName, String sScheduleName)
	{
		setLUid(lUid);
		setSMatchName(sMatchName);
		setSScheduleName(sScheduleName);
	}

	public long getLUid()
	{
		return this.lUid;
	}

	public void setLUid(long lUid)
	{
		this.lUid = lUid;
	}

	public String getSMatchName()
	{
		return this.sMatchName;
	}

	public void setSMatchName(String sMatchName)
	{
		this.sMatchName = sMatchName;
	}

	public String getSScheduleName()
	{
		return this.sScheduleName;
	}

	public void setSScheduleName(String sScheduleName)
	{
		this.sScheduleName = sScheduleName;
	}

	public boolean equals(Object o)
	{
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		GambleResultNotice t = (GambleResultNotice)o;
		return (JceUtil.equals(this.lUid, t.lUid)
			&& JceUtil.equals(this.sMatchName, t.sMatchName)
			&& JceUtil.equals(this.sScheduleName, t.sScheduleName)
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
		// The id is primitive and always written, while each string is written only when non-null,
		// so a null name produces no tag at all.
		_os.write(this.lUid, 0);
		if (null != this.sMatchName) {
			_os.write(this.sMatchName, 1);
		}
		if (null != this.sScheduleName) {
			_os.write(this.sScheduleName, 2);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// Tags 1 and 2 are read with the required flag false, so a stream that lacks them is still
		// read without the flag forcing a failure.
		this.setLUid(_is.read(this.lUid, 0, false));
		this.setSMatchName(_is.readString(1, false));
		this.setSScheduleName(_is.readString(2, false));
	}

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The id is printed under the label "uid", not under its field name, so output searched
        // for "lUid" will not find it.
        _ds.display(this.lUid , "uid");
        _ds.display(this.sMatchName , "sMatchName");
        _ds.display(this.sScheduleName , "sScheduleName");
    }

    public long lUid = (long)(0);

    public String sMatchName = "";

    public String sScheduleName = "";

}
