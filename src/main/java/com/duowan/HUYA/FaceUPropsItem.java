/*
 * Pairs an int iPropsId with two strings, sPropsName and sPropFaceu, serialized as JCE tags 0, 1
 * and 2. Both strings start as empty strings rather than null. writeTo skips any string that has
 * been set to null, and readFrom reads the strings back with readString under the same tags.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class FaceUPropsItem extends JceStruct implements Cloneable {
	public int iPropsId;
	public String sPropsName;
	public String sPropFaceu;

	public String className() {
		return "HUYA.FaceUPropsItem";
	}

	public String fullClassName() {
		return "com.duowan.HUYA.FaceUPropsItem";
	}

	
	public FaceUPropsItem() {
		this.iPropsId = 0;
		this.sPropsName = "";
		this.sPropFaceu = "";
	}

	
	/**
	 * Null strings passed here are stored as they are, and writeTo then omits their tags.
	 */
	public FaceUPropsItem(int iPropsId, String sPropsName, String sPropFaceu) {
		this.iPropsId = 0;
		this.sPropsName = "";
		this.sPropFaceu = "";
		this.iPropsId = iPropsId;
		this.sPropsName = sPropsName;
		this.sPropFaceu = sPropFaceu;
	}

	public int getIPropsId() {
		return this.iPropsId;
	}

	public void setIPropsId(int iPropsId) {
		this.iPropsId = iPropsId;
	}

	public String getSPropsName() {
		return this.sPropsName;
	}

	public void setSPropsName(String sPropsName) {
		this.sPropsName = sPropsName;
	}

	public String getSPropFaceu() {
		return this.sPropFaceu;
	}

	public void setSPropFaceu(String sPropFaceu) {
		this.sPropFaceu = sPropFaceu;
	}

    /**
     * The id and both strings are compared through JceUtil.equals, and all three must match for
     * two items to be equal.
     */
    @Override
    public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		FaceUPropsItem t = (FaceUPropsItem) o;
		return (JceUtil.equals(this.iPropsId, t.iPropsId))
		    && (JceUtil.equals(this.sPropsName, t.sPropsName))
		    && (JceUtil.equals(this.sPropFaceu, t.sPropFaceu));
	}

	/**
	 * Every call prints a stack trace and returns 0. Equal items hash alike, but every item
	 * collides with every other in a hash table.
	 */
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * The clone is shallow and points at the same String objects. Strings cannot change, so the
	 * original and the copy still stay independent.
	 */
	public Object clone() {		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}		return o;	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.iPropsId, 0);
		// The null check keeps a null name off the stream, while an empty string is still written.
		if (null != this.sPropsName) {
			_os.write(this.sPropsName, 1);
		}
		if (null != this.sPropFaceu) {
			_os.write(this.sPropFaceu, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.iPropsId = _is.read(this.iPropsId, 0, false);
		// Each string is read by tag with readString, and the false flag allows the tag to be
		// missing.
		this.sPropsName = _is.readString(1, false);
		this.sPropFaceu = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iPropsId, "iPropsId");
		_ds.display(this.sPropsName, "sPropsName");
		_ds.display(this.sPropFaceu, "sPropFaceu");
	}

}
