/*
 * Builds a request made of a UserId, an sMd5 string and a template type, encoded as JCE tags 0, 1
 * and 2. writeTo skips the user id and the sMd5 string when they are null. readFrom decodes the
 * user id against a static UserId prototype that every instance shares and that is created on the
 * first read.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetFaceUPropsItemReq extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GetFaceUPropsItemReq";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetFaceUPropsItemReq";
	}

	public GetFaceUPropsItemReq()
	{
		setTUserId(this.tUserId);
		setSMd5(this.sMd5);
		setITemplateType(this.iTemplateType);
	}

	public GetFaceUPropsItemReq( UserId tUserId, String sMd5, int iTemplateType)
	{
		setTUserId(tUserId);
		setSMd5(sMd5);
		setITemplateType(iTemplateType);
	}

	public UserId getTUserId()
	{
		return this.tUserId;
	}

	public void setTUserId(UserId tUserId)
	{
		this.tUserId = tUserId;
	}

	public String getSMd5()
	{
		return this.sMd5;
	}

	public void setSMd5(String sMd5)
	{
		this.sMd5 = sMd5;
	}

	public int getITemplateType()
	{
		return this.iTemplateType;
	}

	public void setITemplateType(int iTemplateType)
	{
		this.iTemplateType = iTemplateType;
	}

	public boolean equals(Object o)
	{
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		GetFaceUPropsItemReq t = (GetFaceUPropsItemReq)o;
		return (JceUtil.equals(this.tUserId, t.tUserId)
			&& JceUtil.equals(this.sMd5, t.sMd5)
			&& JceUtil.equals(this.iTemplateType, t.iTemplateType)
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
		if (null != this.tUserId) {
			_os.write(this.tUserId, 0);
		}
		if (null != this.sMd5) {
			_os.write(this.sMd5, 1);
		}
		_os.write(this.iTemplateType, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		// The prototype only tells the stream which struct type to decode. The decoded result,
		// cast back to UserId, is stored through the setter.
		if (null == cache_tUserId) {
			cache_tUserId = new UserId();
		}
		this.setTUserId(( UserId)_is.read(cache_tUserId, 0, false));
		this.setSMd5(_is.readString(1, false));
		// The current iTemplateType is passed along with tag 2 and the not-required flag. On a new
		// instance that value is 64, not 0.
		this.setITemplateType(_is.read(this.iTemplateType, 2, false));
	}

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tUserId , "tUserId");
        _ds.display(this.sMd5 , "sMd5");
        _ds.display(this.iTemplateType , "iTemplateType");
    }

    /**
     * Starts as null, so a freshly built request writes no tag 0 until a UserId is set.
     */
    public UserId tUserId = null;

    public String sMd5 = "";

    public int iTemplateType = (int)(64);

    static UserId cache_tUserId;
}
