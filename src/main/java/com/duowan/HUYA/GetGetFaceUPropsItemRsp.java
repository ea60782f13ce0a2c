/*
 * Carries a response holding a list of FaceUPropsItem entries and an sMd5 string, encoded as JCE
 * tags 0 and 1. Both fields are optional on the wire: writeTo drops a null one, and readFrom reads
 * each tag as not required. The list is decoded against a static one-element prototype list, which
 * every instance shares and which is built on the first readFrom.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetGetFaceUPropsItemRsp extends JceStruct implements Cloneable
{
	public String className()
	{
		return "HUYA.GetGetFaceUPropsItemRsp";
	}

	public String fullClassName()
	{
		return "com.duowan.HUYA.GetGetFaceUPropsItemRsp";
	}

	/**
	 * The list starts as null, so a response made with this constructor writes only the sMd5
	 * string until a list is set.
	 */
	public GetGetFaceUPropsItemRsp()
	{
		setVFaceUPropsList(this.vFaceUPropsList);
		setSMd5(this.sMd5);
	}

	public GetGetFaceUPropsItemRsp( ArrayList<FaceUPropsItem> vFaceUPropsList, String sMd5)
	{
		setVFaceUPropsList(vFaceUPropsList);
		setSMd5(sMd5);
	}

	public ArrayList<FaceUPropsItem> getVFaceUPropsList()
	{
		return this.vFaceUPropsList;
	}

	public void setVFaceUPropsList(ArrayList<FaceUPropsItem> vFaceUPropsList)
	{
		this.vFaceUPropsList = vFaceUPropsList;
	}

	public String getSMd5()
	{
		return this.sMd5;
	}

	public void setSMd5(String sMd5)
	{
		this.sMd5 = sMd5;
	}

	public boolean equals(Object o)
	{
		if ( this == o ) {
			return true;
		}
		if ( o == null || getClass() != o.getClass() ) {
			return false;
		}

		GetGetFaceUPropsItemRsp t = (GetGetFaceUPropsItemRsp)o;
		return (JceUtil.equals(this.vFaceUPropsList, t.vFaceUPropsList)
			&& JceUtil.equals(this.sMd5, t.sMd5)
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
		if (null != this.vFaceUPropsList) {
			_os.write(this.vFaceUPropsList, 0);
		}
		if (null != this.sMd5) {
			_os.write(this.sMd5, 1);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		// The single blank FaceUPropsItem in the prototype tells the stream what element type to
		// decode. Once built, the prototype is reused by every later read.
		if (null == cache_vFaceUPropsList) {
			cache_vFaceUPropsList = new ArrayList<FaceUPropsItem>();
			FaceUPropsItem _item = new FaceUPropsItem();
			cache_vFaceUPropsList.add(_item);
		}
		 // The cast is unchecked because of the generic element type. The result replaces the
		 // previous list reference through the setter.
		 this.setVFaceUPropsList((ArrayList<FaceUPropsItem>) _is.read(cache_vFaceUPropsList, 0, false));
		this.setSMd5(_is.readString(1, false));
	}

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vFaceUPropsList , "vFaceUPropsList");
        _ds.display(this.sMd5 , "sMd5");
    }

    public ArrayList<FaceUPropsItem> vFaceUPropsList = null;

    public String sMd5 = "";

    static ArrayList<FaceUPropsItem> cache_vFaceUPropsList;
}
