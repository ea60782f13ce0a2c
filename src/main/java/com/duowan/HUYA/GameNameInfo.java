/*
 * Describes a game by an integer id, three names, three integer type codes and a description, and
 * serialises it as JCE tags 0 through 7. writeTo emits the fields in tag order and skips any null
 * string. readFrom reads each tag back as not required into the matching setter, so a field's tag
 * must stay the same in both methods and in any peer that decodes this struct. equals compares all
 * eight fields, and display prints them under their field names.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 游戏名字结构体
 * 
 */
public final class GameNameInfo extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GameNameInfo";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GameNameInfo";
	}

	/**
	 * Pushes the initialisers, zeros and empty strings, through the setters, so a new instance
	 * starts with every string non-null.
	 */
	public GameNameInfo()
	{
		setIGameId(this.iGameId);
		setSChineseName(this.sChineseName);
		setSEngishName(this.sEngishName);
		setSShortName(this.sShortName);
		setIGameType(this.iGameType);
		setIScreenType(this.iScreenType);
		setICodecType(this.iCodecType);
		setSGameDesc(this.sGameDesc);
	}

	/**
	 * Takes the eight values in tag order, 0 through 7. Passing null for a string leaves that tag
	 * out when the struct is written.
	 */
	public GameNameInfo( int iGameId, String sChineseName, String sEngishName, String sShortName, int iGameType, int iScreenType, int iCodecType, String sGameDesc)
	{
		setIGameId(iGameId);
		setSChineseName(sChineseName);
		setSEngishName(sEngishName);
		setSShortName(sShortName);
		setIGameType(iGameType);
		setIScreenType(iScreenType);
		setICodecType(iCodecType);
		setSGameDesc(sGameDesc);
	}

	public int getIGameId()
	{
		return this.iGameId;
	}

	public void setIGameId(int iGameId)
	{
		this.iGameId = iGameId;
	}

	public String getSChineseName()
	{
		return this.sChineseName;
	}

	public void setSChineseName(String sChineseName)
	{
		this.sChineseName = sChineseName;
	}

	public String getSEngishName()
	{
		return this.sEngishName;
	}

	public void setSEngishName(String sEngishName)
	{
		this.sEngishName = sEngishName;
	}

	public String getSShortName()
	{
		return this.sShortName;
	}

	public void setSShortName(String sShortName)
	{
		this.sShortName = sShortName;
	}

	public int getIGameType()
	{
		return this.iGameType;
	}

	public void setIGameType(int iGameType)
	{
		this.iGameType = iGameType;
	}

	public int getIScreenType()
	{
		return this.iScreenType;
	}

	public void setIScreenType(int iScreenType)
	{
		this.iScreenType = iScreenType;
	}

	public int getICodecType()
	{
		return this.iCodecType;
	}

	public void setICodecType(int iCodecType)
	{
		this.iCodecType = iCodecType;
	}

	public String getSGameDesc()
	{
		return this.sGameDesc;
	}

	public void setSGameDesc(String sGameDesc)
	{
		this.sGameDesc = sGameDesc;
	}

	public boolean equals(Object o)
	{
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		GameNameInfo t = (GameNameInfo)o;
		// All eight fields must match, each compared through JceUtil, so equality covers the names
		// and the type codes alike.
		return (JceUtil.equals(this.iGameId, t.iGameId)
			&& JceUtil.equals(this.sChineseName, t.sChineseName)
			&& JceUtil.equals(this.sEngishName, t.sEngishName)
			&& JceUtil.equals(this.sShortName, t.sShortName)
			&& JceUtil.equals(this.iGameType, t.iGameType)
			&& JceUtil.equals(this.iScreenType, t.iScreenType)
			&& JceUtil.equals(this.iCodecType, t.iCodecType)
			&& JceUtil.equals(this.sGameDesc, t.sGameDesc)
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
		// Integer fields are always written, even when zero. Only the four strings at tags 1, 2, 3
		// and 7 can be missing from the output.
		_os.write(this.iGameId, 0);
		if (null != this.sChineseName) {
			_os.write(this.sChineseName, 1);
		}
		if (null != this.sEngishName) {
			_os.write(this.sEngishName, 2);
		}
		if (null != this.sShortName) {
			_os.write(this.sShortName, 3);
		}
		// Tags 4, 5 and 6 follow the three name strings. Changing a tag number here without the
		// matching change in readFrom breaks decoding of that field.
		_os.write(this.iGameType, 4);
		_os.write(this.iScreenType, 5);
		_os.write(this.iCodecType, 6);
		if (null != this.sGameDesc) {
			_os.write(this.sGameDesc, 7);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// Each integer read passes the field's current value along with the tag and the
		// not-required flag, so the struct supplies the value the stream works from for an
		// optional integer.
		this.setIGameId(_is.read(this.iGameId, 0, false));
		this.setSChineseName(_is.readString(1, false));
		this.setSEngishName(_is.readString(2, false));
		this.setSShortName(_is.readString(3, false));
		this.setIGameType(_is.read(this.iGameType, 4, false));
		this.setIScreenType(_is.read(this.iScreenType, 5, false));
		this.setICodecType(_is.read(this.iCodecType, 6, false));
		this.setSGameDesc(_is.readString(7, false));
	}

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iGameId , "iGameId");
        _ds.display(this.sChineseName , "sChineseName");
        _ds.display(this.sEngishName , "sEngishName");
        _ds.display(this.sShortName , "sShortName");
        _ds.display(this.iGameType , "iGameType");
        _ds.display(this.iScreenType , "iScreenType");
        _ds.display(this.iCodecType , "iCodecType");
        _ds.display(this.sGameDesc , "sGameDesc");
    }

    /**
     * 游戏id
     */
    public int iGameId = (int)(0);

    /**
     * Game name in chinese
     */
    public String sChineseName = "";

    /**
     * Game name in engish
     */
    public String sEngishName = "";

    /**
     * Short name
     */
    public String sShortName = "";

    /**
     * Written under tag 4 and present in every encoded struct because it is a primitive.
     */
    public int iGameType = (int)(0);

    public int iScreenType = (int)(0);

    public int iCodecType = (int)(0);

    /**
     * 游戏简单描述
     */
    public String sGameDesc = "";

}
