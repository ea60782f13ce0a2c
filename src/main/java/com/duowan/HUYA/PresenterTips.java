/*
 * Holds a tip type code, a content string and a list of string parameters, and serializes them
 * under JCE tags 0, 1 and 2. readFrom decodes the list with the help of a shared static prototype
 * list built on first use. clone is shallow, so a clone and its original share one vTipsParam
 * list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PresenterTips extends JceStruct implements Cloneable
{
	public PresenterTips()
	{
		setITipsType(iTipsType);
		setSTipsContent(sTipsContent);
		setVTipsParam(vTipsParam);
	}

	/**
	 * Stores the given list reference directly, so later changes the caller makes to that list are
	 * visible through this object.
	 */
	public PresenterTips(int iTipsType, String sTipsContent, ArrayList<String> vTipsParam)
	{
		setITipsType(iTipsType);
		setSTipsContent(sTipsContent);
		setVTipsParam(vTipsParam);
	}

	public String className()
	{
		return "HUYA.PresenterTips";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.PresenterTips";
	}

	public int getITipsType()
	{
		return this.iTipsType;
	}

	public void setITipsType(int iTipsType)
	{
		this.iTipsType = iTipsType;
	}

	public String getSTipsContent()
	{
		return this.sTipsContent;
	}

	public void setSTipsContent(String sTipsContent)
	{
		this.sTipsContent = sTipsContent;
	}

	public ArrayList<String> getVTipsParam()
	{
		return this.vTipsParam;
	}

	public void setVTipsParam(ArrayList<String> vTipsParam)
	{
		this.vTipsParam = vTipsParam;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		PresenterTips t = (PresenterTips) o;
		return (JceUtil.equals(iTipsType, t.iTipsType)) && (JceUtil.equals(sTipsContent, t.sTipsContent)) && (JceUtil.equals(vTipsParam, t.vTipsParam));
	}

	public int hashCode()
	{
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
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
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(iTipsType, 0);
		// Null content or a null list is skipped, which leaves that tag absent from the output.
		if (null != sTipsContent)
		{
			_os.write(sTipsContent, 1);
		}
		if (null != vTipsParam)
		{
			_os.write(vTipsParam, 2);
		}
	}

	/**
	 * Prototype passed to the stream's read for tag 2; its single empty-string element marks the
	 * list as holding strings. All instances share it, and it is created only once, on the first
	 * readFrom.
	 */
	static ArrayList<String> cache_vTipsParam;

	public void readFrom(JceInputStream _is)
	{
		this.setITipsType(_is.read(iTipsType, 0, false));
		this.setSTipsContent(_is.readString(1, false));
		if (null == cache_vTipsParam)
		{
			cache_vTipsParam = new ArrayList<String>();
			String __var_1 = "";
			cache_vTipsParam.add(__var_1);

		}
		// The list decoded from tag 2 is stored through the setter after an unchecked cast to
		// ArrayList<String>.
		this.setVTipsParam((ArrayList<String>) _is.read(cache_vTipsParam, 2, false));
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iTipsType, "iTipsType");
		_ds.display(sTipsContent, "sTipsContent");
		_ds.display(vTipsParam, "vTipsParam");
	}

	public int iTipsType = 0;
	public String sTipsContent = "";
	/**
	 * The list starts as null, so a default instance writes no tag 2.
	 */
	public ArrayList<String> vTipsParam = null;
}
