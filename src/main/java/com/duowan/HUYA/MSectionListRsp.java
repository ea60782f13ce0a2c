/*
 * Wraps a category list: one ArrayList of MSectionInfo entries stored under tag 0. writeTo emits
 * the list only when it is non-null, and readFrom decodes it with the help of a shared template
 * list.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
	专区列表
*/
public final class MSectionListRsp extends JceStruct implements Cloneable
{
	public ArrayList<MSectionInfo> vSections = null;


	public String className() {
		return "HUYA.MSectionListRsp";
	}
	public String fullClassName() {
		return "com.duowan.HUYA.MSectionListRsp";
	}
	public MSectionListRsp()
	{
		setVSections(this.vSections);
	}
	public MSectionListRsp(ArrayList<MSectionInfo> vSections)
	{
		setVSections(vSections);
	}
	public ArrayList<MSectionInfo> getVSections()
	{
		return this.vSections;
	}
	public void setVSections(ArrayList<MSectionInfo> vSections)
	{
		this.vSections = vSections;
	}
	/**
	 * Equality is decided by comparing the two lists through JceUtil.
	 */
	public boolean equals(Object o) {
		if(null == o)
		       return false;
		MSectionListRsp t = (MSectionListRsp) o;
                return (JceUtil.equals(this.vSections, t.vSections));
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
	 * The copy shares the same ArrayList and the same entries with the original.
	 */
	public Object clone()
	{
		Object o = null;
		try 
		{
			o = (MSectionListRsp)super.clone();
		}
		catch(CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}
	public void writeTo(JceOutputStream _os) {
		if (null != this.vSections) {
			_os.write(this.vSections, 0);
		}
	}
	/**
	 * Built once, on the first read, as a one-element list; the placeholder MSectionInfo tells the
	 * stream the type of each decoded entry. The field is static, so all instances share it.
	 */
	static ArrayList<MSectionInfo> cache_vSections;
	public void readFrom(JceInputStream _is) {
		if (null == cache_vSections) {
			cache_vSections = new ArrayList<MSectionInfo>();
			MSectionInfo temp = new MSectionInfo();
			cache_vSections.add(temp);
		}
		this.setVSections((ArrayList<MSectionInfo>) _is.read(cache_vSections, 0, false));
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vSections, "vSections");
	}
}
