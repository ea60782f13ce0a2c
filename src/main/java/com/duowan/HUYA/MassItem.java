/*
 * Bundles a user's display attributes: several level values, a VIP flag, an @-mention flag with
 * the mentioned nickname, a text colour and a device source string. writeTo and readFrom map the
 * nine fields to tags 0 through 8 in declaration order, and null strings are skipped on write.
 * equals and display walk the same fields in the same order. A new field needs a fresh tag in both
 * writeTo and readFrom, and an entry in equals and display.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MassItem extends JceStruct implements Cloneable
{
	/**
	 * 金主等级
	 */
	public int iGoldHostLevel = 0;

	/**
	 * 超级紫等级
	 */
	public int iSuperPupleLevel = 0;

	/**
	 * VIP等级
	 */
	public int iVipLevel = 0;

	/**
	 *  用户等级
	 */
	public int iUserLevel = 0;

	/**
	 * 是否VipRed
	 */
	public int iIsVipRed = 0;

	/**
	 * 是否at了某人
	 */
	public int iAtSomebody = 0;

	/**
	 * at谁了   昵称
	 */
	public String sAtSomebodyNick = "";

	/**
	 * 文字弹幕颜色
	 */
	public int ibarrageColor = 0;

	/**
	 * 设备来源
	 */
	public String sDevSourceType = "";


	public String className() {
		return "HUYA.MassItem";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.MassItem";
	}
	/**
	 * Routes the field initializers through the setters, so a new item has every level and flag at
	 * 0 and both strings empty.
	 */
	public MassItem()
	{
		setIGoldHostLevel(this.iGoldHostLevel);
		setISuperPupleLevel(this.iSuperPupleLevel);
		setIVipLevel(this.iVipLevel);
		setIUserLevel(this.iUserLevel);
		setIIsVipRed(this.iIsVipRed);
		setIAtSomebody(this.iAtSomebody);
		setSAtSomebodyNick(this.sAtSomebodyNick);
		setIbarrageColor(this.ibarrageColor);
		setSDevSourceType(this.sDevSourceType);
	}
	/**
	 * Arguments follow tag order, 0 to 8; either String parameter may be null, in which case
	 * writeTo leaves that tag out.
	 */
	public MassItem(int iGoldHostLevel, int iSuperPupleLevel, int iVipLevel, int iUserLevel, int iIsVipRed, int iAtSomebody, String sAtSomebodyNick, int ibarrageColor, String sDevSourceType)
	{
		setIGoldHostLevel(iGoldHostLevel);
		setISuperPupleLevel(iSuperPupleLevel);
		setIVipLevel(iVipLevel);
		setIUserLevel(iUserLevel);
		setIIsVipRed(iIsVipRed);
		setIAtSomebody(iAtSomebody);
		setSAtSomebodyNick(sAtSomebodyNick);
		setIbarrageColor(ibarrageColor);
		setSDevSourceType(sDevSourceType);
	}
	public int getIGoldHostLevel()
	{
		return this.iGoldHostLevel;
	}
	public void setIGoldHostLevel(int iGoldHostLevel)
	{
		this.iGoldHostLevel = iGoldHostLevel;
	}
	public int getISuperPupleLevel()
	{
		return this.iSuperPupleLevel;
	}
	public void setISuperPupleLevel(int iSuperPupleLevel)
	{
		this.iSuperPupleLevel = iSuperPupleLevel;
	}
	public int getIVipLevel()
	{
		return this.iVipLevel;
	}
	public void setIVipLevel(int iVipLevel)
	{
		this.iVipLevel = iVipLevel;
	}
	public int getIUserLevel()
	{
		return this.iUserLevel;
	}
	public void setIUserLevel(int iUserLevel)
	{
		this.iUserLevel = iUserLevel;
	}
	public int getIIsVipRed()
	{
		return this.iIsVipRed;
	}
	public void setIIsVipRed(int iIsVipRed)
	{
		this.iIsVipRed = iIsVipRed;
	}
	public int getIAtSomebody()
	{
		return this.iAtSomebody;
	}
	public void setIAtSomebody(int iAtSomebody)
	{
		this.iAtSomebody = iAtSomebody;
	}
	public String getSAtSomebodyNick()
	{
		return this.sAtSomebodyNick;
	}
	public void setSAtSomebodyNick(String sAtSomebodyNick)
	{
		this.sAtSomebodyNick = sAtSomebodyNick;
	}
	public int getIbarrageColor()
	{
		return this.ibarrageColor;
	}
	public void setIbarrageColor(int ibarrageColor)
	{
		this.ibarrageColor = ibarrageColor;
	}
	public String getSDevSourceType()
	{
		return this.sDevSourceType;
	}
	public void setSDevSourceType(String sDevSourceType)
	{
		this.sDevSourceType = sDevSourceType;
	}
	/**
	 * Rejects null and any object that is not a MassItem through instanceof, then requires all
	 * nine fields to match, comparing the two strings through JceUtil.
	 */
	public boolean equals(Object o) {
		if(!(o instanceof MassItem))
		       return false;
		MassItem t = (MassItem) o;
                return (JceUtil.equals(this.iGoldHostLevel, t.iGoldHostLevel))
		&& (JceUtil.equals(this.iSuperPupleLevel, t.iSuperPupleLevel))
		&& (JceUtil.equals(this.iVipLevel, t.iVipLevel))
		&& (JceUtil.equals(this.iUserLevel, t.iUserLevel))
		&& (JceUtil.equals(this.iIsVipRed, t.iIsVipRed))
		&& (JceUtil.equals(this.iAtSomebody, t.iAtSomebody))
		&& (JceUtil.equals(this.sAtSomebodyNick, t.sAtSomebodyNick))
		&& (JceUtil.equals(this.ibarrageColor, t.ibarrageColor))
		&& (JceUtil.equals(this.sDevSourceType, t.sDevSourceType));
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
	 * Shallow copy via Object.clone; because every field is an int or an immutable String, the
	 * copy is fully independent.
	 */
	public Object clone()
	{
		Object o = null;
		try 
		{
			o = (MassItem)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}
	/**
	 * The seven ints are written unconditionally, so zero values still appear in the stream; for
	 * example, an item with only sAtSomebodyNick null encodes tags 0 to 5, 7 and 8.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iGoldHostLevel, 0);
		_os.write(this.iSuperPupleLevel, 1);
		_os.write(this.iVipLevel, 2);
		_os.write(this.iUserLevel, 3);
		_os.write(this.iIsVipRed, 4);
		_os.write(this.iAtSomebody, 5);
		if (null != this.sAtSomebodyNick) {
			_os.write(this.sAtSomebodyNick, 6);
		}
		_os.write(this.ibarrageColor, 7);
		if (null != this.sDevSourceType) {
			_os.write(this.sDevSourceType, 8);
		}
	}
	/**
	 * Tags are read in the same order writeTo emits them. Each int read receives the current field
	 * value together with its tag, and the strings are read through readString.
	 */
	public void readFrom(JceInputStream _is) {
		this.setIGoldHostLevel(_is.read(this.iGoldHostLevel, 0, false));
		this.setISuperPupleLevel(_is.read(this.iSuperPupleLevel, 1, false));
		this.setIVipLevel(_is.read(this.iVipLevel, 2, false));
		this.setIUserLevel(_is.read(this.iUserLevel, 3, false));
		this.setIIsVipRed(_is.read(this.iIsVipRed, 4, false));
		this.setIAtSomebody(_is.read(this.iAtSomebody, 5, false));
		this.setSAtSomebodyNick(_is.readString(6, false));
		this.setIbarrageColor(_is.read(this.ibarrageColor, 7, false));
		this.setSDevSourceType(_is.readString(8, false));
	}
	/**
	 * Appends each field, labelled with its name, to the builder at indent level _level, in tag
	 * order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iGoldHostLevel, "iGoldHostLevel");
		_ds.display(this.iSuperPupleLevel, "iSuperPupleLevel");
		_ds.display(this.iVipLevel, "iVipLevel");
		_ds.display(this.iUserLevel, "iUserLevel");
		_ds.display(this.iIsVipRed, "iIsVipRed");
		_ds.display(this.iAtSomebody, "iAtSomebody");
		_ds.display(this.sAtSomebodyNick, "sAtSomebodyNick");
		_ds.display(this.ibarrageColor, "ibarrageColor");
		_ds.display(this.sDevSourceType, "sDevSourceType");
	}
}
