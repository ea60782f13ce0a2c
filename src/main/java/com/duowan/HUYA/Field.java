/*
 * Holds a name and a double value, serialised as JCE tags 0 and 1. Ordering, equality and hashing
 * are all built from the same two fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class Field extends JceStruct implements Comparable<Field>,Cloneable
{
	public String className()
	{
		return "HUYA.Field";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.Field";
	}

	public Field()
	{
		setSName(this.sName);
		setFValue(this.fValue);
	}

	public Field( String sName, double fValue)
	{
		setSName(sName);
		setFValue(fValue);
	}

	public String getSName()
	{
		return this.sName;
	}

	public void setSName(String sName)
	{
		this.sName = sName;
	}

	public double getFValue()
	{
		return this.fValue;
	}

	public void setFValue(double fValue)
	{
		this.fValue = fValue;
	}

	/**
	 * Orders by name first and falls back to the value only on a tie. For example, ("a", 2.0)
	 * against ("a", 3.0) ties on name and then yields a negative result from the value comparison.
	 * The do/while(false) only gives the break statements a block to leave.
	 */
	public int compareTo(Field o)
	{
		int ret = 0;

		do {
			ret = JceUtil.compareTo(this.sName, o.sName);
			if (ret != 0) {
				break;
			}
			ret = JceUtil.compareTo(this.fValue, o.fValue);
			if (ret != 0) {
				break;
			}
		}while (false);

		return ret;
	}

	public boolean equals(Object o)
	{
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		Field t = (Field)o;
		return (JceUtil.equals(this.sName, t.sName)
			&& JceUtil.equals(this.fValue, t.fValue)
		);
	}

	public int hashCode()
	{
		// Each field is hashed separately and the pair is combined with Arrays.hashCode, so two
		// instances that equals accepts produce the same hash.
		int[] hc = { JceUtil.hashCode( this.sName ), JceUtil.hashCode( this.fValue ) };
		return Arrays.hashCode(hc);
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
		if (null != this.sName) {
			_os.write(this.sName, 0);
		}
		_os.write(this.fValue, 1);
	}

	public void readFrom(JceInputStream _is)
	{
		this.setSName(_is.readString(0, false));
		this.setFValue(_is.read(this.fValue, 1, false));
	}

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sName , "sName");
        _ds.display(this.fValue , "fValue");
    }

    public String sName = "";

    public double fValue = (double)(0);

}
