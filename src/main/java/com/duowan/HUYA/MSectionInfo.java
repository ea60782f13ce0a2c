/*
 * Holds one category entry (an id, a name, an icon, a type and an action) and encodes it to and
 * from the Jce tagged binary format. writeTo emits each field under a fixed tag from 0 to 4, and
 * readFrom reads the same tags back in the same order, so a tag number must not be changed on only
 * one side. display renders the fields as labelled text, and clone makes a shallow copy.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
	分类信息
*/
public final class MSectionInfo extends JceStruct implements Cloneable
{
	/**
	 * 分类ID
	 */
	public int iId = 0;

	/**
	 * 分类名
	 */
	public String sName = "";

	/**
	 * 图标
	 */
	public String sIcon = "";

	/**
	 * 类型
	 */
	public int iType = 0;

	/**
	 * 动作
	 */
	public String sAction = "";


	public String className() {
		return "HUYA.MSectionInfo";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.MSectionInfo";
	}
	public MSectionInfo()
	{
		setIId(this.iId);
		setSName(this.sName);
		setSIcon(this.sIcon);
		setIType(this.iType);
		setSAction(this.sAction);
	}
	public MSectionInfo(int iId, String sName, String sIcon, int iType, String sAction)
	{
		setIId(iId);
		setSName(sName);
		setSIcon(sIcon);
		setIType(iType);
		setSAction(sAction);
	}
	public int getIId()
	{
		return this.iId;
	}
	public void setIId(int iId)
	{
		this.iId = iId;
	}
	public String getSName()
	{
		return this.sName;
	}
	public void setSName(String sName)
	{
		this.sName = sName;
	}
	public String getSIcon()
	{
		return this.sIcon;
	}
	public void setSIcon(String sIcon)
	{
		this.sIcon = sIcon;
	}
	public int getIType()
	{
		return this.iType;
	}
	public void setIType(int iType)
	{
		this.iType = iType;
	}
	public String getSAction()
	{
		return this.sAction;
	}
	public void setSAction(String sAction)
	{
		this.sAction = sAction;
	}
	/**
	 * Compares all five fields pairwise through JceUtil, so two entries are equal only when the
	 * id, the type and all three strings match.
	 */
	public boolean equals(Object o) {
		if(null == o)
		       return false;
		MSectionInfo t = (MSectionInfo) o;
                return (JceUtil.equals(this.iId, t.iId))
		&& (JceUtil.equals(this.sName, t.sName))
		&& (JceUtil.equals(this.sIcon, t.sIcon))
		&& (JceUtil.equals(this.iType, t.iType))
		&& (JceUtil.equals(this.sAction, t.sAction));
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
	 * Object.clone copies field references, which gives an independent copy here because every
	 * field is an int or an immutable String.
	 */
	public Object clone()
	{
		Object o = null;
		try 
		{
			o = (MSectionInfo)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}
	/**
	 * Null strings are left out of the stream entirely, while the two ints are always written; for
	 * example, with sIcon null the output carries only tags 0, 1, 3 and 4.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iId, 0);
		if (null != this.sName) {
			_os.write(this.sName, 1);
		}
		if (null != this.sIcon) {
			_os.write(this.sIcon, 2);
		}
		_os.write(this.iType, 3);
		if (null != this.sAction) {
			_os.write(this.sAction, 4);
		}
	}
	/**
	 * Each int read passes the current field value along with its tag, and the tags here must stay
	 * identical to the ones used in writeTo.
	 */
	public void readFrom(JceInputStream _is) {
		this.setIId(_is.read(this.iId, 0, false));
		this.setSName(_is.readString(1, false));
		this.setSIcon(_is.readString(2, false));
		this.setIType(_is.read(this.iType, 3, false));
		this.setSAction(_is.readString(4, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iId, "iId");
		_ds.display(this.sName, "sName");
		_ds.display(this.sIcon, "sIcon");
		_ds.display(this.iType, "iType");
		_ds.display(this.sAction, "sAction");
	}
}
